/*
 * Sets an activity's status bar colour and the shade of its text. The colour setter draws the bar
 * itself and scales each RGB channel toward black by alpha/255. The two mode setters flip only the
 * light-status-bar bit in the decor view's flags.
 */
package com.utilcode.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    /** Colours the status bar; alpha 0..255 darkens it by that much. */
    public static void setColorForSwipeBack(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Scale factor for each channel: alpha 0 keeps the colour and 255 gives black. For
        // example, alpha 51 with red 200 gives 1 - 0.2 = 0.8, so red becomes 160.
        float a = 1 - alpha / 255f;
        // The result is always fully opaque; darkening comes from scaling the channels, not from
        // transparency.
        window.setStatusBarColor(Color.argb(255, (int) (Color.red(color) * a),
                (int) (Color.green(color) * a), (int) (Color.blue(color) * a)));
    }

    /** Light text on the status bar. */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Clears only the light-status-bar bit so the other system UI flags stay as they were;
        // setLightMode below sets the same bit.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /** Dark text on the status bar. */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
