package com.ef.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.jaltatec.util.AppContext;

/**
 * Resource look-ups for skinned screens. No skin package is loaded in this app, so the app's own
 * resources answer and the skin delegate stays off.
 */
public class JfResourceUtil {

    public static int getSkinColor(int colorRes) {
        return ContextCompat.getColor(AppContext.getInstance(), colorRes);
    }

    public static ColorStateList getSkinColorStateList(int colorRes) {
        return ContextCompat.getColorStateList(AppContext.getInstance(), colorRes);
    }

    public static boolean getIsSupportSkin() {
        return false;
    }

    /** A copy of the drawable tinted with the given colour. */
    public static Drawable getTintDrawableByColorInt(Context context, Drawable drawable, int color) {
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(tinted, color);
        return tinted;
    }

    /** A copy of the drawable resource tinted with the colour resource. */
    public static Drawable getTintDrawable(Context context, int drawableRes, int colorRes) {
        return getTintDrawableByColorInt(context, ContextCompat.getDrawable(context, drawableRes), getSkinColor(colorRes));
    }
}
