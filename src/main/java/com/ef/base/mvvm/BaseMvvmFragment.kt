/*
 * Fragment version of the MVVM base. It creates the ViewModel either scoped to this fragment or
 * shared from the host activity, depending on isUseActivityViewModel. It binds the ViewModel to
 * the layout when an id is given and observes its loading and network-error LiveData. Everything
 * runs from onCreateView through initMvvmFun, so it repeats each time the view is recreated. Base
 * observers are registered before initViewObservable.
 */
package com.ef.base.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.ef.base.PmVbBaseFragment
import com.ef.base.mvvm.viewmodel.BaseViewModel
import com.ef.common.http.exception.ApiNetworkError

/**
 * mvvm的BaseFragment基类
 * @isUseActivityViewModel建议子类fragment自己实现自己的ViewModel
 * */
abstract class BaseMvvmFragment<VM : BaseViewModel, V : ViewDataBinding> : PmVbBaseFragment<V>() {
    protected lateinit var mViewModel: VM
    private var viewModelId = 0

    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): V {
        // This inflates with the activity's inflater instead of the one passed in, and does not
        // attach to the container; the fragment framework attaches the returned root.
        return DataBindingUtil.inflate<V>(LayoutInflater.from(activity), getContentLayoutId(), null, false)
    }

    override fun initMvvmFun() {
        //关联ViewModel和DataBinding
        mBinding.lifecycleOwner = this
        if (!isLazyInitViewModel()){
            //创建 ViewModel
            initViewModel()
            initBaseViewObservable()
            initViewObservable()
        }
    }

    protected open fun initViewModel() {
        mViewModel = createViewModel()
        //设置id
        viewModelId = onBindVariableId()
        if (viewModelId >= 0){
            mBinding.setVariable(viewModelId, mViewModel)
        }
        // A shared activity ViewModel is not added as an observer of this fragment's lifecycle, so
        // its lifecycle callbacks do not follow this fragment.
        if (!isUseActivityViewModel()) {
            //添加生命周期监听
            lifecycle.addObserver(mViewModel)
        }
    }

    protected open fun initBaseViewObservable() {
        //请求loading
        mViewModel.uiChangeLiveData.showLoadViewEvent.observe(this.viewLifecycleOwner) { rcy ->
            if (rcy.isShouldShow) {
                showLoading(rcy.loadingMessage)
            } else {
                dismissLoading()
            }
        }
        //处理块异常
        mViewModel.uiChangeLiveData.networkErrorEvent.observe(this.viewLifecycleOwner) {
            commonNetworkErrorListener(it)
        }
    }

    /**
     * 以下事件处理网络错误，可根据情况选择屏蔽，改写
     * */
    @CallSuper
    protected open fun commonNetworkErrorListener(throwable: Throwable?) {
        ApiNetworkError.toastError(activity, throwable)
        val error = ApiNetworkError.getResponeThrowable(throwable)
        hideSkeleton()
        contentListView?.let {
            when (it) {
                is RecyclerView -> {
                    // Same rule as the activity: the error view appears only for an empty
                    // RecyclerView, not when the adapter is null.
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

    protected open fun isUseActivityViewModel(): Boolean = false

    @Suppress("UNCHECKED_CAST")
    protected open fun createViewModel(): VM {
        return if (isUseActivityViewModel()) {
            // The activity-scoped path uses the default factory and ignores
            // onBindViewModelFactory, so a custom factory applies only to fragment-scoped
            // ViewModels.
            ViewModelProvider(requireActivity()).get(onBindViewModel())
        } else {
            ViewModelProvider(this, onBindViewModelFactory()).get(onBindViewModel())
        }
    }

    protected abstract fun getContentLayoutId(): Int

    protected open fun onBindVariableId(): Int {
        // A return value of -1 skips setVariable; return a BR id to bind the ViewModel to the
        // layout.
        return -1
    }

    protected abstract fun onBindViewModel(): Class<VM>

    protected open fun onBindViewModelFactory(): ViewModelProvider.Factory {
        return ViewModelProvider.NewInstanceFactory()
    }

    override fun initDataAndEvent() {}
}
