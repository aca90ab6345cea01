/*
 * Collects an avatar image and a nickname, uploads the image and returns the resulting user to the
 * caller. Picking an image through the dialog copies it into private storage and records its path
 * in privateFilePath, which saveUserInfo requires before anything else. On a successful upload,
 * the new StationUserBean is appended to the JSON list under "StationAuthUser" in preferences and
 * also put into the result intent as "newUser". An image must therefore be picked before saving,
 * and a failed upload keeps the picked file so saving can be retried.
 */
package com.ef.im.station.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.ef.base.mvvm.BaseMvvmActivity
import com.ef.chat.R
import com.ef.chat.databinding.ActivityStationAuthAddUserBinding
import com.ef.chat.utils.LXGlideImageLoader
import com.ef.im.station.bean.StationUserBean
import com.ef.im.station.viewmodel.StationAuthAddUserViewModel
import com.ef.mobile.imagepicker.AndroidFilePicker
import com.ef.mobile.utils.SelectFileProcessor
import com.ef.util.LandalinCloudUtil
import com.ef.utils.ResStringUtil
import com.jaltatec.util.ToastUtil
import com.google.gson.reflect.TypeToken
import com.pf.utilcode.util.GsonUtils
import com.pf.utilcode.util.LogUtils
import com.pf.utilcode.util.SPUtils

/**
 * description: 添加用户授权信息
 * 编辑完成之后，返回用户信息结果，并存储到本地
 */
class StationAuthAddUserActivity : BaseMvvmActivity<StationAuthAddUserViewModel, ActivityStationAuthAddUserBinding>(),
    View.OnClickListener {

    override fun initDataAndEvent() {
        super.initDataAndEvent()
        // Only wires the avatar row and the save button to onClick; picking itself starts from
        // that click.
        chooseAvatar()
    }
    /**
     * 选择头像
     */
    private fun chooseAvatar() {
        //选择头像
        mBinding.llAvatar.setOnClickListener(this)
        //点击保存
        mBinding.btnSave.setOnClickListener(this)
    }

    override fun initViewObservable() {

    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_station_auth_add_user
    }

    override fun onBindViewModel(): Class<StationAuthAddUserViewModel> {
        return StationAuthAddUserViewModel::class.java
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_avatar -> {
                //选择头像
                showPhotoDialog()
            }
            R.id.btn_save -> {
                //保存用户信息
                saveUserInfo()
            }
            else -> {

            }
        }
    }

    /**
     * Set by onNativePickCompleteListener; an empty value means no image has been picked, and it
     * blocks saving.
     */
    private var privateFilePath: String = ""
    /**
     * Holds the trimmed URL from the last successful upload, which becomes the new user's
     * avatarUrl.
     */
    private var pictureUrlPath: String = ""
    /**
     * 保存用户头像，云盘头像地址
     */
    private fun saveUserInfo() {
        //1.判断是否存在头像信息
        if (privateFilePath.isNullOrEmpty()) {
            // The checks run in order with avatar first, so a user missing both sees only the
            // avatar message.
            ToastUtil.showToast(R.string.im_station_auth_new_user_avatar)
            return
        }else if (mBinding.etNick.text.isNullOrEmpty()){
            ToastUtil.showToast(R.string.im_station_auth_new_user_nick)
            return
        }
        //上传头像
        showLoading(ResStringUtil.getString(com.ef.thirdpartycomps.R.string.common_text_uploading))
        // Only exceptions thrown out of the getCloudRes call itself reach the catch below; both
        // callback branches dismiss the loading indicator first.
        try {
            LandalinCloudUtil.getCloudRes(privateFilePath)
            { isSuccess, url ->
                dismissLoading()
                if (isSuccess) {
                    pictureUrlPath = url
                    pictureUrlPath = pictureUrlPath.trim()
                    LogUtils.e("头像云盘地址：$pictureUrlPath")
                    val newUser = StationUserBean()
                    newUser.name = mBinding.etNick.text.toString()
                    // For a nickname of abc, the description becomes abc个人信息.
                    newUser.describe = mBinding.etNick.text.toString()+"个人信息"
                    newUser.avatarUrl = pictureUrlPath
                    // The stored list is read again and extended rather than overwritten, so users
                    // saved earlier under this key are kept; an empty string means nothing has
                    // been stored yet.
                    val savedJson = SPUtils.getInstance().getString("StationAuthUser", "")
                    val list:MutableList<StationUserBean> = ArrayList()
                    if (savedJson.isNotEmpty()) {
                        // The TypeToken supplies the full generic list type that Gson needs to
                        // rebuild StationUserBean elements.
                        val savedUsers = GsonUtils.fromJson<MutableList<StationUserBean>>(
                            savedJson,
                            object : TypeToken<MutableList<StationUserBean?>?>() {}.type
                        )
                        list.addAll(savedUsers)

                    }
                    //添加用户信息
                    list.add(newUser)
                    //存储到本地
                    SPUtils.getInstance().put("StationAuthUser", GsonUtils.toJson(list))
                    ToastUtil.showToast(R.string.common_text_upload_success)
                    //返回用户信息
                    intent.putExtra("newUser", newUser)
                    // The intent that started this screen carries the new user back to
                    // StationAuthActivity.onActivityResult.
                    setResult(Activity.RESULT_OK, intent)
                    finish()

                } else {
                    ToastUtil.showToast(R.string.common_text_upload_fail_again)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
            ToastUtil.showToast(R.string.common_text_upload_fail_again)
        }
    }

    private fun showPhotoDialog() {
        val alertDialog = AlertDialog.Builder(this)
            .setItems(
                com.ef.thirdpartycomps.R.array.pick_photo_types
            ) { dialog, which ->
                //判断在“相机拍摄”和“本地图片”列表中的位置
                if (which == 0) {
                    //相机拍摄
                    AndroidFilePicker.getInstance()
                        .natvieTakePicture(this, true, 300, onNativePickCompleteListener)
                } else {
                    //本地图片
                    AndroidFilePicker.getInstance()
                        .nativePickPhoto(this, true, 300, onNativePickCompleteListener)
                }
                dialog.dismiss()
            }
            .create()
        alertDialog.show()
    }

    var onNativePickCompleteListener =
        AndroidFilePicker.OnNativePickCompleteListener { requestCode, returnedUri ->
            val imageName = System.currentTimeMillis().toString() + ".png"
            // The millisecond timestamp in the name makes the private copy's file name differ
            // between picks.
            privateFilePath = SelectFileProcessor.copyPublicFileToPrivate(
                returnedUri,
                SelectFileProcessor.DIR_SELECT_IMAGE,
                imageName
            )
            // The preview is loaded from the private copy, the same path that saveUserInfo
            // uploads.
            LXGlideImageLoader.getInstance().displayImage(this,mBinding.ivAvatar,privateFilePath)

        }




    companion object {

        /**
         * 请求码
         */
        const val REQUEST_CODE_ADD_USER = 18

        /**
         *  启动添加站点授权用户信息页面
         *  @param context
         *  @param requestCode 请求码---REQUEST_CODE_ADD_USER
         */
        @JvmStatic
        fun start(context: Context ,requestCode: Int) {
            // No extras are sent, and the context must be an AppCompatActivity for the cast that
            // launches for result.
            val starter = Intent(context, StationAuthAddUserActivity::class.java)
            (context as AppCompatActivity).startActivityForResult(starter, requestCode)
        }

    }


}
