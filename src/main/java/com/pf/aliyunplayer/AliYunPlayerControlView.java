/*
 * Shows the player's control overlay (title bar, back, more, play/pause, seek bar, position and
 * duration text, fullscreen toggle) and passes each button click and each user drag of the seek
 * bar to optional listeners that the host sets. The host pushes state in: progress and duration,
 * buffer level, play state and media info for the title. Visibility goes through show and hide,
 * and both report to the visibility listener. A HideType of End is sticky: hide never overwrites
 * it, and show keeps the view gone until reset clears it. Auto-hide is a delayed message on a
 * handler that holds the view weakly and skips the hide while the seek bar is being dragged.
 */
package com.pf.aliyunplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.nativeclass.MediaInfo;
import com.pf.aliyunplayer.interfaces.ViewAction;
import com.pf.aliyunplayer.utils.PlayerUtils;

import java.lang.ref.WeakReference;

/**
 * Aliyun播放器的控件封装
 */

public class AliYunPlayerControlView extends FrameLayout implements ViewAction {

    private static final String TAG = AliYunPlayerControlView.class.getSimpleName();
    //控件延时隐藏
    private static final int DELAY_TIME = 5000;
    //控件隐藏
    private static final int WHAT_HIDE = 0;
    //标题
    private TextView tvTitle;
    //右上角的设置
    private ImageView ivMore;
    //返回键
    private ImageView ivBack;
    private ImageView ivSwitchPlay;
    private SeekBar seekBar;
    private TextView tvLargePosition;
    private TextView tvLargeDuration;
    //全屏切换
    private ImageView ivSwitchScreen;
    private Context context;
    //视频当前位置
    private int mVideoPosition;
    //视频信息(主要是标题等)
    private MediaInfo mAliyunMediaInfo;
    /**
     * Last play state pushed in by setPlayState; show applies it to the play button again so the
     * icon is right when the controls reappear.
     */
    private boolean isPlaying;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch; the hide handler reads it so the
     * controls do not vanish during a drag.
     */
    private boolean isSeekbarTouching = false;
    // 点击和隐藏
    private HideType mHideType = null;
    //背景的Res
    private int backgroundRes = R.drawable.alivc_shape_control_bg;
    //标题和退出
    private View titleBar;
    /**
     * Created with the view and never reassigned in this class, so the no-argument Handler
     * constructor binds it to the looper of the thread that builds the view.
     */
    private HideHandler mHideHandler = new HideHandler(this);
    //回退监听
    private AliYunBackButtonListener backButtonListener;
    /**
     * Receives clicks on the top-right more button.
     */
    private AliYunMoreViewListener moreViewListener;
    //播放按钮的监听接口
    private AliYunPlayerControlPlayListener controlPlayListener;
    //切换屏幕的监听接口
    private AliYunPlayerControlSwitchScreenListener switchScreenListener;
    //控件显示状况接口
    private OnPlayerControlViewVisibilityListener onControlViewVisibilityListener;
    //SeekBar滑动条监听的同步
    private OnSeekListener mOnSeekListener;

    public AliYunPlayerControlView(Context context) {
        this(context, null);
    }

    public AliYunPlayerControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliYunPlayerControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // attachToRoot is true, so the layout's children become children of this FrameLayout,
        // which lets initView find them with this view's findViewById.
        LayoutInflater.from(context).inflate(R.layout.view_aliyun_player_control_layout, this,true);
        initView();
        initListener();
    }

    private void initView() {
        ivSwitchPlay = findViewById(R.id.iv_switch_play);
        ivBack = findViewById(R.id.iv_back);
        ivSwitchScreen = findViewById(R.id.iv_switch_screen);
        tvTitle = findViewById(R.id.tv_title);
        tvLargePosition = findViewById(R.id.tv_large_position);
        tvLargeDuration = findViewById(R.id.tv_large_duration);
        seekBar = findViewById(R.id.seek_bar);
        ivMore = findViewById(R.id.iv_more);
        titleBar = findViewById(R.id.title_bar);
        //Seekbar的颜色控制
        seekBar.getThumb().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
        //控件背景颜色
        setBackgroundResource(backgroundRes);
    }

    private void initListener() {
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreViewListener != null) {
                    moreViewListener.onClick(v);
                }
            }
        });
        //回退按钮的监听
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backButtonListener != null) {
                    backButtonListener.onBackClick(v);
                }
            }
        });
        //播放/暂停
        ivSwitchPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlPlayListener != null) {
                    controlPlayListener.onPlayClick(v);
                }
            }
        });
        //全屏监听
        ivSwitchScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchScreenListener != null) {
                    switchScreenListener.onSwitchScreenClick(v);
                }
            }
        });
        //滑动条的监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are passed on; setProgress calls from updateProgressTxt and
                // setVideoPosition also land here with fromUser false and must not be echoed back
                // as seeks.
                if (fromUser) {
                    if (null != mOnSeekListener) {
                        mOnSeekListener.onProgressChanged(seekBar, progress, fromUser);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Set before the listener is told, so a hide that fires from here on is skipped.
                isSeekbarTouching = true;
                if (null != mOnSeekListener) {
                    mOnSeekListener.onSeekStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != mOnSeekListener) {
                    // The progress is in the same units as the duration last given to
                    // updateProgressTxt, because that call sets the bar's max.
                    mOnSeekListener.onSeekEnd(seekBar.getProgress());
                }
                // Cleared only after onSeekEnd has run.
                isSeekbarTouching = false;
            }
        });
    }

    //更新时间和进度条（不定时的调用）
    public void updateProgressTxt(long duration, long position) {
        // The leading slash makes the two labels read as position/duration.
        tvLargeDuration.setText("/" + PlayerUtils.formatMs(duration));
        tvLargePosition.setText(PlayerUtils.formatMs(position));
        // Max is set before progress because SeekBar clamps progress to the current max, and an
        // older, smaller max would cut the new position short.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);

    }

    //获取当前的时间
    public String getCurrentPosition (long position){
        // Only formats the given value; it reads no state of this view.
        return PlayerUtils.formatMs(position);
    }

    public void setmAliyunMediaInfo(MediaInfo mAliyunMediaInfo) {
        this.mAliyunMediaInfo = mAliyunMediaInfo;
    }

    public void setPlayState(boolean playing) {
        isPlaying = playing;
        updatePlayState();
    }

    /**
     * While playing, the button shows the pause image; otherwise it shows the play image.
     */
    private void updatePlayState() {
        if (isPlaying) {
            ivSwitchPlay.setImageResource(R.mipmap.alivc_playstate_pause);
        } else {
            ivSwitchPlay.setImageResource(R.mipmap.alivc_playstate_play);
        }
    }

    /**
     * Only stores the type; nothing changes on screen until show or hide runs.
     */
    public void setHideType(ViewAction.HideType hideType) {
        mHideType = hideType;
    }

    /**
     * Removing the pending message first means repeated calls restart the 5-second timer instead
     * of queuing several hides.
     */
    private void hideDelayed() {
        mHideHandler.removeMessages(WHAT_HIDE);
        mHideHandler.sendEmptyMessageDelayed(WHAT_HIDE, DELAY_TIME);
    }

    @Override
    public void reset() {
        // Clearing mHideType also drops a sticky End, so the show that closeAutoHide calls makes
        // the controls visible again.
        mHideType = null;
        mAliyunMediaInfo = null;
        mVideoPosition = 0;
        isSeekbarTouching = false;
        closeAutoHide();
    }

    /**
     * Cancels any pending auto-hide and shows the controls at once.
     */
    public void closeAutoHide() {
        if (null != mHideHandler) {
            mHideHandler.removeMessages(WHAT_HIDE);
        }
        show();
    }

    /**
     * Starts or restarts the countdown; the view stays as it is until the message fires.
     */
    public void openAutoHide() {
        if (null != mHideHandler) {
            hideDelayed();
        }
    }

    @Override
    public void show() {
        // With no media info set, the title keeps its previous text.
        if (mAliyunMediaInfo != null) {
            tvTitle.setText(mAliyunMediaInfo.getTitle());
        }
        // End keeps the controls gone even when show() is called, and the listener is told so.
        if (mHideType == HideType.End) {
            this.setVisibility(GONE);
        } else {
            // Applies the cached play state again, since setPlayState may have run while the view
            // was hidden.
            updatePlayState();
            this.setVisibility(VISIBLE);
        }
        if (null != onControlViewVisibilityListener) {
            // Reports false when End kept the view gone, so the listener always matches the actual
            // visibility.
            onControlViewVisibilityListener.onControlViewVisibility(mHideType != HideType.End);
        }
    }

    @Override
    public void hide(HideType hideType) {
        // For example, hide(End) followed by hide(Normal) leaves End in place; only reset or
        // setHideType can replace it.
        if (mHideType != HideType.End) {
            mHideType = hideType;
        }
        // The view is hidden whatever the type, and the listener is always told false.
        setVisibility(GONE);
        if (null != onControlViewVisibilityListener) {
            onControlViewVisibilityListener.onControlViewVisibility(false);
        }
    }

    //当前视频位置
    public void setVideoPosition(int position) {
        // The max is left unchanged, so the position must lie within the duration given to
        // updateProgressTxt, or the bar clamps it.
        mVideoPosition = position;
        seekBar.setProgress(position);
        tvLargePosition.setText(PlayerUtils.formatMs(position));
    }

    public void setVideoBufferPosition (int bufferPosition){
        // Secondary progress shares the bar's max, so the buffer position uses the same units as
        // the play position.
        seekBar.setSecondaryProgress(bufferPosition);
    }

    public int getVideoPosition(){
        return mVideoPosition;
    }
    //标题显示
    public void setTitleVisibility (boolean visibility){
        tvTitle.setVisibility(visibility ? VISIBLE : GONE);
    }
    //显示返回键
    public void setIvBackVisibility (boolean visibility){
        ivBack.setVisibility(visibility ? VISIBLE : GONE);
    }

    //显示更多设置
    public void setMoreViewVisibility (boolean visibility){
        ivMore.setVisibility(visibility ? VISIBLE : GONE);
    }
    //显示暂停/播放按钮
    public void setPlayBtnVisibility (boolean visibility){
        ivSwitchPlay.setVisibility(visibility ? VISIBLE : GONE);
    }
    //是否显示全屏按钮
    public void setFullScreenVisibility (boolean visibility){
        ivSwitchScreen.setVisibility(visibility ? VISIBLE : GONE);
    }

    //更换全屏按钮图片
    public void setFullScreenResourece (int resId){
        ivSwitchScreen.setImageResource(resId);
    }
    //拖动
    public void setSeekBarDrag (boolean enabled){
        if (seekBar != null){
            seekBar.setEnabled(enabled);
        }
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        setBackgroundResource(backgroundRes);
    }

    public void setStatusView (boolean visibility){
        // The title bar holds the title and the back button, so both are shown or hidden together.
        titleBar.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * Has no effect in this view.
     */
    @Override
    public void setScreenModeStatus(boolean screenModeStatus) {

    }

    //控件是否显示监听
    public void setOnControlViewVisibilityListener(OnPlayerControlViewVisibilityListener onControlViewVisibilityListener) {
        this.onControlViewVisibilityListener = onControlViewVisibilityListener;
    }
    //回退按钮的监听
    public void setBackButtonListener(AliYunBackButtonListener backButtonListener) {
        this.backButtonListener = backButtonListener;
    }
    public void setMoreVieListener(AliYunMoreViewListener moreViewListener) {
        this.moreViewListener = moreViewListener;
    }
    //给播放按钮设置监听(暂停/播放)
    public void setControlPlayListener(AliYunPlayerControlPlayListener controlPlayListener) {
        this.controlPlayListener = controlPlayListener;
    }
    //切换屏幕监听
    public void setSwitchScreenListener(AliYunPlayerControlSwitchScreenListener switchScreenListener) {
        this.switchScreenListener = switchScreenListener;
    }
    public void setOnSeekListener(OnSeekListener onSeekListener) {
        mOnSeekListener = onSeekListener;
    }

    /**
     * Static, with only a weak reference, so a pending delayed message does not keep a discarded
     * view alive; if the view has been collected, the message does nothing.
     */
    private static class HideHandler extends Handler {
        private WeakReference<AliYunPlayerControlView> controlViewWeakReference;

        public HideHandler(AliYunPlayerControlView view) {
            controlViewWeakReference = new WeakReference<AliYunPlayerControlView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            AliYunPlayerControlView view = controlViewWeakReference.get();
            // If the user is still dragging when the timer fires, the hide is skipped and not
            // rescheduled; the controls stay up until openAutoHide is called again.
            if (null != view && !view.isSeekbarTouching) {
                view.hide(HideType.Normal);
            }
            super.handleMessage(msg);
        }
    }

    public interface AliYunPlayerControlSwitchScreenListener{
        void onSwitchScreenClick(View v);
    }

    public interface AliYunBackButtonListener{
        void onBackClick(View v);
    }
    public interface AliYunMoreViewListener{
        void onClick(View v);
    }

    /**
     * Receives true only from show when the hide type is not End, and false from hide.
     */
    public interface OnPlayerControlViewVisibilityListener {
         void onControlViewVisibility(boolean visiable);
    }

    public interface AliYunPlayerControlPlayListener{
        void onPlayClick (View v);
    }


    /**
     * onProgressChanged gets only user-made changes, onSeekStart comes when a touch begins, and
     * onSeekEnd gets the bar's progress when the touch ends.
     */
    public interface OnSeekListener {
        void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser);

        void onSeekStart();

        void onSeekEnd(int seekEnd);
    }
}
