/*
 * STAND-IN for the Wilma server, for tests and local runs of the Wilu app. This is NOT the real Wilma
 * server and has no code of it: a small HTTPS server that answers the endpoints and JSON shapes the app
 * reads, computed from in-memory state seeded from data.json (dates there are day offsets from today).
 * It writes HTTP itself over an SSLServerSocket because com.sun.net.httpserver rewrites header names
 * ("Set-cookie"), while the app looks headers up case-sensitively ("Set-Cookie", "Location").
 */
package wilmastub;

import java.io.*;
import java.net.*;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.file.Files;
import java.security.*;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.*;
import org.json.*;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public class WilmaServer {
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("d.M.yyyy"),
            TS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] KINDS = {"r_class", "r_guardian", "r_personnel", "r_teacher"};
    private final SSLServerSocket socket;
    private final JSONObject data;
    private final LocalDate today = LocalDate.now();
    private final Map<String, JSONObject> users = new LinkedHashMap<>(); // slug -> user (first = main user)
    private final Map<String, String> recipients = new HashMap<>();      // "r_kind:formvalue" -> caption
    private final Set<String> sessionIds = new HashSet<>(), tokens = new HashSet<>();
    private final SecureRandom random = new SecureRandom();
    private JSONObject main;
    private int nextId = 5000; // new message/reply ids; seed ids stay below
    private volatile boolean running;

    static class Req {
        String method, path, sid, base;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        final Map<String, List<String>> params = new LinkedHashMap<>();
        String param(String k) { List<String> v = params.get(k); return v == null ? "" : v.get(0); }
        List<String> all(String k) { List<String> v = params.get(k); return v == null ? Collections.<String>emptyList() : v; }
        boolean post() { return "POST".equals(method); }
    }

    static class Resp {
        final int status; final String type; final byte[] body; final List<String[]> headers = new ArrayList<>();
        Resp(int status, String type, byte[] body) { this.status = status; this.type = type; this.body = body; }
        Resp header(String k, String v) { headers.add(new String[]{k, v}); return this; }
    }

    public WilmaServer(int port, File dataFile, File keyStore, char[] password) throws Exception {
        if (dataFile == null) dataFile = new File("stubs/server/wilmastub/data.json");
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), UTF_8));
        dates(data);
        seed();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) { ks.load(in, password); }
        // default providers: inside Robolectric that is Conscrypt (SunJSSE breaks once Conscrypt is the first provider)
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        socket = (SSLServerSocket) ctx.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public void start() {
        running = true;
        Thread t = new Thread(() -> {
            while (running) {
                try {
                    Socket c = socket.accept();
                    Thread w = new Thread(() -> serve(c), "wilma-stub-conn");
                    w.setDaemon(true);
                    w.start();
                } catch (Exception e) {
                    if (!running) return;
                }
            }
        }, "wilma-stub");
        t.setDaemon(true);
        t.start();
    }

    public void stop() {
        running = false;
        try { socket.close(); } catch (IOException ignored) { }
    }

    public int getPort() { return socket.getLocalPort(); }

    public String getUrl() { return "https://127.0.0.1:" + getPort(); }

    public static void main(String[] args) throws Exception {
        WilmaServer s = new WilmaServer(Integer.getInteger("wilma.stub.port", 0),
                new File(args.length > 0 ? args[0] : "stubs/server/wilmastub/data.json"),
                new File(System.getProperty("javax.net.ssl.trustStore", "target/stub.p12")),
                System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray());
        s.start();
        System.out.println(s.getUrl());
        Thread.sleep(Long.MAX_VALUE);
    }

    // ---------------------------------------------------------------- seed data

    /** Turns day offsets into dates: Date/StartDate/EndDate: n -> "yyyy-MM-dd"; TimeStamp/Created: "n HH:mm". */
    private void dates(Object o) throws JSONException {
        if (o instanceof JSONArray) for (int i = 0; i < ((JSONArray) o).length(); i++) dates(((JSONArray) o).get(i));
        if (!(o instanceof JSONObject)) return;
        JSONObject j = (JSONObject) o;
        for (String k : keys(j)) {
            Object v = j.get(k);
            if (v instanceof Number && k.matches("Date|StartDate|EndDate")) j.put(k, day(((Number) v).intValue()));
            else if (v instanceof String && k.matches("TimeStamp|Created")) {
                String[] p = ((String) v).split(" ");
                j.put(k, day(Integer.parseInt(p[0])) + " " + p[1]);
            } else dates(v);
        }
    }

    private void seed() throws JSONException {
        for (JSONObject u : list(data.getJSONArray("Users"))) {
            if (main == null) main = u;
            users.put(u.getString("Slug"), u);
            u.put("FormKey", u.getInt("Type") + ":" + u.getLong("PrimusId") + ":" + hex(8));
            for (String k : new String[]{"Groups", "Exams", "Marks", "Messages", "Week", "Reports"}) def(u, k, new JSONArray());
        }
        for (JSONObject u : users.values()) {
            for (JSONObject g : list(u.getJSONArray("Groups"))) {
                g.put("CourseId", "c" + g.getString("Id")).put("Exams", new JSONArray())
                        .put("Teachers", new JSONArray().put(teacher(g.getString("Teacher"))));
                def(g, "StartDate", day(-90)); def(g, "EndDate", day(60)); def(g, "Committed", false);
                def(g, "Homework", new JSONArray()); def(g, "Diary", new JSONArray());
                for (JSONObject n : list(g.getJSONArray("Diary"))) copy(teacher(n.optString("Teacher", g.getString("Teacher"))), n);
            }
            for (JSONObject e : list(u.getJSONArray("Exams"))) {
                JSONObject g = group(u, e.getString("Group"));
                // like Wilma, an exam on a lesson of its group carries that lesson's start time
                String ed = e.getString("Date");
                JSONArray ls = u.getJSONArray("Week").optJSONArray(LocalDate.parse(ed).getDayOfWeek().getValue() - 1);
                for (int s = ls == null ? -1 : ls.length() - 1; s >= 0; s--)
                    if (ls.getString(s).equals(g.getString("Id"))) e.put("Date", ed + " " + data.getJSONArray("Slots").getString(s).substring(0, 5));
                e.put("Course", g.get("Caption")).put("CourseId", g.get("CourseId")).put("Teachers", g.get("Teachers"));
                def(e, "Info", ""); def(e, "Grade", ""); def(e, "VerbalGrade", "");
                g.getJSONArray("Exams").put(new JSONObject().put("Date", e.get("Date")).put("Name", g.get("Name")).put("Info", e.get("Info")));
            }
            for (JSONObject m : list(u.getJSONArray("Marks"))) {
                JSONObject g = group(u, m.getString("Group"));
                JSONArray t = data.getJSONObject("MarkTypes").getJSONArray(m.getString("TypeCode"));
                copy(teacher(g.getString("Teacher")), m);
                m.put("CourseId", g.get("CourseId")).put("Course", g.get("Caption")).put("TypeName", t.get(0))
                        .put("TypeShort", t.get(1)).put("BackgroundColor", t.get(2)).put("RequiresClearance", t.get(3));
                def(m, "Duration", 45); def(m, "ObservationInfo", ""); def(m, "ClearanceInfo", "");
            }
            for (JSONObject m : list(u.getJSONArray("Messages"))) message(u, m);
        }
        JSONObject r = data.getJSONObject("Recipients");
        recipients.put("r_teacher:" + r.optString("MyTeacherId"), r.optString("MyTeacherTitle"));
        for (JSONObject ix : list(r.optJSONArray("IndexRecords"))) {
            for (JSONObject c : list(ix.optJSONArray("ClassRecords")))
                recipients.put(c.has("SupervisorID") ? "r_teacher:" + c.getString("SupervisorID") : "r_class:" + c.getString("Id"), c.getString("Caption"));
            for (JSONObject c : list(ix.optJSONArray("PersonnelRecords"))) recipients.put("r_personnel:" + c.getString("Id"), c.getString("Caption"));
            for (JSONObject c : list(ix.optJSONArray("TeacherRecords"))) recipients.put("r_teacher:" + c.getString("Id"), c.getString("Caption"));
        }
        for (JSONObject c : list(r.optJSONArray("GuardianRecords")))
            recipients.put("r_guardian:" + c.getString("Id") + "_" + c.getString("PasswdID"), c.getString("Caption"));
    }

    /** "From": teacher code or a user's slug; absent = the user itself. */
    private JSONObject sender(JSONObject u, JSONObject m) throws JSONException {
        JSONObject s = users.get(m.optString("From", u.getString("Slug")));
        if (s != null) m.put("SenderId", s.getLong("PrimusId")).put("SenderType", s.getInt("Type")).put("Sender", s.getString("Name"));
        else {
            JSONObject t = teacher(m.getString("From"));
            m.put("SenderId", t.getLong("TeacherId")).put("SenderType", 1).put("Sender", t.getString("TeacherName"));
        }
        def(m, "ContentHtml", "<p></p>");
        return m;
    }

    private JSONObject message(JSONObject u, JSONObject m) throws JSONException {
        sender(u, m);
        def(m, "Folder", "Inbox"); def(m, "Status", 0); def(m, "AllowCollatedReply", false);
        def(m, "Recipient", u.getString("Name")); def(m, "RecipientCount", 1); def(m, "ReplyList", new JSONArray());
        for (JSONObject r : list(m.getJSONArray("ReplyList"))) sender(u, r);
        return m;
    }

    private JSONObject teacher(String code) throws JSONException {
        JSONArray t = data.getJSONObject("Teachers").getJSONArray(code);
        return new JSONObject().put("TeacherId", t.getInt(0)).put("TeacherName", t.getString(1)).put("TeacherCode", code);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(Socket s) {
        try (Socket c = s) {
            c.setSoTimeout(20000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            OutputStream out = new BufferedOutputStream(c.getOutputStream());
            String line = line(in);
            if (line == null || line.isEmpty()) return;
            String[] rl = line.split(" ");
            Req r = new Req();
            r.method = rl[0];
            for (String h; (h = line(in)) != null && !h.isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) r.headers.put(h.substring(0, i).trim(), h.substring(i + 1).trim());
            }
            if ("100-continue".equalsIgnoreCase(r.headers.get("Expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(ISO_8859_1));
                out.flush();
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            boolean chunked = "chunked".equalsIgnoreCase(r.headers.get("Transfer-Encoding"));
            for (int n = chunked ? -1 : Integer.parseInt(r.headers.getOrDefault("Content-Length", "0").trim()); n != 0; ) {
                if (chunked && (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) == 0) break;
                byte[] b = new byte[n];
                new DataInputStream(in).readFully(b);
                body.write(b);
                if (!chunked) break;
                line(in);
            }
            int q = rl[1].indexOf('?');
            r.path = dec(q < 0 ? rl[1] : rl[1].substring(0, q));
            if (q >= 0) form(r, rl[1].substring(q + 1));
            form(r, new String(body.toByteArray(), ISO_8859_1));
            for (String part : r.headers.getOrDefault("Cookie", "").split(";"))
                if (part.trim().startsWith("Wilma2SID=")) r.sid = part.trim().substring(10);
            if (r.sid == null || r.sid.isEmpty()) r.sid = r.param("Wilma2SID");
            r.base = r.headers.containsKey("Host") ? "https://" + r.headers.get("Host") : getUrl();
            Resp p;
            try {
                p = route(r);
            } catch (Exception e) {
                p = error(500, String.valueOf(e));
            }
            StringBuilder h = new StringBuilder("HTTP/1.1 ").append(p.status).append(p.status < 300 ? " OK" : p.status < 400 ? " See Other" : " Error")
                    .append("\r\nDate: ").append(DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
            h.append("\r\nContent-Type: ").append(p.type);
            h.append("\r\nContent-Length: ").append(p.body.length).append("\r\nConnection: close");
            for (String[] x : p.headers) h.append("\r\n").append(x[0]).append(": ").append(x[1]);
            out.write(h.append("\r\n\r\n").toString().getBytes(ISO_8859_1));
            out.write(p.body);
            out.flush();
        } catch (Exception ignored) {
            // broken connection or handshake: nothing to answer
        }
    }

    private static String line(InputStream in) throws IOException {
        StringBuilder b = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return b.length() == 0 ? null : b.toString();
            if (c != '\r') b.append((char) c);
        }
        return b.toString();
    }

    private static void form(Req r, String s) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = dec(i < 0 ? kv : kv.substring(0, i)), v = i < 0 ? "" : dec(kv.substring(i + 1));
            if (!r.params.containsKey(k)) r.params.put(k, new ArrayList<String>());
            r.params.get(k).add(v);
        }
    }

    /** URL-decodes; the bytes are read as UTF-8 when valid, else as ISO-8859-1 (compose/excuse forms). */
    private static String dec(String s) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else b.write(c == '+' ? ' ' : c);
        }
        try {
            return UTF_8.newDecoder().decode(ByteBuffer.wrap(b.toByteArray())).toString();
        } catch (CharacterCodingException e) {
            return new String(b.toByteArray(), ISO_8859_1);
        }
    }

    private static Resp json(int status, Object o) { return new Resp(status, "application/json; charset=utf-8", o.toString().getBytes(UTF_8)); }

    private static Resp json(Object o) { return json(200, o); }

    private static Resp error(int status, String message) {
        try {
            return json(status, new JSONObject().put("error", new JSONObject().put("message", message).put("statuscode", status)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Resp redirect(String location) { return new Resp(303, "text/html; charset=utf-8", new byte[0]).header("Location", location); }

    // ---------------------------------------------------------------- routes

    private synchronized Resp route(Req r) throws Exception {
        String p = r.path.length() > 1 && r.path.endsWith("/") ? r.path.substring(0, r.path.length() - 1) : r.path;
        boolean ok = tokens.contains(r.sid);
        if (p.equals("/index_json") || p.equals("/")) {
            if (ok) return json(overview(main));
            String id = hex(16);
            sessionIds.add(id);
            return json(new JSONObject().put("SessionID", id).put("LoginResult", "Failed"));
        }
        if (p.equals("/login")) {
            JSONObject a = data.getJSONObject("Account");
            if (!r.post()) return new Resp(200, "text/html; charset=utf-8", "<html><body><p>Wilma stand-in (not the real Wilma)</p></body></html>".getBytes(UTF_8));
            if (a.getString("Login").equalsIgnoreCase(r.param("Login")) && a.getString("Password").equals(r.param("Password"))
                    && sessionIds.contains(r.param("SessionID"))) {
                String t = hex(16);
                tokens.add(t);
                return redirect("/").header("Set-Cookie", "Wilma2SID=" + t + "; path=/");
            }
            return redirect("/?loginfailed");
        }
        if (!ok) return error(401, "Virheellinen avain");
        if (p.equals("/logout")) return logout(r);
        if (!p.startsWith("/!")) return error(404, "Sivua ei löydy");
        int i = p.indexOf('/', 1);
        JSONObject u = users.get(i < 0 ? p : p.substring(0, i));
        return u == null ? error(403, "Ei käyttöoikeutta") : user(r, u, i < 0 ? "" : p.substring(i));
    }

    private Resp logout(Req r) {
        tokens.remove(r.sid);
        return redirect("/").header("Set-Cookie", "Wilma2SID=0; path=/");
    }

    private Resp user(Req r, JSONObject u, String p) throws Exception {
        String base = r.base + u.getString("Slug");
        JSONArray msgs = u.getJSONArray("Messages"), news = data.getJSONArray("News");
        if (p.isEmpty() || p.equals("/index_json")) return json(overview(u));
        if (p.equals("/logout")) return logout(r);
        if (p.equals("/profiles/photo")) return new Resp(200, "image/png", png((int) u.getLong("PrimusId") * 2654435761L));
        if (p.equals("/schedule/index_json")) return json(schedule(u, r.param("date")));
        if (p.equals("/exams/index_json")) return json(new JSONObject().put("Exams", u.get("Exams")));
        if (p.equals("/groups/index_json")) return json(new JSONObject().put("Groups", u.get("Groups")));
        if (p.equals("/news/index_json")) return json(new JSONObject().put("News", newsHeaders()));
        if (p.startsWith("/news/index_json/")) {
            int n = find(news, p.substring(17));
            return n < 0 ? error(404, "Tiedotetta ei löydy") : json(new JSONObject().put("News", new JSONArray().put(news.get(n))));
        }
        if (p.equals("/messages") || p.startsWith("/messages/index_json"))
            return json(new JSONObject().put("Messages", folder(u, p.length() > 21 ? p.substring(21) : "Inbox")));
        if (p.equals("/messages/recipients")) return json(data.getJSONObject("Recipients"));
        if (p.equals("/messages/compose") && r.post()) return compose(r, u, base);
        if (p.matches("/messages/(markunread|archivetool|delete)") && (r.post() || p.endsWith("markunread"))) {
            int n = find(msgs, r.param("mid"));
            if (n < 0) return error(404, "Viestiä ei löydy");
            if (p.endsWith("markunread")) msgs.getJSONObject(n).put("Status", 1);
            else if (p.endsWith("archivetool")) msgs.getJSONObject(n).put("Folder", "archive");
            else msgs.remove(n);
            return redirect(base + "/messages");
        }
        if (p.startsWith("/messages/collatedreply/") && r.post()) {
            String id = p.substring(24), text = r.param("bodytext").trim();
            int n = find(msgs, id);
            if (n < 0) return error(404, "Viestiä ei löydy");
            JSONObject m = msgs.getJSONObject(n);
            if (text.isEmpty() || !m.getBoolean("AllowCollatedReply")) return redirect(base + "/messages/" + id);
            m.getJSONArray("ReplyList").put(sender(u, new JSONObject().put("Id", String.valueOf(nextId++))
                    .put("ContentHtml", html(text)).put("TimeStamp", LocalDateTime.now().format(TS))));
            return redirect(base + "/messages/" + id + "#yourreply");
        }
        if (p.startsWith("/messages/") && !r.post()) {
            int n = find(msgs, p.substring(10));
            if (n < 0) return error(404, "Viestiä ei löydy");
            JSONObject m = msgs.getJSONObject(n).put("Status", 0);
            return json(new JSONObject().put("messages", new JSONArray().put(m)));
        }
        if (p.equals("/attendance/index_json"))
            return json(new JSONObject().put("AllowSaveExcuse", u != main).put("Observations", u.get("Marks")));
        if (p.equals("/attendance") && !r.post()) return json(new JSONObject().put("Excuses", data.get("Excuses")));
        if (p.equals("/attendance/report")) return json(report(u));
        if (p.matches("/attendance/save(excuse|report)") && r.post()) {
            JSONArray ex = data.getJSONArray("Excuses");
            int e = find(ex, r.param("type"));
            String text = r.param("text").trim(), fail = base + "/attendance/report?format=json";
            if (e < 0 || u == main || ex.getJSONObject(e).optBoolean("RequireText") && text.isEmpty()) return redirect(fail);
            String caption = ex.getJSONObject(e).getString("Caption");
            if (p.endsWith("report")) {
                String d = r.param("ReportDate").isEmpty() ? day(0) : r.param("ReportDate");
                u.getJSONArray("Reports").put(new JSONObject().put("ReportDate", d).put("Type", r.param("type"))
                        .put("Caption", caption).put("Text", text).put("Created", LocalDateTime.now().format(TS)));
                return redirect(base + "/attendance");
            }
            List<JSONObject> marks = new ArrayList<>();
            for (JSONObject m : list(u.getJSONArray("Marks")))
                if ("true".equals(r.param("item" + m.getString("Id"))) && m.getBoolean("RequiresClearance")) marks.add(m);
            if (marks.isEmpty()) return redirect(fail);
            for (JSONObject m : marks) m.put("RequiresClearance", false).put("ClearanceInfo", text.isEmpty() ? caption : text);
            return redirect(base + "/attendance");
        }
        return error(404, "Sivua ei löydy");
    }

    private Resp compose(Req r, JSONObject u, String base) throws JSONException {
        Set<String> names = new LinkedHashSet<>();
        for (String k : KINDS) for (String v : r.all(k)) if (recipients.containsKey(k + ":" + v)) names.add(recipients.get(k + ":" + v));
        String subject = r.param("Subject").trim(), body = r.param("BodyText").trim();
        if (subject.isEmpty() || body.isEmpty() || names.isEmpty()) return redirect(base + "/messages/compose");
        u.getJSONArray("Messages").put(message(u, new JSONObject().put("Id", String.valueOf(nextId++)).put("Subject", subject)
                .put("TimeStamp", LocalDateTime.now().format(TS)).put("Folder", "outbox").put("Recipient", String.join(", ", names))
                .put("RecipientCount", names.size()).put("AllowCollatedReply", "true".equals(r.param("CollatedReplies")))
                .put("ShowRecipients", "true".equals(r.param("ShowRecipients"))).put("ContentHtml", html(body))));
        return redirect(base + "/messages/outbox");
    }

    // ---------------------------------------------------------------- answers

    private JSONObject ident(JSONObject u) throws JSONException {
        JSONObject o = new JSONObject();
        for (String k : new String[]{"Name", "Type", "PrimusId", "FormKey", "Slug"}) o.put(k, u.get(k));
        return o;
    }

    private JSONObject overview(JSONObject u) throws JSONException {
        JSONArray exams = new JSONArray(), roles = new JSONArray();
        for (JSONObject e : list(u.getJSONArray("Exams"))) if (e.getString("Date").compareTo(day(0)) >= 0) exams.put(e);
        for (JSONObject x : users.values()) if (x != main) roles.put(ident(x));
        JSONObject o = ident(u).put("LoginResult", "Ok").put("ApiVersion", 2).put("Messages", folder(u, "Inbox")).put("Exams", exams)
                .put("News", newsHeaders()).put("Groups", u.get("Groups")).put("Observations", u.get("Marks"));
        return u == main ? o.put("Roles", roles) : o;
    }

    private JSONArray folder(JSONObject u, String folder) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject m : list(u.getJSONArray("Messages"))) if (m.getString("Folder").equalsIgnoreCase(folder)) l.add(m);
        l.sort((a, b) -> b.optString("TimeStamp").compareTo(a.optString("TimeStamp")));
        JSONArray out = new JSONArray();
        for (JSONObject m : l) {
            JSONObject h = new JSONObject(m.toString());
            h.remove("ContentHtml");
            out.put(h.put("Replies", ((JSONArray) h.remove("ReplyList")).length()).put("AllowReply", "Inbox".equals(folder)));
        }
        return out;
    }

    private JSONArray newsHeaders() throws JSONException {
        JSONArray out = new JSONArray();
        for (JSONObject n : list(data.getJSONArray("News"))) {
            JSONObject h = new JSONObject(n.toString());
            h.remove("ContentHtml");
            out.put(h);
        }
        return out;
    }

    /** Lessons of the Monday–Friday week containing the date, from the user's timetable ("Week": day -> group per slot). */
    private JSONObject schedule(JSONObject u, String date) throws JSONException {
        LocalDate d;
        try {
            d = date.contains(".") ? LocalDate.parse(date, DMY) : LocalDate.parse(date);
        } catch (RuntimeException e) {
            d = today;
        }
        LocalDate monday = d.minusDays(d.getDayOfWeek().getValue() - 1);
        JSONArray events = new JSONArray(), week = u.getJSONArray("Week"), slots = data.getJSONArray("Slots");
        for (int i = 0; i < week.length() && i < 5; i++) {
            String day = monday.plusDays(i).toString();
            JSONArray lessons = week.getJSONArray(i);
            for (int s = 0; s < lessons.length(); s++) {
                JSONObject g = group(u, lessons.getString(s));
                if (g == null || day.compareTo(g.getString("StartDate")) < 0 || day.compareTo(g.getString("EndDate")) > 0) continue;
                String[] t = slots.getString(s).split("-");
                JSONObject tc = g.getJSONArray("Teachers").getJSONObject(0);
                JSONObject sg = new JSONObject().put("Id", g.get("Id")).put("CourseId", g.get("CourseId")).put("Caption", g.get("Caption"))
                        .put("FullCaption", g.get("Name"))
                        .put("Teachers", new JSONArray().put(new JSONObject().put("Caption", tc.get("TeacherCode")).put("LongCaption", tc.get("TeacherName"))))
                        .put("Rooms", new JSONArray().put(new JSONObject().put("Caption", g.get("Room")).put("LongCaption", "Luokka " + g.get("Room"))));
                events.put(new JSONObject().put("Day", i + 1).put("Date", day).put("Start", t[0]).put("End", t[1]).put("Class", u.optString("Class"))
                        .put("Color", g.get("Color")).put("X1", 0).put("X2", 10000).put("Y1", minutes(t[0])).put("Y2", minutes(t[1]))
                        .put("Groups", new JSONArray().put(sg)));
            }
        }
        return new JSONObject().put("Schedule", events);
    }

    private JSONObject report(JSONObject u) throws JSONException {
        String text = "";
        for (JSONObject r : list(u.getJSONArray("Reports"))) if (r.getString("ReportDate").equals(day(0))) text = r.getString("Text");
        return new JSONObject().put("ReportDate", day(0)).put("ReportHeading", "Poissaoloilmoitus " + today.format(DMY))
                .put("CurrentReportText", text).put("DateMessage", "Ilmoitus koskee päivää " + today.format(DMY))
                .put("Reportable", u != main).put("Excuses", u != main ? data.get("Excuses") : new JSONArray()).put("Reports", u.get("Reports"));
    }

    // ---------------------------------------------------------------- helpers

    private String day(int offset) { return today.plusDays(offset).toString(); }

    private static int minutes(String hhmm) { return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3)) - 480; }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static String html(String text) {
        return "<p>" + text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>") + "</p>";
    }

    private static JSONObject group(JSONObject u, String id) throws JSONException {
        JSONArray gs = u.getJSONArray("Groups");
        int i = find(gs, id);
        return i < 0 ? null : gs.getJSONObject(i);
    }

    private static int find(JSONArray a, String id) throws JSONException {
        for (int i = 0; i < a.length(); i++) if (a.getJSONObject(i).optString("Id").equals(id)) return i;
        return -1;
    }

    private static List<JSONObject> list(JSONArray a) throws JSONException {
        List<JSONObject> l = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static List<String> keys(JSONObject o) {
        List<String> l = new ArrayList<>();
        for (Iterator<?> it = o.keys(); it.hasNext(); ) l.add((String) it.next());
        return l;
    }

    private static void def(JSONObject o, String k, Object v) throws JSONException { if (!o.has(k)) o.put(k, v); }

    private static void copy(JSONObject from, JSONObject to) throws JSONException { for (String k : keys(from)) to.put(k, from.get(k)); }

    /** A 32x32 PNG avatar: a light disc on a colour taken from the seed. */
    private static byte[] png(long seed) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        for (int y = 0; y < 32; y++) {
            raw.write(0);
            for (int x = 0; x < 32; x++) {
                boolean disc = (x - 16) * (x - 16) + (y - 13) * (y - 13) < 64;
                for (int c = 0; c < 3; c++) raw.write(disc ? 235 : 64 + (int) ((seed >>> (8 * c)) & 0x7f));
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw.toByteArray()); }
        out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(32).putInt(32).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream o = new DataOutputStream(out);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(ISO_8859_1));
        crc.update(data);
        o.writeInt(data.length);
        o.writeBytes(type);
        o.write(data);
        o.writeInt((int) crc.getValue());
    }
}
