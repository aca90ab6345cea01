/*
 * Checks that ReduseImageUtil decodes a reduced copy of an image and writes it into the chat image
 * folder under the source name with .pic added. It also checks that saveMyBitmap, given a
 * sub-folder that does not exist, writes nothing and does not throw. A blank 64 by 48 PNG is
 * created first as the source.
 */
package com.jaltatec.form.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ef.util.IMPathUtils;
import com.jaltatec.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ReduseImageUtilTest extends AppTestSupport {

    @Test
    public void sampledCopyIsSavedAsPicAndReadBack() throws Exception {
        File source = new File(app().getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The 32 by 32 bounds are smaller than the 64 by 48 source, so a reduced copy is asked
        // for.
        Bitmap reduced = ReduseImageUtil.getBitmapFromPath(source.getPath(), 32, 32);

        assertNotNull(reduced);
        assertTrue(new File(IMPathUtils.getChatImageDir() + "shot.png.pic").exists());

        // a picture saved into a folder that is not there is not written, and the app goes on
        ReduseImageUtil.saveMyBitmap(app(), "no-such-folder/shot", reduced);
        assertFalse(new File(IMPathUtils.getPictureSaveDir() + "no-such-folder").exists());
    }
}
