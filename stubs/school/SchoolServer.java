/*
 * Stand-in for the school's PHP server (registration.php, checkExistance.php, sendEnquiry.php,
 * getSync.php), which can't be reached here. It listens on 127.0.0.1 on a free port, takes
 * form-encoded POSTs and answers in plain text as the app expects. Users and enquiries are kept in
 * memory; the courses come from stubs/courses.json, and their images are served from stubs/.
 */
package school;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class SchoolServer {
    private static final Path DIR = Paths.get("stubs");

    private final HttpServer server;
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    private final List<Map<String, String>> enquiries = new CopyOnWriteArrayList<>();
    private final AtomicInteger posts = new AtomicInteger();

    public SchoolServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/registration.php", post(this::register));
        server.createContext("/checkExistance.php",
                post(form -> users.containsKey(form.getOrDefault("emailAddress", "")) ? "false" : "true"));
        server.createContext("/sendEnquiry.php", post(form -> {
            enquiries.add(form);
            return "true";
        }));
        server.createContext("/getSync.php", post(form -> courses()));
        server.createContext("/", this::image);
        server.start();
    }

    /** The address of one of this server's files, such as "getSync.php". */
    public String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
    }

    /** How many POSTs have reached the server. */
    public int posts() {
        return posts.get();
    }

    /** The form that registered email, or null. */
    public Map<String, String> user(String email) {
        return users.get(email);
    }

    public List<Map<String, String>> enquiries() {
        return enquiries;
    }

    public void stop() {
        server.stop(0);
    }

    /** "false" when a field is missing, "invalid" when the email is already stored, else "true". */
    private String register(Map<String, String> form) {
        for (String field : new String[]{"firstname", "lastname", "email", "gender", "country"}) {
            if (form.getOrDefault(field, "").trim().isEmpty()) {
                return "false";
            }
        }
        return users.putIfAbsent(form.get("email"), form) == null ? "true" : "invalid";
    }

    /** The courses of courses.json, each imgUrl made an address on this server. */
    private String courses() {
        try {
            String json = new String(Files.readAllBytes(DIR.resolve("courses.json")), StandardCharsets.UTF_8);
            JsonArray courses = JsonParser.parseString(json).getAsJsonArray();
            for (JsonElement course : courses) {
                JsonObject object = course.getAsJsonObject();
                object.addProperty("imgUrl", url(object.get("imgUrl").getAsString()));
            }
            return courses.toString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private HttpHandler post(Function<Map<String, String>, String> answer) {
        return exchange -> {
            posts.incrementAndGet();
            Map<String, String> form = new HashMap<>();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
            reply(exchange, 200, "text/plain; charset=utf-8", answer.apply(form).getBytes(StandardCharsets.UTF_8));
        };
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Path file = DIR.resolve(name);
        if (!name.matches("[\\w-]+\\.png") || !Files.isRegularFile(file)) {
            reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        reply(exchange, 200, "image/png", Files.readAllBytes(file));
    }

    /** Sends body with the given status and content type, and closes the exchange. */
    public static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
