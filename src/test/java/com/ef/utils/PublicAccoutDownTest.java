/*
 * Checks that calling start twice on the same PublicAccoutDown leaves exactly one stall timer
 * thread running. It snapshots the live threads, starts the same scheme-less path twice with a
 * null second argument, then counts the new "Timer-" threads that are still alive after a join.
 */
package com.ef.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class PublicAccoutDownTest {

    @Test
    public void aSecondStartLeavesOneStallTimerRunning() throws Exception {
        // Threads already running before the downloads start are excluded, so timers made by other
        // code are not counted.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        PublicAccoutDown down = new PublicAccoutDown(RuntimeEnvironment.getApplication());
        down.start("no-scheme/a.zip", null);
        down.start("no-scheme/a.zip", null);
        List<Thread> alive = new ArrayList<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && !before.contains(thread)) {
                // Waits up to a second for the thread to end, so a timer thread on its way out is
                // not counted as running.
                thread.join(1000);
                if (thread.isAlive()) {
                    alive.add(thread);
                }
            }
        }
        assertEquals(1, alive.size());
    }
}
