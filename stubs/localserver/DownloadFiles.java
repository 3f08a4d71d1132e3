// Stand-in for the web servers the app downloads files and HLS streams from, which these machines can't reach: routes
// of the local server under /downloads/ that serve files kept in its folder, with the content types those servers send.
package localserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class DownloadFiles {
    public static final String PREFIX = "/downloads/";

    /** How long a GET waits before it is answered, as a slow server would (0: at once). */
    private static volatile long delayMillis;

    private DownloadFiles() {
    }

    public static void setDelay(long millis) {
        delayMillis = millis;
    }

    /** Starts the local server (once), adds the download routes and returns the server's URL. */
    public static String start() throws IOException {
        String url = LocalServer.start();
        LocalServer.route(PREFIX, DownloadFiles::serve);
        return url;
    }

    /** Keeps content as the file /downloads/<name> and returns its URL. */
    public static String putFile(String name, byte[] content) throws IOException {
        Path file = resolve(name);
        Files.createDirectories(file.getParent());
        Files.write(file, content);
        return LocalServer.url() + PREFIX + name;
    }

    /**
     * Keeps an HLS stream under /downloads/<name>/: master.m3u8 lists one variant per bandwidth (with a WxH resolution
     * of 640x360 times its index + 1); variant i has the media playlist v<i>/index.m3u8 of [segments] segments of
     * [segmentSize] bytes, each byte of segment s of variant i being (i * 16 + s). Returns the master playlist's URL.
     */
    public static String putHlsStream(String name, int[] bandwidths, int segments, int segmentSize) throws IOException {
        StringBuilder master = new StringBuilder("#EXTM3U\n");
        for (int i = 0; i < bandwidths.length; i++) {
            master.append("#EXT-X-STREAM-INF:BANDWIDTH=").append(bandwidths[i])
                    .append(",RESOLUTION=").append(640 * (i + 1)).append('x').append(360 * (i + 1)).append('\n')
                    .append('v').append(i).append("/index.m3u8\n");
            StringBuilder media = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n");
            for (int s = 0; s < segments; s++) {
                media.append("#EXTINF:4.0,\n").append("segment").append(s).append(".ts\n");
                byte[] bytes = new byte[segmentSize];
                java.util.Arrays.fill(bytes, (byte) (i * 16 + s));
                putFile(name + "/v" + i + "/segment" + s + ".ts", bytes);
            }
            media.append("#EXT-X-ENDLIST\n");
            putFile(name + "/v" + i + "/index.m3u8", media.toString().getBytes(StandardCharsets.UTF_8));
        }
        return putFile(name + "/master.m3u8", master.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Path resolve(String name) {
        Path root = LocalServer.folder().resolve("downloads").normalize();
        Path file = root.resolve(name).normalize();
        if (!file.startsWith(root)) throw new IllegalArgumentException("outside the download folder: " + name);
        return file;
    }

    private static LocalServer.Response serve(LocalServer.Request request) throws IOException {
        if (!request.method.equals("GET") && !request.method.equals("HEAD")) {
            return LocalServer.Response.text(405, "method not allowed");
        }
        Path file;
        try {
            file = resolve(request.path.substring(PREFIX.length()));
        } catch (IllegalArgumentException e) {
            return LocalServer.Response.text(403, "forbidden");
        }
        if (!Files.isRegularFile(file)) return LocalServer.Response.text(404, "not found");
        if (request.method.equals("GET") && delayMillis > 0) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return new LocalServer.Response(200, contentType(file.getFileName().toString()), Files.readAllBytes(file));
    }

    private static String contentType(String name) {
        if (name.endsWith(".m3u8")) return "application/x-mpegURL";
        if (name.endsWith(".ts")) return "video/mp2t";
        if (name.endsWith(".mp3")) return "audio/mpeg";
        if (name.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }
}
