/*
 * Shows one station that arrives as a serialized extra, and lets the user toggle its star and
 * collect marks. start stores the bean under the "station" key and onCreate reads it back under
 * the same key, so the two must match. Each toggle flips the bean, shows the new value as the
 * button's selected state, and posts the whole bean so the list can update its own copy.
 */
package com.ef.im.station.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ef.chat.R;
import com.ef.chat.utils.LXGlideImageLoader;
import com.ef.frame.baseui.EFActivity;
import com.ef.im.station.bean.BaseStationBean;

import org.greenrobot.eventbus.EventBus;

/**
 * A base station's introduction: its image, name, counts and description. Starring or collecting
 * it here posts the station on EventBus, so the station list marks it too.
 */
public class StationDetailsActivity extends EFActivity {

    private BaseStationBean station;

    public static void start(FragmentActivity activity, BaseStationBean station) {
        activity.startActivity(new Intent(activity, StationDetailsActivity.class).putExtra("station", station));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_station_activity_details);
        // The screen needs this extra, and start is the method that supplies it.
        station = (BaseStationBean) getIntent().getSerializableExtra("station");
        LXGlideImageLoader.getInstance().displayImage(this, findViewById(R.id.iv_station), station.getImageUrl());
        ((TextView) findViewById(R.id.tv_name)).setText(station.getName());
        ((TextView) findViewById(R.id.tv_count)).setText(getString(R.string.im_station_counts, station.getUserCount(),
                station.getGroupCount(), station.getMessageCount(), station.getStarCount()));
        ((TextView) findViewById(R.id.tv_describe)).setText(station.getDescribe());
        // The buttons start from the bean's marks, so their selected state mirrors star and
        // collect.
        findViewById(R.id.bt_star).setSelected(station.isStar());
        findViewById(R.id.bt_collect).setSelected(station.isCollect());
        findViewById(R.id.bt_star).setOnClickListener(v -> {
            // The bean is flipped first, then the button is updated and the bean posted, so
            // listeners receive the new value.
            station.setStar(!station.isStar());
            v.setSelected(station.isStar());
            EventBus.getDefault().post(station);
        });
        findViewById(R.id.bt_collect).setOnClickListener(v -> {
            station.setCollect(!station.isCollect());
            v.setSelected(station.isCollect());
            EventBus.getDefault().post(station);
        });
    }
}
