/*
 * Stand-in for the skin-support library's SkinAppCompatDelegateImpl (skin.support, not served by
 * any registry). It hands out AppCompat's own delegate, one per activity: no skin is applied.
 */
package androidx.appcompat.app;

import android.app.Activity;

import java.util.Map;
import java.util.WeakHashMap;

public class SkinAppCompatDelegateImpl {

    private static final Map<Activity, AppCompatDelegate> delegates = new WeakHashMap<>();

    public static AppCompatDelegate get(Activity activity, AppCompatCallback callback) {
        AppCompatDelegate delegate = delegates.get(activity);
        if (delegate == null) {
            delegate = AppCompatDelegate.create(activity, callback);
            delegates.put(activity, delegate);
        }
        return delegate;
    }
}
