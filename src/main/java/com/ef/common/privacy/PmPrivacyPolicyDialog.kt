/*
 * Shows a privacy policy bottom sheet with two pages that share one layout: the policy text with
 * clickable links, and a confirm-quit prompt. The dialog is built in onCreateDialog, which
 * inflates the binding, configures the sheet, draws the page for the current flag and wires the
 * buttons, in that order, because each later step reads the binding. The isConfirmQuit flag drives
 * the page: Disagree on the policy page switches to the prompt, and Accept on the prompt switches
 * back. Agree and the final disagree go to the optional listener, and the listener's return value
 * decides whether the sheet and its activity close. Links in the policy HTML are swapped for spans
 * that open an in-app web view through the router.
 */
package com.ef.common.privacy

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.text.HtmlCompat
import com.ef.common.component.webview.WebViewParamBean
import com.ef.mobilecomps.R
import com.ef.mobilecomps.databinding.CompsDialogPrivacyPolicyBinding
import com.ef.router.RouterFactory
import com.ef.utils.ShapeUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pf.utilcode.util.ConvertUtils
import com.pf.utilcode.util.ScreenUtils
import com.therouter.TheRouter

/**
 * @Description:    隐私政策弹窗
 */
open class PmPrivacyPolicyDialog(private val mOnPrivacyPolicyListener: OnPrivacyPolicyListener? = null) :
    BottomSheetDialogFragment(), IPmPrivacyPolicy {
    /**
     * False shows the policy page, true shows the confirm-quit page; updateView must run after
     * every change.
     */
    private var isConfirmQuit = false
    protected open lateinit var mBinding: CompsDialogPrivacyPolicyBinding
    /**
     * The binding must be inflated before the three calls below, since each one reads mBinding.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        mBinding = CompsDialogPrivacyPolicyBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(mBinding.root)
        initDialogConfig(dialog)
        updateView()
        initClickListener()
        return dialog
    }

    private fun initDialogConfig(dialog: BottomSheetDialog) {
        // 设置 BottomSheetDialog 的背景
        val bottomSheet =
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        // The behaviour changes run in a post on the sheet view, so they apply after this method
        // returns.
        bottomSheet?.let { sheet ->
            sheet.post {
                sheet.setBackgroundResource(R.color.transparent)
                // 直接获取 Behavior
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                // 修改配置（例如：禁止下滑关闭）
                behavior.isHideable = false
                behavior.skipCollapsed = true
                behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Any drag is pushed back to expanded, and with hiding off, the sheet
                        // cannot be swiped down to close.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }
        }
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Returning true for the back key consumes it, so with the two calls above, only the
        // buttons can close the sheet.
        dialog.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        //圆角背景
        val drawable = ShapeUtils.getRoundDrawable(
            mBinding.rootLayout,
            com.ef.thirdpartycomps.R.color.common_bg_color,
            com.ef.thirdpartycomps.R.color.common_bg_color,
            0f,
            0,
            ConvertUtils.dp2px(12f),
            ConvertUtils.dp2px(12f),
            0,
            0,
            false
        )
        mBinding.rootLayout.background = drawable
        // Caps the text at 60% of the app screen height, for example 2000 px gives 1200 px, so
        // long text scrolls inside the sheet.
        val maxHeight = ScreenUtils.getAppScreenHeight() * 0.6
        mBinding.tvContent.maxHeight = maxHeight.toInt()
        // Without LinkMovementMethod, the ClickableSpans set in stringUrlFormat would not receive
        // taps.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun updateView() {
        // Confirm page: 16 dp side and 60 dp top and bottom margins, centred text, no title and
        // the confirm button labels.
        if (isConfirmQuit) {
            var layoutParams = mBinding.tvContent.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                ConvertUtils.dp2px(16f),
                ConvertUtils.dp2px(60f),
                ConvertUtils.dp2px(16f),
                ConvertUtils.dp2px(60f)
            )
            mBinding.tvContent.layoutParams = layoutParams
            mBinding.tvContent.text = getConfirmQuitString()
            mBinding.tvContent.gravity = Gravity.CENTER
            mBinding.tvTitle.visibility = View.GONE
            mBinding.tvCancel.setText(R.string.comps_privacy_confirm_disagree)
            mBinding.tvAccept.setText(R.string.comps_privacy_confirm_agree)
        } else {
            // Policy page: only a 16 dp bottom margin, the title shown and the normal agree and
            // disagree labels.
            var layoutParams = mBinding.tvContent.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                0,
                0,
                0,
                ConvertUtils.dp2px(16f),
            )
            mBinding.tvContent.layoutParams = layoutParams
            mBinding.tvContent.text = getPrivacyPolicyString()
            mBinding.tvContent.gravity = Gravity.CENTER_VERTICAL
            mBinding.tvTitle.visibility = View.VISIBLE
            mBinding.tvCancel.setText(R.string.comps_privacy_disagree)
            mBinding.tvAccept.setText(R.string.comps_privacy_agree)
        }
    }

    /**
     * Subclasses that override this replace both button behaviours, including the page switching.
     */
    protected open fun initClickListener() {
        mBinding.tvCancel.setOnClickListener { v: View ->
            if (isConfirmQuit) {
                // The sheet and its activity close only when the listener returns true; with no
                // listener, this press does nothing.
                var intercept = false
                if (mOnPrivacyPolicyListener != null) {
                    intercept = mOnPrivacyPolicyListener.onDisagree(dialog as BottomSheetDialog, v)
                }
                if (intercept) {
                    dismiss()
                    activity?.finish()
                }
            } else {
                isConfirmQuit = true
                updateView()
            }
        }
        mBinding.tvAccept.setOnClickListener { v: View ->
            if (isConfirmQuit) {
                // Accept on the prompt only goes back to the policy page and does not count as
                // agreement.
                isConfirmQuit = false
                updateView()
            } else {
                if (mOnPrivacyPolicyListener != null) {
                    // The sheet stays open after agreeing unless the listener dismisses it.
                    mOnPrivacyPolicyListener.onAgree(dialog as BottomSheetDialog, v)
                }
            }
        }
    }

    override fun getPrivacyPolicyString(): CharSequence {
        // The app name fills both format arguments, and flag 0 parses the HTML in legacy mode.
        var text: CharSequence =
            HtmlCompat.fromHtml(
                getString(
                    R.string.comps_privacy_content,
                    getString(R.string.app_name),
                           getString(R.string.app_name)
                ),
                0
            )
        // Link spans are replaced only when the parsed text is spannable; otherwise it is returned
        // as parsed.
        if (text is Spannable) {
            text = stringUrlFormat(text)
        }
        return text
    }

    override fun getConfirmQuitString(): CharSequence {
        return getString(
            R.string.comps_privacy_confirm_content,
            getString(R.string.app_name)
        )
    }

    /**
     * Each URLSpan is replaced by a UrlClickSpan over the same range.
     */
    protected open fun stringUrlFormat(str: Spannable): CharSequence {
        val spans = str.getSpans(0, str.length, URLSpan::class.java)
        val spannable = SpannableStringBuilder(str)
        for (span in spans) {
            // The builder copies the spans, so the old span is removed from the copy while its
            // start and end are still read from the unchanged str.
            spannable.removeSpan(span); //remove旧封装的span
            //裸露的url可以对其设置高亮样式，设置监听事件进行跳转
            spannable.setSpan(
                UrlClickSpan(context, span.url),
                str.getSpanStart(span),
                str.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }


    /**
     * 设置超链接的点击事件
     */
    protected open class UrlClickSpan(private val context: Context?, private val url: String) :
        ClickableSpan() {
        /**
         * Uses the shared link colour when a context exists and always drops the underline.
         */
        override fun updateDrawState(ds: TextPaint) {
            if (context != null) {
                //设置文本的颜色
                ds.color = context.getResources().getColor(com.ef.thirdpartycomps.R.color.common_link_color)
            }
            //去掉下划线
            ds.isUnderlineText = false
        }

        /**
         * Opens the link in the common web view route with the title bar shown; with no context, a
         * tap does nothing.
         */
        override fun onClick(widget: View) {
            if (context != null) {
                val safeParam = WebViewParamBean()
                safeParam.isShowTitleBar = true
                safeParam.url = this.url
                TheRouter.build(RouterFactory.getRouterPath("KEY_COMMON_WEBVIEW"))
                    .withSerializable(WebViewParamBean.PARAM_DATA, safeParam)
                    .navigation()
            }
        }
    }

    class Builder {
        private var onPrivacyPolicyListener: OnPrivacyPolicyListener? = null
        fun setOnPrivacyPolicyListener(onPrivacyPolicyListener: OnPrivacyPolicyListener): Builder {
            this.onPrivacyPolicyListener = onPrivacyPolicyListener
            return this
        }

        /**
         * Both branches give the same result, since the constructor's listener defaults to null.
         */
        fun build(): PmPrivacyPolicyDialog {
            return if (onPrivacyPolicyListener != null) {
                PmPrivacyPolicyDialog(onPrivacyPolicyListener)
            } else {
                PmPrivacyPolicyDialog()
            }
        }
    }

    companion object {
        const val PRIVACY_POLICY_VERSION = "PRIVACY_POLICY_VERSION"
    }
}
