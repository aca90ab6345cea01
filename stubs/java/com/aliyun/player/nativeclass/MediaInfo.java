/*
 * Stand-in for the AliYun player SDK's MediaInfo (closed player SDK with a native renderer, not
 * served by a public registry). It holds the media title, the only member the app's player
 * control view reads.
 */
package com.aliyun.player.nativeclass;

public class MediaInfo {

    private String mTitle;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
