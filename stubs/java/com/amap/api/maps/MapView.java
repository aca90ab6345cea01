/*
 * Stand-in for the AMap (GaoDe) map SDK's MapView, a device-bound map host that is not served: a plain
 * area that shows the world in an equirectangular frame (no tiles) and turns a tap into the position
 * under it, handed to the AMap's OnMapClickListener.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.LatLng;

public class MapView extends View {

    private final AMap map = new AMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(170, 211, 223));
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && map.onMapClickListener != null && getWidth() > 0
                && getHeight() > 0) {
            map.onMapClickListener.onMapClick(new LatLng(90 - 180.0 * event.getY() / getHeight(),
                    360.0 * event.getX() / getWidth() - 180));
        }
        return true;
    }
}
