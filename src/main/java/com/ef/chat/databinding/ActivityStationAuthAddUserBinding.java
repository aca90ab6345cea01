/*
 * Looks up the four views of the add-user layout (avatar row and image, nickname field, save
 * button) once, in the constructor, and exposes them as final fields; findViewById returns null
 * for an id the inflated layout lacks.
 */
package com.ef.chat.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;


import com.ef.chat.R;
import com.landalin.mobilestudy.databinding.PlainViewDataBinding;

/** Binding of layout activity_station_auth_add_user (a plain layout, no variables): its views by id. */
public class ActivityStationAuthAddUserBinding extends PlainViewDataBinding {
    public final LinearLayout llAvatar;
    public final ImageView ivAvatar;
    public final EditText etNick;
    public final Button btnSave;

    public ActivityStationAuthAddUserBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        llAvatar = root.findViewById(R.id.ll_avatar);
        ivAvatar = root.findViewById(R.id.iv_avatar);
        etNick = root.findViewById(R.id.et_nick);
        btnSave = root.findViewById(R.id.btn_save);
        setRootTag(root);
    }
}
