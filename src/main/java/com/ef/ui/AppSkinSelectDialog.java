/*
 * Shows a bottom-sheet list of app skins with a follow-system entry first, checks the current
 * choice, and applies the tapped one. The static entry point builds and shows the sheet from the
 * constructor, and a click dismisses the sheet and passes the position to the save step, which
 * rebuilds the same list to look up the skin.
 */
package com.ef.ui;

import android.content.Context;
import android.view.View;

import com.ef.frame.bean.MyThemeBean;
import com.ef.frame.manager.ThemeManager;
import com.ef.mobilemanager.R;
import com.ef.utils.ResStringUtil;
import com.jaltatec.util.AppContext;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.util.List;

public class AppSkinSelectDialog {
    private Context mContext;
    private QMUIBottomSheet.BottomListSheetBuilder builder;

    /**
     * Creates the dialog only for its side effect, since the constructor builds and shows the
     * sheet at once.
     */
    public static void showWithContext(Context context) {
        new AppSkinSelectDialog(context);
    }

    private AppSkinSelectDialog(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        builder = new QMUIBottomSheet.BottomListSheetBuilder(mContext);
        builder.setGravityCenter(false).setSkinManager(QMUISkinManager.defaultInstance(mContext))
                .setTitle("").setAddCancelBtn(false)
                .setAllowDrag(true).setNeedRightMark(true)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        dialog.dismiss();
                        // The position indexes the list from getSkinList, so the follow-system
                        // entry is 0 and real skins start at 1.
                        saveSelelectSkin(position, tag);
                    }
                });
        // The checked row stays 0 in follow-system mode; otherwise it is the row whose theme name
        // matches the current skin, e.g. themes [A, B] shown as [follow, A, B] with B current
        // gives 2.
        int index = 0;
        List<MyThemeBean> skinList = getSkinList();
        MyThemeBean currentSkins = ThemeManager.getCurrentSkin();
        for (int i = 0; i < skinList.size(); i++) {
            //如果跟随系统模式
            if (ThemeManager.SKIN_MODE_FLLOW_SYSTEM == ThemeManager.getAppSkinMode()) {
                if (currentSkins.getThemeName().equals(skinList.get(i).getThemeName())) {
                    index = 0;
                }
            } else {
                //不是跟随系统模式 默认选中与当前skin一致的
                if (currentSkins.getThemeName().equals(skinList.get(i).getThemeName())) {
                    index = i;
                }
            }
            // The tag is the row index as text, but the click handler uses the position, not the
            // tag.
            builder.addItem(skinList.get(i).getThemeTitle(), "" + i);
        }

        builder.setCheckedIndex(index);
        QMUIBottomSheet dialog = builder.build();
        dialog.show();
    }

    private List<MyThemeBean> getSkinList() {
        List<MyThemeBean> themeList = ThemeManager.getThemeList();
        //收到添加跟随系统选项
        themeList.add(0, new MyThemeBean.Builder().themeTitle(ResStringUtil.getString(R.string.common_skin_follow_system)).build());
        return themeList;
    }

    /**
     * 保存选择的皮肤
     */
    private void saveSelelectSkin(int position, String tag) {
        //position=0 选择的跟随系统，保存皮肤跟随系统模式
        if (position == 0) {
            ThemeManager.setSkinFollowSytem(true);
            ThemeManager.getInstance(AppContext.getInstance()).changeSkinFollowSystem(null);
        }
        //position!=0 切换皮肤
        else {
            // The follow-system flag is cleared before the skin changes, and getSkinList is called
            // again so the position lines up with the rows shown.
            ThemeManager.setSkinFollowSytem(false);

            ThemeManager.getInstance(AppContext.getInstance()).changeSkin(getSkinList().get(position),
                    null);
        }
    }
}
