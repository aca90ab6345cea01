/*
 * Exercises the public-account and device calls of the IM SDK against the local server, logged in
 * as user 10001. Before each test the previous session is logged out, the chat credentials are set
 * and the SDK is started. The test goes on only once the socket channel reports active. Each call
 * is handed a Result that collects its reply, and await yields that reply, so every step is
 * finished before the next one is asserted.
 */
package com.ef.imsdklib.message.api.impl;

import static org.junit.Assert.assertEquals;

import com.ef.common.http.im.ImHelper;
import com.ef.imsdklib.IMSDKTest.Result;
import com.ef.imsdklib.message.api.IMBaseManager;
import com.ef.imsdklib.message.core.socket.JFSocketManager;
import com.ef.imsdklib.message.model.IMDevice;
import com.ef.imsdklib.message.model.User;
import com.jaltatec.AppTestSupport;
import com.jaltatec.constant.EnvironmentVariable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/** Public accounts and devices of user 10001 against the local server. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountAndDeviceTest extends AppTestSupport {

    @Before
    public void loginToIM() throws Exception {
        // The properties are set before initIMSDK, which starts the login, so the session is made
        // with user 10001's credentials.
        IMBaseManager.getInstance().logout();
        EnvironmentVariable.setProperty("chatUserId", "10001");
        EnvironmentVariable.setProperty("chatPassword", "im-10001");
        ImHelper.initIMSDK();
        waitFor(JFSocketManager::isChannelActived);
    }

    private static List<Integer> ids(List<User> users) {
        return users.stream().map(User::getId).collect(Collectors.toList());
    }

    private static List<Integer> publicList() throws InterruptedException {
        Result<List<User>> list = new Result<>();
        // The same Result is passed as both callbacks, so it is completed whichever way the
        // request ends.
        RequestPublicListKt.requestPublicList(list, list);
        return ids(list.await());
    }

    @Test
    public void publicAccountsAreListedSearchedFollowedAndUnfollowed() throws Exception {
        assertEquals(List.of(20001), publicList());
        Result<List<User>> found = new Result<>();
        SearchPublicKt.searchPublic("安全", found, found);
        assertEquals(List.of(20002), ids(found.await()));

        Result<String> follow = new Result<>();
        ApplyAttentionPublicKt.applyAttentionPublic(20002, follow, follow);
        // Each change is awaited before re-listing, so the final list is not read ahead of the
        // follow and unfollow: [20001], with 20002 added and 20001 removed, leaves [20002].
        follow.await();
        Result<String> unfollow = new Result<>();
        CancelAttentionPublicKt.cancelAttentionPublic(20001, unfollow, unfollow);
        unfollow.await();
        assertEquals(List.of(20002), publicList());
    }

    @Test
    public void anotherDeviceIsListedAndLoggedOut() throws Exception {
        Result<List<IMDevice>> devices = new Result<>();
        IMDeviceManagerImpl.getInstance().requestIMDeviceList(devices);
        // Two devices are expected at first. Logging one out by its device and client ids returns
        // that device id and leaves one.
        assertEquals(2, devices.await().size());

        Result<String> logout = new Result<>();
        IMDeviceManagerImpl.getInstance().reqeustIMDeviceLogout("pc-zhangsan", "client-pc-10001", logout);
        assertEquals("pc-zhangsan", logout.await());
        Result<List<IMDevice>> left = new Result<>();
        IMDeviceManagerImpl.getInstance().requestIMDeviceList(left);
        assertEquals(1, left.await().size());
    }
}
