/*
 * Contract for the player's overlay controls: reset, show, hide with a reason, and a screen-mode
 * flag.
 */
package com.pf.aliyunplayer.interfaces;

/**
 * 播放器上层控件的显示/隐藏动作
 */
public interface ViewAction {

    /**
     * 隐藏类型：Normal 普通隐藏（可再次显示），End 播放结束后的隐藏
     */
    enum HideType {
        Normal, End
    }

    void reset();

    void show();

    void hide(HideType hideType);

    void setScreenModeStatus(boolean screenModeStatus);
}
