// Stand-in for the web lookups the app makes, which these machines can't reach: the Deezer artist search and the
// Discogs database search and releases, as routes of the local server (LocalServer) over a small catalogue that a run
// fills (artists with a picture, releases with a cover). Discogs requests must carry the key and secret that the
// run gave the app ("assets.discogs_key" / "assets.discogs_secret", Base64 as the app reads them).
package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import localserver.LocalServer.Request;
import localserver.LocalServer.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class WebLookups {
    public static final String DEEZER = "api.deezer.com";
    public static final String DISCOGS = "api.discogs.com";
    private static final String PICTURES = "/lookups/pictures/";

    private static final class Artist {
        final long id;
        final String name;
        final String picture;

        Artist(long id, String name, String picture) {
            this.id = id;
            this.name = name;
            this.picture = picture;
        }
    }

    private static final class Release {
        final long id;
        final String artist;
        final String title;
        final String genre;
        final String year;
        final String cover;

        Release(long id, String artist, String title, String genre, String year, String cover) {
            this.id = id;
            this.artist = artist;
            this.title = title;
            this.genre = genre;
            this.year = year;
            this.cover = cover;
        }
    }

    private static final List<Artist> artists = new ArrayList<>();
    private static final List<Release> releases = new ArrayList<>();
    private static String authorization;

    private WebLookups() {
    }

    /**
     * Starts the local server (once), adds the lookup routes, points the app's lookup hosts at the server, gives the
     * app the Discogs key and secret the server will accept, and returns the server's URL.
     */
    public static synchronized String start(String discogsKey, String discogsSecret) throws IOException {
        String url = LocalServer.start();
        LocalServer.route("/" + DEEZER + "/", WebLookups::deezer);
        LocalServer.route("/" + DISCOGS + "/", WebLookups::discogs);
        LocalServer.route(PICTURES, WebLookups::picture);
        System.setProperty(CloudDriveApi.HOSTS_SETTING, url);
        Base64.Encoder base64 = Base64.getEncoder();
        System.setProperty("assets.discogs_key", base64.encodeToString(discogsKey.getBytes(StandardCharsets.UTF_8)));
        System.setProperty("assets.discogs_secret", base64.encodeToString(discogsSecret.getBytes(StandardCharsets.UTF_8)));
        authorization = "Discogs key=" + discogsKey + ", secret=" + discogsSecret;
        return url;
    }

    /** Adds an artist whose picture (image bytes) the search answers with; returns the picture's URL. */
    public static synchronized String addArtist(String name, byte[] picture) throws IOException {
        long id = artists.size() + 1;
        String url = putPicture("artist" + id, picture);
        artists.add(new Artist(id, name, url));
        return url;
    }

    /** Adds a release ("artist - title") with its cover (image bytes); returns the release's id. */
    public static synchronized long addRelease(String artist, String title, String genre, String year, byte[] cover)
            throws IOException {
        long id = 1000 + releases.size();
        releases.add(new Release(id, artist, title, genre, year, putPicture("release" + id, cover)));
        return id;
    }

    private static String putPicture(String name, byte[] bytes) throws IOException {
        Path file = LocalServer.folder().resolve("lookups").resolve(name + ".png");
        Files.createDirectories(file.getParent());
        Files.write(file, bytes);
        return LocalServer.url() + PICTURES + name + ".png";
    }

    private static Response picture(Request request) throws IOException {
        String name = request.path.substring(PICTURES.length());
        Path root = LocalServer.folder().resolve("lookups");
        Path file = root.resolve(name).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) return LocalServer.Response.text(404, "not found");
        return new Response(200, "image/png", Files.readAllBytes(file));
    }

    /** GET search/artist?q=&index=&limit=: the artists whose name holds the query, from item index on. */
    private static synchronized Response deezer(Request request) throws IOException {
        String path = request.path.substring(DEEZER.length() + 1);
        // Only search/artist is answered here, and other Deezer paths get a plain-text 404.
        if (!path.equals("/search/artist")) return Response.text(404, "not found");
        Map<String, String> query = query(request.query);
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        int index = Integer.parseInt(query.getOrDefault("index", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "25"));
        List<Artist> found = new ArrayList<>();
        for (Artist artist : artists) {
            if (!q.isEmpty() && artist.name.toLowerCase(Locale.ROOT).contains(q)) found.add(artist);
        }
        JsonArray data = new JsonArray();
        for (int i = Math.max(index, 0); i < found.size() && i < index + limit; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("id", found.get(i).id);
            item.addProperty("name", found.get(i).name);
            // Each item carries only id, name and picture_big, and the body adds only total.
            // Deezer's artist objects also carry link, the other picture sizes and fan counts, and
            // its search body gives a next URL.
            item.addProperty("picture_big", found.get(i).picture);
            data.add(item);
        }
        JsonObject body = new JsonObject();
        body.add("data", data);
        body.addProperty("total", found.size());
        return Response.json(body.toString());
    }

    /**
     * GET database/search?q=&type=&page=&per_page= (pages from 1; the releases whose "artist - title" holds every word
     * of q) and GET releases/{id}, for the run's key only.
     */
    private static synchronized Response discogs(Request request) throws IOException {
        // The key header is required on every Discogs path here, including releases/{id}, which
        // Discogs itself answers without authentication.
        if (authorization == null || !authorization.equals(request.header("Authorization"))) {
            return new Response(401, "application/json", "{\"message\": \"You must authenticate to access this resource.\"}"
                    .getBytes(StandardCharsets.UTF_8));
        }
        String path = request.path.substring(DISCOGS.length() + 1);
        if (path.startsWith("/releases/")) {
            long id = Long.parseLong(path.substring("/releases/".length()));
            for (Release release : releases) {
                if (release.id != id) continue;
                // The release body holds only id, title, artists_sort and year. Discogs also sends
                // artists, tracklist, images and genres, and gives year as a number rather than a
                // string.
                JsonObject body = new JsonObject();
                body.addProperty("id", release.id);
                body.addProperty("title", release.title);
                body.addProperty("artists_sort", release.artist);
                body.addProperty("year", release.year);
                return Response.json(body.toString());
            }
            return new Response(404, "application/json", "{\"message\": \"Release not found.\"}".getBytes(StandardCharsets.UTF_8));
        }
        if (!path.equals("/database/search")) return Response.text(404, "not found");
        Map<String, String> query = query(request.query);
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT).trim();
        int page = Math.max(1, Integer.parseInt(query.getOrDefault("page", "1")));
        // The type parameter is never read, so every search returns releases, whereas Discogs
        // filters by type. per_page is not capped at 100 as it is on Discogs.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "50"));
        List<Release> found = new ArrayList<>();
        for (Release release : releases) {
            String title = (release.artist + " - " + release.title).toLowerCase(Locale.ROOT);
            boolean all = !q.isEmpty();
            for (String word : q.split("\\s+")) all &= title.contains(word);
            if (all) found.add(release);
        }
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * perPage; i < found.size() && i < page * perPage; i++) {
            Release release = found.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("id", release.id);
            item.addProperty("title", release.artist + " - " + release.title);
            item.addProperty("thumb", release.cover);
            item.addProperty("cover_image", release.cover);
            JsonArray genre = new JsonArray();
            genre.add(release.genre);
            item.add("genre", genre);
            item.addProperty("year", release.year);
            results.add(item);
        }
        int pages = (found.size() + perPage - 1) / perPage;
        // Only a next URL is given. Discogs pagination urls also carry last, and first and prev
        // where they apply.
        JsonObject urls = new JsonObject();
        if (page < pages) {
            urls.addProperty("next", LocalServer.url() + request.path + "?q=" + java.net.URLEncoder.encode(q, "UTF-8") + "&page=" + (page + 1) + "&per_page=" + perPage);
        }
        JsonObject pagination = new JsonObject();
        pagination.addProperty("page", page);
        pagination.addProperty("pages", pages);
        pagination.addProperty("per_page", perPage);
        pagination.addProperty("items", found.size());
        pagination.add("urls", urls);
        JsonObject body = new JsonObject();
        body.add("pagination", pagination);
        body.add("results", results);
        return Response.json(body.toString());
    }

    private static Map<String, String> query(String text) throws UnsupportedEncodingException {
        Map<String, String> values = new HashMap<>();
        if (text == null) return values;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return values;
    }
}
