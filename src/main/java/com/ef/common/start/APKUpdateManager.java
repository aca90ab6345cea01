package com.ef.common.start;

import android.content.Context;
import android.os.Handler;

import com.ef.common.login.APKUpdateControl;
import com.jaltatec.eai.data.JResponseObject;

/**
 * Version check of the EAI login: the reply's "APKVersion" entry holds the version JSON that
 * APKUpdateControl reads; without it the check is over at once (handler what = 2).
 */
public class APKUpdateManager {

    public boolean checkAPKVersion(Context context, JResponseObject responseObject, Handler handler) {
        Object version = responseObject.getResponseMap().get("APKVersion");
        if (version != null) {
            try {
                return new APKUpdateControl(AppVersionManager.CHECK_TYPE_LOGIN)
                        .checkAPKVersion(context, version.toString(), handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.sendEmptyMessage(APKUpdateControl.MSG_CHECK_FINISH);
        return false;
    }
}
