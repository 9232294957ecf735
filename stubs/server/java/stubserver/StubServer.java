/*
 * Serves HTTPS on the loopback address, where handle routes each exchange by path: it sends files
 * from the files folder, or parses the form-encoded body with form and passes it to answer. The
 * JSON that answer returns goes back with status 200, or 400 when answer gives null. answer
 * chooses the reply by script name and request field, building objects from the parsed catalogue
 * through where, find, list and pick. The favourites map and claims list are the only mutable
 * state; answer and claims() are synchronized on the server, so the pool's threads reach them one
 * at a time.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's PHP web service: the scripts req_receiver.php, req_all.php and vod.php
 * under /webservice/esiptvpro+6/, which take form-encoded POSTs whose "request" field chooses the
 * operation (see Api/ClientApi.java). A JDK HttpsServer on the loopback address, with the
 * self-signed key store stubs/server.p12 (password changeit). Every answer is computed from the
 * request and the catalogue stubs/catalogue.json; favourites and reports live in memory. The
 * images and streams the catalogue names are served too: files/NAME from stubs/files/NAME, and
 * stream/ANYTHING from stubs/files/stream.wav. The catalogue keeps relative paths; answers make
 * them https://HOST/PATH with the request's Host header. The subscription check always refuses:
 * login answers success 0 and inscription success 1.
 * <p>
 * Tests: {@code StubServer s = StubServer.start(); Constants.CATEGORIES_BASE_URL1 = s.host(); ...
 * s.stop();}. By hand: {@code java stubserver.StubServer PORT}.
 */
public final class StubServer {
    static final String SERVICE = "/webservice/esiptvpro+6/";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Path dir;
    private final JsonObject data;
    private final HttpsServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final List<String> claims = new ArrayList<>();

    private StubServer(Path dir, int port) throws Exception {
        this.dir = dir;
        try (Reader in = Files.newBufferedReader(dir.resolve("catalogue.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.setExecutor(pool);
        server.start();
    }

    /** Starts on a free port, with the files of ./stubs (the project directory is the working one). */
    public static StubServer start() throws Exception {
        return start(0);
    }

    public static StubServer start(int port) throws Exception {
        return new StubServer(Paths.get(System.getProperty("stubserver.dir", "stubs")), port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for Constants.CATEGORIES_BASE_URL1: "localhost:PORT". */
    public String host() {
        return "localhost:" + port();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The reports received (request claim), each as "name|user". */
    public synchronized List<String> claims() {
        return new ArrayList<>(claims);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in web service: https://" + s.host() + SERVICE);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) {
                host = host();
            }
            if (path.startsWith("/files/")) {
                sendFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/stream/")) {
                sendFile(ex, "stream.wav");
            } else if (path.startsWith(SERVICE) && path.indexOf('/', SERVICE.length()) < 0) {
                Map<String, String> form = form(ex);
                JsonElement answer = answer(path.substring(SERVICE.length()), form, "https://" + host + "/", ex);
                if (answer == null) {
                    send(ex, 400, "text/plain", ("unknown request " + form.get("request")).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                }
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    /** The answer of one script to one form, or null when the request is not one it knows. */
    private synchronized JsonElement answer(String script, Map<String, String> f, String base, HttpExchange ex) {
        String request = String.valueOf(f.get("request"));
        if (script.equals("req_receiver.php")) {
            // A licence server's stand-in: it never accepts a device or a code.
            if (request.equals("login")) {
                return message("success", 0);
            }
            return request.equals("inscription") ? message("success", 1) : null;
        }
        if (script.equals("vod.php")) {
            if (!request.equals("movies")) {
                return null;
            }
            int id = number(f.containsKey("reques2") ? f.get("reques2") : f.get("i"));
            return list(base, "movies", "id", id, "id", "nom", "image", "riting", "sortie", "url",
                    "ref_categorie=categorie", "description", "genre", "duree2=duree", "duree", "release=sortie",
                    "acteurs", "directeur", "youtube", "cov1", "cov2", "cov3");
        }
        if (!script.equals("req_all.php")) {
            return null;
        }
        switch (request) {
            case "catiptv":
            case "catiptv2": {
                Set<Integer> hidden = new LinkedHashSet<>();
                for (String id : String.valueOf(f.get("listb")).split(",")) {
                    hidden.add(number(id.trim()));
                }
                JsonArray out = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("liveCategories")) {
                    if (request.equals("catiptv") || !hidden.contains(c.getAsJsonObject().get("id").getAsInt())) {
                        out.add(pick(base, c.getAsJsonObject(), "id", "nom", "image", "image2=image"));
                    }
                }
                return out;
            }
            case "iptv":
            case "iptv2": {
                int categorie = number(f.get("categorie"));
                String user = String.valueOf(f.get("user"));
                JsonArray out = new JsonArray();
                if (categorie == data.get("favouritesCategory").getAsInt()) {
                    for (int id : favourites(user)) {
                        JsonObject c = find("channels", "id", id);
                        if (c != null) {
                            out.add(channel(base, c, user));
                        }
                    }
                } else {
                    for (JsonObject c : where("channels", "categorie", categorie)) {
                        out.add(channel(base, c, user));
                    }
                }
                return out;
            }
            case "fav": {
                Set<Integer> fav = favourites(String.valueOf(f.get("user")));
                Integer id = number(f.get("chaine"));
                return message("message", fav.remove(id) ? "delete" : fav.add(id) ? "insert" : "");
            }
            case "claim":
                claims.add(f.get("name") + "|" + f.get("user"));
                return new JsonPrimitive("claim recorded");
            case "epg2": {
                JsonObject c = find("channels", "id", number(f.get("categorie")));
                return message("message", c == null ? "" : text(c, "title") + ": " + text(c, "desc"));
            }
            case "ip":
                return message("message", ex.getRemoteAddress().getAddress().getHostAddress());
            case "cat_kids":
                return list(base, "kidsSections", null, 0, "id", "libelle", "image", "image2=image");
            case "langue_movies":
                return list(base, "movieLanguages", null, 0, "id", "nom", "image", "image2=image");
            case "langue_series":
                return list(base, "seriesLanguages", null, 0, "id", "nom", "image", "image2=image");
            case "categorie_movies":
                return list(base, "movieCategories", "langue", number(f.get("langue")), "id", "nom", "image", "image2=image");
            case "movies":
            case "movieskids":
                return list(base, "movies", "categorie", number(f.get("categorie")),
                        "id", "nom", "image", "riting", "sortie", "url", "ref_categorie=categorie");
            case "nseries":
            case "nserieskids":
                return list(base, "series", "langue", number(f.get("langue_series")),
                        "id", "imob", "nom", "image", "riting", "genre", "duree2=duree", "sortie", "acteurs",
                        "directeur", "description", "youtube", "cov1", "cov2", "cov3", "ref_categorie=langue");
            case "nsaison": {
                JsonArray out = new JsonArray();
                JsonObject series = find("series", "id", number(f.get("macad")));
                if (series != null) {
                    for (JsonElement s : series.getAsJsonArray("seasons")) {
                        JsonObject season = pick(base, s.getAsJsonObject(), "id", "nom", "images=image");
                        season.addProperty("ref_series", text(series, "id"));
                        out.add(season);
                    }
                }
                return out;
            }
            case "nep": {
                JsonArray out = new JsonArray();
                int seasonId = number(f.get("langue_series"));
                for (JsonElement series : data.getAsJsonArray("series")) {
                    for (JsonElement s : series.getAsJsonObject().getAsJsonArray("seasons")) {
                        if (s.getAsJsonObject().get("id").getAsInt() == seasonId) {
                            for (JsonElement e : s.getAsJsonObject().getAsJsonArray("episodes")) {
                                JsonObject episode = pick(base, e.getAsJsonObject(), "id", "nom", "url", "image");
                                episode.addProperty("ref_saisons", String.valueOf(seasonId));
                                out.add(episode);
                            }
                        }
                    }
                }
                return out;
            }
            case "annee": {
                JsonArray out = new JsonArray();
                out.add(message("message", text(data, "yearLabel")));
                TreeSet<String> years = new TreeSet<>();
                for (String kind : new String[]{"movies", "series"}) {
                    for (JsonElement item : data.getAsJsonArray(kind)) {
                        years.add(text(item.getAsJsonObject(), "sortie"));
                    }
                }
                years.remove("");
                for (String year : years.descendingSet()) {
                    out.add(message("message", year));
                }
                return out;
            }
            case "tri": {
                JsonArray out = new JsonArray();
                for (JsonElement label : data.getAsJsonArray("sortLabels")) {
                    out.add(message("message", label.getAsString()));
                }
                return out;
            }
            case "timeshift":
                return list(base, "channels", null, 0, "id", "nom");
            case "time": {
                // time is "CHANNEL|yyyy-MM-dd HH:mm": the channel's recording at that moment
                String[] moment = String.valueOf(f.get("time")).split("\\|", 2);
                JsonObject c = find("channels", "id", number(moment[0]));
                return c == null || moment.length < 2 ? new JsonObject()
                        : message("message", base + "stream/" + c.get("id").getAsInt() + "-"
                        + moment[1].replaceAll("[^0-9]", "") + ".wav");
            }
            default:
                return null;
        }
    }

    /** The favourites of a user, in the order added, starting from favouritesAtStart. */
    private Set<Integer> favourites(String user) {
        return favourites.computeIfAbsent(user, u -> {
            Set<Integer> ids = new LinkedHashSet<>();
            for (JsonElement id : data.getAsJsonArray("favouritesAtStart")) {
                ids.add(id.getAsInt());
            }
            return ids;
        });
    }

    private JsonObject channel(String base, JsonObject c, String user) {
        JsonObject out = pick(base, c, "id", "url", "nom", "image", "title", "sujet", "desc", "timebar");
        out.addProperty("ref_user", user);
        out.addProperty("ref_id_chaine", c.get("id").getAsInt());
        return out;
    }

    /** The items of a catalogue list whose key equals value (all of them when key is null), picked. */
    private JsonArray list(String base, String name, String key, int value, String... keys) {
        JsonArray out = new JsonArray();
        for (JsonObject item : where(name, key, value)) {
            out.add(pick(base, item, keys));
        }
        return out;
    }

    private List<JsonObject> where(String name, String key, int value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            if (key == null || e.getAsJsonObject().get(key).getAsInt() == value) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String name, String key, int value) {
        List<JsonObject> found = where(name, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * A new object with the given keys; "out=in" takes key in under the name out. Numbers stay
     * numbers except under ref_*, which the app's models read as text (ref_categorie...). Relative
     * paths of served files become absolute URLs on base.
     */
    private static JsonObject pick(String base, JsonObject src, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            String name = k.contains("=") ? k.substring(0, k.indexOf('=')) : k;
            JsonElement v = src.get(k.contains("=") ? k.substring(k.indexOf('=') + 1) : k);
            if (v == null) {
                continue;
            }
            String s = v.getAsString();
            if (s.startsWith("files/") || s.startsWith("stream/")) {
                out.addProperty(name, base + s);
            } else if (name.startsWith("ref_")) {
                out.addProperty(name, s);
            } else {
                out.add(name, v);
            }
        }
        return out;
    }

    private static JsonObject message(String key, Object value) {
        JsonObject out = new JsonObject();
        if (value instanceof Number) {
            out.addProperty(key, (Number) value);
        } else {
            out.addProperty(key, String.valueOf(value));
        }
        return out;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> out = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private void sendFile(HttpExchange ex, String name) throws IOException {
        Path file = dir.resolve("files").resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "audio/wav", Files.readAllBytes(file));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
