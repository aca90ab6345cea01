package com.jaltatec.cscec.schemes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ef.frame.manager.UriSchemeHelper;
import com.ef.frame.utils.UriSchemeFactory;
import com.landalin.cscecstudy.constants.StudyUrlConstants;

/** Opens the courseware detail (PPT) page of the scheme's "F_BH". */
public class PPTDetailScheme implements UriSchemeFactory.ISchemeProcessor {

    @Override
    public void doActioin(Context mContext, int position, Intent intent) {
        try {
            String key = UriSchemeHelper.build(intent).getJsonData(position).optString("F_BH");
            SchemeWebPage.open(mContext, StudyUrlConstants.PPT_SHARE_URL + key);
        } catch (Exception e) {
            e.printStackTrace();
            ((Activity) mContext).finish();
        }
    }
}
