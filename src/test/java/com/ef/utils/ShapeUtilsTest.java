/*
 * Checks that ShapeUtils.setViewBg takes its corner radius in dp. Under the xhdpi qualifier the
 * density is 2.
 */
package com.ef.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xhdpi")
public class ShapeUtilsTest {

    @Test
    public void theCornerRadiusIsGivenInDpAsTheFrameIs() {
        View view = new View(RuntimeEnvironment.getApplication());
        ShapeUtils.setViewBg(view, com.ef.thirdpartycomps.R.color.common_bg_color, com.ef.thirdpartycomps.R.color.common_bg_color, 1, 6);
        // A radius of 6 dp at density 2 becomes 12 px; a radius used without conversion would read
        // 6.
        assertEquals(12f, ((GradientDrawable) view.getBackground()).getCornerRadius(), 0f);
    }
}
