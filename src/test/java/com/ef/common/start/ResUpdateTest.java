/*
 * Exercises the resource-bundle check that building the login screen starts. The unzip folder is
 * deleted first, so a bundle is always needed. The success test waits until VersionManager reports
 * the server's resource version and the latest dialog has closed, then reads the unzipped index
 * page. The failure test points customResUrl at a port with no listener, then waits for the
 * network toast and for the dialog to close.
 */
package com.ef.common.start;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ef.frame.utils.GlobalAppPathManager;
import com.jaltatec.AppTestSupport;
import com.jaltatec.activity.Login_withTitle;
import com.pf.resmanager.VersionManager;
import com.pf.utilcode.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The login screen's version check fetches the resource bundle the reply names when it isn't unzipped here. */
@RunWith(RobolectricTestRunner.class)
public class ResUpdateTest extends AppTestSupport {

    /**
     * Returns false while no dialog has been shown yet, and true only once the latest dialog
     * exists and is hidden.
     */
    private static boolean progressDialogClosed() {
        return ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void aNewBundleIsDownloadedUnzippedAndItsVersionRecordedThenTheCheckEnds() throws Exception {
        String version = server.store().resourceVersion();
        FileUtils.delete(GlobalAppPathManager.UNZIP_DIR);
        Robolectric.buildActivity(Login_withTitle.class).setup();
        waitFor(() -> version.equals(VersionManager.getVersion()) && progressDialogClosed());
        File index = new File(GlobalAppPathManager.UNZIP_DIR, "html/dist/index.html");
        assertTrue(new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8).contains("资源包 " + version));
        // After the install, checkIsNeedToDown returns false for the version that was just
        // recorded.
        assertFalse(new ResUpdateManager().checkIsNeedToDown(version));
    }

    @Test
    public void anUnreachableBundleIsRetriedUpToTheLimitThenTheCheckEndsSayingTheNetworkIsDown() throws Exception {
        // Binding port 0 takes a free port, and the try block closes it again, so the URL names a
        // port that nothing listens on. The folder for the server's version must then not exist.
        try (ServerSocket closed = new ServerSocket(0)) {
            setting("customResUrl", "http://127.0.0.1:" + closed.getLocalPort() + "/res.zip");
        }
        FileUtils.delete(GlobalAppPathManager.UNZIP_DIR);
        Robolectric.buildActivity(Login_withTitle.class).setup();
        waitFor(() -> "网络不可用，请检查网络设置".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(ResUpdateTest::progressDialogClosed);
        assertFalse(new File(GlobalAppPathManager.UNZIP_DIR, server.store().resourceVersion()).exists());
    }
}
