package com.ef.base;

import android.app.Application;
import android.util.Log;

import com.ef.frame.utils.GlobalAppPathManager;
import com.jaltatec.constant.EnvironmentDataSourceManager;
import com.jaltatec.constant.EnvironmentVariable;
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

    /** The folder of the format files and Option.xml, which MobileFormatUtil and Registry read. */
    private static final String REGISTRY_DIR = "com.jaltatec.service.Registry:dirName";

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        loadSettingProperties();
        // the resource bundle's Registry folder, unless the settings name another
        if (EnvironmentVariable.getProperty(REGISTRY_DIR) == null) {
            EnvironmentVariable.setProperty(REGISTRY_DIR, GlobalAppPathManager.UNZIP_DIR + "/Registry");
        }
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
