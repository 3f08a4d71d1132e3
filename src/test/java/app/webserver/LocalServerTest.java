/*
 * Tests the local server's lifecycle through LocalServerSupport, which starts the server on a free
 * port in each test. The server starts the way the player starts it, then serves the web UI over
 * HTTP and stops. The tests also check that destroy empties the shared route handler map. tearDown
 * calls destroy after every test, so each test begins with a new support object, a new port and a
 * new server.
 */
package app.webserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.webserver.di.RouteHandlers;

import java.io.IOException;

import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/** Server lifecycle and web UI: the local server as the player starts and stops it. */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {

    private LocalServerSupport server;

    @Before
    public void setUp() throws Exception {
        // Picks a free port and routes the component's web server to it before the LocalServer is
        // built, so the server binds that port.
        server = new LocalServerSupport();
    }

    @After
    public void tearDown() {
        // Runs even after a failed assertion, so a server left running cannot keep its port or its
        // route handlers into the next test.
        server.localServer.destroy();
    }

    @Test
    public void startsServesTheWebUiAndStops() throws Exception {
        // start returns true only if the start coroutine reports running within its 10 s loop; a
        // timeout or a false report both fail here.
        assertTrue(server.start());
        assertTrue(server.localServer.isServerRunning());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The web UI is copied from the app's assets to filesDir/server and served from there.
        try (Response page = server.get("/")) {
            assertEquals(200, page.code());
            assertEquals("text/html", page.header("Content-Type"));
            // The served index page refers to the file listing route, which shows it is the web
            // UI.
            assertTrue(page.body().string().contains("/files/list"));
        }
        try (Response missing = server.get("/missing.css")) {
            // A file missing from the served folder gives 404, not the index page.
            assertEquals(404, missing.code());
        }

        server.localServer.stopServer();
        assertFalse(server.localServer.isServerRunning());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        try {
            // With nothing listening, OkHttp's execute throws IOException. The AssertionError from
            // fail is not an IOException, so a server that still answers fails the test.
            server.get("/").close();
            fail("the stopped server still answers");
        } catch (IOException refused) {
            // nothing listens on the port any more
        }
    }

    @Test
    public void destroyReleasesTheRouter() throws Exception {
        assertTrue(server.start());
        // Any request to the stream route fills RouteHandlers.handlerMap, whatever status the
        // missing file gives; close only discards the response.
        server.get("/files/stream?path=/&file=none.mp3").close();
        assertFalse(RouteHandlers.handlerMap.isEmpty());

        server.localServer.destroy();

        assertTrue(RouteHandlers.handlerMap.isEmpty());
        assertFalse(server.localServer.isServerRunning());
    }
}
