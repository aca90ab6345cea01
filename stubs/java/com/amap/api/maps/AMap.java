/* Stand-in for the AMap (GaoDe) map SDK's AMap (see MapView): the map a MapView shows, with its click listener. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMap {

    OnMapClickListener onMapClickListener;

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
