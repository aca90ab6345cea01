/*
 * Runs three base-station screens against the local server, with chatUserId set to 10001 before
 * each test. The list test hosts BaseStationListFragment in a plain FragmentActivity. It checks
 * the server's order, the message sort, pinning a row to the top, connecting to s1 directly, and
 * being sent to StationAuthActivity for s2. The auth test seeds two stored users and checks that a
 * picked user registers s2 on the server. The add-user test picks an image through the avatar
 * dialog and saves a new user whose avatar URL points at the cloud base.
 */
package com.ef.im.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ef.chat.R;
import com.ef.im.station.activity.StationAuthActivity;
import com.ef.im.station.activity.StationAuthAddUserActivity;
import com.ef.im.station.bean.BaseStationBean;
import com.ef.im.station.bean.StationUserBean;
import com.ef.im.station.fragment.BaseStationListFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaltatec.AppTestSupport;
import com.jaltatec.constant.EnvironmentVariable;
import com.pf.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The base-station screens against the local server's station service, as IM user 10001. */
@RunWith(RobolectricTestRunner.class)
public class StationTest extends AppTestSupport {

    /**
     * Set before each test because the screens read chatUserId, and the registration check below
     * posts the same id.
     */
    @Before
    public void asUser() {
        EnvironmentVariable.setProperty("chatUserId", "10001");
    }

    @Test
    public void listsSortsTopsAndConnects() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BaseStationListFragment fragment = new BaseStationListFragment();
        Bundle args = new Bundle();
        args.putInt("from", 1);
        fragment.setArguments(args);
        // commitNow attaches the fragment synchronously, so its recycler view can be found on the
        // next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Rows arrive asynchronously from the server, so the test waits for this id order instead
        // of asserting it at once.
        waitFor(() -> names(list).equals(List.of("s1", "s2", "s3")));

        // Sorting by message gives s3, s1, s2. Pinning row 1, which is s1, then moves it ahead of
        // s3, giving s1, s3, s2. Each wait also requires the button to be laid out before it is
        // clicked.
        activity.findViewById(R.id.order_message).performClick();
        waitFor(() -> names(list).equals(List.of("s3", "s1", "s2")) && row(list, 1, R.id.bt_top) != null);
        row(list, 1, R.id.bt_top).performClick();
        waitFor(() -> names(list).equals(List.of("s1", "s3", "s2")) && row(list, 0, R.id.bt_connect) != null);

        // Connecting row 0 (s1) marks its bean selected and stores s1 as the current station id.
        row(list, 0, R.id.bt_connect).performClick();
        waitFor(() -> station(list, 0).isSelect());
        assertEquals("s1", EnvironmentVariable.getCurrentBaseStationId(""));
        // the connect animation has played through (at once where system animations are off)
        waitFor(() -> ((LottieAnimationView) row(list, 0, R.id.iv_connect)).getProgress() == 1f);

        // Row 2 is now s2. Its connect starts StationAuthActivity for a result, with the row's
        // bean as the "station" extra.
        row(list, 2, R.id.bt_connect).performClick();
        ShadowActivity shadow = shadowOf(activity);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent auth = shadow.getNextStartedActivityForResult().intent;
        assertEquals(StationAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("s2", ((BaseStationBean) auth.getSerializableExtra("station")).getId());
    }

    @Test
    public void authorisesWithThePickedUser() throws Exception {
        // Two users are stored as JSON under StationAuthUser, which fills the list with two rows.
        SPUtils.getInstance().put("StationAuthUser",
                "[{\"name\":\"张三\",\"avatarUrl\":\"\"},{\"name\":\"李四\",\"avatarUrl\":\"\"}]");
        Intent intent = new Intent(app(), StationAuthActivity.class).putExtra("station",
                new Gson().fromJson("{\"id\":\"s2\",\"name\":\"华北区域基础站\"}", BaseStationBean.class));
        StationAuthActivity activity = Robolectric.buildActivity(StationAuthActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && row(list, 1, R.id.ll_user) != null);

        // Authorising before a user is picked shows a toast and keeps the screen open.
        activity.findViewById(R.id.btn_auth).performClick();
        waitFor(() -> "no user picked".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Picking row 1 and authorising finishes the screen with RESULT_OK and makes s2 the
        // current station. The direct POST to stations/register below then reads the server's
        // registration flag for 10001 and s2.
        row(list, 1, R.id.ll_user).performClick();
        activity.findViewById(R.id.btn_auth).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("s2", EnvironmentVariable.getCurrentBaseStationId(""));
        String reply = new OkHttpClient().newCall(new Request.Builder()
                .url(EnvironmentVariable.getProperty("baseStationUrl") + "stations/register")
                .post(new FormBody.Builder().add("userId", "10001").add("stationId", "s2").build()).build())
                .execute().body().string();
        assertTrue(reply, reply.contains("\"registered\":true"));
    }

    @Test
    public void addsAUserWithAnUploadedAvatar() throws Exception {
        // Saving before any avatar is chosen does not finish the screen.
        StationAuthAddUserActivity activity = Robolectric.buildActivity(StationAuthAddUserActivity.class).setup().get();
        activity.findViewById(R.id.btn_save).performClick();
        assertFalse("no avatar yet", activity.isFinishing());

        activity.findViewById(R.id.ll_avatar).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the avatar dialog starts an ACTION_PICK for a result. Idling lets the click's
        // posted work run before the started intent is read.
        dialog.getListView().performItemClick(null, 1, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A 400 by 200 PNG in the cache folder is returned as the picked image's file URI.
        File picture = new File(app().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        ((android.widget.EditText) activity.findViewById(R.id.et_nick)).setText("王五");
        // Saving returns a newUser extra whose avatar URL starts with CloudBaseUrl. The same URL
        // must be the first entry saved under StationAuthUser.
        activity.findViewById(R.id.btn_save).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        StationUserBean added = (StationUserBean) shadow.getResultIntent().getSerializableExtra("newUser");
        assertEquals("王五", added.getName());
        assertTrue(added.getAvatarUrl(), added.getAvatarUrl().startsWith(EnvironmentVariable.getProperty("CloudBaseUrl")));
        List<StationUserBean> saved = new Gson().fromJson(SPUtils.getInstance().getString("StationAuthUser", ""),
                new TypeToken<List<StationUserBean>>() {}.getType());
        assertEquals(added.getAvatarUrl(), saved.get(0).getAvatarUrl());
    }

    /**
     * Collects the adapter's station ids in row order; for example, after the message sort this
     * reads s3, s1, s2.
     */
    private static List<String> names(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            ids.add(station(list, i).getId());
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static BaseStationBean station(RecyclerView list, int position) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<BaseStationBean, ?>) list.getAdapter()).getItem(position);
    }

    /** The view of a laid-out row, null before the row is laid out. */
    private static View row(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out. The waits
        // above rely on that null before they click.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }
}
