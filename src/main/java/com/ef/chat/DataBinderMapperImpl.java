/*
 * Maps the chat module's layout ids and root tags to their binding classes; LAYOUTS and TAGS are
 * parallel arrays, with entry i of each naming the same layout.
 */
package com.ef.chat;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ef.chat.databinding.ActivityStationAuthAddUserBinding;
import com.ef.chat.databinding.ActivityStationAuthBinding;
import com.ef.chat.databinding.ImStationFragmentStationListBinding;

/**
 * Mapper for the chat module's data-bound layouts: activity_station_auth,
 * activity_station_auth_add_user and im_station_fragment_station_list.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int[] LAYOUTS = {R.layout.activity_station_auth, R.layout.activity_station_auth_add_user,
            R.layout.im_station_fragment_station_list};

    private static final String[] TAGS = {"layout/activity_station_auth_0", "layout/activity_station_auth_add_user_0",
            "layout/im_station_fragment_station_list_0"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Finds the layout's index, checks the root view's tag against it, then picks the binding
        // by that index: 0 is activity_station_auth, 1 its add-user form, 2 the station list. A
        // new layout needs both arrays and this choice extended.
        for (int i = 0; i < LAYOUTS.length; i++) {
            if (LAYOUTS[i] != layoutId) {
                continue;
            }
            if (!TAGS[i].equals(view.getTag())) {
                throw new IllegalArgumentException("The tag for " + TAGS[i] + " is invalid. Received: " + view.getTag());
            }
            if (i == 0) {
                return new ActivityStationAuthBinding(component, view);
            }
            return i == 1 ? new ActivityStationAuthAddUserBinding(component, view)
                    : new ImStationFragmentStationListBinding(component, view);
        }
        // Layouts of other modules get null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout here has several roots.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < TAGS.length; i++) {
            if (TAGS[i].equals(tag)) {
                return LAYOUTS[i];
            }
        }
        // 0 means the tag is not one of the three.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the id 0 has a name, "_all".
        return localId == 0 ? "_all" : null;
    }
}
