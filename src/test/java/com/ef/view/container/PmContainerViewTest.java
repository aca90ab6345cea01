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

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PmContainerViewTest {

    /** Children built from JSON get their data, are created once attached and destroyed with the host. */
    @Test
    public void childrenFromJsonFollowTheHostLifecycle() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        PmContainerView container = new PmContainerView(activity);
        activity.setContentView(container);
        container.initialize(activity);

        List<IPmContainerChildView> views = PmContainerComponentFactory.getViewsByJsonString(
                "[{\"id\":\"1\",\"data\":\"first\"},{\"id\":\"1\"}]", activity);
        assertEquals(2, views.size());
        assertTrue(views.get(0) instanceof PmTestItemView);
        assertEquals("first", views.get(0).getData());
        assertEquals("", views.get(1).getData());

        for (IPmContainerChildView view : views) container.addItem(view);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(views.get(0).isViewCreated());
        assertTrue(views.get(1).isViewCreated());

        controller.pause().stop().destroy();
        assertFalse(views.get(0).isViewCreated());
    }
}
