// Stand-in for the app's REST backend, which can't be had here: a small working server (JDK
// HttpServer, Gson) at Config.BASE_URL, seeded from stubs/backend/seed.json. It keeps users,
// categories, channels, link counts, device tokens and settings in memory.
package backend;

import com.elraren.entertainment.Config;
import com.elraren.entertainment.models.*;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.util.*;

public class BackendServer {
    public static class Data {
        public List<User> users;
        public List<Category> categories;
        public List<Channel> channels;
        public Setting settings;
        public Map<Integer, String> tokens = new HashMap<>();
    }

    public static Data data;
    private static final Gson gson = new Gson();

    public static synchronized void start() throws IOException {
        if (data != null) return;
        data = gson.fromJson(new FileReader("stubs/backend/seed.json"), Data.class);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(Config.BASE_URL).getPort()), 0);
        server.createContext("/api/", BackendServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        URI uri = exchange.getRequestURI();
        for (String pair : (uri.getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes())).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) p.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        Map<String, Object> reply = new HashMap<>();
        synchronized (BackendServer.class) {
            try {
                reply.put("data", answer(uri.getPath().substring(5), p));
                reply.put("status", "0");
            } catch (IllegalArgumentException refused) {
                reply.put("status", "1");
                reply.put("message", refused.getMessage());
            }
        }
        byte[] out = gson.toJson(reply).getBytes("UTF-8");
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private static User user(String id, String username) {
        for (User u : data.users) if (String.valueOf(u.id).equals(id) || u.username.equals(username)) return u;
        return null;
    }

    private static Object answer(String call, Map<String, String> p) {
        String password = p.getOrDefault("password", "");
        User u = user(p.get("user_id"), p.get("username"));
        switch (call) {
            case "login":
                if (u == null || !u.password.equals(password)) throw new IllegalArgumentException("Wrong username or password");
                return u;
            case "register":
                if (u != null) throw new IllegalArgumentException("Username is already taken");
                u = new User();
                u.id = data.users.size() + 1;
                u.username = p.get("username");
                u.email = p.get("email");
                u.password = password;
                data.users.add(u);
                return u;
            case "change_password":
                if (u == null || !u.password.equals(p.get("old_password"))) throw new IllegalArgumentException("Current password is wrong");
                u.password = p.get("new_password");
                return u;
            case "update_token":
                data.tokens.put(u.id, p.get("token"));
                return null;
            case "categories":
                for (Category c : data.categories)
                    c.item_count = String.valueOf(data.channels.stream().filter(ch -> ch.category_id == c.cid).count());
                return data.categories;
            case "channels":
                String search = p.getOrDefault("search", "").toLowerCase(), category = p.get("category_id");
                List<Channel> found = new ArrayList<>();
                for (Channel ch : data.channels)
                    if ((category == null || category.equals(String.valueOf(ch.category_id)))
                            && ch.channel_name.toLowerCase().contains(search)) found.add(0, ch);
                return found;
            case "link1_count":
            case "link2_count":
                Channel ch = data.channels.stream().filter(c -> c.channel_id.equals(p.get("channel_id"))).findFirst()
                        .orElseThrow(() -> new IllegalArgumentException("No such channel"));
                if (call.startsWith("link1")) ch.link1_count++;
                else ch.link2_count++;
                ch.total_count++;
                return ch;
            case "settings":
                return data.settings;
        }
        throw new IllegalArgumentException("Unknown call " + call);
    }
}
