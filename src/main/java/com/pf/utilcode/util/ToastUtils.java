package com.pf.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.jaltatec.util.AppContext;

/**
 * Toasts that may be shown from any thread; off the main thread they are posted to it.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        show(AppContext.getInstance().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        Runnable show = () -> Toast.makeText(AppContext.getInstance(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }
}
