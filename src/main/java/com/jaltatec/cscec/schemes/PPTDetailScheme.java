package com.jaltatec.cscec.schemes;

import android.content.Context;
import android.content.Intent;

import com.ef.frame.utils.UriSchemeFactory;
import com.landalin.cscecstudy.constants.StudyUrlConstants;

/** Opens the courseware detail (PPT) page of the scheme's "F_BH". */
public class PPTDetailScheme implements UriSchemeFactory.ISchemeProcessor {

    @Override
    public void doActioin(Context mContext, int position, Intent intent) {
        SchemeWebPage.open(mContext, position, intent, "F_BH", StudyUrlConstants.PPT_SHARE_URL);
    }
}
