// Stand-in for the maker's web services: the taxi report service (consultar, reportar, widget),
// the zone statistics service (ubicacion) and the Firebase Realtime Database REST form used for
// monitoring (/db/<path>.json). Serves by path only; host names map to 127.0.0.1 through
// stubs/hosts, but for the report service's host, which maps to 127.0.0.2 and is served over TLS
// with a self-signed certificate for that name (made by keytool into target/ when missing; the
// tests trust it through javax.net.ssl.trustStore). Data lives in memory, seeded from
// stubs/stub-data.tsv.
// Run from the project's root: java stubs/stubserver/StubServer.java
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Category labels in ordinal order, as in ReportCategory. */
    private static final String[] CATEGORIES = {"Buen taxista", "Taxímetro adulterado", "Cobro ilegal",
            "Paseo millonario", "Negación del servicio", "Mala conducción", "Conductor agresivo", "Otros"};

    private static final String DATA_FILE = "stubs/stub-data.tsv";
    private static final String TLS_HOST = "www.taxireports.example";
    private static final String TLS_ADDRESS = "127.0.0.2";
    private static final Path KEY_STORE = Path.of("target", "stub-tls.p12");
    private static final String KEY_STORE_PASSWORD = "stubpass";

    private static class Report {
        long id;
        String plate, comment;
        int category, rating;
        Instant time;
    }

    private final List<Report> reports = new ArrayList<>();
    private final Map<String, Map<String, Integer>> zones = new LinkedHashMap<>();
    private final Map<String, String> nodes = new HashMap<>();
    private long nextId = 1;
    private HttpServer server;
    private HttpsServer tlsServer;

    /** With --tls-key only makes the key (the build runs this before the tests). */
    public static void main(String[] args) throws Exception {
        if (args.length > 0 && args[0].equals("--tls-key")) {
            tlsContext();
            return;
        }
        start(8081);
        System.out.println("Stub server on http://127.0.0.1:8081 and https://" + TLS_ADDRESS + ":8081");
    }

    /** Reads the data file, starts both listeners on the port and returns the stub (see stop()). */
    public static StubServer start(int port) throws IOException, GeneralSecurityException, InterruptedException {
        StubServer stub = new StubServer();
        stub.load(Path.of(DATA_FILE));
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::handle);
        stub.tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(TLS_ADDRESS), port), 0);
        stub.tlsServer.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        stub.tlsServer.createContext("/", stub::handle);
        stub.server.start();
        stub.tlsServer.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
    }

    /** The TLS context with the stub's key, made by keytool when target/ doesn't hold it yet. */
    private static SSLContext tlsContext() throws IOException, GeneralSecurityException, InterruptedException {
        if (!Files.exists(KEY_STORE)) {
            Files.createDirectories(KEY_STORE.getParent());
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-keystore", KEY_STORE.toString(), "-storetype", "PKCS12",
                    "-storepass", KEY_STORE_PASSWORD, "-alias", "stub", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=" + TLS_HOST, "-ext", "SAN=dns:" + TLS_HOST).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEY_STORE.toFile())) {
            keys.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEY_STORE_PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), null, null);
        return context;
    }

    private void load(Path file) throws IOException {
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.split("\t", 6);
            if (f[0].equals("report")) {
                addReport(f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]), f.length > 5 ? f[5] : "",
                        Instant.now().minus(Long.parseLong(f[4]), ChronoUnit.DAYS));
            } else if (f[0].equals("zone")) {
                zones.computeIfAbsent(f[1], k -> new LinkedHashMap<>()).merge(f[2], 1, Integer::sum);
            } else if (f[0].equals("node")) {
                nodes.put(f[1], line.split("\t", 3)[2]);
            }
        }
    }

    private void addReport(String plate, int category, int rating, String comment, Instant time) {
        Report r = new Report();
        r.id = nextId++;
        r.plate = normalize(plate);
        r.category = category;
        r.rating = rating;
        r.comment = comment;
        r.time = time;
        reports.add(r);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            if (path.equals("/consultataxi/reportes/consultar")) {
                consultar(ex, query.get("id"));
            } else if (path.equals("/consultataxi/reportes/reportar")) {
                reportar(ex, parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            } else if (path.equals("/consultataxi/reportes/widget")) {
                widget(ex, "1".equals(query.get("t")));
            } else if (path.equals("/cte/estadisticas/ubicacion")) {
                ubicacion(ex);
            } else if (path.startsWith("/db/") && path.endsWith(".json")) {
                // Only the path between /db/ and .json reaches database(); the query string is
                // dropped. So parameters such as auth or print=silent have no effect here, whereas
                // Firebase's REST API applies them and answers print=silent with 204 and no body.
                database(ex, path.substring(4, path.length() - 5));
            } else {
                send(ex, 404, "text/plain", "Not found");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "text/plain", "Bad request: " + e);
        }
    }

    private void consultar(HttpExchange ex, String plate) throws IOException {
        String key = normalize(plate);
        Map<Integer, List<Report>> byCategory = new TreeMap<>();
        int total = 0;
        int sum = 0;
        for (Report r : reports) {
            if (r.plate.equals(key)) {
                byCategory.computeIfAbsent(r.category, k -> new ArrayList<>()).add(r);
                total++;
                sum += r.rating;
            }
        }
        if (total == 0) {
            send(ex, 200, "text/plain", "El taxi " + display(key) + " no tiene reportes");
            return;
        }
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><consulta>");
        sb.append("<id value=\"").append(esc(display(key))).append("\" size=\"").append(total)
                .append("\" average=\"").append(String.format(Locale.ROOT, "%.1f", (double) sum / total)).append("\"/>");
        for (Map.Entry<Integer, List<Report>> e : byCategory.entrySet()) {
            sb.append("<report value=\"").append(esc(CATEGORIES[e.getKey()])).append("\" size=\"")
                    .append(e.getValue().size()).append("\">");
            for (Report r : e.getValue()) {
                sb.append("<item id=\"").append(r.id).append("\" comment=\"").append(esc(r.comment))
                        .append("\" date=\"").append(LocalDate.ofInstant(r.time, ZoneId.systemDefault()))
                        .append("\" rating=\"").append(r.rating).append("\"/>");
            }
            sb.append("</report>");
        }
        send(ex, 200, "text/xml", sb.append("</consulta>").toString());
    }

    private void reportar(HttpExchange ex, Map<String, String> form) throws IOException {
        String plate = form.get("id");
        if (plate == null || plate.isBlank()) {
            send(ex, 400, "text/plain", "Falta la placa");
            return;
        }
        String rating = form.get("rat");
        int category = Integer.parseInt(form.get("rt"));
        Objects.checkIndex(category, CATEGORIES.length);
        addReport(plate, category, rating == null || rating.isBlank() ? 0 : Integer.parseInt(rating),
                form.getOrDefault("cm", ""), Instant.now());
        send(ex, 200, "text/plain", "OK");
    }

    /** Best (highest average) or worst plate among the last seven days' reports. */
    private void widget(HttpExchange ex, boolean best) throws IOException {
        Instant since = Instant.now().minus(7, ChronoUnit.DAYS);
        Map<String, int[]> stats = new LinkedHashMap<>(); // plate -> {sum, count, per-category counts...}
        for (Report r : reports) {
            if (r.time.isAfter(since)) {
                int[] s = stats.computeIfAbsent(r.plate, k -> new int[2 + CATEGORIES.length]);
                s[0] += r.rating;
                s[1]++;
                s[2 + r.category]++;
            }
        }
        String chosen = null;
        double chosenAverage = 0;
        for (Map.Entry<String, int[]> e : stats.entrySet()) {
            double average = (double) e.getValue()[0] / e.getValue()[1];
            if (chosen == null || (best ? average > chosenAverage : average < chosenAverage)) {
                chosen = e.getKey();
                chosenAverage = average;
            }
        }
        if (chosen == null) {
            send(ex, 200, "text/xml", "<widget/>"); // no reports this week
            return;
        }
        int[] s = stats.get(chosen); // most reported category of that plate
        int type = 0;
        for (int i = 1; i < CATEGORIES.length; i++) {
            if (s[2 + i] > s[2 + type]) {
                type = i;
            }
        }
        send(ex, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><widget><placa value=\""
                + esc(chosen) + "\"/><tipo value=\"" + type + "\"/></widget>");
    }

    private void ubicacion(HttpExchange ex) throws IOException {
        StringBuilder sb = new StringBuilder("[{");
        for (Map.Entry<String, Map<String, Integer>> zone : zones.entrySet()) {
            if (sb.length() > 2) {
                sb.append(',');
            }
            sb.append(jsonString(zone.getKey())).append(":{");
            int start = sb.length();
            for (Map.Entry<String, Integer> type : zone.getValue().entrySet()) {
                if (sb.length() > start) {
                    sb.append(',');
                }
                sb.append(jsonString(type.getKey())).append(':').append(type.getValue());
            }
            sb.append('}');
        }
        send(ex, 200, "application/json", sb.append("}]").toString());
    }

    private void database(HttpExchange ex, String path) throws IOException {
        // Every method but PUT is answered as a read in this stub. In the Firebase REST API,
        // DELETE removes the node, PATCH updates its children and POST adds a child under a
        // generated key.
        if (ex.getRequestMethod().equals("PUT")) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The body is stored as sent, without checking that it is JSON. Firebase's REST API
            // refuses a body that does not parse as JSON with a 400 error rather than storing it.
            nodes.put(path, body);
            send(ex, 200, "application/json", body);
        } else {
            // Only the exact path is looked up, so reading a parent of stored nodes gives null
            // here, while Firebase returns that parent with its children nested inside it. A path
            // never written gives null in both.
            send(ex, 200, "application/json", nodes.getOrDefault(path, "null"));
        }
    }

    /** Plate key: upper case, without spaces or dashes. */
    private static String normalize(String plate) {
        return plate == null ? "" : plate.replaceAll("[\\s-]", "").toUpperCase(Locale.ROOT);
    }

    /** ABC123 shown as ABC-123. */
    private static String display(String key) {
        return key.length() == 6 ? key.substring(0, 3) + "-" + key.substring(3) : key;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return map;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\n", "&#10;");
    }

    private static String jsonString(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
