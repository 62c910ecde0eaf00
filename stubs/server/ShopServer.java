// Stand-in for the shop's web server (which cannot be had here): a small working server on 127.0.0.1:80 for every
// <name>.php endpoint that the app POSTs to, answering from shop-data.txt beside it and from the request. Users that
// sign up, carts and confirmed orders live while it runs; a forgotten password's mail goes to outbox.txt beside it;
// every product image is placeholder.png. Run: java stubs/server/ShopServer.java (as root, for port 80).
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopServer {
    static final String IMAGES = "http://shop.example/images/";
    static final List<Map<String, String>> products = new ArrayList<>(), users = new ArrayList<>();
    static final Map<String, Integer> coupons = new HashMap<>();
    // user id -> product id -> cart row; user id -> confirmed order rows
    static final Map<String, Map<String, Map<String, String>>> carts = new HashMap<>();
    static final Map<String, List<Map<String, String>>> orders = new HashMap<>();
    static Path dir;

    public static void main(String[] args) throws IOException {
        dir = Path.of(args.length > 0 ? args[0] : "stubs/server");
        for (String line : Files.readAllLines(dir.resolve("shop-data.txt"))) {
            String[] f = line.split("\\|");
            if (f[0].equals("product")) {
                products.add(row("id", f[1], "name", f[2], "price", f[3], "m_price", f[4], "weight", f[5], "new", f[6],
                        "image_url", IMAGES + f[1] + ".png"));
            } else if (f[0].equals("user")) {
                users.add(row("id", f[1], "email", f[2], "phone", f[3], "password", f[4]));
            } else if (f[0].equals("coupon")) {
                coupons.put(f[1], Integer.parseInt(f[2]));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", ShopServer::handle);
        server.start();
        System.out.println("shop server stand-in on http://127.0.0.1:80/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/images/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(dir.resolve("placeholder.png")));
                return;
            }
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1));
            Object answer = answer(path.substring(1), form);
            if (answer == null) {
                send(exchange, 404, "text/plain", ("no such page or record: " + path).getBytes(StandardCharsets.ISO_8859_1));
            } else {
                send(exchange, 200, "application/json", json(answer).getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    // the endpoint's answer: a list or a map for JSON, or null for 404
    static Object answer(String page, Map<String, String> form) throws IOException {
        switch (page) {
            case "android_get_product_details.php": {
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> p : products) {
                    if (form.get("id").equals("2") || form.get("id").equals("1") && p.get("new").equals("1")) list.add(p);
                }
                return list;
            }
            case "android_get_search_product_details.php": {
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> p : products) {
                    if (p.get("name").toLowerCase().contains(form.get("prod_name").toLowerCase())) list.add(p);
                }
                return list;
            }
            case "android_select.php": {
                List<Map<String, String>> list = new ArrayList<>();
                for (Map<String, String> u : users) {
                    // the password is checked here and never sent back
                    if ((u.get("email").equals(form.get("user_data")) || u.get("phone").equals(form.get("user_data")))
                            && u.get("password").equals(form.get("password"))) {
                        list.add(row("id", u.get("id"), "email", u.get("email"), "phone", u.get("phone")));
                    }
                }
                return list;
            }
            case "android_forget_password.php": {
                Map<String, String> user = find(users, "email", form.get("email"));
                if (user == null) return null;
                StringBuilder password = new StringBuilder();
                SecureRandom random = new SecureRandom();
                for (int i = 0; i < 8; i++) password.append((char) ('a' + random.nextInt(26)));
                user.put("password", password.toString());
                Files.writeString(dir.resolve("outbox.txt"), "To: " + user.get("email") + "\nYour new password: " + password + "\n\n",
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return row("success", "1", "message", "new password sent");
            }
            case "android_registration.php": {
                String email = form.get("email").trim(), phone = form.get("phone").trim(), password = form.get("password");
                if (email.isEmpty() || phone.isEmpty() || password.isEmpty()) return row("success", "0", "message", "please fill in every field");
                if (find(users, "email", email) != null || find(users, "phone", phone) != null) {
                    return row("success", "0", "message", "email or phone number already registered");
                }
                int id = 0;
                for (Map<String, String> u : users) id = Math.max(id, Integer.parseInt(u.get("id")));
                users.add(row("id", String.valueOf(id + 1), "email", email, "phone", phone, "password", password));
                return row("success", "1", "message", "Registration successful, please login");
            }
            case "android_temp_order.php": {
                Map<String, String> product = find(products, "id", form.get("product_id"));
                if (product == null || find(users, "id", form.get("simple_user_id")) == null) return null;
                cart(form.get("simple_user_id")).put(product.get("id"), row("pro_id", product.get("id"), "product_name", product.get("name"),
                        "qty", form.get("product_qty"), "price", form.get("product_price"), "actual_price", product.get("price"),
                        "product_image_url", product.get("image_url")));
                return row("success", "1", "message", "added to cart");
            }
            case "android_get_temp_order.php":
                return new ArrayList<>(cart(form.get("simple_user_id")).values());
            case "android_update_temp_table.php": {
                Map<String, String> item = cart(form.get("cust_id")).get(form.get("prod_id"));
                if (item == null) return null;
                item.put("qty", form.get("new_qty"));
                item.put("price", form.get("new_price"));
                return row("success", "1", "message", "cart updated");
            }
            case "android_cancle_temp_order.php":
                if (cart(form.get("simple_user_id")).remove(form.get("pro_id")) == null) return null;
                return row("success", "1", "message", "removed from cart");
            case "android_apply_code.php": {
                Map<String, Map<String, String>> cart = cart(form.get("simple_user_id"));
                String code = form.get("code").trim();
                if (cart.isEmpty()) return row("success", "0", "message", "your cart is empty");
                if (!code.isEmpty() && !coupons.containsKey(code)) return row("success", "0", "message", "invalid coupon code");
                int discount = code.isEmpty() ? 0 : coupons.get(code);
                LocalDateTime now = LocalDateTime.now();
                float total = 0;
                for (Map<String, String> item : cart.values()) {
                    float price = Float.parseFloat(item.get("price")) * (100 - discount) / 100;
                    total += price;
                    orders.computeIfAbsent(form.get("simple_user_id"), k -> new ArrayList<>()).add(row("id", item.get("pro_id"),
                            "product_name", item.get("product_name"), "qty", item.get("qty"), "price", String.valueOf(price),
                            "product_image_url", item.get("product_image_url"),
                            "date", now.format(DateTimeFormatter.ISO_LOCAL_DATE), "time", now.format(DateTimeFormatter.ofPattern("HH:mm:ss"))));
                }
                cart.clear();
                return row("success", "1", "message", "Order placed, total " + total);
            }
            case "android_get_confirm_order.php":
                return orders.getOrDefault(form.get("simple_user_id"), new ArrayList<>());
            default:
                return null;
        }
    }

    static Map<String, Map<String, String>> cart(String userId) {
        return carts.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    static Map<String, String> find(List<Map<String, String>> records, String key, String value) {
        for (Map<String, String> r : records) {
            if (r.get(key).equals(value)) return r;
        }
        return null;
    }

    static Map<String, String> row(String... keyValues) {
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) row.put(keyValues[i], keyValues[i + 1]);
        return row;
    }

    // a missing field reads as a 400 answer through the NullPointerException it causes
    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
            }
        }
        return form;
    }

    @SuppressWarnings("unchecked")
    static String json(Object value) {
        StringBuilder sb = new StringBuilder();
        if (value instanceof List) {
            for (Object item : (List<Object>) value) sb.append(sb.length() == 0 ? "[" : ",").append(json(item));
            return sb.length() == 0 ? "[]" : sb.append("]").toString();
        }
        for (Map.Entry<String, String> e : ((Map<String, String>) value).entrySet()) {
            sb.append(sb.length() == 0 ? "{" : ",").append(quote(e.getKey())).append(":").append(quote(e.getValue()));
        }
        return sb.append("}").toString();
    }

    static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
