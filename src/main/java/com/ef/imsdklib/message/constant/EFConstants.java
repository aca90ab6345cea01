/*
 * Builds the SDK's directory paths once, in the static initializer, when the class is first used.
 * The root is the app-specific external files dir when storage is mounted, and the internal files
 * dir otherwise. APP_ROOT appends the configured appId, and every other path hangs below it.
 * IMContext must already hold a config: a null getImConfig() makes class initialization fail and
 * leaves the class unusable for the rest of the process.
 */
package com.ef.imsdklib.message.constant;

import android.os.Environment;

import com.ef.imsdklib.message.common.IMContext;
import com.ef.imsdklib.message.utils.AppUtils;

import java.io.File;

/**
 * @Description: 文件夹目录
 */
public class EFConstants {

    /**
     * 外部存储根目录路径
     */
    public static final String EXTERNAL_ROOT;
    /**
     * 应用外部根目录
     */
    public static final String APP_ROOT;

    /**
     * 文件下载目录
     */
    public static final String DOWN_LOAD;
    /**
     * 跟资源目录
     */
    public static final String RES_DIR;
    /**
     * 跟资源的压缩包目录
     */
    public static final String UNZIP_DIR;
    /**
     * 表情目录
     */
    public static final String IMAGE_DIR;
    /**
     * 表单目录
     */
    public static final String FORM_DIR;
    /**
     * Package目录
     */
    public static final String PACKAGE_DIR;
    /**
     * Apps目录
     */
    public static final String APPS_DIR;

    /**
     * 临时的 跟资源的压缩包目录
     */
    public static final String UNZIP_TEMP_DIR;
    /**
     * 临时表情目录
     */
    public static final String TEMP_IMAGE_DIR;
    /**
     * 临时Package目录
     */
    public static final String TEMP_PACKAGE_DIR;

    /**
     * 临时表单目录
     */
    public static final String TEMP_FORM_DIR;

    /**
     * 消息透传是否支持分片存储
     */
    public static final String SUPPORT_PART_STORAGE = "supportPartStorage";

    private static String sdDir;

    static {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalStorageDirectory = AppUtils.getApp().getExternalFilesDir(null);
            sdDir = externalStorageDirectory.getAbsolutePath();
        } else {
            sdDir = AppUtils.getApp().getFilesDir().getAbsolutePath();
        }
        EXTERNAL_ROOT = sdDir;
        // These values are final, so a later change of appId does not move any of these paths.
        APP_ROOT = EXTERNAL_ROOT + File.separator + IMContext.getInstance().getImConfig().getAppId();
        File file = new File(APP_ROOT);
        // Only APP_ROOT is created on disk here; the subdirectories below are just strings.
        if (!file.exists()) {
            file.mkdirs();
        }

        DOWN_LOAD = APP_ROOT + "/download";
        RES_DIR = APP_ROOT + "/res";
        UNZIP_DIR = RES_DIR + "/unzip_res";
        // With appId abc under root R, IMAGE_DIR becomes R/abc/res/unzip_res/Image and
        // TEMP_IMAGE_DIR becomes R/abc/res/unzip_temp/Image.
        IMAGE_DIR = UNZIP_DIR + "/Image";
        FORM_DIR = UNZIP_DIR + "/Form";
        PACKAGE_DIR = UNZIP_DIR + "/Package";
        APPS_DIR = UNZIP_DIR + "/Apps";
        UNZIP_TEMP_DIR = RES_DIR + "/unzip_temp";
        TEMP_IMAGE_DIR = UNZIP_TEMP_DIR + "/Image";
        TEMP_PACKAGE_DIR = UNZIP_TEMP_DIR + "/Package";
        TEMP_FORM_DIR = UNZIP_TEMP_DIR + "/Form";
    }

}
