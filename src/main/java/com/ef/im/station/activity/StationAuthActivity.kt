/*
 * Shows the station passed in through the "station" extra and lets the user choose exactly one
 * local user to authorise for it. Users come in from the view model's stationUserListLiveData and
 * from StationAuthAddUserActivity results. All selection, deletion and edit flags are applied to
 * stationUserList, the list the adapter was built on. Leaving edit mode writes that list as JSON
 * under the "StationAuthUser" preference key, the same key the add-user screen appends to. When
 * stationAuthLiveData fires, the screen returns RESULT_OK with its launching intent and closes.
 */
package com.ef.im.station.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.ef.base.mvvm.BaseMvvmActivity
import com.ef.chat.R
import com.ef.chat.databinding.ActivityStationAuthBinding
import com.ef.chat.utils.LXGlideImageLoader
import com.ef.im.station.adapter.StationUserListApdater
import com.ef.im.station.bean.BaseStationBean
import com.ef.im.station.bean.StationUserBean
import com.ef.im.station.viewmodel.StationAuthViewModel
import com.ef.utils.ResStringUtil
import com.pf.utilcode.util.GsonUtils
import com.pf.utilcode.util.LogUtils
import com.pf.utilcode.util.SPUtils
import com.pf.utilcode.util.StringUtils

/**
 * description: 站点授权
 */
class StationAuthActivity : BaseMvvmActivity<StationAuthViewModel, ActivityStationAuthBinding>(),
    View.OnClickListener {
    private lateinit var stationUserListApdater: StationUserListApdater
    /**
     * Backing list handed to the adapter; the click handlers below change it directly and then
     * refresh the adapter, so it must stay the same instance.
     */
    private val stationUserList: MutableList<StationUserBean> = mutableListOf()
    private lateinit var baseStationBean: BaseStationBean
    /**
     * True while the title bar shows the complete label and rows are flagged for editing; only
     * editUserList changes it.
     */
    private var isEditState = false


    override fun initViewObservable() {
        // Each emission is appended through addData rather than replacing the current rows, and
        // then the whole list is redrawn.
        mViewModel.stationUserListLiveData.observe(this) {
            stationUserListApdater.addData(it)
            stationUserListApdater.notifyDataSetChanged()
        }
        mViewModel.stationAuthLiveData.observe(this) {
            // Returns the intent this screen was started with, so the caller gets its own
            // "station" extra back together with RESULT_OK.
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun initDataAndEvent() {
        super.initDataAndEvent()
        // The launcher must put a BaseStationBean under "station", as start does, or this cast
        // fails; it is read before initView, which uses its imageUrl and name.
        baseStationBean = intent.getSerializableExtra("station") as BaseStationBean
        initView()
        initUserList()


    }

    private fun initView() {
        LXGlideImageLoader.getInstance()
            .displayImage(this, mBinding.ivStation, baseStationBean.imageUrl)
        mBinding.tvApply.text =
            StringUtils.format(
                ResStringUtil.getString(R.string.im_station_auth_apply),
                baseStationBean.name
            )
        mBinding.tvApplyContent.text = StringUtils.format(
            ResStringUtil.getString(R.string.im_station_auth_applyContent),
            ResStringUtil.getString(R.string.app_name)
        )
        mBinding.llAddUserInfo.setOnClickListener(this)
        mBinding.btnAuth.setOnClickListener(this)
        mBinding.btnCancel.setOnClickListener(this)
        mBinding.titleBar.rightTextView.text = ResStringUtil.getString(R.string.im_station_auth_edt)
        mBinding.titleBar.rightTextView.setOnClickListener {
            editUserList()
        }





    }


    private fun initUserList() {
        // The user list is requested here and delivered later through stationUserListLiveData.
        mViewModel.getUserInfo()
        stationUserListApdater = StationUserListApdater(stationUserList)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        mBinding.recyclerView.adapter = stationUserListApdater
        stationUserListApdater.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.ll_user) {
                //每次只能有一个用户选中
                for (i in stationUserList.indices) {
                    // Single selection: the tapped row is checked and every other row is cleared,
                    // so tapping position 2 of four rows leaves only index 2 checked.
                    if (i == position) {
                        stationUserList[i].isChecked = true
                    } else {
                        stationUserList[i].isChecked = false
                    }
                }
                stationUserListApdater.notifyDataSetChanged()
            } else if (view.id == R.id.iv_delete) {
                // Removes the row from the in-memory list only; the stored JSON changes the next
                // time edit mode is closed.
                stationUserList.removeAt(position)
                stationUserListApdater.notifyDataSetChanged()
            }
        }

    }

    /**
     * 编辑用户列表
     */
    private fun editUserList() {
        // The label shows the action of the next tap: the edit label while not editing, the
        // complete label while editing.
        if (isEditState) {
            mBinding.titleBar.rightTextView.text =
                ResStringUtil.getString(R.string.im_station_auth_edt)
        } else {
            mBinding.titleBar.rightTextView.text =
                ResStringUtil.getString(R.string.common_text_complete)
        }
        isEditState = !isEditState
        // Every row receives the new flag before the redraw, so all rows agree with the title bar
        // state.
        for (stationUserBean in stationUserList) {
            stationUserBean.isEditState = isEditState
        }
        stationUserListApdater.notifyDataSetChanged()

        // Saving only on leaving edit mode stores the deletions as one JSON array, overwriting
        // whatever StationAuthAddUserActivity put under the same key.
        if (!isEditState) {
            //保存用户列表
            SPUtils.getInstance().put("StationAuthUser", GsonUtils.toJson(stationUserList))
        }
    }


    override fun getContentLayoutId(): Int {
        return R.layout.activity_station_auth
    }

    override fun onBindViewModel(): Class<StationAuthViewModel> {
        return StationAuthViewModel::class.java
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_add_userInfo -> {
                //用户列表中添加用户信息
                StationAuthAddUserActivity.start(this, StationAuthAddUserActivity.REQUEST_CODE_ADD_USER)
            }

            R.id.btn_auth -> {
                //授权接入站点
                mViewModel.authConnectStation(baseStationBean, stationUserList.firstOrNull { it.isChecked })
            }

            R.id.btn_cancel -> {
                //取消授权接入站点,关闭界面
                finish()
            }
            else -> {

            }
        }
    }


    /**
     * onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply from the add-user screen is used; that screen has already saved
        // the user, and here it is appended in memory.
        if (requestCode == StationAuthAddUserActivity.REQUEST_CODE_ADD_USER && resultCode == Activity.RESULT_OK) {
            val newUser = data?.getSerializableExtra("newUser") as StationUserBean
            LogUtils.e("新用户：" + GsonUtils.toJson(newUser))
            stationUserList.add(newUser)
            stationUserListApdater.notifyDataSetChanged()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
    }


    companion object {
        /**
         * 请求码
         */
        const val REQUEST_CODE_STATION_AUTH: Int = 28

        /**
         *  启动站点授权页面
         *  @param context
         *  @param stationBean 基础站点信息
         *  @param requestCode 请求码---REQUEST_CODE_STATION_AUTH
         */
        @JvmStatic
        fun start(context: Context, stationBean: BaseStationBean, requestCode: Int) {
            // The context is cast to AppCompatActivity to launch for result, so it must be one;
            // the result comes back to it under requestCode.
            val starter = Intent(context, StationAuthActivity::class.java)
            starter.putExtra("station", stationBean)
            (context as AppCompatActivity).startActivityForResult(starter, requestCode)
        }


    }


}
