// Stand-in for the post service the app fetches from: serves post/profile JSON and media files, all built from a local media folder.
package postservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

/**
 * Small local HTTP server (JDK only, bound to 127.0.0.1) answering the requests the app makes.
 *
 * <p>Media folder layout:
 * <pre>
 * root/USER/profile.jpg          profile picture of USER (optional; "" in the JSON when missing)
 * root/USER/bio.txt              biography (optional, UTF-8)
 * root/USER/SHORTCODE/           one post of USER; its media files, sorted by name, are the items:
 *                                one file = single photo/video post, several = carousel
 * root/USER/SHORTCODE/caption.txt  caption (optional, UTF-8)
 * </pre>
 * Photos: jpg jpeg png gif webp; videos: mp4 mov webm m4v 3gp mkv. Other files are ignored.
 * Shortcodes are looked up across all users (first user by name wins).
 *
 * <p>Endpoints (path matching ignores the query, so "?__a=1" is optional):
 * <ul>
 * <li>GET /p/SHORTCODE/ - post JSON (needs the cookies of a session from newSession; 401 without,
 *     403 unknown session; 404 unknown post)</li>
 * <li>GET /USER/ - profile JSON (same cookie rule; 404 unknown user)</li>
 * <li>GET /media/USER/...file - file bytes; "Range: bytes=N-" gives 206, N past the end 416; 404 missing</li>
 * </ul>
 * JSON is gzip-compressed (Content-Encoding: gzip) when the request's Accept-Encoding lists gzip.
 */
public class PostServer {
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d{1,18})-(\\d{0,18})");
    private static final Map<String, String> TYPES = Map.ofEntries(
            Map.entry("jpg", "image/jpeg"), Map.entry("jpeg", "image/jpeg"), Map.entry("png", "image/png"),
            Map.entry("gif", "image/gif"), Map.entry("webp", "image/webp"), Map.entry("mp4", "video/mp4"),
            Map.entry("m4v", "video/mp4"), Map.entry("mov", "video/quicktime"), Map.entry("webm", "video/webm"),
            Map.entry("3gp", "video/3gpp"), Map.entry("mkv", "video/x-matroska"));

    private final File root;
    private final int requestedPort;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> sessions = new ConcurrentHashMap<>(); // sessionid -> ds_user_id
    private final Map<String, String> userIds = new ConcurrentHashMap<>();  // username -> ds_user_id
    private HttpServer server;
    private ExecutorService executor;

    public PostServer(File root, int port) {
        this.root = root;
        this.requestedPort = port;
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "post-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Issues a new session for the user, as the service's login does. Returns {sessionid, ds_user_id}. */
    public String[] newSession(String username) {
        String userId = userIds.computeIfAbsent(username, u -> String.valueOf(1_000_000_000L + random.nextInt(Integer.MAX_VALUE)));
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sid = new StringBuilder();
        for (byte b : bytes) {
            sid.append(String.format("%02x", b));
        }
        sessions.put(sid.toString(), userId);
        return new String[] {sid.toString(), userId};
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String[] seg = Arrays.stream(path.split("/")).filter(s -> !s.isEmpty()).toArray(String[]::new);
            if (!ex.getRequestMethod().equals("GET")) {
                text(ex, 405, "Method not allowed");
            } else if (seg.length > 0 && seg[0].equals("media")) {
                media(ex, Arrays.copyOfRange(seg, 1, seg.length));
            } else if (seg.length == 2 && seg[0].equals("p")) {
                if (authorized(ex)) {
                    post(ex, seg[1]);
                }
            } else if (seg.length == 1) {
                if (authorized(ex)) {
                    user(ex, seg[0]);
                }
            } else {
                text(ex, 404, "Not found");
            }
        } catch (IOException e) {
            // client went away mid-response
        } catch (RuntimeException e) {
            try {
                text(ex, 500, "Server error: " + e);
            } catch (IOException ignored) {
            }
        }
    }

    private boolean authorized(HttpExchange ex) throws IOException {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null) {
            text(ex, 401, "Login required");
            return false;
        }
        Map<String, String> c = new HashMap<>();
        for (String part : cookie.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                c.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
        String sid = c.get("sessionid");
        String uid = c.get("ds_user_id");
        if (sid == null || uid == null || !uid.equals(sessions.get(sid))) {
            text(ex, 403, "Invalid session");
            return false;
        }
        return true;
    }

    private void post(HttpExchange ex, String shortcode) throws IOException {
        File[] users = safe(shortcode) ? root.listFiles(File::isDirectory) : null;
        File dir = null;
        if (users != null) {
            Arrays.sort(users);
            for (File u : users) {
                if (dir == null && new File(u, shortcode).isDirectory()) {
                    dir = new File(u, shortcode);
                }
            }
        }
        List<File> items = dir == null ? List.of() : mediaFiles(dir);
        if (items.isEmpty()) {
            text(ex, 404, "Post not found");
            return;
        }
        String user = dir.getParentFile().getName();
        File profile = new File(dir.getParentFile(), "profile.jpg");
        String profileUrl = profile.isFile() ? mediaUrl(ex, user, profile.getName()) : "";
        String cover = items.stream().filter(f -> !isVideo(f)).findFirst()
                .map(f -> mediaUrl(ex, user, shortcode, f.getName())).orElse(profileUrl);
        List<String> nodes = new ArrayList<>();
        for (File f : items) {
            nodes.add(node(ex, user, shortcode, f, cover));
        }
        String caption = readText(new File(dir, "caption.txt"));
        StringBuilder json = new StringBuilder("{\"graphql\":{\"shortcode_media\":{");
        String first = nodes.get(0);
        json.append(first, 1, first.length() - 1) // the post's own fields mirror its first item
                .append(",\"id\":").append(quote(id(user + "/" + shortcode))).append(",\"shortcode\":").append(quote(shortcode))
                .append(",\"owner\":{\"id\":").append(quote(id(user))).append(",\"username\":").append(quote(user))
                .append(",\"profile_pic_url\":").append(quote(profileUrl)).append("}")
                .append(",\"edge_media_to_caption\":{\"edges\":[")
                .append(caption.isEmpty() ? "" : "{\"node\":{\"text\":" + quote(caption) + "}}").append("]}");
        if (items.size() > 1) {
            json.append(",\"edge_sidecar_to_children\":{\"edges\":[");
            for (int i = 0; i < nodes.size(); i++) {
                json.append(i > 0 ? "," : "").append("{\"node\":").append(nodes.get(i)).append("}");
            }
            json.append("]}");
        }
        json(ex, json.append("}}}").toString());
    }

    private String node(HttpExchange ex, String user, String shortcode, File f, String cover) {
        String url = mediaUrl(ex, user, shortcode, f.getName());
        String display = isVideo(f) ? (cover.isEmpty() ? url : cover) : url;
        return "{\"is_video\":" + isVideo(f)
                + (isVideo(f) ? ",\"video_url\":" + quote(url) : "") + ",\"display_url\":" + quote(display)
                + ",\"display_resources\":[{\"src\":" + quote(display) + "}]}";
    }

    private void user(HttpExchange ex, String user) throws IOException {
        File dir = new File(root, user);
        if (!safe(user) || !dir.isDirectory()) {
            text(ex, 404, "User not found");
            return;
        }
        String pic = new File(dir, "profile.jpg").isFile() ? mediaUrl(ex, user, "profile.jpg") : "";
        json(ex, "{\"graphql\":{\"user\":{\"id\":" + quote(id(user)) + ",\"username\":" + quote(user) + ",\"full_name\":" + quote(user)
                + ",\"biography\":" + quote(readText(new File(dir, "bio.txt"))) + ",\"profile_pic_url\":" + quote(pic)
                + ",\"profile_pic_url_hd\":" + quote(pic) + "}}}");
    }

    private void media(HttpExchange ex, String[] seg) throws IOException {
        File f = root;
        for (String s : seg) {
            f = f != null && safe(s) ? new File(f, s) : null;
        }
        if (seg.length == 0 || f == null || !f.isFile() || !TYPES.containsKey(ext(f))) {
            text(ex, 404, "Media not found");
            return;
        }
        long len = f.length();
        long start = 0;
        long end = len - 1;
        int code = 200;
        Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")));
        if (m.matches() && len > 0) {
            start = Long.parseLong(m.group(1));
            if (!m.group(2).isEmpty()) {
                end = Math.min(end, Long.parseLong(m.group(2)));
            }
            if (start >= len || end < start) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                text(ex, 416, "Requested range not satisfiable");
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        long count = end - start + 1;
        ex.getResponseHeaders().set("Content-Type", TYPES.get(ext(f)));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.sendResponseHeaders(code, count > 0 ? count : -1);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(start);
            byte[] buf = new byte[64 * 1024];
            int n;
            while (count > 0 && (n = in.read(buf, 0, (int) Math.min(buf.length, count))) > 0) {
                out.write(buf, 0, n);
                count -= n;
            }
        }
    }

    private static List<File> mediaFiles(File dir) {
        File[] files = dir.listFiles(f -> f.isFile() && !f.getName().startsWith(".") && TYPES.containsKey(ext(f)));
        if (files == null) {
            return List.of();
        }
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /** A single path segment that stays inside its folder and is not hidden. */
    private static boolean safe(String name) {
        return !name.startsWith(".") && !name.contains("/") && !name.contains("\\") && name.indexOf(0) < 0;
    }

    private static String ext(File f) {
        String n = f.getName();
        return n.substring(n.lastIndexOf('.') + 1).toLowerCase();
    }

    private static boolean isVideo(File f) {
        return TYPES.get(ext(f)).startsWith("video/");
    }

    private String mediaUrl(HttpExchange ex, String... parts) {
        StringBuilder url = new StringBuilder("http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/media");
        for (String p : parts) {
            url.append('/').append(URLEncoder.encode(p, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return url.toString();
    }

    private static String id(String s) {
        CRC32 crc = new CRC32();
        crc.update(s.getBytes(StandardCharsets.UTF_8));
        return String.valueOf(crc.getValue());
    }

    private static String readText(File f) throws IOException {
        return f.isFile() ? Files.readString(f.toPath(), StandardCharsets.UTF_8).strip() : "";
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private void json(HttpExchange ex, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.toLowerCase().contains("gzip")) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(buf)) {
                gz.write(body);
            }
            body = buf.toByteArray();
            ex.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(ex, 200, "application/json; charset=utf-8", body);
    }

    private static void text(HttpExchange ex, int code, String msg) throws IOException {
        send(ex, code, "text/plain; charset=utf-8", msg.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1 || !new File(args[0]).isDirectory()) {
            System.err.println("usage: PostServer <mediaFolder> [port]");
            System.exit(2);
        }
        PostServer s = new PostServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        s.start();
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
