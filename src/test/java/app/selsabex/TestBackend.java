package app.selsabex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import app.selsabex.api.SelsaBexAPI;
import app.selsabex.api.handlers.SelsaBexGetUserAdditionalInformationsResponseHandler;
import app.selsabex.api.handlers.SelsaBexGetUsersResponseHandler;
import app.selsabex.api.handlers.SelsaBexHelloResponseHandler;
import app.selsabex.api.handlers.SelsaBexSetUserNickResponseHandler;
import app.selsabex.model.User;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Test helper: the backend stand-in of stubs/server, started once when nothing listens on its port. */
public final class TestBackend {

    private TestBackend() {}

    public static String baseUrl() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_base_url);
    }

    public static String apiKey() {
        return RuntimeEnvironment.getApplication().getString(R.string.api_key);
    }

    public static synchronized void ensureRunning() throws Exception {
        if (!listening(8099)) {
            startServer(8099, "stubs/server/seed.tsv");
        }
    }

    /** Another stand-in, on its own port and seed file; it is stopped when the tests end. */
    public static Process startServer(int port, String seedFile) throws Exception {
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/server/SelsaBexServer.java", String.valueOf(port), seedFile).inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 300 && !listening(port); i++) {
            Thread.sleep(100);
        }
        assertTrue("backend stand-in did not start", listening(port));
        return process;
    }

    /** A server on a free port of this machine that gives every request the same answer; its base URL. */
    public static String answering(int status, String body) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket("localhost", port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** A new user id, unique across tests that share the running stand-in. */
    public static String newUserId() {
        return "test-" + UUID.randomUUID();
    }

    /** Lets the SelsaBexAPI singleton go, as a new process of the app would start without it. */
    public static void releaseApi() throws Exception {
        Field instance = SelsaBexAPI.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** SelsaBexAPI for another user (an earlier instance stays usable). */
    public static SelsaBexAPI newApi(String userId, String apiKey, String auth) throws Exception {
        return newApiAt(baseUrl(), userId, apiKey, auth);
    }

    public static SelsaBexAPI newApiAt(String url, String userId, String apiKey, String auth) throws Exception {
        releaseApi();
        return SelsaBexAPI.getInstance(url, apiKey, userId, auth);
    }

    /** A new user that has said hello and, unless null, taken the nickname; the singleton is let go again. */
    public static SelsaBexAPI newUser(String nickname) throws Exception {
        SelsaBexAPI api = newApi(newUserId(), apiKey(), null);
        assertTrue(call(r -> api.hello(r.as(SelsaBexHelloResponseHandler.class)), "onSuccess", "onFailure").called("onSuccess"));
        if (nickname != null) {
            assertTrue(call(r -> api.setUserNickname(nickname, r.as(SelsaBexSetUserNickResponseHandler.class)), "onSuccess", "onFailure")
                    .called("onSuccess"));
        }
        releaseApi();
        return api;
    }

    /** Reports the user's position and waits until the stand-in has it (updatePosition tells nothing back). */
    public static void placeUser(SelsaBexAPI api, double lat, double lng) throws Exception {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        api.updatePosition(location);
        for (int i = 0; i < 50; i++) {
            if (call(r -> api.getUserAdditionalInformations(idOf(api), r.as(SelsaBexGetUserAdditionalInformationsResponseHandler.class)),
                    "onSuccess", "onFailure").called("setPositionAge")) {
                return;
            }
        }
        throw new AssertionError("position not stored");
    }

    /** Waits until the viewer's map query (positions of the last hour) has a user that matches. */
    public static void awaitOnTheMap(SelsaBexAPI viewer, Predicate<User> match) throws InterruptedException {
        await(() -> {
            try {
                Recorder users = call(r -> viewer.getUsers(1, r.as(SelsaBexGetUsersResponseHandler.class)),
                        "onSuccess", "onUsersUnavailable", "onFailure");
                return users.called("onUsersReceived") && users.<List<User>>arg("onUsersReceived").stream().anyMatch(match);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
    }

    public static String idOf(SelsaBexAPI api) {
        return api.getConfigurationSummary().replaceAll(".*ID=([^,]+),.*", "$1");
    }

    /** A name no other test has taken. */
    public static String unique(String name) {
        return name + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Makes a request with a recording handler and waits for the first of the given callbacks. */
    public static Recorder call(Consumer<Recorder> request, String... callbacks) throws InterruptedException {
        Recorder recorder = new Recorder();
        request.accept(recorder);
        return recorder.await(callbacks);
    }

    /** A plain form post to the stand-in, as a client other than the app would send it; gives the HTTP status. */
    public static int post(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl() + endpoint).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("x-api-key", apiKey());
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return connection.getResponseCode();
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
