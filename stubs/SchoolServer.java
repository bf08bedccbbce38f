/*
 * Stand-in for the school server, which is not here: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers the app's form POSTs (header_id, action and the action's
 * fields) from rows kept in memory, loaded from an editable data file (school-data.txt beside this
 * file, whose header tells its format), and serves on GET the image files those rows name.
 * Run from the project's root: java stubs/SchoolServer.java [port] [data file]
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SchoolServer {

    /** The header_id it accepts: the app's ApplicationProperties.header_id unless -Dheader_id gives another. */
    static String headerId = System.getProperty("header_id", "YOUR_HEADER_ID");

    /** Rows by kind (superadmin, school, class, section, homework), each the fields after the kind. */
    private final Map<String, List<String[]>> rows = new HashMap<>();
    private final Path folder;
    private final HttpServer server;

    public SchoolServer(int port, Path dataFile) throws IOException {
        folder = dataFile.toAbsolutePath().getParent();
        for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty() && !line.startsWith("#")) {
                String[] fields = line.split("\\|", -1);
                rows(fields[0]).add(Arrays.copyOfRange(fields, 1, fields.length));
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        SchoolServer server = new SchoolServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                Paths.get(args.length > 1 ? args[1] : "stubs/school-data.txt"));
        System.out.println("School server stand-in at " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private List<String[]> rows(String kind) {
        return rows.computeIfAbsent(kind, k -> new ArrayList<>());
    }

    private String[] find(String kind, String id) {
        for (String[] row : rows(kind)) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        if ("GET".equals(exchange.getRequestMethod())) {
            String name = exchange.getRequestURI().getPath().substring(1);
            if (!names(name)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            body = Files.readAllBytes(folder.resolve(name));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else {
            body = answer(form(read(exchange.getRequestBody()))).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    /** True when a school's logo or a homework's image is the file name. */
    private boolean names(String file) {
        for (String[] school : rows("school")) {
            if (school[4].equals(file)) {
                return true;
            }
        }
        for (String[] homework : rows("homework")) {
            if (homework[3].equals(file)) {
                return true;
            }
        }
        return false;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> form(String body) throws IOException {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return fields;
    }

    String answer(Map<String, String> f) {
        if (!headerId.equals(f.get("header_id"))) {
            return failure("Invalid header_id");
        }
        String action = String.valueOf(f.get("action"));
        List<String> data = new ArrayList<>();
        switch (action) {
            case "login":
                return login(f.get("username"), f.get("password"));
            case "fetchschooldata":
                for (String[] s : rows("school")) {
                    if (s[5].equals(f.get("uid"))) {
                        data.add(object("id", s[0], "school_name", s[1], "username", s[2], "password", s[3]));
                    }
                }
                return data(data);
            case "fetchclassdata":
                for (String[] c : rows("class")) {
                    if (c[1].equals(f.get("uid"))) {
                        data.add(object("id", c[0], "class_name", c[2]));
                    }
                }
                return data(data);
            case "fetchsectiondata":
                for (String[] s : rows("section")) {
                    String[] c = find("class", s[1]);
                    if (c[1].equals(f.get("uid"))) {
                        data.add(object("sec_id", s[0], "class_name", c[2], "section_name", s[2], "teah_username", s[3],
                                "teah_password", s[4], "stu_username", s[5], "stu_password", s[6]));
                    }
                }
                return data(data);
            case "fetchhomeworkdetailsbystudentid":
                for (String[] h : rows("homework")) {
                    if (h[1].equals(f.get("student_id"))) {
                        data.add(object("hid", h[0], "contents", h[2], "image", url() + h[3], "adding_date", h[4]));
                    }
                }
                return data(data);
            case "updateschool":
                String[] school = find("school", f.get("id"));
                if (school == null) {
                    return failure("No school with id " + f.get("id"));
                }
                school[1] = f.get("school_name");
                school[2] = f.get("username");
                school[3] = f.get("password");
                return object("success", "1", "msg", "School " + school[1] + " updated");
            case "deleteclass":
                String[] c = find("class", f.get("id"));
                if (c == null) {
                    return failure("No class with id " + f.get("id"));
                }
                rows("class").remove(c);
                for (String[] s : new ArrayList<>(rows("section"))) {
                    if (s[1].equals(c[0])) {
                        deleteSection(s);
                    }
                }
                return object("success", "1", "msg", "Class " + c[2] + " deleted");
            case "deletesection":
                String[] s = find("section", f.get("sec_id"));
                if (s == null) {
                    return failure("No section with id " + f.get("sec_id"));
                }
                deleteSection(s);
                return object("success", "1", "msg", "Section " + s[2] + " deleted");
            default:
                return failure("Unknown action " + action);
        }
    }

    private void deleteSection(String[] section) {
        rows("section").remove(section);
        rows("homework").removeIf(h -> h[1].equals(section[0]));
    }

    private String login(String username, String password) {
        for (String[] a : rows("superadmin")) {
            if (a[1].equals(username) && a[2].equals(password)) {
                return profile(username, a[3], a[0], "0", a[4], "", "");
            }
        }
        for (String[] s : rows("school")) {
            if (s[2].equals(username) && s[3].equals(password)) {
                return profile(username, s[1], s[0], "1", "", url() + s[4], s[1]);
            }
        }
        for (String[] s : rows("section")) {
            String[] c = find("class", s[1]);
            String[] school = find("school", c[1]);
            String name = c[2] + " " + s[2];
            if (s[3].equals(username) && s[4].equals(password)) {
                return profile(username, "Teacher of " + name, s[0], "2", "", url() + school[4], school[1]);
            }
            if (s[5].equals(username) && s[6].equals(password)) {
                return profile(username, "Student of " + name, s[0], "3", "", url() + school[4], school[1]);
            }
        }
        return failure("Invalid username or password");
    }

    private static String profile(String username, String fullName, String uid, String userType, String email,
                                  String logo, String schoolName) {
        return object("success", "1", "username", username, "full_name", fullName, "uid", uid,
                "user_type", userType, "email", email, "logo", logo, "school_name", schoolName);
    }

    /** A list reply: the rows as a JSON array, or "" when there are none. */
    private static String data(List<String> data) {
        return "{\"success\":\"1\",\"data\":" + (data.isEmpty() ? "\"\"" : "[" + String.join(",", data) + "]") + "}";
    }

    private static String failure(String msg) {
        return object("success", "0", "msg", msg);
    }

    private static String object(String... keysAndValues) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.append(i == 0 ? "" : ",").append(quote(keysAndValues[i])).append(':').append(quote(keysAndValues[i + 1]));
        }
        return json.append('}').toString();
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char ch : text.toCharArray()) {
            if (ch == '"' || ch == '\\') {
                quoted.append('\\').append(ch);
            } else if (ch < 0x20) {
                quoted.append(String.format("\\u%04x", (int) ch));
            } else {
                quoted.append(ch);
            }
        }
        return quoted.append('"').toString();
    }
}
