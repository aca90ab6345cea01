/*
 * Installs an insets listener that splits a view's system window insets between the view and its
 * parent.
 */
package com.ef.utils;

import android.view.View;
import android.view.WindowInsets;

public class ApplyWindowInsetsUtil {

    public static void setApplyWindowInsets(View view) {
        if (view == null) {
            return;
        }


        try {
            view.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                    // The view consumes only the bottom inset and returns only the top; e.g.
                    // insets (0,48,0,96) give the view (0,0,0,96) and return (0,48,0,0).
                    WindowInsets replaceSystemWindowInsets = insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
                    view.onApplyWindowInsets(replaceSystemWindowInsets);
                    return insets.replaceSystemWindowInsets(0, insets.getSystemWindowInsetTop(), 0, 0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
