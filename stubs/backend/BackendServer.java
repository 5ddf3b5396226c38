// Stand-in for the app's REST backend, which can't be had here: a small working HTTP server (JDK
// HttpServer and Gson) on this machine, at the port of Config.BASE_URL. It is seeded from
// stubs/backend/seed.json and keeps users, categories, channels, link counts, device tokens and
// settings in memory. Each reply is {status, message, data}; status "0" is success.
package backend;

import com.elraren.entertainment.Config;
import com.elraren.entertainment.models.Category;
import com.elraren.entertainment.models.Channel;
import com.elraren.entertainment.models.Setting;
import com.elraren.entertainment.models.User;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    public static class Data {
        public List<User> users;
        public List<Category> categories;
        public List<Channel> channels;
        public Setting settings;
        public Map<Integer, String> tokens = new HashMap<>();
    }

    public static Data data;
    private static HttpServer server;
    private static final Gson gson = new Gson();

    public static synchronized void start() throws IOException {
        if (server != null) return;
        try (FileReader reader = new FileReader("stubs/backend/seed.json")) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Config.BASE_URL).getPort()), 0);
        server.createContext("/api/", BackendServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : (query + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        Map<String, Object> reply;
        synchronized (BackendServer.class) {
            reply = answer(exchange.getRequestURI().getPath().substring("/api/".length()), params);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static Map<String, Object> reply(String status, String message, Object body) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        reply.put("data", body);
        return reply;
    }

    private static Map<String, Object> ok(Object body) {
        return reply("0", "", body);
    }

    private static Map<String, Object> refuse(String message) {
        return reply("1", message, null);
    }

    private static User user(String field, String value) {
        for (User u : data.users)
            if (value != null && value.equals(field.equals("id") ? String.valueOf(u.id) : u.username)) return u;
        return null;
    }

    private static Map<String, Object> answer(String call, Map<String, String> p) {
        String username = p.get("username"), password = p.get("password");
        User u;
        switch (call) {
            case "login":
                u = user("username", username);
                return (u != null && u.password.equals(password)) ? ok(u) : refuse("Wrong username or password");
            case "register":
                if (empty(username) || empty(p.get("email")) || empty(password)) return refuse("All fields are required");
                if (user("username", username) != null) return refuse("Username is already taken");
                u = new User();
                u.id = data.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
                u.username = username;
                u.email = p.get("email");
                u.password = password;
                u.user_role = "user";
                data.users.add(u);
                return ok(u);
            case "change_password":
                u = user("id", p.get("user_id"));
                if (u == null || !u.password.equals(p.get("old_password"))) return refuse("Current password is wrong");
                if (empty(p.get("new_password"))) return refuse("New password is required");
                u.password = p.get("new_password");
                return ok(u);
            case "update_token":
                if (user("id", p.get("user_id")) == null || empty(p.get("token"))) return refuse("Unknown user or token");
                data.tokens.put(Integer.valueOf(p.get("user_id")), p.get("token"));
                return ok(null);
            case "categories":
                for (Category c : data.categories)
                    c.item_count = String.valueOf(data.channels.stream().filter(ch -> ch.category_id == c.cid).count());
                return ok(data.categories);
            case "channels":
                String search = p.get("search"), category = p.get("category_id");
                List<Channel> found = new ArrayList<>();
                for (Channel ch : data.channels)
                    if ((category == null || category.equals(String.valueOf(ch.category_id)))
                            && (search == null || ch.channel_name.toLowerCase().contains(search.toLowerCase())))
                        found.add(ch);
                found.sort((a, b) -> b.id - a.id);
                return ok(found);
            case "link1_count":
            case "link2_count":
                for (Channel ch : data.channels)
                    if (ch.channel_id.equals(p.get("channel_id"))) {
                        if (call.startsWith("link1")) ch.link1_count++;
                        else ch.link2_count++;
                        ch.total_count++;
                        u = new User();
                        u.total_count = ch.total_count;
                        u.link1_count = ch.link1_count;
                        u.link2_count = ch.link2_count;
                        return ok(u);
                    }
                return refuse("No such channel");
            case "settings":
                return ok(data.settings);
        }
        return refuse("Unknown call " + call);
    }

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
