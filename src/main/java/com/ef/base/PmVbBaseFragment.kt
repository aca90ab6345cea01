/*
 * Fragment counterpart that builds the binding in onCreateView, runs initMvvmFun and then
 * initDataAndEvent, and returns the binding root as the fragment's view.
 */
package com.ef.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.ef.frame.baseui.BaseFragment

abstract class PmVbBaseFragment<V : ViewBinding> : BaseFragment() {
    /**
     * This is reassigned on every onCreateView, so after the view is recreated it points at the
     * new binding.
     */
    lateinit var mBinding: V
        protected set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = getViewBinding(inflater, container, savedInstanceState)
        initMvvmFun()
        initDataAndEvent()
        return mBinding.root
    }

    protected open fun initMvvmFun() {}

    protected abstract fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): V

    protected abstract fun initDataAndEvent()
}
