/*
 * Tests how PmContainerView drives its children's lifecycle under Robolectric. The first test
 * builds children from a JSON array through PmContainerComponentFactory, adds them, runs the main
 * looper so they get created, then destroys the activity to check they are torn down. The second
 * test records onViewCreated and onResume for two children added together and checks their order.
 * In both tests the container is set as the content view and initialize(activity) is called before
 * any addItem.
 */
package com.ef.view.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ef.view.container.simple.PmTestItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PmContainerViewTest {

    /** Children built from JSON get their data, are created once attached and destroyed with the host. */
    @Test
    public void childrenFromJsonFollowTheHostLifecycle() {
        // setup() moves the activity through create, start and resume, so the container sits in a
        // resumed host.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        PmContainerView container = new PmContainerView(activity);
        activity.setContentView(container);
        container.initialize(activity);

        // Both entries use id "1", which the factory maps to PmTestItemView; the second entry has
        // no "data" key, so its getData reads as an empty string.
        List<IPmContainerChildView> views = PmContainerComponentFactory.getViewsByJsonString(
                "[{\"id\":\"1\",\"data\":\"first\"},{\"id\":\"1\"}]", activity);
        assertEquals(2, views.size());
        assertTrue(views.get(0) instanceof PmTestItemView);
        assertEquals("first", views.get(0).getData());
        assertEquals("", views.get(1).getData());

        for (IPmContainerChildView view : views) container.addItem(view);
        // Creation happens in work queued on the main looper; without idling it, the isViewCreated
        // checks below would run before any child is created.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(views.get(0).isViewCreated());
        assertTrue(views.get(1).isViewCreated());

        // Destroying the host must also destroy the children, so the first child reports it is no
        // longer created.
        controller.pause().stop().destroy();
        assertFalse(views.get(0).isViewCreated());
    }

    /** Two children added at once, both on screen: neither is resumed before it is created. */
    @Test
    @Config(qualifiers = "w360dp-h1280dp")
    public void childIsResumedOnlyAfterItIsCreated() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PmContainerView container = new PmContainerView(activity);
        activity.setContentView(container);
        container.initialize(activity);
        List<String> calls = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // Each anonymous child logs its callbacks tagged with getPosition, which is 0 and 1 in
            // add order; onResume does not call super, so only the logging runs.
            container.addItem(new PmTestItemView(activity) {
                @Override
                public void onViewCreated() {
                    super.onViewCreated();
                    calls.add("created" + getPosition());
                }

                @Override
                public void onResume() {
                    calls.add("resumed" + getPosition());
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();
        // Each child is created and then resumed before the next one starts, so no "resumed" entry
        // comes before that child's "created".
        assertEquals(Arrays.asList("created0", "resumed0", "created1", "resumed1"), calls);
    }
}
