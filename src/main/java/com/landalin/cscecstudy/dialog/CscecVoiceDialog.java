/*
 * Records speech in a dialog and turns it into text. Once the view is built it checks audio
 * permission, then creates a speech recognizer by reflection, starts it and shows a wave view.
 * Pressing submit stops listening and shows a spinner until a result arrives. The final text and
 * the recorded audio path go to the listener's submit, after which the dialog dismisses itself.
 * The recognizer field is shared by the lifecycle methods: dismiss stops it, onDismiss releases
 * it, and mStateSaved blocks dismissal once state has been saved.
 */
package com.landalin.cscecstudy.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.ef.chat.view.voicedictate.SpeechRecognitionCallBack;
import com.ef.utils.EasyPermissionUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.landalin.mobilestudy.R;
import com.landalin.mobilestudy.databinding.CscecDialogVoiceBinding;
import com.pf.utilcode.util.ReflectUtils;
import com.pf.utilcode.util.ScreenUtils;

import java.util.List;

public class CscecVoiceDialog extends DialogFragment {
    /**
     * True from onSaveInstanceState until the next onStart; while true, dismiss() returns without
     * doing anything, so no fragment transaction is committed after state is saved.
     */
    private boolean mStateSaved = false;
    private CscecDialogVoiceBinding mBinding;
    private OnClickListener mOnClickListener;
    private Bundle mBundle;
    /**
     * Stays null until audio permission is granted and startVoiceRecognition runs, which is why
     * voiceHandler and dismiss check it first.
     */
    private ReflectUtils mReflectVoiceRecognitionManager;
    /**
     * Filled in by the recognizer's getAudioFilePath callback; it is still null if submit fires
     * before that callback has run.
     */
    private String mAudioPath;

    /** For the framework, which re-creates a shown dialog without its listener. */
    public CscecVoiceDialog() {
    }

    public CscecVoiceDialog(OnClickListener listener, Bundle bundle) {
        mOnClickListener = listener;
        mBundle = bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.common_dialog_fullscreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.cscec_dialog_voice, null, false);
        initView();
        // With permission already granted, recognition starts here; otherwise it starts only on
        // grant, and a denial leaves the dialog open with no recognizer.
        checkPermissionOrGoToNext();
        return mBinding.getRoot();
    }

    private void initView() {
        mBinding.tvTextHint.setMovementMethod(ScrollingMovementMethod.getInstance());
        mBinding.ivClose.setOnClickListener(v -> {
            // With no listener set, tapping close does nothing.
            if (mOnClickListener != null) {
                mOnClickListener.cancel(CscecVoiceDialog.this);
                dismiss();
            }
        });
        mBinding.btnSubmit.setOnClickListener(v -> {
            voiceHandler();
        });

    }

    private void voiceHandler() {
        // Returns early when no recognizer exists yet, for example while the permission request is
        // pending.
        if (mReflectVoiceRecognitionManager == null) {
            return;
        }
        // Stopping makes the recognizer deliver its final result; the button stays disabled until
        // onSuccess or onFail dismisses the dialog.
        mReflectVoiceRecognitionManager.method("stopListening");
        mBinding.btnSubmit.setText("正在识别");
        mBinding.btnSubmit.setEnabled(false);

        mBinding.viewVoiceDictateWave.setVisibility(View.GONE);
        mBinding.spinKit.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        mStateSaved = false;
        // The width is 80% of the screen, truncated; a 1080 px screen gives 864 px.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    private void startVoiceRecognition() {
        mBinding.spinKit.setVisibility(View.GONE);
        mBinding.viewVoiceDictateWave.setVisibility(View.VISIBLE);
        // The recognizer must be built before startRecognition is called on it, or the field would
        // still be null.
        initVoiceDictateManager();
        mReflectVoiceRecognitionManager.method("startRecognition");
    }

    //自定义的语音转换工具类，通过反射创建
    private void initVoiceDictateManager() {
        mReflectVoiceRecognitionManager = ReflectUtils.reflect("com.jaltatec.VoiceRecognitionManager").newInstance(getContext());
        mReflectVoiceRecognitionManager.method("setStartMuteOverTime", "6000");
        mReflectVoiceRecognitionManager.method("setEndMuteOverTime", "6000");
        mReflectVoiceRecognitionManager.method("setVoiceRecognitionCallBack", new SpeechRecognitionCallBack() {
            @Override
            public void onStartOfSpeech() {
            }

            @Override
            public void onEndOfSpeech() {

            }

            @Override
            public void onVolumeChanged(int i, byte[] bytes) {
            }

            @Override
            public void onSuccess(String result, boolean isFinal) {
                // Partial results only update the hint text, while a final result is also
                // submitted.
                if (isFinal) {
                    // A null or empty final result becomes "", so submit never receives null text.
                    if (TextUtils.isEmpty(result)) {
                        result = "";
                    }
                    // Skips the submit when the fragment is no longer attached to an activity.
                    if (mOnClickListener != null&&getActivity()!=null) {
                        mOnClickListener.submit(CscecVoiceDialog.this, result, mAudioPath);
                        dismiss();
                    }
                }
                mBinding.tvTextHint.setText(result);
            }

            @Override
            public void onFail(String result) {
                // Failure still submits, with empty text and whatever audio path has been reported
                // so far.
                if (mOnClickListener != null&&getActivity()!=null) {
                    mOnClickListener.submit(CscecVoiceDialog.this, "", mAudioPath);
                    dismiss();
                }
            }

            @Override
            public void getAudioFilePath(String dir) {
                mAudioPath=dir;
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        mStateSaved = true;
        super.onSaveInstanceState(outState);

    }

    @Override
    public void dismiss() {
        if (mStateSaved) {
            return;
        }
        // Stops listening before the dialog goes away; the recognizer is released later in
        // onDismiss.
        if (mReflectVoiceRecognitionManager != null) {
            mReflectVoiceRecognitionManager.method("stopListening");
        }
        super.dismiss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // onDismiss also runs when the dialog is cancelled by back or an outside touch, which
        // onStart allows, so release happens on those paths too.
        if (mReflectVoiceRecognitionManager != null) {
            mReflectVoiceRecognitionManager.method("release");
        }
    }

    private void checkPermissionOrGoToNext() {
        if (EasyPermissionUtils.checkHasAudioPermission()) {
            startVoiceRecognition();
        } else {
            EasyPermissionUtils.requestAudioPermission(getActivity(), new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    startVoiceRecognition();
                }
            });
        }

    }

    public static class Builder {
        private Bundle bundle;
        private OnClickListener onClickListener;

        public Builder() {
            this.bundle = new Bundle();
        }

        public Builder setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public CscecVoiceDialog builder() {
            // The Bundle handed over is the empty one created in the constructor.
            return new CscecVoiceDialog(onClickListener, bundle);
        }

    }

    public interface OnClickListener {
        /**
         * Used unless the caller overrides it; the close handler calls dismiss again afterwards
         * anyway.
         */
        default void cancel(CscecVoiceDialog dialog) {
            dialog.dismiss();
        }

        /**
         * result is never null on either path, but audio may be null.
         */
        void submit(CscecVoiceDialog dialog, String result, String audio);
    }
}
