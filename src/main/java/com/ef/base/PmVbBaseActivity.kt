/*
 * Activity base that inflates a view binding and sets its root as the content. It then calls
 * initMvvmFun before initDataAndEvent, so subclasses only supply the binding and their setup.
 */
package com.ef.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

/**
 * 用于封装页面基础方法
 * */
abstract class PmVbBaseActivity<V : ViewBinding> : PmBaseActivity() {
    lateinit var mBinding: V
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = getViewBinding()
        setContentView(mBinding.root)
        initMvvmFun()
        initDataAndEvent()
    }

    protected abstract fun getViewBinding(): V

    protected open fun initMvvmFun() {}

    protected abstract fun initDataAndEvent()
}
