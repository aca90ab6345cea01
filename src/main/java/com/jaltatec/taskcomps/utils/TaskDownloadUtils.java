package com.jaltatec.taskcomps.utils;

import android.content.Context;
import android.net.Uri;

import com.ef.common.BaseRequestManager;
import com.pf.utilcode.util.FileUtils;
import com.utilcode.util.FileIntentUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * File helpers of the task screens: the downloads a screen starts under its tag, opening a file in
 * another app, telling pictures apart and formatting money.
 */
public class TaskDownloadUtils {

    private static final List<String> PICTURES = Arrays.asList("bmp", "jpg", "jpeg", "png", "gif", "webp");

    private final String tag;

    public TaskDownloadUtils(Context context, String tag) {
        this.tag = tag;
    }

    /** Cancels the requests the screen started under its tag. */
    public void cancelDownLoad() {
        BaseRequestManager.cannelRequest(tag);
    }

    /** Opens a downloaded file in the app the system picks for its type. */
    public static void openFile(Context context, String path) {
        FileIntentUtils.openFileByPath(context, path);
    }

    /** Whether the file a URL names (its fullfilename parameter, else its path) is a picture. */
    public static boolean isPicture(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String name = uri.isHierarchical() ? uri.getQueryParameter("fullfilename") : null;
        if (name == null) {
            name = uri.getPath() == null ? url : uri.getPath();
        }
        String extension = FileUtils.getFileExtension(name);
        return extension != null && PICTURES.contains(extension.toLowerCase(Locale.ROOT));
    }

    /** A money amount with thousands separators and the given decimals (2 when none); other text stays. */
    public static String bigDecimalMoney(String value, String precision) {
        try {
            int scale = precision == null || precision.trim().isEmpty() ? 2 : Integer.parseInt(precision.trim());
            BigDecimal amount = new BigDecimal(value.trim()).setScale(scale, RoundingMode.HALF_UP);
            StringBuilder pattern = new StringBuilder("#,##0");
            if (scale > 0) {
                pattern.append('.');
                for (int i = 0; i < scale; i++) {
                    pattern.append('0');
                }
            }
            return new DecimalFormat(pattern.toString()).format(amount);
        } catch (RuntimeException e) {
            return value;
        }
    }

    /** What a download reports back to its screen. */
    public interface DownloadCallback {
        void downloadSuccess(String filePath);

        void downloadOnProgress();

        void downloadFiled();
    }
}
