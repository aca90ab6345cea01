/*
 * Implements the user side of the IM SDK: it reads users and friends from the local database,
 * calls the user web service for profile, friend, device and push operations, and relays user
 * events to registered listeners. Each request method runs in IMScope and sends the stored
 * imUserId and imPassword. A "result" of exactly "success" is the only success signal; on success
 * the method writes what it learned to the DAOs and then reports through IMCallback. Any other
 * result, or an exception, ends in a fail call, mostly with code -1 and a localized
 * request-failure text. The query methods instead read the database synchronously and fall back to
 * empty users or lists. Events arrive through one internal listener that init() registers with
 * IMBaseManager, so init() must run before events flow or queryUserInfo(userId, eventType) can
 * report.
 */
package com.ef.imsdklib.message.api.impl

import com.ef.imsdklib.R
import com.ef.imsdklib.message.api.IMBaseManager
import com.ef.imsdklib.message.api.IMSDKManager
import com.ef.imsdklib.message.api.IMUserManager
import com.ef.imsdklib.message.api.handler.IMConversationHelper
import com.ef.imsdklib.message.callback.IMCallback
import com.ef.imsdklib.message.callback.IMUserListener
import com.ef.imsdklib.message.callback.IMValueCallback
import com.ef.imsdklib.message.common.IMContext
import com.ef.imsdklib.message.common.IMLog
import com.ef.imsdklib.message.core.db.IMDatabaseManager
import com.ef.imsdklib.message.core.db.entity.FriendTable
import com.ef.imsdklib.message.core.db.entity.NewFriendTable
import com.ef.imsdklib.message.http.IMRetrofitManager
import com.ef.imsdklib.message.http.api.UserApiService
import com.ef.imsdklib.message.model.SessionDevice
import com.ef.imsdklib.message.model.User
import com.ef.imsdklib.message.utils.DateUtil
import com.ef.imsdklib.message.utils.IMScope
import com.ef.imsdklib.message.utils.ImJsonObjectParseUtil
import com.ef.imsdklib.message.utils.PinYinUtils
import java.net.URLDecoder
import org.json.JSONObject

/**
 * Reached only through the companion's instance: the constructor is private and Holder builds the
 * single object.
 */
class IMUserManagerImpl private constructor() : IMUserManager() {

    /**
     * Assigned in init(); until then any read, including the one in queryUserInfo with an
     * eventType, throws because the property is lateinit.
     */
    private lateinit var internalIMUserListener: IMUserListener
    /**
     * Listeners registered by callers; every internal event is replayed to each of them in
     * registration order on the main thread.
     */
    private val imUserListenerList = mutableListOf<IMUserListener>()

    /**
     * Builds the relay listener and hands it to IMBaseManager, so events raised there reach
     * imUserListenerList.
     */
    override fun init() {
        super.init()

        // Each override posts to the main thread and only then walks imUserListenerList. Callers'
        // listeners therefore run on the main thread, whichever thread raised the event, and the
        // list is read when the posted block runs rather than when the event arrived.
        internalIMUserListener = object : IMUserListener() {
            override fun onUserInfoChanged(otherUser: User) {
                IMContext.getInstance().runOnMainThread {
                    imUserListenerList.forEach {
                        it.onUserInfoChanged(otherUser)
                    }
                }
            }

            override fun applyAddFriend(otherUser: User) {
                IMContext.getInstance().runOnMainThread {
                    imUserListenerList.forEach {
                        it.applyAddFriend(otherUser)
                    }
                }
            }

            override fun agreedAddFriendApplication(friendUser: User) {
                IMContext.getInstance().runOnMainThread {
                    imUserListenerList.forEach {
                        it.agreedAddFriendApplication(friendUser)
                    }
                }
            }

            override fun rejectAddFriendApplication(rejectUser: User) {
                IMContext.getInstance().runOnMainThread {
                    imUserListenerList.forEach {
                        it.rejectAddFriendApplication(rejectUser)
                    }
                }
            }

            // publicUser is nullable here, unlike the other events, and is passed on as is.
            override fun onFollowPublicAccept(publicUser: User?) {
                IMContext.getInstance().runOnMainThread {
                    imUserListenerList.forEach {
                        it.onFollowPublicAccept(publicUser)
                    }
                }
            }

            override fun userInputting(fromUserId: Int, toUserId: Int, isInputting: Boolean) {
                IMContext.getInstance().runOnMainThread {
                    imUserListenerList.forEach {
                        it.userInputting(fromUserId, toUserId, isInputting)
                    }
                }
            }

            // Also invoked directly from queryUserInfo(userId, eventType) once a missing user has
            // been fetched, carrying the caller's eventType back out.
            override fun onRequestUserInfoSuccess(user: User, eventType: Int) {
                IMContext.getInstance().runOnMainThread {
                    imUserListenerList.forEach {
                        it.onRequestUserInfoSuccess(user, eventType)
                    }
                }
            }
        }

        // Without this registration none of the relays above is ever called.
        IMBaseManager.getInstance().setImUserListener(internalIMUserListener)
    }

    override fun addIMUserListener(imUserListener: IMUserListener?) {
        // Null is ignored, and a listener already in the list (by equals) is not added twice, so
        // each listener hears each event once.
        if (imUserListener != null && !imUserListenerList.contains(imUserListener)) {
            imUserListenerList.add(imUserListener)
        }
    }

    override fun removeIMUserListener(imUserListener: IMUserListener?) {
        // Removing null or a listener that was never added leaves the list unchanged.
        imUserListenerList.remove(imUserListener)
    }

    /**
     * Returns the stored user with reMark filled from nickName when reMark is null; an empty
     * reMark is kept. A missing row or any exception from the DAO yields User.emptyUser(userId),
     * so callers never get null. The reMark fix-up changes only the returned object and is not
     * written back.
     */
    override fun queryUserFromDb(userId: Int): User {
        return try {
            IMDatabaseManager.getInstance().imDatabase.userDao.getUserById(userId).get()?.also {
                if (it.reMark == null) {
                    it.reMark = it.nickName
                }
            } ?: User.emptyUser(userId)
        } catch (ex: Exception) {
            ex.printStackTrace()
            // A null message skips the log, but the stack trace above is still printed.
            ex.message?.let { IMLog.e(TAG, it) }
            User.emptyUser(userId)
        }
    }

    /**
     * 从数据库查询用户信息，如果没有，发送获取数据请求，到时候会回调
     */
    override fun queryUserInfo(userId: Int): User {
        // Returns at once with whatever the database holds, possibly the empty placeholder. When
        // exist is false a fetch starts, but its callback does nothing. The fetched user becomes
        // visible only through the row that requestUserInfo caches, on a later call. Each call
        // made while the row is still missing starts another request.
        return queryUserFromDb(userId).also {
            if (!it.exist) {
                requestUserInfo(userId, object : IMValueCallback<User> {
                    override fun onSuccess(value: User?) {
                    }

                    override fun onError(code: Int, message: String?) {
                    }
                })
            }
        }
    }

    /**
     * Same lookup, but a successful fetch is also announced through onRequestUserInfoSuccess with
     * the given eventType, so listeners learn when the placeholder can be replaced; a failed fetch
     * stays silent.
     */
    override fun queryUserInfo(userId: Int, eventType: Int): User {
        return queryUserFromDb(userId).also {
            if (!it.exist) {
                requestUserInfo(userId, object : IMValueCallback<User> {
                    override fun onSuccess(value: User?) {
                        // Reads the lateinit listener through the shared instance, so init() must
                        // have run on it before the fetch completes.
                        value?.let { user -> instance.internalIMUserListener.onRequestUserInfoSuccess(user, eventType) }
                    }

                    override fun onError(code: Int, message: String?) {
                    }
                })
            }
        }
    }

    /**
     * Same fallback rules as queryUserFromDb, but the row comes from getFriendById; only a null
     * reMark is replaced.
     */
    override fun queryFriendInfo(friendUserId: Int): User {
        return try {
            IMDatabaseManager.getInstance().imDatabase.userDao.getFriendById(friendUserId).get()?.also {
                if (it.reMark == null) {
                    it.reMark = it.nickName
                }
            } ?: User.emptyUser(friendUserId)
        } catch (ex: Exception) {
            ex.printStackTrace()
            ex.message?.let { IMLog.e(TAG, it) }
            User.emptyUser(friendUserId)
        }
    }

    /**
     * Unlike the single-user queries, both a null and an empty reMark are replaced by nickName,
     * and a null avatar becomes "", so list code can bind both without null checks. A null DAO
     * result or an exception gives an empty mutable list.
     */
    override fun queryFriendList(): MutableList<User> {
        return try {
            IMDatabaseManager.getInstance()
                .imDatabase.userDao.queryAllFriend().get()?.onEach { user ->
                    if (user.reMark.isNullOrEmpty()) {
                        user.reMark = user.nickName
                    }
                    if (user.avatar == null) {
                        user.avatar = ""
                    }
                } ?: mutableListOf()
        } catch (ex: Exception) {
            ex.printStackTrace()
            ex.message?.let { IMLog.e(TAG, it) }
            mutableListOf()
        }
    }

    override fun queryUserByKeyword(keyword: String): MutableList<User> {
        // Wraps the keyword in % on both sides: "an" becomes "%an%", and an empty keyword becomes
        // "%%".
        val builder = StringBuilder()
        builder.append("%")
        builder.append(keyword)
        builder.append("%")
        val newStr = builder.toString()

        // Errors are logged and fall through to the empty list below, so the method neither throws
        // nor returns null.
        try {
            return IMDatabaseManager.getInstance()
                .imDatabase.userDao.queryUserByKeyword(newStr).get() ?: mutableListOf()
        } catch (ex: Exception) {
            ex.printStackTrace()
            ex.message?.let { IMLog.e(TAG, it) }
        }

        return mutableListOf()
    }

    /**
     * The write runs in IMScope and the method returns before it finishes. A failure is only
     * logged, so callers cannot tell whether the row was stored.
     */
    override fun insertOrUpdateUser(vararg user: User) {
        IMScope.launch(block = {
            IMDatabaseManager.getInstance().imDatabase.userDao.insertOrReplace(*user)
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }
        })
    }

    /**
     * Same asynchronous, log-only write as insertOrUpdateUser, applied to friend rows.
     */
    override fun insertOrUpdateFriend(vararg friendTable: FriendTable) {
        IMScope.launch(block = {
            IMDatabaseManager.getInstance().imDatabase.userDao.insertOrReplaceFriend(*friendTable)
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }
        })
    }

    /**
     * Fetches one user's profile, authenticating with the connection object from
     * ImJsonObjectParseUtil instead of the imUserId and imPassword pair the other requests send.
     */
    override fun requestUserInfo(userId: Int, valueCallback: IMValueCallback<User>?) {
        IMScope.launch(block = {
            val service =
                IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val connectionObj = ImJsonObjectParseUtil.getConnectior()
            val userInfoResult = service.requestUserInfo(connectionObj, userId)

            if (userInfoResult.result == "success") {
                // The user is built with the requested userId and then filled from userJson.
                // Malformed userJson makes the JSONObject constructor throw, which skips both the
                // insert and the success call.
                val user = User(userId).also { me ->
                    ImJsonObjectParseUtil.updateUserFromJson(me, JSONObject(userInfoResult.userJson))
                }
                // 缓存到数据库
                IMDatabaseManager.getInstance().imDatabase.userDao.insertOrReplace(user)

                // Runs after the insert, so an onSuccess that queries the database already finds
                // the row.
                IMCallback(valueCallback).success(user)
            } else {
                // Any result other than exactly "success", null included, is reported as failure
                // -1 with the localized request-failure text.
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 请求好友列表
    ///////////////////////////////////////////////////////////////////////////
    override fun requestFriendList(valueCallback: IMValueCallback<MutableList<User>>?) {
        // Fetches the whole friend list, rewrites user and friend rows from it and returns the
        // parsed users. Unlike the other requests, a server-side failure is reported with code 1
        // and the server's "message", or "" if that key is absent.
        IMScope.launch(block = {
            val service = IMRetrofitManager.getInstance().retrofit.create(
                UserApiService::class.java)
            val uId = IMContext.getInstance().imConfig.imUserId
            val pWord = IMContext.getInstance().imConfig.imPassword
            val result = service.requestFriendsList(uId, pWord)
            val resultJsonObject = JSONObject(result)
            if (resultJsonObject.optString("result", "") == "success") {
                // userList and friendList are filled in step, so index i of each describes the
                // same entry of addressList.
                val userList = mutableListOf<User>()
                val friendList = mutableListOf<FriendTable>()
                // Parses the same response string a second time, so it holds the same data as
                // resultJsonObject.
                val dataJsonObject = JSONObject(result)
                // getJSONArray throws when addressList is missing or is not an array, so the block
                // ends before any database write.
                val addressListJsonArray = dataJsonObject.getJSONArray("addressList")
                for (i in 0 until addressListJsonArray.length()) {
                    val jsonObject = addressListJsonArray.getJSONObject(i)
                    User().also { user ->
                        ImJsonObjectParseUtil.updateUserFromJson(user, jsonObject).also {
                            // Every friend from this endpoint is stored with deptId 0 and
                            // isImportantContacts false, whatever updateUserFromJson read from the
                            // entry.
                            it.deptId = 0
                            it.isImportantContacts = false
                            userList.add(it)
                            friendList.add(it.toFriend())
                        }
                    }
                }
                // 保存这个数据到数据库
                IMDatabaseManager.getInstance().imDatabase.userDao.apply {
                    // User rows are written before friend rows, and both writes finish before the
                    // callback, so the list handed to onSuccess matches the database.
                    insertOrReplace(*userList.toTypedArray())
                }
                IMDatabaseManager.getInstance().imDatabase.userDao.apply {
                    insertOrReplaceFriend(*friendList.toTypedArray())
                }

                IMCallback(valueCallback).success(userList)
                // Leaves the block so the fail call below runs only for a non-success result.
                return@launch
            }
            IMCallback(valueCallback).fail(1, resultJsonObject.optString("message", ""))
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }
            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 更新个人信息
    ///////////////////////////////////////////////////////////////////////////
    override fun requestUpdateUserInfo(filed: String, filedValue: String, valueCallback: IMValueCallback<String>?) {
        // Changes one field of the current user's profile on the server and mirrors nickName or
        // userTag into the local row. The field is put into the form map before userId and
        // passWord, so a field named either of those is overwritten by the stored credentials.
        IMScope.launch(block = {
            val mapItem = mutableMapOf<String, String>()
            mapItem[filed] = filedValue
            mapItem["userId"] = IMContext.getInstance().imConfig.imUserId
            mapItem["passWord"] = IMContext.getInstance().imConfig.imPassword

            val service = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val userResultInfo = service.updateUserInfo(mapItem)
            if (userResultInfo.result == "success") {
                // 保存这个数据到数据库
                IMDatabaseManager.getInstance().imDatabase.userDao.apply {
                    // imUserId is a string, and toInt() throws for a non-numeric id, which ends
                    // the block before the success call. When no local row exists, nothing is
                    // stored, yet success is still reported.
                    getUserById(IMContext.getInstance().imConfig.imUserId.toInt()).get()?.also {
                        // Only nickName and userTag change the local copy; for any other field the
                        // server accepts the change but the row is saved back unchanged.
                        if (filed == "nickName") {
                            it.setNickName(filedValue)
                        }
                        if (filed == "userTag") {
                            it.userTag = filedValue
                        }
                        insertOrReplace(it)

                        // Runs after the save and for every field, passing the saved user on to
                        // IMConversationHelper.
                        IMConversationHelper.updateConversationByUpdateUser(it)
                    }
                }

                // The value passed to onSuccess is the result string itself, which on this branch
                // is always "success".
                IMCallback(valueCallback).success(userResultInfo.result ?: "")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }
            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 好友设置
    ///////////////////////////////////////////////////////////////////////////
    override fun requestUpdateFriendSetup(
        friendUserId: Int,
        filed: String,
        filedValue: String,
        valueCallback: IMValueCallback<String>?,
    ) {
        // Changes one per-friend setting on the server, then mirrors it into that friend's local
        // row and updates conversations.
        IMScope.launch(block = {
            val mapItem = mutableMapOf<String, String>().apply {
                this["userId"] = IMContext.getInstance().imConfig.imUserId
                this["passWord"] = IMContext.getInstance().imConfig.imPassword
                // Put after userId and passWord, so a field with either name replaces the
                // credentials, while friendUserId is put last and always wins.
                this[filed] = filedValue
                this["friendUserId"] = "$friendUserId"
            }
            val service = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val userResultInfo = service.updateFriend(mapItem)
            if (userResultInfo.result == "success") {
                // The friend is read from the user table via getUserById but saved below, through
                // toFriend(), into the friend table. If no user row exists, nothing local changes
                // and success is still reported. For isBother, isTop and isImportant, any value
                // other than "0" sets the flag to true, so "1" and also "" both yield true.
                IMDatabaseManager.getInstance().imDatabase.userDao.getUserById(friendUserId).get()?.also { friendInfo ->
                    when (filed) {
                        "isBother" -> friendInfo.isBother = (filedValue != "0")
                        "note" -> friendInfo.apply {
                            // A note replaces the remark and recomputes its pinyin initials and
                            // full pinyin from the same text, so the three fields agree.
                            reMark = filedValue
                            remarkPyInitial = PinYinUtils.getJianPin(filedValue)
                            remarkQuanPin = PinYinUtils.getQuanPin(filedValue)
                        }
                        "isTop" -> friendInfo.isTop = (filedValue != "0")

                        "isImportant" -> friendInfo.isImportantContacts = (filedValue != "0")
                    }

                    // Written even when the field matched no branch; in that case the friend row
                    // is rewritten with unchanged values.
                    IMDatabaseManager.getInstance().imDatabase.userDao.apply {
                        insertOrReplaceFriend(friendInfo.toFriend())
                    }
                    IMConversationHelper.updateConversationByUpdateUser(friendInfo)
                }

                IMCallback(valueCallback).success(userResultInfo.result ?: "")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 退出登录
    ///////////////////////////////////////////////////////////////////////////
    override fun requestDeviceOffline(valueCallback: IMValueCallback<String>?) {
        // Takes this device offline on the server and calls logout only after "success", so a
        // failed request leaves the local session untouched.
        IMScope.launch(block = {
            val userId = IMContext.getInstance().imConfig.imUserId
            val passWord = IMContext.getInstance().imConfig.imPassword

            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val result = apiService.requestDeviceOffline(userId, passWord)
            if (result.result == "success") {
                IMSDKManager.getIMBaseManager().logout()
                IMCallback(valueCallback).success(result.result ?: "")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 停止推送
    ///////////////////////////////////////////////////////////////////////////
    override fun requestStopPush(valueCallback: IMValueCallback<String>?) {
        // Server-only request: no local state changes, and the callback receives either "success"
        // or the failure text.
        IMScope.launch(block = {
            val userId = IMContext.getInstance().imConfig.imUserId
            val passWord = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val result = apiService.requestStopPush(userId, passWord)
            if (result.result == "success") {
                IMCallback(valueCallback).success(result.result ?: "")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 注销登录
    ///////////////////////////////////////////////////////////////////////////
    override fun requestDeviceLogout(deviceId: String, clientId: String, valueCallback: IMValueCallback<String>?) {
        // Logs out the session identified by deviceId and clientId, for example one taken from
        // requestOnlinDevices; no local data is touched here, even for this device's own id.
        IMScope.launch(block = {
            val userId = IMContext.getInstance().imConfig.imUserId
            val passWord = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val result = apiService.requestDeviceLogout(userId, passWord, deviceId, clientId)
            if (result.result == "success") {
                IMCallback(valueCallback).success(result.result ?: "")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 登录设备管理
    ///////////////////////////////////////////////////////////////////////////
    override fun requestOnlinDevices(valueCallback: IMValueCallback<MutableList<SessionDevice>>?) {
        // Lists the account's active sessions as SessionDevice objects, with the current device
        // placed first.
        IMScope.launch(block = {
            val userId = IMContext.getInstance().imConfig.imUserId
            val passWord = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val result = apiService.getOnlineDeviceList(userId, passWord)
            val resultObjct = JSONObject(result)
            if (resultObjct.optString("result", "") == "success") {
                val jsonArray = resultObjct.optJSONArray("sessionContextList")

                val sessionDeviceArray = mutableListOf<SessionDevice>()
                for (i in 0 until jsonArray.length()) {
                    val jsonObj: JSONObject = jsonArray.getJSONObject(i)
                    SessionDevice().also {
                        // deviceModel arrives URL-encoded and is decoded as UTF-8 before it is
                        // used as the display name.
                        it.name = URLDecoder.decode(jsonObj.optString("deviceModel"), "UTF-8")
                        it.deviceId = jsonObj.optString("deviceId")
                        it.clientId = jsonObj.optString("clientId")
                        // A missing or non-numeric sessionTime is swallowed here and time keeps
                        // its default, so one bad entry does not drop the whole list.
                        try {
                            it.time = DateUtil.getStringByFormat(jsonObj.getLong("sessionTime"), "yyyy-MM-dd HH:mm:ss")
                        } catch (ex: Exception) {
                        }
                        it.type = jsonObj.optString("deviceType")

                        // 把自己的设备置顶
                        if (it.deviceId == IMContext.getInstance().imConfig.deviceId) {
                            // Inserting at 0 moves the current device to the front: entries A, B
                            // (own), C become B, A, C. If several entries carry the own deviceId,
                            // the last one processed ends up first.
                            sessionDeviceArray.add(0, it)
                        } else {
                            sessionDeviceArray.add(it)
                        }
                    }
                }
                IMCallback(valueCallback).success(sessionDeviceArray)
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 搜索好友列表
    ///////////////////////////////////////////////////////////////////////////
    override fun requestSearchUser(keyword: String, valueCallback: IMValueCallback<MutableList<User>>?) {
        // Searches users by keyword on the server, caches every hit in the user table and returns
        // them. Unlike requestFriendList, it writes no friend rows, so a hit is not made a friend
        // locally.
        IMScope.launch(block = {
            val userId = IMContext.getInstance().imConfig.imUserId
            val password = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val result = apiService.searchUser(userId, password, keyword)
            val userList = mutableListOf<User>()
            val jsonObject = JSONObject(result)
            if (jsonObject.optString("result", "") == "success") {
                // getJSONArray throws if users is missing, which ends the block before any write
                // or callback on this branch.
                val usersJsonObject = jsonObject.getJSONArray("users")
                for (i in 0 until usersJsonObject.length()) {
                    val jsonObject = usersJsonObject.getJSONObject(i)
                    // The inner jsonObject shadows the response object; each hit gets deptId 0 and
                    // isImportantContacts false, as in requestFriendList.
                    User().also { user ->
                        ImJsonObjectParseUtil.updateUserFromJson(user, jsonObject).also {
                            it.deptId = 0
                            it.isImportantContacts = false
                            userList.add(it)
                        }
                    }
                }
                // 保存这个数据到数据库
                IMDatabaseManager.getInstance().imDatabase.userDao.apply {
                    // The cache write comes before success, so queryUserFromDb already finds the
                    // hits from within onSuccess.
                    insertOrReplace(*userList.toTypedArray())
                }
                IMCallback(valueCallback).success(userList)
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }
            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 请求添加好友
    ///////////////////////////////////////////////////////////////////////////
    override fun requestApplyAddUser(userId: Int, leaveMessage: String, valueCallback: IMValueCallback<String>?) {
        // Sends a friend application carrying a leave message and, on success, records it locally
        // as a new-friend entry.
        IMScope.launch(block = {
            val uId = IMContext.getInstance().imConfig.imUserId
            val pWord = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val resultInfo = apiService.applyAddFriend(uId, pWord, "$userId", leaveMessage)
            if (resultInfo.result == "success") {
                NewFriendTable().also { user ->
                    user.userId = userId
                    // The entry is stored with state 2, read set to true and the current time in
                    // milliseconds, so it does not count as unread.
                    user.state = 2
                    user.leaveMessage = leaveMessage
                    user.read = true
                    user.time = System.currentTimeMillis()
                    IMDatabaseManager.getInstance().imDatabase.newFriendDao.insertOrReplace(user)
                }
                IMCallback(valueCallback).success("success")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 拒绝添加好友
    ///////////////////////////////////////////////////////////////////////////
    override fun requestRejectAddFriend(userId: Int, leaveMessage: String, valueCallback: IMValueCallback<String>?) {
        IMScope.launch(block = {
            val uId = IMContext.getInstance().imConfig.imUserId
            val pWord = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val resultInfo = apiService.rejectAddFriend(uId, pWord, "$userId", leaveMessage)
            if (resultInfo.result == "success") {
                // Only an existing notification for userId is updated. If queryNotify returns
                // null, the rejection succeeds on the server but nothing is written locally. The
                // entry's id is set to userId and its state to 3, and it is saved through
                // toNewFriend().
                IMSDKManager.getIMNewFriendManager().queryNotify(userId)?.also { user ->
                    user.id = userId
                    user.state = 3
                    user.read = true
                    IMDatabaseManager.getInstance().imDatabase.newFriendDao.insertOrReplace(user.toNewFriend())
                }
                IMCallback(valueCallback).success("success")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }
            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 同意添加好友
    ///////////////////////////////////////////////////////////////////////////
    override fun requestAgreeAddFriend(friendUserId: Int, valueCallback: IMValueCallback<String>?) {
        // Accepts a friend application. Locally only the notification is updated, to state 1; no
        // user or friend row is added here.
        IMScope.launch(block = {
            val uId = IMContext.getInstance().imConfig.imUserId
            val pWord = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val resultInfo = apiService.agreeFriendApply(uId, pWord, "$friendUserId")
            if (resultInfo.result == "success") {
                // As in requestRejectAddFriend, a missing notification means no local write, yet
                // success is still reported.
                IMSDKManager.getIMNewFriendManager().queryNotify(friendUserId)?.also { user ->
                    user.id = friendUserId
                    user.state = 1
                    user.read = true
                    IMDatabaseManager.getInstance().imDatabase.newFriendDao.insertOrReplace(user.toNewFriend())
                }
                IMCallback(valueCallback).success("success")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }
    ///////////////////////////////////////////////////////////////////////////
    // 删除好友
    ///////////////////////////////////////////////////////////////////////////
    override fun requestDeleteUser(friendUserId: Int, valueCallback: IMValueCallback<String>?) {
        // Deletes a friend on the server, then removes the friend row and the conversation with
        // that user before reporting success.
        IMScope.launch(block = {
            val uId = IMContext.getInstance().imConfig.imUserId
            val pWord = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val resultInfo = apiService.deleteFriend(uId, pWord, "$friendUserId")
            if (resultInfo.result == "success") {
                IMDatabaseManager.getInstance().imDatabase.userDao.deleteFriend(friendUserId)
                // Runs after the friend row is deleted, so both local traces are gone before
                // onSuccess is called.
                IMSDKManager.getIMConversationManager().deleteConversation(friendUserId, 0)
                IMCallback(valueCallback).success("success")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }
            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    ///////////////////////////////////////////////////////////////////////////
    // 修改当前用户的语言
    ///////////////////////////////////////////////////////////////////////////
    override fun requestChangeUserLocale(locale: String, valueCallback: IMValueCallback<String>?) {
        // Sends the locale string to the server as given; no local configuration changes here.
        IMScope.launch(block = {
            val uId = IMContext.getInstance().imConfig.imUserId
            val pWord = IMContext.getInstance().imConfig.imPassword
            val apiService = IMRetrofitManager.getInstance().retrofit.create(UserApiService::class.java)
            val result = apiService.updateUserLocale(uId, pWord, locale)
            if (result.result == "success") {
                IMCallback(valueCallback).success(result.result ?: "")
            } else {
                IMCallback(valueCallback).fail(-1,
                    IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
            }
        }, error = { ex ->
            ex.message?.let { IMLog.e(TAG, it) }

            IMCallback(valueCallback).fail(-1,
                IMContext.getInstance().applicationContext.getString(R.string.common_text_http_request_fail))
        })
    }

    companion object {
        /**
         * Tag used by every IMLog.e call in this class.
         */
        private const val TAG = "IMUserManagerImpl"

        @JvmStatic
        var instance = Holder.instance
    }

    /**
     * Holds the only instance created in this class; it is built the first time Holder is
     * accessed, which happens when the companion's instance is initialized.
     */
    private object Holder {
        val instance = IMUserManagerImpl()
    }
}
