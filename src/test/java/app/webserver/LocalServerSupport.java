package app.webserver;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;

import app.di.members.AppComponent2;
import app.factory.service.LocalServer;
import app.factory.service.StartServerCoroutine;
import app.util.CoroutinesKt;

import com.code.app.MainApplication;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import javax.inject.Provider;

import kotlin.Unit;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's local server as the player does (StartServerCoroutine in the app scope, with the
 * LocalServer and web server of the app's component) and talks HTTP to it with OkHttp. Only the
 * port differs from the app's 4372: a free one, so that tests don't clash with anything running.
 */
public final class LocalServerSupport {

    public final int port;
    public final AppComponent2 component;
    public final LocalServer localServer;
    public final OkHttpClient client = new OkHttpClient();

    public LocalServerSupport() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        component = (AppComponent2) ((MainApplication) RuntimeEnvironment.getApplication()).appComponent;
        Provider<WebServerComponent> appProvider = component.webServerComponentProvider;
        component.webServerComponentProvider = () -> {
            WebServer webServer = (WebServer) appProvider.get();
            webServer.server = new AccessRequestServer(webServer, port);
            return webServer;
        };
        localServer = component.localServerProvider.get();
    }

    /** Launches the start as PlaybackSensorListener does and runs the main looper until it reports. */
    public boolean start() throws InterruptedException {
        Boolean[] result = {null};
        CoroutinesKt.launchInAppScope(new StartServerCoroutine(localServer, component, running -> {
            result[0] = running;
            return Unit.INSTANCE;
        }));
        long end = System.currentTimeMillis() + 10_000;
        while (result[0] == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        return Boolean.TRUE.equals(result[0]);
    }

    public static File root() {
        return Environment.getExternalStorageDirectory();
    }

    public Response get(String pathAndQuery, String... headers) throws IOException {
        Request.Builder request = new Request.Builder().url("http://127.0.0.1:" + port + pathAndQuery);
        for (int i = 0; i < headers.length; i += 2) request.header(headers[i], headers[i + 1]);
        return client.newCall(request.build()).execute();
    }

    /** POSTs a form of name, value pairs (a name may repeat, as files[] does). */
    public Response post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        return post(path, body.build());
    }

    public Response post(String path, RequestBody body) throws IOException {
        return client.newCall(new Request.Builder().url("http://127.0.0.1:" + port + path).post(body).build()).execute();
    }

    /** The body of an answer, which is closed after. */
    public static String text(Response response) throws IOException {
        try (Response r = response) {
            return r.body().string();
        }
    }
}
