/*
 * Shows an action menu for one group member and carries out admin changes and removal through the
 * IM group manager. Each action shows a blocking loading indicator, then starts an asynchronous
 * request. Both callbacks dismiss the indicator. On success the code also updates the local User
 * or list, calls updateCallBack so the screen redraws, and shows a toast. The group id and the
 * callback are fixed at construction and shared by all actions.
 */
package com.ef.chat.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.ef.chat.R;
import com.ef.chat.fragment.GroupUserFragment;
import com.ef.imsdklib.message.api.IMSDKManager;
import com.ef.imsdklib.message.callback.IMValueCallback;
import com.ef.imsdklib.message.model.User;
import com.ef.util.LoadingDataUtilBlack;
import com.ef.utils.ResStringUtil;
import com.jaltatec.util.ToastUtil;
import com.pf.utilcode.util.LogUtils;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GroupUsersDialogHelper {
    private static final String TAG = "GroupUsersDialogHelper";
    private Context context;
    /**
     * Every request made by this helper targets this group.
     */
    private int groupId;
    /**
     * May be null; each success path checks it before notifying.
     */
    private GroupUserFragment.UpdateDataCallBack updateCallBack;


    public GroupUsersDialogHelper(Context context, int groupId, GroupUserFragment.UpdateDataCallBack updateCallBack) {
        this.groupId = groupId;
        this.context = context;
        this.updateCallBack = updateCallBack;
    }

    /**
     * currentPeopleIsGM decides whether the admin toggle appears; the removal item is always
     * added. data is the list the screen shows, and a successful removal mutates it directly.
     */
    public void showDialog(final User user, boolean currentPeopleIsGM, final List<User> data) {
        QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(context);
        if (currentPeopleIsGM) {
            // The label is chosen when the menu is built: type 0 shows "set admin", and any other
            // type shows "cancel admin".
            builder.addItem(user.getGroupUserType() == 0 ? ResStringUtil.getString(R.string.chat_set_admin) : ResStringUtil.getString(R.string.chat_cancel_set_admin), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The type is read again at click time, so the action follows the current
                    // value rather than the label.
                    if (user.getGroupUserType() == 0)
                        setGroupAdmin(user);
                    else
                        cancelGroupAdmin(user);
                }
            });
        }

        builder.addItem(ResStringUtil.getString(R.string.chat_remove_group_people), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeGroupUser(user, data);
            }
        });
        builder.show();
    }

    private void cancelGroupAdmin(final User user) {
        try {
            LoadingDataUtilBlack.show(context, com.ef.thirdpartycomps.R.string.common_text_please_wait);
            // The indicator shown just above is dismissed in both onError and onSuccess.
            IMSDKManager.getIMGroupManager().requestCancelGroupMana(groupId, user.getId(), new IMValueCallback<String>() {
                @Override
                public void onError(int errorCode, String msg) {
                    LoadingDataUtilBlack.dismiss();
                    ToastUtil.showToast(R.string.chat_cancel_set_admin_fail);
                }

                @Override
                public void onSuccess(String response) {
                    LoadingDataUtilBlack.dismiss();
                    // Resetting to 0 makes the next menu for this member offer "set admin" again.
                    user.setGroupUserType(0);
                    if (updateCallBack != null)
                        updateCallBack.updateDataNotication();
                    ToastUtil.showToast(R.string.chat_cancel_set_admin_success);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void setGroupAdmin(final User user) {
        try {
            LoadingDataUtilBlack.show(context, com.ef.thirdpartycomps.R.string.common_text_please_wait);
            IMSDKManager.getIMGroupManager().requestSetGroupMana(groupId, user.getId(), new IMValueCallback<String>() {
                @Override
                public void onError(int errorCode, String msg) {
                    LoadingDataUtilBlack.dismiss();
                    ToastUtil.showToast(R.string.chat_set_admin_fail);
                }

                @Override
                public void onSuccess(String response) {
                    LoadingDataUtilBlack.dismiss();
                    // Type 1 marks the member as admin locally, without refetching from the
                    // server.
                    user.setGroupUserType(1);
                    // Setting the star sort letter changes where the member falls when the list is
                    // ordered by sort letter.
                    user.setSortLetters("☆");
                    if (updateCallBack != null)
                        updateCallBack.updateDataNotication();
                    ToastUtil.showToast(R.string.chat_set_admin_success);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private void removeGroupUser(final User currentUser, final List<User> data) {
        try {
            LoadingDataUtilBlack.show(context, com.ef.thirdpartycomps.R.string.common_text_please_wait);
            // Only the member's id is sent; the local list is left unchanged until the server
            // confirms.
            IMSDKManager.getIMGroupManager().requestDeleteGroupUser(groupId, currentUser.getId(), new IMValueCallback<String>() {

                @Override
                public void onError(int errorCode, String msg) {
                    LoadingDataUtilBlack.dismiss();
                    ToastUtil.showToast(R.string.chat_remove_fail);
                }

                @Override
                public void onSuccess(String response) {
                    LoadingDataUtilBlack.dismiss();
                    // Removes by equals from the same list passed to showDialog, then notifies so
                    // the adapter redraws.
                    data.remove(currentUser);
                    if (updateCallBack != null)
                        updateCallBack.updateDataNotication();
                    ToastUtil.showToast(R.string.chat_remove_success);
                }
            });
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }

    private String getNowTime() {
        Date now = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMddHHmmssSS");
        return dateFormat.format(now);
    }


}
