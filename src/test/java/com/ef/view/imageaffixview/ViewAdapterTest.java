/*
 * Binds ViewAdapter cells for an image that is uploading, an upload that failed and the trailing
 * add button, then checks each cell's progress bar, error overlay and image. With
 * setShowAddButton(true), the item count is the number of models plus one add cell. The bind
 * helper creates and binds a holder directly, without any RecyclerView.
 */
package com.ef.view.imageaffixview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.ef.mobilemanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewAdapterTest {

    @Test
    public void gridShowsUploadingFailedAndAddCells() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageModel uploading = new ImageModel();
        // A local file URL with progress 40 should bind as an upload in progress: the progress bar
        // is visible, the error overlay is hidden and an image is set.
        uploading.setUrl("file:///sdcard/a.png");
        uploading.setProgress(40);
        ImageModel failed = new ImageModel();
        // Only the failure flag is set on this model; its cell should show the error overlay and
        // hide the progress bar.
        failed.setUploadSuccess(false);
        ViewAdapter<ImageModel> adapter = new ViewAdapter<>(activity, Arrays.asList(uploading, failed));
        adapter.setShowAddButton(true);
        FrameLayout parent = new FrameLayout(activity);

        // Two models plus the add cell give 3.
        assertEquals(3, adapter.getItemCount());
        ViewAdapter.CustomViewHolder first = bind(adapter, parent, 0);
        assertEquals(View.VISIBLE, first.progressBar.getVisibility());
        assertEquals(View.GONE, first.imgUploadErrorView.getVisibility());
        assertNotNull(first.imgView.getDrawable());
        ViewAdapter.CustomViewHolder second = bind(adapter, parent, 1);
        assertEquals(View.GONE, second.progressBar.getVisibility());
        assertEquals(View.VISIBLE, second.imgUploadErrorView.getVisibility());
        // Position 2 is past the last model, so it binds as the add cell: no progress bar and no
        // error overlay, but a drawable is still set.
        ViewAdapter.CustomViewHolder add = bind(adapter, parent, 2);
        assertEquals(View.GONE, add.progressBar.getVisibility());
        assertEquals(View.GONE, add.imgUploadErrorView.getVisibility());
        assertNotNull(add.imgView.getDrawable());
    }

    /**
     * Creates a fresh holder with view type 0 for every call, so the cells don't share views; the
     * FrameLayout only serves as the parent for inflation.
     */
    private static ViewAdapter.CustomViewHolder bind(ViewAdapter<ImageModel> adapter, FrameLayout parent, int position) {
        ViewAdapter.CustomViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
