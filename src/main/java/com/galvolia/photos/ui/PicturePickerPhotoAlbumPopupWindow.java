/*
 * Shows a popup that slides down from the top and lists album entries in a vertical RecyclerView,
 * capping the list height at about two thirds of the screen when the rows would be taller. The
 * caller passes the list in the constructor and registers a listener with setOnClickListener. Row
 * clicks from the adapter are forwarded as onSubmit, and dismiss reports onDismiss before closing.
 * The list is held by reference, so a caller that changes it calls notifyDataSetChanged to redraw
 * the rows.
 */
package com.galvolia.photos.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvolia.photos.R;
import com.galvolia.photos.ui.adapter.AlbumItemsAdapter;
import com.pf.utilcode.util.ConvertUtils;
import com.pf.utilcode.util.ScreenUtils;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 文件名 : PicturePickerPhotoAlbumPopupWindow  图片选择相册弹出框
 */
public class PicturePickerPhotoAlbumPopupWindow extends BasePopupWindow implements AlbumItemsAdapter.OnClickListener {

    private RecyclerView mRecyclerView;
    private ArrayList<Object> albumItemList = new ArrayList<>();
    private AlbumItemsAdapter albumItemsAdapter;
    private OnClickListener mOnClickListener;
    private Context context;

    public PicturePickerPhotoAlbumPopupWindow(Context context,ArrayList<Object> albumItemList) {
        super(context);
        // The content must be set before initView, because findViewById there looks inside this
        // layout.
        setContentView(createPopupById(R.layout.popup_picture_pick_photo_album));
        this.context=context;
        // Assigned before initView, since both the adapter and the height check read this list.
        this.albumItemList = albumItemList;
        setBlurBackgroundEnable(false);
        setAlignBackground(true);
        //初始化View
        initView();
        //初始化事件
        initListener();
    }
    /**
     * 初始化View
     */
    private void initView(){

        /* 图片列表 */
        mRecyclerView = findViewById(R.id.select_img_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        albumItemsAdapter = new AlbumItemsAdapter(context,albumItemList,0,this);
        mRecyclerView.setAdapter(albumItemsAdapter);

        /* 如果照片列表大小，超过屏幕高度的2/3 将列表设置同屏幕2/3 */
        int albumItemHeight = albumItemList.size() * ConvertUtils.dp2px(62);
        // Rows are assumed to be 62dp each: 20 albums at density 3 give 3720px, and a 2400px
        // screen gives 1584, so the list is fixed at 1584px and scrolls.
        int screenHeight = (int) (ScreenUtils.getScreenHeight() * 0.66);
        if(albumItemHeight > screenHeight){
            ViewGroup.LayoutParams params = mRecyclerView.getLayoutParams();
            params.height = screenHeight;
            mRecyclerView.setLayoutParams(params);
        }
    }

    @Override
    protected View onCreateAnimateView() {
        // The view returned here is the one moved by the show and dismiss translations.
        return findViewById(R.id.content);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_TOP).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_TOP).toDismiss();
    }

    /**
     * 初始化事件
     */
    private void  initListener(){

    }

    /**
     * 重写dismiss  用于通知监听器 相册 popup是否关闭
     */
    @Override
    public void dismiss() {
            // The listener is told before the popup closes; without a listener the popup just
            // closes.
            if(mOnClickListener!=null)mOnClickListener.onDismiss();
        super.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAlbumItemClick(int position, int childPosition) {
           // The adapter's position and childPosition are passed through unchanged.
           if(mOnClickListener!=null)mOnClickListener.onSubmit(position,childPosition);
    }

    public interface OnClickListener{
           void  onSubmit(int position, int childPosition);
           void  onDismiss();
    }

    /* 刷新adapter */
    public void notifyDataSetChanged(){
        // The adapter always exists here because the constructor builds it.
        albumItemsAdapter.notifyDataSetChanged();
    }

    /**
     * 外部调用事件
     */
    public void setOnClickListener(OnClickListener mOnClickListener){
            this.mOnClickListener=mOnClickListener;
    }
}
