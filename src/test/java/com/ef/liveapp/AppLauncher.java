/*
 * Starts the app in Robolectric as a launcher would and reports what appears. The package's launch
 * intent names the first activity, which is built through setup. The main looper is then idled so
 * posted work runs before the views are read. printTexts walks the decor view, and screenshot
 * renders it to a PNG whose path is printed.
 */
package com.ef.liveapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test (surefire's default includes skip it): starts the app as its host would. The application
 * comes from the manifest, then the manifest's MAIN/LAUNCHER activity is launched; the texts on the
 * screen are printed and the screen is written to a PNG (-Dlaunch.out, default target/launch.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        System.out.println("application: " + context.getClass().getName());
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> cls =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println("activity: " + cls.getName());
        printTexts(root);
        File out = new File(System.getProperty("launch.out", "target/launch.png"));
        screenshot(root, out);
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /** Prints each shown TextView's text (an empty EditText shows its hint). */
    static void printTexts(View view) {
        // An invisible view is skipped along with its whole subtree, since the return comes before
        // the recursion.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty EditText reports its hint instead, so input fields still show a label. Null
            // or empty text prints nothing.
            CharSequence text = tv.getText().length() == 0 && tv instanceof EditText ? tv.getHint() : tv.getText();
            if (text != null && text.length() > 0) System.out.println("  text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    static void screenshot(View root, File out) throws Exception {
        // 720 by 1280 pixels matches the configured 360dp by 640dp at xhdpi's scale of 2. The root
        // is measured and laid out at exactly that size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bmp = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        // In native graphics mode the canvas draws real pixels into the bitmap. mkdirs creates the
        // output folder, for example target, if it is missing.
        root.draw(new Canvas(bmp));
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // PNG is lossless, so the quality of 100 does not change the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
