/*
 * Records speech in a dialog and passes the recognized text and the recorded audio path to a
 * listener supplied by the caller. When its view is created, it inflates the layout, wires the
 * close and submit buttons, then requests the record-audio permission. Only after a full grant
 * does it build a VoiceRecognitionManager and start listening. Submit stops listening and locks
 * the button; the final callback result, or an empty string on failure, is then submitted and the
 * dialog dismissed. The manager field is shared by the submit handler, dismiss and onDismiss.
 */
package com.galvolia.iflylib;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.ef.common.interfaces.ifly.SpeechRecognitionCallBack;
import com.ef.utils.EFPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.galvolia.iflylib.view.VoiceLineView;
import com.pf.utilcode.util.ScreenUtils;

import java.util.List;

/**
 * Built through Builder or the two-argument constructor; the listener and bundle are held only in
 * fields, so an instance re-created by the framework has neither.
 */
public class SpeechVoiceDialog extends DialogFragment {

    /**
     * Filled by the getAudioFilePath callback and passed to submit as-is, so it is still null if
     * no path was reported before the result.
     */
    private String mAudioPath;
    private OnClickListener mOnClickListener;
    private Bundle mBundle;
    private View rootView;

    private TextView tvTextHint;
    private ImageView ivClose;
    private Button btnSubmit;
    private VoiceLineView viewVoiceDictateWave;
    /**
     * Null until the permission is fully granted; voiceHandler, dismiss and onDismiss each check
     * for null before use.
     */
    private VoiceRecognitionManager mVoiceRecognitionManager;

    public interface OnClickListener {

        /**
         * Receives an empty string, not null, when recognition fails or the final result is empty.
         */
        void submit(SpeechVoiceDialog dialog, String text, String audioPath);

        /**
         * The close icon calls dismiss again after this, so an override that skips dismiss still
         * closes the dialog.
         */
        default void cancel(SpeechVoiceDialog dialog) {
            dialog.dismiss();
        }

    }


    public static class Builder {

        private OnClickListener onClickListener;
        /**
         * Stays empty, because Builder offers no setter for it.
         */
        private Bundle bundle;

        public Builder() {
            bundle = new Bundle();
        }

        /**
         * 设置监听 用于 拿到输入字符串 + 是否仍要提交
         */
        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public SpeechVoiceDialog builder() {
            return new SpeechVoiceDialog(onClickListener, bundle);
        }

    }

    /** For the framework, which re-creates a shown dialog without its listener. */
    public SpeechVoiceDialog() {
    }

    public SpeechVoiceDialog(OnClickListener onClickListener, Bundle bundle) {
        this.mOnClickListener = onClickListener;
        this.mBundle = bundle;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the window size is set in onStart instead of by the
        // layout's root params.
        rootView = inflater.inflate(R.layout.dialog_speech_voice, null, false);
        initView();
        // Runs after initView because the grant path shows viewVoiceDictateWave.
        checkPermissionOrGoToNext();
        return rootView;
    }

    private void initView() {
        tvTextHint = rootView.findViewById(R.id.tv_text_hint);
        ivClose = rootView.findViewById(R.id.iv_close);
        btnSubmit = rootView.findViewById(R.id.btn_submit);
        viewVoiceDictateWave = rootView.findViewById(R.id.view_voice_dictate_wave);
        // Lets long recognized text scroll inside the hint view.
        tvTextHint.setMovementMethod(ScrollingMovementMethod.getInstance());

        ivClose.setOnClickListener(v -> {
            if(mOnClickListener != null) {
                mOnClickListener.cancel(this);
                dismiss();
            }
        });

        btnSubmit.setOnClickListener(v -> {
            voiceHandler();
        });
    }

    /**
     * 点击停止录音
     */
    private void voiceHandler() {
        // Tapping submit before the permission is granted does nothing.
        if(mVoiceRecognitionManager == null) {
            return;
        }
        // Stopping does not close the dialog; that happens when onSuccess delivers the last result
        // or onFail fires.
        mVoiceRecognitionManager.stopListening();
        btnSubmit.setText("正在识别");
        btnSubmit.setEnabled(false);
        viewVoiceDictateWave.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
//         设置 Dialog 宽度
        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        getDialog().getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    /**
     * 开始录音
     */
    private void startVoiceRecognition() {
        viewVoiceDictateWave.setVisibility(View.VISIBLE);
        initVoiceDictateManager();
        mVoiceRecognitionManager.startRecognition();
    }

    private void initVoiceDictateManager() {
        mVoiceRecognitionManager = new VoiceRecognitionManager(getContext());
        mVoiceRecognitionManager.setStartMuteOverTime("6000");
        mVoiceRecognitionManager.setEndMuteOverTime("6000");
        mVoiceRecognitionManager.setVoiceRecognitionCallBack(new SpeechRecognitionCallBack() {
            @Override
            public void onSuccess(String text, boolean isLast) {
                // Only the last result is submitted; earlier partial results just update the hint
                // text.
                if (isLast) {
                    if (TextUtils.isEmpty(text)) {
                        text = "";
                    }
                    // If the fragment is no longer attached to an activity, neither submit nor
                    // dismiss runs.
                    if (mOnClickListener != null && getActivity() != null) {
                        mOnClickListener.submit(SpeechVoiceDialog.this, text, mAudioPath);
                        dismiss();
                    }
                }
                tvTextHint.setText(text);
            }

            @Override
            public void onFail(String msg) {
                if (mOnClickListener != null && getActivity() != null) {
                    mOnClickListener.submit(SpeechVoiceDialog.this, "", mAudioPath);
                    dismiss();
                }
            }

            @Override
            public void getAudioFilePath(String path) {
                // Stored so that a later onSuccess or onFail can hand the path to submit.
                mAudioPath = path;
            }

            @Override
            public void onVolumeChanged(int volume, byte[] data) {

            }

            @Override
            public void onStartOfSpeech() {

            }


            @Override
            public void onEndOfSpeech() {
            }


        });
    }


    /**
     * Stops listening before the fragment is removed; releasing happens in onDismiss, which also
     * runs when the dialog is closed by back press or an outside touch.
     */
    public void dismiss() {
        if (mVoiceRecognitionManager != null) {
            mVoiceRecognitionManager.stopListening();
        }
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mVoiceRecognitionManager != null) {
            mVoiceRecognitionManager.release();
        }
    }

    /**
     * 检查录音权限，全部授权后开始识别
     */
    private void checkPermissionOrGoToNext() {
        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO)
                .interceptor(new EFPermissionInterceptor())
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // On a partial grant nothing starts, and the manager stays null.
                        if (all) {
                            startVoiceRecognition();
                        }

                    }
                });
    }
}
