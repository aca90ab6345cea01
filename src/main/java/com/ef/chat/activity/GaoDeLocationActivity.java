/*
 * Forwards the activity's create and destroy to the AMap MapView, records the last tapped point
 * and returns it to the caller as two double extras.
 */
package com.ef.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ef.chat.R;
import com.ef.frame.baseui.EFActivity;

import java.util.Locale;

/**
 * Picks a position on the map: a tap marks it, "send" returns it (extras "latitude", "longitude") with RESULT_OK.
 */
public class GaoDeLocationActivity extends EFActivity {

    public static final String EXTRA_LATITUDE = "latitude";

    public static final String EXTRA_LONGITUDE = "longitude";

    private MapView mapView;

    private LatLng picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_location);
        mapView = findViewById(R.id.chat_map);
        // The MapView needs the activity's lifecycle calls, beginning with this one, to set up its
        // map.
        mapView.onCreate(savedInstanceState);
        TextView position = findViewById(R.id.chat_position);
        Button send = findViewById(R.id.chat_send);
        mapView.getMap().setOnMapClickListener(latLng -> {
            picked = latLng;
            // Locale.US keeps the decimal point; a latitude of 39.9 shows as "39.900000".
            position.setText(String.format(Locale.US, "%.6f, %.6f", latLng.latitude, latLng.longitude));
            send.setEnabled(true);
        });
        send.setOnClickListener(v -> {
            // Sends the point of the latest tap; each tap replaces the one before.
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_LATITUDE, picked.latitude)
                    .putExtra(EXTRA_LONGITUDE, picked.longitude));
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
