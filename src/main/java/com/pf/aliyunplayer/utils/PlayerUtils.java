/*
 * Formats a playback position in milliseconds as a clock string for player controls.
 */
package com.pf.aliyunplayer.utils;

import java.util.Locale;

/**
 * 播放器的工具方法
 */
public class PlayerUtils {

    /**
     * 毫秒格式化为 mm:ss，超过一小时为 hh:mm:ss
     */
    public static String formatMs(long ms) {
        // Negative input is clamped to zero, and integer division drops leftover milliseconds, so
        // 59999 ms counts as 59 seconds.
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        // Example: 3725000 ms is 1 h 2 min 5 s and gives 01:02:05, while 125000 ms has no hours
        // and gives 02:05.
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
