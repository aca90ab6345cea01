/*
 * Adds a ViewModel to the view-binding activity. The data-binding layout is inflated from
 * getContentLayoutId. initMvvmFun then creates the ViewModel from onBindViewModel and the factory,
 * binds it as a layout variable when an id is given, registers it as a lifecycle observer, and
 * wires its loading and network-error LiveData to the page. The base observers are attached before
 * initViewObservable, so subclass observers are registered last.
 */
package com.ef.base.mvvm

import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ef.base.PmVbBaseActivity
import com.ef.base.mvvm.viewmodel.BaseViewModel
import com.ef.common.http.exception.ApiNetworkError

/**
 * mvvm的BaseActivity基类
 * */
abstract class BaseMvvmActivity<VM : BaseViewModel, V : ViewDataBinding> : PmVbBaseActivity<V>() {
    /**
     * This is lateinit. With isLazyInitViewModel returning true, it stays unset until the subclass
     * calls initViewModel, and reading it earlier throws.
     */
    protected lateinit var mViewModel: VM
    private var viewModelId = 0

    /**
     * The parent is null and the layout is not attached here; PmVbBaseActivity.onCreate attaches
     * the root through setContentView.
     */
    override fun getViewBinding(): V = DataBindingUtil.inflate<V>(layoutInflater, getContentLayoutId(), null, false)

    override fun initMvvmFun() {
        //关联ViewModel和DataBinding
        mBinding.lifecycleOwner = this
        if (!isLazyInitViewModel()){
            initViewModel()
            initBaseViewObservable()
            initViewObservable()
        }
    }

    protected open fun initViewModel() {
        //创建ViewModel
        mViewModel = createViewModel()
        //设置id
        viewModelId = onBindVariableId()
        // The default id is -1, so the layout gets no ViewModel variable unless a subclass returns
        // a BR id of 0 or more.
        if (viewModelId >= 0){
            mBinding.setVariable(viewModelId, mViewModel)
        }
        //添加生命周期监听
        lifecycle.addObserver(mViewModel)
    }

    protected open fun initBaseViewObservable() {
        //请求loading
        mViewModel.uiChangeLiveData.showLoadViewEvent.observe(this) { rcy ->
            if (rcy.isShouldShow) {
                showLoading(rcy.loadingMessage)
            } else {
                dismissLoading()
            }
        }
        //处理块异常
        mViewModel.uiChangeLiveData.networkErrorEvent.observe(this) {
            commonNetworkErrorListener(it)
        }
    }

    /**
     * 以下事件处理网络错误，可根据情况选择屏蔽，改写
     * */
    @CallSuper
    protected open fun commonNetworkErrorListener(throwable: Throwable?) {
        ApiNetworkError.toastError(this, throwable)
        val error = ApiNetworkError.getResponeThrowable(throwable)
        hideSkeleton()
        contentListView?.let {
            when (it) {
                is RecyclerView -> {
                    // The error view is shown only when the list is empty. With items already
                    // shown, only the toast appears. A null adapter makes itemCount null, which is
                    // not 0, so no error view is shown either.
                    if (it.adapter?.itemCount == 0) {
                        showNetError(error.title, error.message)
                    }
                }
            }
        }
    }

    /**
     * 【注意】：如果子类需要用到此方法，请放在 initViewObservable 页面的【最后】执行，以防止【提前】消费掉了事件流
     * 有时候在做 "界面通讯" 时候,请求API的过程中会通过 postValue 或者 setValue 发通知,如果消费不掉,就不要发
     */
    protected abstract fun initViewObservable()

    protected open fun isLazyInitViewModel(): Boolean = false

    /**
     * 创建ViewModel
     * @return VM
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun createViewModel(): VM {
        // ViewModelProvider keeps one instance per owner and class, so the same ViewModel survives
        // configuration changes.
        return ViewModelProvider(this, onBindViewModelFactory()).get(onBindViewModel())
    }

    /**
     * 初始化根布局
     *
     * @return 布局layout的id
     */
    protected abstract fun getContentLayoutId(): Int

    /**
     * 初始化ViewModel的id
     *
     * @return BR的id
     */
    protected open fun onBindVariableId(): Int {
        return -1
    }

    protected abstract fun onBindViewModel(): Class<VM>

    protected open fun onBindViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.NewInstanceFactory()
    }

    override fun initDataAndEvent() {}
}
