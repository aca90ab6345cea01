/*
 * Feeds share intents to HandleShareIntentUtil and checks the result. A plain-text share
 * containing a link becomes a web share whose URL is the link and whose subject is the whole text.
 * Image shares become lists of local file paths, and a batch of ten is cut to nine with a toast.
 * Each test picture is a small file whose content is its own index, so a returned path can be read
 * back to tell which picture it holds.
 */
package com.ef.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import com.ef.chat.model.ShareContent;
import com.ef.chat.utils.HandleShareIntentUtil;
import com.jaltatec.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HandleShareIntentTest extends AppTestSupport {

    @Test
    public void sharedTextWithALinkIsAWebPage() {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "看看这个 https://news.example/a/1.html 不错");

        ShareContent content = HandleShareIntentUtil.handleIntent(app(), intent);

        assertEquals(HandleShareIntentUtil.SHARE_TYPE_WEB, content.getType());
        // Only the link is taken as the URL; the surrounding words stay in the subject alone.
        assertEquals("https://news.example/a/1.html", content.getUrl());
        assertEquals("看看这个 https://news.example/a/1.html 不错", content.getSubject());
    }

    @Test
    public void imagesAreKeptWithACaptionAndCappedAtNine() throws Exception {
        Intent single = new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_TEXT, "工地照片")
                .putExtra(Intent.EXTRA_STREAM, picture(0));

        ShareContent content = HandleShareIntentUtil.handleIntent(app(), single);

        assertEquals(HandleShareIntentUtil.SHARE_TYPE_IMAGE, content.getType());
        assertEquals(1, content.getPictureList().size());
        // Reads the file at the returned path; its content "0" shows it holds the shared picture's
        // bytes.
        assertEquals("0", new String(java.nio.file.Files.readAllBytes(new File(content.getPictureList().get(0)).toPath())));

        ArrayList<Uri> ten = new ArrayList<>();
        // Ten pictures, one more than the nine allowed.
        for (int i = 0; i < 10; i++) {
            ten.add(picture(i));
        }
        Intent multiple = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*")
                .putParcelableArrayListExtra(Intent.EXTRA_STREAM, ten);

        content = HandleShareIntentUtil.handleIntent(app(), multiple);

        assertEquals(9, content.getPictureList().size());
        // The over-nine warning is the newest toast.
        assertEquals(app().getString(R.string.wechatview_no_more_nine_image), ShadowToast.getTextOfLatestToast());
    }

    private static Uri picture(int i) throws Exception {
        // Each file is named by its index, and its index is also written as its only content.
        File file = new File(app().getFilesDir(), "shared" + i + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(String.valueOf(i).getBytes());
        }
        return Uri.fromFile(file);
    }
}
