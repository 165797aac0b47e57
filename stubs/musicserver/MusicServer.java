/*
 * Stand-in for the online music API that music/api/ApiRequestControl calls, which can't be had: a
 * small HTTP server on this machine (the JDK's com.sun.net.httpserver) that answers each request
 * from the catalogue it is given (catalogue.json beside this file). POST config gives a token with
 * its lifetime as Cache-Control max-age; every GET must carry a live token (M-SEC) issued to the
 * same app (M-APP); answers are Base64 of JSON. stream/<id> plays a tone made for that song.
 * By hand: java -cp <gson jar> stubs/musicserver/MusicServer.java [port] [catalogue]
 * and run the app with -Dmusic.api.base=http://127.0.0.1:<port>/
 */
package musicserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads the catalogue's songs and playlists into maps keyed by id, keeping the file's order, then
 * binds a loopback-only server whose single handler routes each request by path and method. Paths
 * under stream/ and a POST to config are served before any token check, other methods than GET get
 * 405, a GET without a live token gets 401, and answer builds the JSON reply, with null meaning
 * 404. Any RuntimeException raised while routing, such as malformed JSON or a missing or
 * non-numeric n, becomes 400. Issued tokens and used nonces are kept in concurrent collections
 * shared by all exchanges, and nothing is served until start is called.
 */
public class MusicServer {
    private static final int SAMPLE_RATE = 8000;
    private static final int STREAM_SECONDS = 2;

    private final HttpServer server;
    private final int tokenMaxAge;
    private final Map<String, JsonObject> songs = new LinkedHashMap<>();
    private final Map<String, JsonObject> playlists = new LinkedHashMap<>();
    /** Token to the app it was issued to and its expiry time in ms. */
    private final Map<String, Object[]> tokens = new ConcurrentHashMap<>();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();

    public MusicServer(int port, Path catalogue, int tokenMaxAgeSeconds) throws IOException {
        tokenMaxAge = tokenMaxAgeSeconds;
        try (Reader reader = Files.newBufferedReader(catalogue)) {
            JsonObject root = new Gson().fromJson(reader, JsonObject.class);
            for (JsonElement e : root.getAsJsonArray("songs")) {
                songs.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            }
            for (JsonElement e : root.getAsJsonArray("playlists")) {
                playlists.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        MusicServer server = new MusicServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089,
                Paths.get(args.length > 1 ? args[1] : "stubs/musicserver/catalogue.json"), 3600);
        server.start();
        System.out.println("Music server at " + server.baseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the music.api.base setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (path.startsWith("stream/")) {
                stream(exchange, path.substring("stream/".length()));
            } else if (path.equals("config") && exchange.getRequestMethod().equals("POST")) {
                issueToken(exchange);
            } else if (!exchange.getRequestMethod().equals("GET")) {
                send(exchange, 405, null, null);
            } else if (!isAuthorized(exchange)) {
                send(exchange, 401, null, null);
            } else {
                JsonElement answer = answer(path, query);
                if (answer == null) {
                    send(exchange, 404, null, null);
                } else {
                    String json = answer.toString();
                    send(exchange, 200, null, Base64.getEncoder()
                            .encodeToString(json.getBytes(StandardCharsets.UTF_8)).getBytes(StandardCharsets.US_ASCII));
                }
            }
        } catch (RuntimeException e) {
            send(exchange, 400, null, null);
        }
    }

    /** The body must be the app's request JSON with a nonce not seen before. */
    private void issueToken(HttpExchange exchange) throws IOException {
        String app = exchange.getRequestHeaders().getFirst("M-APP");
        JsonObject body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(),
                StandardCharsets.UTF_8), JsonObject.class);
        if (app == null || app.isEmpty() || body == null || !body.has("time") || !body.has("nonce")
                || !nonces.add(body.get("nonce").getAsString())) {
            send(exchange, 403, null, null);
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Object[]{app, System.currentTimeMillis() + tokenMaxAge * 1000L});
        send(exchange, 200, "max-age=" + tokenMaxAge, token.getBytes(StandardCharsets.UTF_8));
    }

    private boolean isAuthorized(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("M-SEC");
        Object[] issued = token == null ? null : tokens.get(token);
        return issued != null && issued[0].equals(exchange.getRequestHeaders().getFirst("M-APP"))
                && (long) issued[1] > System.currentTimeMillis();
    }

    /** Null when the song or playlist asked for is not in the catalogue. */
    private JsonElement answer(String path, Map<String, String> query) {
        switch (path) {
            case "playlists":
                return playlistsByCategory();
            case "details":
                if ("sg".equals(query.get("t"))) {
                    return songs.get(query.get("i"));
                }
                JsonObject playlist = "pl".equals(query.get("t")) ? playlists.get(query.get("i")) : null;
                return playlist == null ? null : songsOf(playlist);
            case "recommend":
                JsonObject song = "sg".equals(query.get("t")) ? songs.get(query.get("i")) : null;
                return song == null ? null : recommend(song);
            case "story":
                return top(new ArrayList<>(songs.values()), Integer.parseInt(query.get("n")));
            case "search":
                return search(query.get("q"), Integer.parseInt(query.get("n")));
            default:
                return null;
        }
    }

    /** Categories in the order they first appear, each with its playlists by priority. */
    private JsonArray playlistsByCategory() {
        Map<String, List<JsonObject>> byCategory = new LinkedHashMap<>();
        for (JsonObject playlist : playlists.values()) {
            JsonObject item = playlist.deepCopy();
            item.remove("songs");
            byCategory.computeIfAbsent(item.get("category").getAsString(), c -> new ArrayList<>()).add(item);
        }
        JsonArray answer = new JsonArray();
        byCategory.forEach((name, items) -> {
            items.sort(Comparator.comparingInt(i -> Integer.parseInt(i.get("priority").getAsString())));
            JsonObject category = new JsonObject();
            category.addProperty("name", name);
            JsonArray array = new JsonArray();
            items.forEach(array::add);
            category.add("items", array);
            answer.add(category);
        });
        return answer;
    }

    private JsonArray songsOf(JsonObject playlist) {
        JsonArray answer = new JsonArray();
        for (JsonElement id : playlist.getAsJsonArray("songs")) {
            answer.add(songs.get(id.getAsString()));
        }
        return answer;
    }

    /** The other songs, those of the same genre first, then the most played. */
    private JsonArray recommend(JsonObject song) {
        List<JsonObject> others = new ArrayList<>(songs.values());
        others.remove(song);
        String genre = song.get("genre").getAsString();
        others.sort(Comparator.comparing((JsonObject s) -> !s.get("genre").getAsString().equals(genre))
                .thenComparing(s -> -s.get("total_listen").getAsInt()));
        return toArray(others);
    }

    /** The n most played songs. */
    private JsonArray top(List<JsonObject> list, int n) {
        list.sort(Comparator.comparing(s -> -s.get("total_listen").getAsInt()));
        return toArray(list.subList(0, Math.min(n, list.size())));
    }

    /** Up to n songs whose title or artist holds the keyword, in any case. */
    private JsonArray search(String keyword, int n) {
        String key = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject song : songs.values()) {
            if (found.size() < n && (song.get("title").getAsString().toLowerCase(Locale.ROOT).contains(key)
                    || song.get("artists_name").getAsString().toLowerCase(Locale.ROOT).contains(key))) {
                found.add(song);
            }
        }
        return toArray(found);
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    /** A WAV tone (8 kHz, 8 bit, mono) whose pitch follows the song's place in the catalogue. */
    private void stream(HttpExchange exchange, String id) throws IOException {
        int index = new ArrayList<>(songs.keySet()).indexOf(id);
        if (index < 0) {
            send(exchange, 404, null, null);
            return;
        }
        int samples = SAMPLE_RATE * STREAM_SECONDS;
        double pitch = 220 * Math.pow(2, index / 12.0);
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, 36 + samples, 4);
        wav.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, 16, 4);
        writeInt(wav, 1, 2);
        writeInt(wav, 1, 2);
        writeInt(wav, SAMPLE_RATE, 4);
        writeInt(wav, SAMPLE_RATE, 4);
        writeInt(wav, 1, 2);
        writeInt(wav, 8, 2);
        wav.write("data".getBytes(StandardCharsets.US_ASCII));
        writeInt(wav, samples, 4);
        for (int i = 0; i < samples; i++) {
            wav.write(128 + (int) (60 * Math.sin(2 * Math.PI * pitch * i / SAMPLE_RATE)));
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/wav");
        send(exchange, 200, null, wav.toByteArray());
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write(value >> (8 * i));
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String cacheControl, byte[] body)
            throws IOException {
        if (cacheControl != null) {
            exchange.getResponseHeaders().set("Cache-Control", cacheControl);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null) {
                out.write(body);
            }
        }
    }
}
