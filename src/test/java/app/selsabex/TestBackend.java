package app.selsabex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.selsabex.api.SelsaBexAPI;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/** Test helper: the backend stand-in of stubs/server, started once when nothing listens on its port. */
public final class TestBackend {
    private static Process server;

    private TestBackend() {}

    public static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    }

    public static String apiKey() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_key);
    }

    public static synchronized void ensureRunning() throws Exception {
        if (listening()) {
            return;
        }
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/SelsaBexServer.java").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 300 && !listening(); i++) {
            Thread.sleep(100);
        }
        assertTrue("backend stand-in did not start", listening());
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("localhost", 8099)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A new user id, unique across tests that share the running stand-in. */
    public static String newUserId() {
        return "test-" + UUID.randomUUID();
    }

    /** SelsaBexAPI for another user: the singleton is let go first (the earlier instance stays usable). */
    public static SelsaBexAPI newApi(String userId, String apiKey, String auth) throws Exception {
        Field instance = SelsaBexAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return SelsaBexAPI.getInstance(baseUrl(), apiKey, userId, auth);
    }

    /** Runs the main looper, where loopj delivers its callbacks, until done or 15 s have passed. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!done.getAsBoolean()) {
                Thread.sleep(20);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
