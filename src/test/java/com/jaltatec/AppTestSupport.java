package com.jaltatec;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import com.ef.frame.utils.GlobalAppPathManager;
import com.ef.imsdklib.message.api.IMBaseManager;
import com.jaltatec.constant.EnvironmentDataSourceManager;
import com.jaltatec.constant.EnvironmentVariable;
import com.jaltatec.constant.IEnvironmentDataSource;
import com.jaltatec.util.AppContext;
import com.jaltatec.util.StorageUtil;
import com.pf.resmanager.VersionManager;
import com.pf.utilcode.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import android.provider.Settings;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.LocalServer;

/**
 * Base of the tests that run the app against the local server stand-in (port 18080, where the
 * settings point). Each test gets a fresh server, an empty session and its own setting overrides.
 */
public abstract class AppTestSupport {

    protected LocalServer server;

    private final Map<String, String> overrides = new HashMap<>();

    private final IEnvironmentDataSource overrideSource = overrides::get;

    @Before
    public void startServerAndClearSession() throws Exception {
        server = LocalServer.start(18080);
        // A device has an Android id; Robolectric's settings provider starts without one
        Settings.Secure.putString(AppContext.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device-01");
        // EnvironmentVariable keeps static state across the app instances Robolectric creates
        Field cache = EnvironmentVariable.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        Field storage = EnvironmentVariable.class.getDeclaredField("storage");
        storage.setAccessible(true);
        storage.set(null, new StorageUtil(AppContext.getInstance(), "EnvironmentVariable"));
        sources().add(0, overrideSource);
        // This device holds the seed's resource bundle, so the screens' version checks download none
        VersionManager.setVersion(server.store().resourceVersion());
        FileUtils.createOrExistsFile(GlobalAppPathManager.UNZIP_DIR + File.separator + VersionManager.getVersion());
    }

    @After
    public void stopServer() throws Exception {
        sources().remove(overrideSource);
        // The IM SDK's connection, monitor and database are process-wide: a test leaves none behind
        IMBaseManager.getInstance().logout();
        // ... and the next test's app, which starts before its @Before, finds no IM account to start
        EnvironmentVariable.setProperty("chatUserId", "");
        EnvironmentVariable.setProperty("chatPassword", "");
        server.stop();
    }

    /** A setting that wins over the settings file for this test. */
    protected void setting(String key, String value) {
        overrides.put(key, value);
    }

    @SuppressWarnings("unchecked")
    private static List<IEnvironmentDataSource> sources() throws Exception {
        Field field = EnvironmentDataSourceManager.class.getDeclaredField("dataSources");
        field.setAccessible(true);
        return (List<IEnvironmentDataSource>) field.get(EnvironmentDataSourceManager.getInstance());
    }

    /** Runs the main looper (its clock too) until the condition holds; the app's requests answer on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
