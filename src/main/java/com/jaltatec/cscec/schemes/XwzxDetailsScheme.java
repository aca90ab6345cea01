package com.jaltatec.cscec.schemes;

import android.content.Context;
import android.content.Intent;

import com.ef.frame.utils.UriSchemeFactory;
import com.landalin.cscecstudy.constants.StudyUrlConstants;

/** Opens the news detail (新闻资讯) page of the scheme's "F_GUID". */
public class XwzxDetailsScheme implements UriSchemeFactory.ISchemeProcessor {

    @Override
    public void doActioin(Context mContext, int position, Intent intent) {
        SchemeWebPage.open(mContext, position, intent, "F_GUID", StudyUrlConstants.XWZX_SHARE_URL);
    }
}
