/*
 * Opens a study screen chosen by fields in the scheme intent's JSON data at the given position,
 * then closes the calling screen. It reads "type" and, for "mineList", also "id", and starts the
 * matching activity. It asks for the CS user info before choosing, whatever the type. The context
 * must be an Activity, since each matched case and any exception cast it to finish it. A type or
 * id that matches no case opens nothing and leaves the caller open.
 */
package com.jaltatec.cscec.schemes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ef.frame.manager.UriSchemeHelper;
import com.ef.frame.utils.UriSchemeFactory;
import com.landalin.cscecstudy.activity.CSLiveBroadcastActivity;
import com.landalin.cscecstudy.activity.CStudyDownloadListActivity;
import com.landalin.cscecstudy.activity.CStudyPointsActivity;
import com.landalin.cscecstudy.activity.CStudySubscriptionListActivity;
import com.landalin.cscecstudy.activity.CsBrowseRecordsListActivity;
import com.landalin.cscecstudy.activity.CsCollectionListActivity;
import com.landalin.cscecstudy.activity.CsStudyTaskListActivity;
import com.landalin.cscecstudy.http.osputils.CSUserUtils;
import com.landalin.studysafe.StudyMainActivity;

/**
 * Scheme handler for study links; the caller supplies the intent and the index of the JSON entry
 * to read.
 */
public class LearnToSafeScheme implements UriSchemeFactory.ISchemeProcessor {
    @Override
    public void doActioin(Context mContext, int position, Intent intent) {
        try {
            // The helper is built from the whole intent, and the position picks which JSON entry
            // is read, both here and for "id" below.
            UriSchemeHelper uriSchemeHelper = UriSchemeHelper.build(intent);
            String target = uriSchemeHelper.getJsonData(position).optString("type");
            // Runs for every type, including those that match no case, so it is sent before any
            // screen opens.
            CSUserUtils.getInstance().requestCsUserInfo();
            // This switch has no default, so an unknown type skips every finish() call and the
            // caller stays open.
            switch (target) {
                case "learnToSafeMain":
                    StudyMainActivity.start(mContext);
                    ((Activity) mContext).finish();
                    break;
                case "learnScore":
                    CStudyPointsActivity.start(mContext);
                    ((Activity) mContext).finish();
                    break;

                case "mineList":
                    // The id is read only for "mineList" and picks one of the personal list
                    // screens.
                    String id = uriSchemeHelper.getJsonData(position).optString("id");
                    switch (id) {
                        case "studyTask":
                            CsStudyTaskListActivity.start(mContext);
                            ((Activity) mContext).finish();
                            break;
                        case "myCollection":
                            CsCollectionListActivity.start(mContext);
                            ((Activity) mContext).finish();
                            break;
                        case "browseRecord":
                            CsBrowseRecordsListActivity.start(mContext);
                            ((Activity) mContext).finish();
                            break;
                        case "mySubscription":
                            CStudySubscriptionListActivity.start(mContext);
                            ((Activity) mContext).finish();
                            break;
                        case "live":
                            // The live screen is opened with a plain explicit intent rather than a
                            // static start helper.
                            mContext.startActivity(new Intent(mContext, CSLiveBroadcastActivity.class));
                            ((Activity) mContext).finish();
                            break;
                        case "downloadList":
                            CStudyDownloadListActivity.start(mContext);
                            ((Activity) mContext).finish();
                            break;
                        // An unknown id opens nothing and, unlike the matched cases, leaves the
                        // caller open.
                        default:
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            // Any failure, including a context that is not an Activity, is logged and the caller
            // is finished. The finish in this handler casts again, so a non-Activity context fails
            // here too.
            e.printStackTrace();
            ((Activity) mContext).finish();
        }
    }
}
