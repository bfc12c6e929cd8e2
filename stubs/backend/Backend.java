/*
 * Stand-in for the app's backend at https://backend.example/app/, which cannot be reached here: a
 * small working replacement, JDK only, listening on 127.0.0.1.
 *
 *   java [-Dmin.version=V] stubs/backend/Backend.java [port]
 *
 * Port 0 (the default) picks a free one; the port in use is printed as "port N". Every path of
 * KeyAbstract is served under /app/, each replying {"success", "message", "post_data"} with the
 * records under KeyAbstract's keys. Users live while it runs; the catalogue is read from
 * catalogue.txt beside this file, whose images, like uploaded pictures, are served as files. Likes
 * and favourites are kept per keyid (the keyid the app sends) and category. Below the minimum app
 * version (the setting min.version, 1.0 by default) the category list answers "2".
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {
    static final Path HOME = Path.of(System.getProperty("backend.home", "stubs/backend"));
    static final String MIN_VERSION = System.getProperty("min.version", "1.0");

    static class User {
        String id, name, email, mobile, loginType, image, password;
    }

    static class Category {
        String id, name, image;
        final List<String[]> subcategories = new ArrayList<>();
    }

    final Map<String, User> usersByEmail = new LinkedHashMap<>();
    final Map<String, Category> categories = new LinkedHashMap<>();
    final Map<String, Set<String>> likes = new HashMap<>(), favourites = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int nextId = 1;

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend();
        backend.readCatalogue();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 0), 0);
        server.createContext("/app/", exchange -> {
            try {
                synchronized (backend) {
                    backend.handle(exchange);
                }
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        System.out.println("port " + server.getAddress().getPort());
        System.out.flush();
    }

    void readCatalogue() throws IOException {
        for (String line : Files.readAllLines(HOME.resolve("catalogue.txt"))) {
            String[] f = line.split("\\|");
            if (f[0].equals("C")) {
                Category c = new Category();
                c.id = f[1];
                c.name = f[2];
                c.image = f[3];
                categories.put(c.id, c);
            } else if (f[0].equals("S")) {
                categories.get(f[1]).subcategories.add(f);
            }
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/app/".length());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/app/";
        if (path.startsWith("images/") || path.startsWith("uploads/")) {
            String name = path.substring(path.indexOf('/') + 1);
            byte[] file = path.startsWith("uploads/") ? uploads.get(name)
                    : name.contains("/") || !Files.isRegularFile(HOME.resolve(name)) ? null : Files.readAllBytes(HOME.resolve(name));
            send(exchange, file == null ? 404 : 200, "image/" + (name.endsWith(".png") ? "png" : "jpeg"), file == null ? new byte[0] : file);
            return;
        }
        if (path.equals("privacy_policy.php")) {
            send(exchange, 200, "text/html; charset=utf-8", ("<html><body><h1>Privacy policy</h1><p>We keep your name, email, "
                    + "mobile and picture to run your account, and share them with no one.</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        readBody(exchange, form, files);
        List<Map<String, Object>> records = new ArrayList<>();
        String[] reply = reply(path, form, files, base, records);
        if (reply == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StringBuilder json = new StringBuilder("{\"success\":").append(quote(reply[0]))
                .append(",\"message\":").append(quote(reply[1])).append(",\"post_data\":");
        writeList(json, records);
        send(exchange, 200, "application/json; charset=utf-8", json.append('}').toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Fills records and gives {success, message}, or null for an unknown path. */
    String[] reply(String path, Map<String, String> form, Map<String, byte[]> files, String base, List<Map<String, Object>> records) {
        String email = form.getOrDefault("keyemail", "");
        User user = usersByEmail.get(email);
        String keyid = form.getOrDefault("keyid", "");
        switch (path) {
            case "user_login.php":
                if (user == null) {
                    return new String[]{"2", "No account for this email"};
                }
                String loginType = form.getOrDefault("keylogin_type", "isApp");
                boolean ok = loginType.equals("isApp") ? user.loginType.equals("isApp") && user.password.equals(form.get("keypassword"))
                        : user.loginType.equals(loginType);
                if (!ok) {
                    return new String[]{"0", "Wrong email or password"};
                }
                records.add(record(user));
                return new String[]{"1", "Login successfully"};
            case "user_register.php":
                if (user != null) {
                    return new String[]{"0", "This email is already registered"};
                }
                user = new User();
                user.id = String.valueOf(nextId++);
                user.name = form.getOrDefault("keyname", "");
                user.email = email;
                user.mobile = form.getOrDefault("keymobile", "");
                user.loginType = form.getOrDefault("keylogin_type", "isApp");
                user.password = form.getOrDefault("keypassword", "");
                user.image = files.containsKey("keyimage") ? upload(user, files.get("keyimage"), base) : form.getOrDefault("keyimage", "");
                usersByEmail.put(email, user);
                records.add(record(user));
                return new String[]{"1", "Registered successfully"};
            case "forgot_password.php":
                return user == null ? new String[]{"0", "No account for this email"}
                        : new String[]{"1", "Your password has been sent to " + email};
            case "get_profile.php":
            case "update_profile.php":
            case "change_password.php":
                user = null;
                for (User u : usersByEmail.values()) {
                    if (u.id.equals(keyid)) {
                        user = u;
                    }
                }
                if (user == null) {
                    return new String[]{"0", "No such user"};
                }
                if (path.equals("change_password.php")) {
                    if (!user.password.equals(form.get("keyold_password"))) {
                        return new String[]{"0", "Old password is wrong"};
                    }
                    user.password = form.getOrDefault("keynew_password", "");
                    return new String[]{"1", "Password changed"};
                }
                if (path.equals("update_profile.php")) {
                    user.name = form.getOrDefault("keyname", user.name);
                    user.mobile = form.getOrDefault("keymobile", user.mobile);
                    if (files.containsKey("keyimage")) {
                        user.image = upload(user, files.get("keyimage"), base);
                    }
                }
                records.add(record(user));
                return new String[]{"1", "Profile"};
            case "get_category_list.php":
                if (compareVersions(form.getOrDefault("keyAppVersion", "0"), MIN_VERSION) < 0) {
                    return new String[]{"2", "A new version of the app is out. Please update."};
                }
                for (Category c : categories.values()) {
                    Map<String, Object> r = category(c, base);
                    r.put("keyis_like", marked(likes, c, keyid));
                    r.put("keycount_like", String.valueOf(likes.getOrDefault(c.id, Set.of()).size()));
                    r.put("keyis_favourite", marked(favourites, c, keyid));
                    r.put("keycount_favourite", String.valueOf(favourites.getOrDefault(c.id, Set.of()).size()));
                    records.add(r);
                }
                return new String[]{"1", "Categories"};
            case "get_sub_category_list.php":
                Category category = categories.get(form.getOrDefault("keycat_id", ""));
                if (category == null) {
                    return new String[]{"0", "No such category"};
                }
                for (String[] s : category.subcategories) {
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("keysub_cat_id", s[2]);
                    r.put("keysub_cat_name", s[3]);
                    r.put("keydescription", s[4]);
                    List<Map<String, Object>> images = new ArrayList<>();
                    for (String image : s[5].split(",")) {
                        images.add(Map.of("keysub_cat_image", base + "images/" + image));
                    }
                    r.put("images_data", images);
                    records.add(r);
                }
                return new String[]{"1", "Subcategories"};
            case "like.php":
            case "favourite.php":
                boolean like = path.equals("like.php");
                Category marked = categories.get(form.getOrDefault("keycat_id", ""));
                if (marked == null) {
                    return new String[]{"0", "No such category"};
                }
                Set<String> devices = (like ? likes : favourites).computeIfAbsent(marked.id, k -> new LinkedHashSet<>());
                if (!devices.remove(keyid)) {
                    devices.add(keyid);
                }
                Map<String, Object> r = new LinkedHashMap<>();
                r.put(like ? "keyis_like" : "keyis_favourite", devices.contains(keyid) ? "1" : "0");
                r.put(like ? "keycount_like" : "keycount_favourite", String.valueOf(devices.size()));
                records.add(r);
                return new String[]{"1", like ? "Like updated" : "Favourite updated"};
            case "get_favourite_list.php":
                for (Category c : categories.values()) {
                    if (marked(favourites, c, keyid).equals("1")) {
                        records.add(category(c, base));
                    }
                }
                return records.isEmpty() ? new String[]{"0", "No favourites yet"} : new String[]{"1", "Favourites"};
            default:
                return null;
        }
    }

    String upload(User user, byte[] picture, String base) {
        String name = "user" + user.id + "_" + uploads.size() + ".jpg";
        uploads.put(name, picture);
        return base + "uploads/" + name;
    }

    static Map<String, Object> record(User user) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("keyid", user.id);
        r.put("keyname", user.name);
        r.put("keyemail", user.email);
        r.put("keymobile", user.mobile);
        r.put("keylogin_type", user.loginType);
        r.put("keyimage", user.image);
        return r;
    }

    static Map<String, Object> category(Category c, String base) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("keycat_id", c.id);
        r.put("keycat_name", c.name);
        r.put("keycat_image", base + "images/" + c.image);
        return r;
    }

    static String marked(Map<String, Set<String>> marks, Category c, String keyid) {
        return marks.getOrDefault(c.id, Set.of()).contains(keyid) ? "1" : "0";
    }

    /** Compares dotted versions number by number; a part that is not a number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(number(x, i), number(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Reads a form post or a multipart post: text parts into form, file parts into files. */
    static void readBody(HttpExchange exchange, Map<String, String> form, Map<String, byte[]> files) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!type.startsWith("multipart/") || !boundary.find()) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            return;
        }
        byte[] delimiter = ("\r\n--" + boundary.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int start = indexOf(data, delimiter, 0);
        while (start >= 0) {
            int partStart = start + delimiter.length + 2;
            int end = indexOf(data, delimiter, partStart);
            if (end < 0) {
                break;
            }
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
            String headers = new String(data, partStart, headersEnd - partStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(data, headersEnd + 4, end);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                if (headers.contains("filename=")) {
                    files.put(name.group(1), content);
                } else {
                    form.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            start = end;
        }
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static void writeList(StringBuilder json, List<Map<String, Object>> records) {
        json.append('[');
        for (int i = 0; i < records.size(); i++) {
            json.append(i == 0 ? "{" : ",{");
            int n = 0;
            for (Map.Entry<String, Object> e : new TreeMap<>(records.get(i)).entrySet()) {
                json.append(n++ == 0 ? "" : ",").append(quote(e.getKey())).append(':');
                if (e.getValue() instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<Map<String, Object>> list = (List<Map<String, Object>>) e.getValue();
                    writeList(json, list);
                } else {
                    json.append(quote(String.valueOf(e.getValue())));
                }
            }
            json.append('}');
        }
        json.append(']');
    }

    static String quote(String s) {
        StringBuilder q = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                q.append('\\').append(c);
            } else if (c < 0x20) {
                q.append(String.format("\\u%04x", (int) c));
            } else {
                q.append(c);
            }
        }
        return q.append('"').toString();
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
