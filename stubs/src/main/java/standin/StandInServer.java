/*
 * Stand-in for the outside services the logbook calls: the reference web service (summits,
 * castles, lighthouses, mills), the eQSL upload service and a GPX file source. Tests and tries
 * point the application at it through the system property `httpjob.redirect`, e.g.
 *   -Dhttpjob.redirect=https://refs.example=http://127.0.0.1:8077,http://refs.example=http://127.0.0.1:8077,https://www.eQSL.cc=http://127.0.0.1:8077
 *
 * It listens on 127.0.0.1 only and computes every answer from the request and the small files in
 * the data folder (system property `standin.data`, default `stubs/data`, read on every request):
 *   summits.csv, cota.csv, lighthouses.csv, mills.csv, dxcc.csv : ';'-separated, '#' = comment,
 *       first other line = column names; accounts.txt : user=password lines; gpx/*.gpx : GPX files.
 *
 * Endpoints (parameters arrive without URL encoding; %XX and '+' are decoded when present; a raw
 * space, non-ASCII byte or bad %-escape in the request line is refused with 400 by the JDK server
 * before this code runs; paths are matched without regard to case):
 *   GET  /api/Get_Sumits.php?Ref=R        one object if R is exactly one known reference, else an
 *                                         array of the summits whose ref starts with R ("[]" if none;
 *                                         the app treats a reply of <= 20 chars as "not found")
 *   GET  /api/Get_Sumits_List.php?Ref=a,b array of the summits having one of the references
 *       summit keys: ref, wff, wwff (= wff), gna, cota, wca, gca, wlota, iota, name, latitude,
 *       longitude, locator, height; absent references are "" (never null)
 *   GET  /api/Get_COTA_LH.php?Tabelle=tv_cota|lh&dxcc=D   array of rows of cota.csv / lighthouses.csv
 *   GET  /api/Get_MILLS.php?dxcc=D[&regio=R]             array of rows of mills.csv
 *       D is a prefix (DL) or entity number (230); "DL - NI" is also read as dxcc DL, regio NI.
 *   GET  /api/Get_COTA_LH_AR.php?Tabelle=T   text, entries joined with "<br>". Each entry is
 *       "<prefix> - <country>" (T = tv_cota or lh) or "<prefix> - <regio>" (T = mills); a leading
 *       "tv_" is ignored, an unknown T gives an empty text.
 *       AR SEPARATOR inside an entry: " - " (space, hyphen, space); starter._liste_gma_ar_trenner
 *       must be set to the same text.
 *   POST /qslcard/ImportADIF.cfm   multipart/form-data with EQSL_USER, EQSL_PSWD and the ADIF file
 *       part "Filename". Answers HTML: "Result: A out of N records added<BR>" then one
 *       "Error: Bad record: Duplicate<BR>" per record already received for that user (kept in
 *       memory while the server runs), or "No match on eQSL_User/eQSL_Pswd<BR>" for a wrong login.
 *   GET  /gpx/NAME.gpx             the file gpx/NAME.gpx of the data folder
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StandInServer {

    /** Separator inside the entries of Get_COTA_LH_AR.php. */
    public static final String AR_SEPARATOR = " - ";

    private static final String[] SUMMIT_KEYS = {"ref", "wff", "wwff", "gna", "cota", "wca", "gca",
            "wlota", "iota", "name", "latitude", "longitude", "locator", "height"};

    /** Received QSOs per user (lowercased), kept while the server runs. */
    private static final Map<String, Set<String>> RECEIVED = new HashMap<>();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0].trim()) : 8077;
        HttpServer server = start(port);
        System.out.println("Stand-in server listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StandInServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true); // a test JVM may end while the server still runs
            return t;
        }));
        server.start();
        return server;
    }

    static Path dataDir() {
        return Paths.get(System.getProperty("standin.data", "stubs/data"));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath().toLowerCase(Locale.ROOT);
            Map<String, String> q = parseQuery(ex.getRequestURI().getRawQuery());
            switch (path) {
                case "/api/get_sumits.php" -> send(ex, 200, "application/json", sumits(q.getOrDefault("ref", "")));
                case "/api/get_sumits_list.php" -> send(ex, 200, "application/json", sumitsList(q.getOrDefault("ref", "")));
                case "/api/get_cota_lh.php" -> send(ex, 200, "application/json", cotaLh(q));
                case "/api/get_mills.php" -> send(ex, 200, "application/json", mills(q));
                case "/api/get_cota_lh_ar.php" -> send(ex, 200, "text/html", areas(q.getOrDefault("tabelle", "")));
                case "/qslcard/importadif.cfm" -> {
                    if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) {
                        send(ex, 405, "text/plain", "POST only");
                    } else {
                        send(ex, 200, "text/html", importAdif(ex));
                    }
                }
                default -> {
                    if (path.startsWith("/gpx/")) {
                        gpx(ex);
                    } else {
                        send(ex, 404, "text/plain", "not found");
                    }
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", "stand-in error: " + e);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    // ---- reference data -------------------------------------------------------------------------

    private static String sumits(String ref) {
        String r = ref.trim();
        if (r.isEmpty()) {
            return "[]";
        }
        JSONArray arr = new JSONArray();
        for (Map<String, String> row : readTable("summits.csv")) {
            String known = row.get("ref");
            if (known.equalsIgnoreCase(r)) {
                return summitJson(row).toString();
            }
            if (known.toUpperCase(Locale.ROOT).startsWith(r.toUpperCase(Locale.ROOT))) {
                arr.put(summitJson(row));
            }
        }
        return arr.toString();
    }

    private static String sumitsList(String refs) {
        Set<String> wanted = new HashSet<>();
        for (String s : refs.split(",")) {
            if (!s.isBlank()) {
                wanted.add(s.trim().toUpperCase(Locale.ROOT));
            }
        }
        JSONArray arr = new JSONArray();
        for (Map<String, String> row : readTable("summits.csv")) {
            for (String k : new String[]{"ref", "wff", "gna", "cota", "wca", "gca", "wlota", "iota"}) {
                String v = row.get(k);
                if (v != null && !v.isEmpty() && wanted.contains(v.toUpperCase(Locale.ROOT))) {
                    arr.put(summitJson(row));
                    break;
                }
            }
        }
        return arr.toString();
    }

    private static JSONObject summitJson(Map<String, String> row) {
        JSONObject o = new JSONObject();
        for (String k : SUMMIT_KEYS) {
            o.put(k, row.getOrDefault(k.equals("wwff") ? "wff" : k, ""));
        }
        return o;
    }

    private static String cotaLh(Map<String, String> q) {
        String table = tableFile(q.getOrDefault("tabelle", ""));
        if (table == null || table.equals("mills.csv")) {
            return "[]";
        }
        return rowsJson(readTable(table), dxccPart(q.getOrDefault("dxcc", "")), null);
    }

    private static String mills(Map<String, String> q) {
        String dxcc = q.getOrDefault("dxcc", "");
        String regio = q.getOrDefault("regio", "").trim();
        int sep = dxcc.indexOf(AR_SEPARATOR.trim());
        if (regio.isEmpty() && sep >= 0) {
            regio = dxcc.substring(sep + 1).trim();
        }
        return rowsJson(readTable("mills.csv"), dxccPart(dxcc), regio.isEmpty() ? null : regio);
    }

    /** JSON array of all rows of the given entity (and region, if given), all columns as strings. */
    private static String rowsJson(List<Map<String, String>> rows, String prefix, String regio) {
        JSONArray arr = new JSONArray();
        for (Map<String, String> row : rows) {
            if (row.getOrDefault("dxcc", "").equalsIgnoreCase(prefix)
                    && (regio == null || row.getOrDefault("regio", "").equalsIgnoreCase(regio))) {
                arr.put(new JSONObject(row));
            }
        }
        return arr.toString();
    }

    /** The prefix of the entity named by a dxcc parameter ("DL", "230" or "DL - Germany"). */
    private static String dxccPart(String value) {
        String v = value;
        int sep = v.indexOf(AR_SEPARATOR.trim());
        if (sep >= 0) {
            v = v.substring(0, sep);
        }
        v = v.trim();
        for (Map<String, String> row : readTable("dxcc.csv")) {
            if (row.get("number").equals(v) || row.get("prefix").equalsIgnoreCase(v)) {
                return row.get("prefix");
            }
        }
        return v;
    }

    private static String areas(String tabelle) {
        String table = tableFile(tabelle);
        if (table == null) {
            return "";
        }
        Map<String, String> names = new HashMap<>();
        for (Map<String, String> row : readTable("dxcc.csv")) {
            names.put(row.get("prefix").toUpperCase(Locale.ROOT), row.get("name"));
        }
        Set<String> entries = new LinkedHashSet<>();
        for (Map<String, String> row : readTable(table)) {
            String prefix = row.getOrDefault("dxcc", "");
            String second = table.equals("mills.csv") ? row.getOrDefault("regio", "")
                    : names.getOrDefault(prefix.toUpperCase(Locale.ROOT), prefix);
            entries.add(prefix + AR_SEPARATOR + second);
        }
        return String.join("<br>", entries);
    }

    private static String tableFile(String tabelle) {
        String t = tabelle.trim().toLowerCase(Locale.ROOT);
        if (t.startsWith("tv_")) {
            t = t.substring(3);
        }
        return switch (t) {
            case "cota" -> "cota.csv";
            case "lh" -> "lighthouses.csv";
            case "mills", "mill" -> "mills.csv";
            default -> null;
        };
    }

    /** Reads a ';'-separated file: '#' lines are comments, the first other line holds the names. */
    static List<Map<String, String>> readTable(String file) {
        List<Map<String, String>> rows = new ArrayList<>();
        String[] names = null;
        for (String line : readLines(dataDir().resolve(file))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] cells = line.split(";", -1);
            if (names == null) {
                names = cells;
                continue;
            }
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < names.length; i++) {
                row.put(names[i].trim(), i < cells.length ? cells[i].trim() : "");
            }
            rows.add(row);
        }
        return rows;
    }

    private static List<String> readLines(Path p) {
        try {
            return Files.readAllLines(p, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read data file " + p.toAbsolutePath(), e);
        }
    }

    // ---- GPX files ------------------------------------------------------------------------------

    private static void gpx(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/gpx/".length());
        Path file = dataDir().resolve("gpx").resolve(name);
        if (!name.matches("[A-Za-z0-9._-]+") || name.startsWith(".") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "no such GPX file");
            return;
        }
        send(ex, 200, "application/gpx+xml", Files.readString(file, StandardCharsets.UTF_8));
    }

    // ---- ADIF upload ----------------------------------------------------------------------------

    private static String importAdif(HttpExchange ex) throws IOException {
        Map<String, String> fields = new HashMap<>();
        String adif = null;
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String boundary = type == null ? null : param(type, "boundary");
        if (boundary != null) {
            for (String part : body.split("--" + Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0) {
                    continue;
                }
                String head = part.substring(0, headEnd);
                String content = part.substring(headEnd + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String name = param(head, "name");
                if (name == null) {
                    continue;
                }
                if (param(head, "filename") != null) {
                    if (adif == null || name.equalsIgnoreCase("Filename")) {
                        adif = content;
                    }
                } else {
                    fields.put(name.toUpperCase(Locale.ROOT), utf8(content).trim());
                }
            }
        }
        StringBuilder out = new StringBuilder("<HTML>\r\n<HEAD><TITLE>ImportADIF</TITLE></HEAD>\r\n<BODY>\r\n");
        String user = fields.getOrDefault("EQSL_USER", "");
        if (!loginOk(user, fields.getOrDefault("EQSL_PSWD", ""))) {
            out.append("No match on eQSL_User/eQSL_Pswd<BR>\r\n");
        } else {
            List<Map<String, String>> records = parseAdif(adif == null ? "" : adif);
            List<String> errors = new ArrayList<>();
            int added = 0;
            synchronized (RECEIVED) {
                Set<String> have = RECEIVED.computeIfAbsent(user.toLowerCase(Locale.ROOT), k -> new HashSet<>());
                for (Map<String, String> r : records) {
                    String call = r.getOrDefault("CALL", "");
                    String date = r.getOrDefault("QSO_DATE", "");
                    String time = r.getOrDefault("TIME_ON", "") + "0000";
                    if (call.isEmpty() || date.isEmpty()) {
                        errors.add("Error: Bad record: missing CALL or QSO_DATE");
                    } else if (have.add(String.join("|", call.toUpperCase(Locale.ROOT), date, time.substring(0, 4),
                            r.getOrDefault("BAND", "").toLowerCase(Locale.ROOT),
                            r.getOrDefault("MODE", "").toUpperCase(Locale.ROOT)))) {
                        added++;
                    } else {
                        errors.add("Error: Bad record: Duplicate");
                    }
                }
            }
            if (adif == null) {
                out.append("Error: no ADIF file part received<BR>\r\n");
            }
            out.append("Result: ").append(added).append(" out of ").append(records.size())
                    .append(" records added<BR>\r\n");
            for (String e : errors) {
                out.append(e).append("<BR>\r\n");
            }
        }
        return out.append("</BODY>\r\n</HTML>\r\n").toString();
    }

    private static boolean loginOk(String user, String password) {
        for (String line : readLines(dataDir().resolve("accounts.txt"))) {
            int eq = line.indexOf('=');
            if (!user.isEmpty() && !line.startsWith("#") && eq > 0
                    && line.substring(0, eq).trim().equalsIgnoreCase(user)
                    && line.substring(eq + 1).trim().equals(password)) {
                return true;
            }
        }
        return false;
    }

    /** ADIF records after the header: {@code <TAG:len[:type]>value ... <EOR>}, tags uppercased. */
    static List<Map<String, String>> parseAdif(String text) {
        List<Map<String, String>> records = new ArrayList<>();
        int pos = text.toUpperCase(Locale.ROOT).indexOf("<EOH>");
        pos = pos < 0 ? 0 : pos + 5;
        Map<String, String> rec = new HashMap<>();
        while (true) {
            int open = text.indexOf('<', pos);
            int close = open < 0 ? -1 : text.indexOf('>', open);
            if (close < 0) {
                break;
            }
            String[] tag = text.substring(open + 1, close).split(":");
            String name = tag[0].trim().toUpperCase(Locale.ROOT);
            pos = close + 1;
            if (name.equals("EOR")) {
                records.add(rec);
                rec = new HashMap<>();
            } else if (tag.length > 1 && tag[1].trim().matches("\\d+")) {
                int end = Math.min(text.length(), pos + Integer.parseInt(tag[1].trim()));
                rec.put(name, utf8(text.substring(pos, end)).trim());
                pos = end;
            }
        }
        return records;
    }

    // ---- small helpers --------------------------------------------------------------------------

    /** Query parameters with lowercased names; values decoded leniently (raw text stays as it is). */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            q.put(decode(k).trim().toLowerCase(Locale.ROOT), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return q;
    }

    /** Decodes %XX and '+'; other characters below 256 are taken as raw bytes, so UTF-8 sent raw survives. */
    static String decode(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                b.write(' ');
            } else if (c < 256) {
                b.write(c);
            } else {
                b.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    /** Re-reads ISO-8859-1 text (one char per byte) as UTF-8. */
    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** Value of {@code key=value} or {@code key="value"} in a header (boundary, name, filename). */
    private static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=(\"([^\"]*)\"|[^;\\s]+)").matcher(header);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(1)) : null;
    }
}
