/*
 * Runs the group location request client against the test server: it adds a position, lists the
 * group's positions, deletes the added one and lists again. Each call reports its raw JSON reply
 * through replies::add. next waits until a reply has arrived and removes the oldest, so replies
 * are read in call order.
 */
package com.ef.chat;

import static org.junit.Assert.assertEquals;

import com.ef.chat.utils.GroupLocationHttpRequest;
import com.jaltatec.AppTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GroupLocationHttpRequestTest extends AppTestSupport {

    private final List<String> replies = new ArrayList<>();

    @Test
    public void addsListsAndDeletesGroupPositions() throws Exception {
        GroupLocationHttpRequest request = new GroupLocationHttpRequest();

        request.addGroupPosition("30001", "116.40", "39.90", "北京市东城区天安门", "天安门", replies::add);
        // The data object of the add reply carries the new position's id, which the delete below
        // uses.
        JSONObject added = new JSONObject(next()).getJSONObject("data");
        request.getGroupPositions("30001", replies::add);
        JSONArray positions = new JSONObject(next()).getJSONArray("data");
        // Two positions: one the server already had, plus the one just added, which is listed
        // second.
        assertEquals(2, positions.length());
        assertEquals("天安门", positions.getJSONObject(1).getString("shortpositionname"));

        request.delGroupPosition(added.getString("id"), replies::add);
        assertEquals("success", new JSONObject(next()).getString("result"));
        request.getGroupPositions("30001", replies::add);
        // Back to the one position that was there before, now that the added one is deleted.
        assertEquals(1, new JSONObject(next()).getJSONArray("data").length());
    }

    private String next() throws InterruptedException {
        waitFor(() -> !replies.isEmpty());
        return replies.remove(0);
    }
}
