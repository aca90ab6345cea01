package com.ef.frame.manager;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.ef.frame.bean.MyThemeBean;
import com.ef.mobilemanager.R;
import com.ef.utils.ResStringUtil;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.StorageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's skins: a day ("default") and a night theme, applied as AppCompat's day/night mode.
 * The chosen theme and whether the skin follows the system are kept in the app's storage.
 */
public class ThemeManager {

    private static final int SKIN_MODE_CUSTOM = 0;

    public static final int SKIN_MODE_FLLOW_SYSTEM = 1;

    private static final String THEME_DEFAULT = "default";

    private static final String THEME_NIGHT = "night";

    private static final String KEY_SKIN_MODE = "skinMode";

    private static final String KEY_THEME_NAME = "themeName";

    private static ThemeManager instance;

    private final StorageUtil storage;

    private ThemeManager(Context context) {
        storage = storage(context);
    }

    public static synchronized ThemeManager getInstance(Context context) {
        if (instance == null) {
            instance = new ThemeManager(context.getApplicationContext());
        }
        return instance;
    }

    private static StorageUtil storage(Context context) {
        return new StorageUtil(context, "ThemeManager");
    }

    /** A new list on each call, so callers may add rows of their own. */
    public static List<MyThemeBean> getThemeList() {
        List<MyThemeBean> themes = new ArrayList<>();
        themes.add(new MyThemeBean.Builder().themeName(THEME_DEFAULT)
                .themeTitle(ResStringUtil.getString(R.string.common_skin_default)).build());
        themes.add(new MyThemeBean.Builder().themeName(THEME_NIGHT)
                .themeTitle(ResStringUtil.getString(R.string.common_skin_night)).build());
        return themes;
    }

    /** The theme last chosen, the default one when none was. */
    public static MyThemeBean getCurrentSkin() {
        String name = storage(AppContext.getInstance()).getString(KEY_THEME_NAME);
        List<MyThemeBean> themes = getThemeList();
        for (MyThemeBean theme : themes) {
            if (theme.getThemeName().equals(name)) {
                return theme;
            }
        }
        return themes.get(0);
    }

    public static int getAppSkinMode() {
        return String.valueOf(SKIN_MODE_FLLOW_SYSTEM).equals(storage(AppContext.getInstance()).getString(KEY_SKIN_MODE))
                ? SKIN_MODE_FLLOW_SYSTEM : SKIN_MODE_CUSTOM;
    }

    public static void setSkinFollowSytem(boolean followSystem) {
        StorageUtil storage = storage(AppContext.getInstance());
        storage.putString(KEY_SKIN_MODE, String.valueOf(followSystem ? SKIN_MODE_FLLOW_SYSTEM : SKIN_MODE_CUSTOM));
        storage.commit();
    }

    /** Lets the system's dark setting pick day or night; then runs the callback, if any. */
    public void changeSkinFollowSystem(Runnable callback) {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        if (callback != null) {
            callback.run();
        }
    }

    /** Keeps the theme as the chosen one and applies it; then runs the callback, if any. */
    public void changeSkin(MyThemeBean theme, Runnable callback) {
        storage.putString(KEY_THEME_NAME, theme.getThemeName());
        storage.commit();
        AppCompatDelegate.setDefaultNightMode(THEME_NIGHT.equals(theme.getThemeName())
                ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        if (callback != null) {
            callback.run();
        }
    }
}
