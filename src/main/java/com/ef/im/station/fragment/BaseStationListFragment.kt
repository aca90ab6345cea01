/*
 * Shows a list of base stations with pull-to-refresh, an optional sort bar, and per-item star,
 * collect, pin, details and connect actions. Refreshing or choosing a sort asks the view model for
 * data, and each list emission replaces mData and the adapter's contents. A connect click shows a
 * loading dialog and calls changeIMServer. A success result marks that station as the selected one
 * and plays the animation view captured at click time. A user-unregistered result opens
 * StationAuthActivity instead, and its OK result does the same marking. EventBus events from other
 * screens copy flags onto items that match by name.
 */
package com.ef.im.station.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.ef.base.mvvm.BaseMvvmFragment
import com.ef.chat.R
import com.ef.chat.databinding.ImStationFragmentStationListBinding
import com.ef.im.station.activity.StationAuthActivity
import com.ef.im.station.activity.StationDetailsActivity
import com.ef.im.station.adapter.BaseStationListApdater
import com.ef.im.station.bean.BaseStationBean
import com.ef.im.station.viewmodel.BaseStationListViewModel
import com.ef.utils.JfResourceUtil
import com.pf.utilcode.util.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BaseStationListFragment :
    BaseMvvmFragment<BaseStationListViewModel, ImStationFragmentStationListBinding>(),
    View.OnClickListener {

    /**
     * Read from the "from" argument; the value 2 hides the sort bar and leaves the order lists
     * empty.
     */
    private var from = 0
    /**
     * Backing list shared with the adapter; click positions index into it, and it is swapped for
     * each new list emission.
     */
    private var mData: MutableList<BaseStationBean> = mutableListOf()
    private lateinit var baseStationListApdater: BaseStationListApdater

    /**
     * Parallel to orderImageViewList: index i is sort option i (0 user, 1 group, 2 message, 3
     * star), matching the numbers onClick passes to changeOrder.
     */
    private val orderTextViewList = mutableListOf<TextView>()
    private val orderImageViewList = mutableListOf<ImageView>()
    /**
     * Assigned only in the connect click branch, so the success and auth-result handlers depend on
     * an earlier connect click.
     */
    private lateinit var lottieAnimationView: LottieAnimationView

    override fun getContentLayoutId(): Int {
        return R.layout.im_station_fragment_station_list
    }

    override fun initViewObservable() {
        mViewModel.baseStationListLiveData.observe(this, Observer {
            // The non-null assertion throws if the view model emits null.
            mData = it!!
            baseStationListApdater.setNewInstance(it)
            baseStationListApdater.notifyDataSetChanged()
            mBinding.refreshLayout.finishRefresh()
            if (it.size == 0) showNoDatas() else hideEmptyView()
        })
        //切换连接
        mViewModel.switchServerSuccessLiveData.observe(this, Observer {
            dismissLoading()
            for (data in mData) {
                data.isSelect = false
            }
            // Every item is cleared first, so if the emitted station is one of the mData objects,
            // the toggle leaves it as the only selected item.
            it.isSelect = !it.isSelect
            baseStationListApdater.notifyDataSetChanged()
            lottieAnimationView.playAnimation()
        })
        mViewModel.switchServerFailLiveData.observe(this, Observer {
            dismissLoading()
        })
        // The server reported the user as unregistered for this station; the result comes back
        // through onActivityResult.
        mViewModel.userUnRegisterLiveData.observe(this, Observer {
            val intent = Intent(context, StationAuthActivity::class.java)
            intent.putExtra("station", it)
            startActivityForResult(intent, StationAuthActivity.REQUEST_CODE_STATION_AUTH)
        })
    }

    override fun initDataAndEvent() {
        super.initDataAndEvent()
        // EventBus throws when the same subscriber registers twice, so registration only happens
        // when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // The cast throws if the argument is missing or is not an Int.
        from = arguments!!.get("from") as Int
        initOrderView()
        initList()
        // Triggers the refresh listener set in initList, so it has to run after initList.
        mBinding.refreshLayout.autoRefresh()
    }

    // 排序界面
    private fun initOrderView() {
        if (from == 2) {
            mBinding.llOrder.visibility = View.GONE
        } else {
            mBinding.llOrder.visibility = View.VISIBLE
            mBinding.orderUser.setOnClickListener(this)
            mBinding.orderGroup.setOnClickListener(this)
            mBinding.orderMessage.setOnClickListener(this)
            mBinding.orderStar.setOnClickListener(this)
            // Adding views in pairs keeps text and icon at the same index, which changeOrder
            // relies on.
            orderTextViewList.add(mBinding.tvUser)
            orderImageViewList.add(mBinding.ivUser)
            orderTextViewList.add(mBinding.tvGroup)
            orderImageViewList.add(mBinding.ivGroup)
            orderTextViewList.add(mBinding.tvMessage)
            orderImageViewList.add(mBinding.ivMessage)
            orderTextViewList.add(mBinding.tvStar)
            orderImageViewList.add(mBinding.ivStar)
        }
    }

    /**
     * 基础站列表
     */
    private fun initList() {
        baseStationListApdater = BaseStationListApdater(mData)
        // Only layout_station is registered for child clicks here.
        baseStationListApdater.addChildClickViewIds(R.id.layout_station)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        mBinding.recyclerView.adapter = baseStationListApdater
        bindEmptyView(mBinding.emptyView, mBinding.recyclerView)
        baseStationListApdater.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                // 点击星标
                R.id.iv_star -> {
                    // The star and collect flags are flipped only in memory and redrawn, with no
                    // view model call.
                    mData[position].isStar = !mData[position].isStar
                    baseStationListApdater.notifyDataSetChanged()
                }
                // 点击收藏
                R.id.iv_collect -> {
                    mData[position].isCollect = !mData[position].isCollect
                    baseStationListApdater.notifyDataSetChanged()
                }
                // 置顶
                R.id.bt_top -> {
                    mViewModel.updateStationTopStatus(mData[position])
                }
                // 基础站简介
                R.id.layout_station -> {
                    StationDetailsActivity.start(requireActivity(), mData[position])
                }
                // 基础站连接
                R.id.iv_connect, R.id.bt_connect -> {
                    val station = mData[position]
                    // A station that is already connected gets a toast and no reconnect request.
                    if (station.isSelect) {
                        ToastUtils.showShort(R.string.im_station_connected)
                        return@setOnItemChildClickListener
                    }
                    showLoading(R.string.common_text_please_wait)
                    mViewModel.changeIMServer(station)
                    // Keeps this row's connect icon so the switch-success observer can animate it
                    // after the asynchronous change completes.
                    lottieAnimationView =
                        baseStationListApdater.getViewByPosition(
                            position,
                            R.id.iv_connect
                        ) as LottieAnimationView
                }
            }
        }

        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setOnRefreshListener {
            // A pull-to-refresh clears the sort key, so the list comes back in the default order,
            // and requestBaseStationList is called with true here.
            mViewModel.setSortBy("")
            mViewModel.requestBaseStationList(true)
        }
    }

    override fun onBindViewModel(): Class<BaseStationListViewModel> {
        return BaseStationListViewModel::class.java
    }

    /**
     * 切换排序
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.order_user -> {
                changeOrder(0)
            }
            R.id.order_group -> {
                changeOrder(1)
            }
            R.id.order_message -> {
                changeOrder(2)
            }
            R.id.order_star -> {
                changeOrder(3)
            }
        }
    }

    private fun changeOrder(tagert: Int) {
        // Highlights the chosen option and greys the rest. For example, tagert 2 colours the
        // message text and icon and tints the other three grey.
        for (i in 0 until orderTextViewList.size) {
            if (tagert == i) {
                orderTextViewList[i].setTextColor(JfResourceUtil.getSkinColor(R.color.common_tabs_select_text_color))
                orderImageViewList[i].setImageDrawable(
                    JfResourceUtil.getTintDrawable(
                        requireActivity(), R.drawable.icon_station_filter,
                        R.color.common_tabs_select_text_color
                    )
                )
            } else {
                orderTextViewList[i].setTextColor(JfResourceUtil.getSkinColor(R.color.common_level1_base_color))
                orderImageViewList[i].setImageDrawable(
                    JfResourceUtil.getTintDrawable(
                        requireActivity(), R.drawable.icon_station_filter,
                        R.color.gray_normal
                    )
                )
            }
        }
        // Sort keys start at 1, so option 0 (user) is sent as "1" and option 3 (star) as "4".
        mViewModel.setSortBy("${tagert + 1}")
        mViewModel.requestBaseStationList()
    }


    /**
     * eventbus刷新列表数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(baseStationBean: BaseStationBean) {
        // If the event marks its station as selected, every station loses its selection before the
        // match by name is restored. An event with isSelect false leaves the other stations'
        // selection unchanged.
        for (station in mData) {
            // 如果当前基础站连接成功 取消之前的已连接状态
            if (baseStationBean.isSelect) {
                station.isSelect = false
            }
            // Items are matched by name only, so every item with that name takes the event's
            // select, star and collect flags.
            if (station.name == baseStationBean.name) {
                station.isSelect = baseStationBean.isSelect
                station.isStar = baseStationBean.isStar
                station.isCollect = baseStationBean.isCollect
            }
        }
        baseStationListApdater.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initDataAndEvent so the destroyed fragment no longer
        // receives events.
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On successful authentication, the returned station becomes the only selected item
        // (matched by name), and the icon captured at the connect click is animated.
        if (requestCode == StationAuthActivity.REQUEST_CODE_STATION_AUTH && resultCode == Activity.RESULT_OK) {
            // 刷新列表
            val station = data?.getSerializableExtra("station") as BaseStationBean
            for (baseStation in mData) {
                baseStation.isSelect = false
                if (baseStation.name == station.name) {
                    baseStation.isSelect = true
                }
            }
            baseStationListApdater.notifyDataSetChanged()
            lottieAnimationView.playAnimation()
        }
    }
}
