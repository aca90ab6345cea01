package com.pf.utilcode.util;

import android.content.res.Resources;

public class ConvertUtils {

    /**
     * Density-independent pixels to pixels on this screen, rounded.
     */
    public static int dp2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
