/*
 * Extends the base PDF viewer with a visible "more" button that opens a popup menu. Its one
 * handled item hands the "source" extra to FileIntentUtils.openFileByPath, so the file opens in
 * another app. start packs the title, sourceType, source and pageNumber extras, and the menu reads
 * source back from the launching intent.
 */
package com.jaltatec.taskcomps.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.jaltatec.esppdfview.PdfViewBaseActivity;
import com.jaltatec.taskcomps.R;
import com.utilcode.util.FileIntentUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class TaskPdfViewActivity extends PdfViewBaseActivity {


    public static void start(Context context, String title, String sourceType, String source, int number){
        Intent intent = new Intent(context, TaskPdfViewActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("sourceType",sourceType);
        intent.putExtra("source",source);
        intent.putExtra("pageNumber",number);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.iv_more).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_more).setOnClickListener(this::showPopMenu);
    }

    public void showPopMenu(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        MenuInflater inflater = popupMenu.getMenuInflater();
        inflater.inflate(com.ef.mobilemanager.R.menu.tbs_menu_file, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == com.ef.mobilemanager.R.id.three_app) {
                    // source is passed as a file path here whatever sourceType was given. Every
                    // item click returns true, so it counts as consumed.
                    FileIntentUtils.openFileByPath(TaskPdfViewActivity.this, getIntent().getStringExtra("source"));
                }
                return true;
            }
        });

        popupMenu.setOnDismissListener(new PopupMenu.OnDismissListener() {
            @Override
            public void onDismiss(PopupMenu menu) {

            }
        });

        //通过反射让弹出菜单显示图标
        boolean isForceShowIcon = true;
        try {
            // Reflection finds PopupMenu's private mPopup helper and calls its
            // setForceShowIcon(true). If the field or method is missing, the exception is only
            // logged and the menu still opens, just without icons.
            Field[] fields = popupMenu.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popupMenu);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, isForceShowIcon);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popupMenu.show();
    }
}
