/*
 * Base activity that can send the user out of the page when storage permission is missing. Once
 * the page is finishing it cancels its tagged requests and hides loading. It turns the back key
 * into onBackPressed with a slide animation, and runs coroutine work in lifecycleScope with error
 * and completion callbacks. Subclasses turn on the permission check by overriding
 * isCheckPermission.
 */
package com.ef.base

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.ef.common.BaseRequestManager
import com.ef.frame.baseui.EFActivity
import com.ef.thirdpartycomps.R
import com.ef.utils.EasyPermissionUtils
import com.pf.utilcode.util.AppUtils
import com.pf.utilcode.util.LogUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

open class PmBaseActivity : EFActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Only when isCheckPermission is true: without storage permission this page finishes and
        // the app is relaunched.
        if (isCheckPermission() && !EasyPermissionUtils.checkHasStoragePermission()){
            LogUtils.e("没有存储权限，重启app")
            // super.onCreate still runs before finish, because Android requires every
            // Activity.onCreate to call through to super.
            super.onCreate(savedInstanceState)
            finish()
            AppUtils.relaunchApp()
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        // Cleanup happens only when the page is really closing, so requests keep running while the
        // page is merely in the background.
        if (isFinishing) {
            BaseRequestManager.cannelRequest(TAG)
            dismissLoading()
        }
    }

    protected open fun isCheckPermission(): Boolean {
        return false
    }

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
    }

    fun back(view: View?) {
        finish()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        var ret = false
        // Only the back key is consumed (returns true); every other key returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed()
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right)
            ret = true
        }

        return ret
    }

    /**
     * 在页面的 lifecycleScope 中执行 block，出错时回调 error，结束时回调 complete
     */
    fun launch(
        block: suspend () -> Unit,
        error: suspend (Throwable) -> Unit = {},
        complete: suspend () -> Boolean = { true }
    ): Job {
        // The job is cancelled with the activity's lifecycle. complete runs whether block
        // succeeded or threw, and its Boolean result is ignored.
        return lifecycleScope.launch {
            try {
                block()
            } catch (e: Throwable) {
                error(e)
            } finally {
                complete()
            }
        }
    }

    open fun pageDetroyed() = isFinishing || isDestroyed
}
