/*
 * Opens the album popup with two albums and checks three things: the selection marker moves to the
 * clicked row, the listener gets onSubmit with that album's position, and it gets onDismiss when
 * the popup closes. The popup's list is never attached to a window, so the test measures and lays
 * it out by hand before reading rows. The class extends AppTestSupport, so the local server and
 * session reset run around the test.
 */
package com.galvolia.photos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galvolia.photos.model.AlbumItem;
import com.galvolia.photos.ui.PicturePickerPhotoAlbumPopupWindow;
import com.jaltatec.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PicturePickerPhotoAlbumPopupWindowTest extends AppTestSupport {

    @Test
    public void listsAlbumsAndReportsTheChosenOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The constructor takes a list of Object; the second album has no pictures but is still
        // listed.
        ArrayList<Object> albums = new ArrayList<>(Arrays.asList(
                new AlbumItem("Camera", Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg")),
                new AlbumItem("Screenshots", Collections.emptyList())));
        List<String> events = new ArrayList<>();
        PicturePickerPhotoAlbumPopupWindow popup = new PicturePickerPhotoAlbumPopupWindow(activity, albums);
        popup.setOnClickListener(new PicturePickerPhotoAlbumPopupWindow.OnClickListener() {
            @Override
            public void onSubmit(int position, int childPosition) {
                events.add("submit " + position + " " + childPosition);
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        // The list gets no layout pass of its own, so layout() must run before any row view
        // exists.
        RecyclerView list = popup.findViewById(R.id.select_img_list);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Before any click, the first album's row carries the visible marker.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_album_selected).getVisibility());

        // Clicking row 1 changes the selection; laying out again rebinds the rows so the marker
        // state can be read.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(list);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.v_album_selected).getVisibility());
        // The old row's marker becomes INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.v_album_selected).getVisibility());

        popup.dismiss();
        // "submit 1 0" is album position 1 with child position 0, even though that album is empty;
        // submit is recorded before dismiss.
        assertEquals(Arrays.asList("submit 1 0", "dismiss"), events);
    }

    /**
     * Gives the list a fixed exact size of 480 by 800 px, so it lays out rows without a parent.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
