package com.ef.base;

import android.app.Application;
import android.util.Log;

import com.jaltatec.constant.EnvironmentDataSourceManager;
import com.jaltatec.util.AppContext;

import java.io.InputStream;
import java.util.Properties;

/**
 * The application base: sets AppContext, then loads the settings (assets/setting.properties) into
 * EnvironmentVariable as its first data source.
 */
public class BaseApp extends Application {

    private static final String TAG = "BaseApp";

    public static final String SETTING_FILE = "setting.properties";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        loadSettingProperties();
    }

    public void loadSettingProperties() {
        final Properties settings = new Properties();
        try (InputStream in = getAssets().open(SETTING_FILE)) {
            settings.load(new java.io.InputStreamReader(in, "UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "读取" + SETTING_FILE + "失败", e);
        }
        EnvironmentDataSourceManager.getInstance().addDataSource(settings::getProperty);
    }
}
