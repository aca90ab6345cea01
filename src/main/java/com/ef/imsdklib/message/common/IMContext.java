/*
 * Process-wide holder for the SDK's application context, a main-thread Handler and the IMConfig,
 * reached through getInstance(). The config lives in memory and is mirrored as JSON under key
 * imconfig in the SPUtils store named imsdk. setImConfig writes both copies, and getImConfig
 * refills the memory copy from that store whenever it is null.
 */
package com.ef.imsdklib.message.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ef.imsdklib.message.model.IMConfig;
import com.ef.imsdklib.message.utils.AppUtils;
import com.ef.imsdklib.message.utils.GsonUtil;
import com.ef.imsdklib.message.utils.SPUtils;

/**
 * @Description sdk内部提供，含的属性
 */
public class IMContext {
    private static final String TAG = IMContext.class.getSimpleName();

    private Context mContext;
    /**
     * Bound to the main Looper, so runnables posted from any thread run on the UI thread in the
     * order they were posted.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private IMConfig imConfig;

    private IMContext() {
    }

    public static IMContext getInstance() {
        return Holder.instance;
    }

    public void init(Context mContext) {
        this.mContext = mContext;
        AppUtils.init(mContext);
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public void runOnMainThread(Runnable runnable) {
        mMainHandler.post(runnable);
    }


    /**
     * The instance is created when Holder is first loaded, on the first getInstance() call. JVM
     * class initialization makes that creation happen once, even under concurrent calls.
     */
    private static class Holder {
        public static IMContext instance = new IMContext();
    }


    public IMConfig getImConfig() {
        if (imConfig == null) {
            try {
                String imConfigStr = SPUtils.getInstance("imsdk").getString("imconfig");
                // saveIMConfig writes an empty string for a null config, so a cleared config reads
                // back as null here. Parse failures are swallowed by the catch and also give null.
                if (TextUtils.isEmpty(imConfigStr)) {
                    return null;
                }
                imConfig = GsonUtil.gsonToBean(imConfigStr, IMConfig.class);
                if (imConfig != null) {
                    IMLog.w(TAG, "imConfig未设置或者已被回收，已经从sp中恢复");
                }
            } catch (Exception e) {
            }
        }
        return imConfig;
    }

    public void setImConfig(IMConfig imConfig) {
        this.imConfig = imConfig;
        saveIMConfig();
    }


    //存储配置文件
    public void saveIMConfig() {
        try {
            if (imConfig == null) {
                SPUtils.getInstance("imsdk").put("imconfig", "");
            } else {
                String imConfigStr = GsonUtil.gsonString(imConfig);
                SPUtils.getInstance("imsdk").put("imconfig",
                        imConfigStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getLoginUserId() {
        if (getImConfig() == null) {
            return 0;
        }
        String userId = getImConfig().getImUserId();

        // Parses the stored string, so "1024" gives 1024. A missing config or a null id gives 0,
        // and a non-numeric id throws NumberFormatException.
        return userId == null ? 0 : Integer.valueOf(userId);
    }
}
