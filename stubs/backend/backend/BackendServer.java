/*
 * Stand-in for the app's backend server, which can't be had here: a small working server on the
 * JDK's HttpServer that answers every call of the app's api classes from its data file
 * (stubs/backend/data.json) and its own state (members, sessions, push tokens, collected and
 * redeemed rewards), kept in memory.
 *
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=backend.BackendServer -Dexec.classpathScope=test
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackendServer implements HttpHandler {
    /** The port of the app's server_url setting. */
    public static final int PORT = 18080;

    private static BackendServer running;

    final JSONObject data;
    /** email to every field sent at sign-up */
    public final Map<String, Map<String, String>> members = new HashMap<>();
    /** session cookie value to email */
    final Map<String, String> sessions = new HashMap<>();
    public final Set<String> tokens = new LinkedHashSet<>();
    final Map<String, Set<Integer>> collected = new HashMap<>();
    final Map<String, Set<Integer>> redeemed = new HashMap<>();

    BackendServer(JSONObject data) {
        this.data = data;
    }

    /**
     * Starts the server once for this process and returns it.
     */
    public static synchronized BackendServer start() throws IOException, JSONException {
        if (running == null) {
            String text = new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8);
            BackendServer backend = new BackendServer(new JSONObject(text));
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/", backend);
            server.start();
            running = backend;
        }
        return running;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("backend stand-in listening on http://127.0.0.1:" + PORT + "/");
    }

    /** The campaign's switch in the data file: off, goodies answers status 1. */
    public synchronized void setCampaignRunning(boolean on) throws JSONException {
        data.getJSONObject("campaign").put("running", on);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            synchronized (this) {
                route(exchange);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = params(exchange);
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
        String member = sessions.get(cookie(exchange));

        if (path.equals("/menu")) {
            JSONObject menu = data.getJSONObject("menu");
            String category = params.get("category");
            json(exchange, 200, new JSONObject().put("data", menu.has(category) ? menu.getJSONArray(category) : new JSONArray()));
        } else if (path.equals("/terms")) {
            json(exchange, 200, new JSONObject().put("data", new JSONObject().put("tnc", base + "pages/tnc")));
        } else if (path.equals("/config")) {
            json(exchange, 200, new JSONObject().put("data", new JSONObject()
                    .put("tnc", base + "pages/tnc").put("privacy", base + "pages/privacy")));
        } else if (path.startsWith("/pages/")) {
            String page = path.substring("/pages/".length());
            send(exchange, 200, "text/html", ("<html><body><h1>" + page + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/images/")) {
            send(exchange, 200, "image/png", image());
        } else if (path.equals("/register")) {
            register(exchange, params);
        } else if (path.equals("/login")) {
            login(exchange, params);
        } else if (path.equals("/password/reset")) {
            String email = params.getOrDefault("email", "");
            json(exchange, 200, new JSONObject().put("info", members.containsKey(email)
                    ? "A password reset mail has been sent to " + email + "."
                    : "No member is registered with " + email + "."));
        } else if (path.equals("/device")) {
            String token = params.getOrDefault("registrationId", "");
            if (token.isEmpty()) {
                json(exchange, 400, error("No registration id."));
            } else {
                tokens.add(token);
                json(exchange, 200, new JSONObject().put("status", 0));
            }
        } else if (path.equals("/goodies")) {
            goodies(exchange, member);
        } else if (path.equals("/stamp")) {
            stamp(exchange, member, params, base);
        } else if (path.equals("/wallet")) {
            wallet(exchange, member);
        } else if (path.equals("/wallet/redeem")) {
            redeem(exchange, member, params);
        } else {
            json(exchange, 404, error("Not found."));
        }
    }

    private void register(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        String email = params.getOrDefault("email", "");
        String info = "";
        if (email.isEmpty()) {
            info = "Email cannot be empty.";
        } else if (members.containsKey(email)) {
            info = "This email is already registered.";
        } else if (!params.getOrDefault("password", "").equals(params.get("confirmPassword"))) {
            info = "The passwords do not match.";
        } else {
            members.put(email, params);
        }
        json(exchange, 200, new JSONObject().put("info", info));
    }

    private void login(HttpExchange exchange, Map<String, String> params) throws IOException, JSONException {
        Map<String, String> member = members.get(params.getOrDefault("email", ""));
        if (member == null || !member.get("password").equals(params.get("password"))) {
            json(exchange, 401, error("Wrong email or password."));
            return;
        }
        String session = UUID.randomUUID().toString();
        sessions.put(session, params.get("email"));
        exchange.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
        json(exchange, 200, new JSONObject().put("status", 0).put("info", ""));
    }

    private void goodies(HttpExchange exchange, String member) throws IOException, JSONException {
        JSONObject campaign = data.getJSONObject("campaign");
        if (!campaign.getBoolean("running")) {
            json(exchange, 200, error(campaign.getString("closedInfo")));
            return;
        }
        JSONArray rewards = data.getJSONArray("rewards");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rewards.length(); i++) {
            int id = rewards.getJSONObject(i).getInt("id");
            list.put(new JSONObject().put("id", id).put("isDownloaded", set(collected, member).contains(id) ? 1 : 0));
        }
        json(exchange, 200, new JSONObject().put("status", 0).put("data", header(member).put("data", list)));
    }

    private void wallet(HttpExchange exchange, String member) throws IOException, JSONException {
        JSONArray rewards = data.getJSONArray("rewards");
        JSONArray list = new JSONArray();
        for (int i = 0; i < rewards.length(); i++) {
            JSONObject reward = rewards.getJSONObject(i);
            int id = reward.getInt("id");
            if (set(collected, member).contains(id) && !set(redeemed, member).contains(id)) {
                list.put(new JSONObject().put("id", id).put("title", reward.getString("title")));
            }
        }
        json(exchange, 200, new JSONObject().put("status", 0).put("data", header(member).put("data", list)));
    }

    private void stamp(HttpExchange exchange, String member, Map<String, String> params, String base)
            throws IOException, JSONException {
        int index = rewardIndex(params.get("id"));
        String reason = null;
        if (member == null) {
            reason = "Please login to participate.";
        } else if (index < 0) {
            reason = "Unknown reward.";
        } else if (set(collected, member).contains(rewardId(index))) {
            reason = "This reward has already been collected.";
        } else if (index > 0 && !set(collected, member).contains(rewardId(index - 1))) {
            reason = "Please collect the previous reward first.";
        } else if (!matchesStamp(params)) {
            reason = "Invalid stamp. Please try again.";
        }
        if (reason != null) {
            json(exchange, 200, error(reason));
            return;
        }
        set(collected, member).add(rewardId(index));
        JSONObject reward = data.getJSONArray("rewards").getJSONObject(index);
        json(exchange, 200, new JSONObject().put("status", 0).put("data", new JSONObject()
                .put("successTitle", reward.getString("title"))
                .put("image", base + "images/reward-" + rewardId(index) + ".png")
                .put("tnc", data.getString("rewardTerms"))));
    }

    private void redeem(HttpExchange exchange, String member, Map<String, String> params) throws IOException, JSONException {
        int index = rewardIndex(params.get("id"));
        String reason = null;
        if (member == null) {
            reason = "Please login to participate.";
        } else if (index < 0 || !set(collected, member).contains(rewardId(index))) {
            reason = "This reward is not in your wallet.";
        } else if (set(redeemed, member).contains(rewardId(index))) {
            reason = "This reward has already been redeemed.";
        } else if (!matchesStamp(params)) {
            reason = "Invalid stamp. Please try again.";
        }
        if (reason != null) {
            json(exchange, 200, error(reason));
            return;
        }
        set(redeemed, member).add(rewardId(index));
        json(exchange, 200, new JSONObject().put("status", 0).put("info", ""));
    }

    /**
     * Five points match the stamp when their sorted pairwise distances, each divided by the
     * largest, lie within the tolerance of the pattern's: where, in what order, how turned and how
     * large the stamp was pressed does not matter.
     */
    boolean matchesStamp(Map<String, String> params) throws JSONException {
        JSONArray pattern = data.getJSONArray("stamp");
        double[][] points = new double[pattern.length()][2];
        double[][] expected = new double[pattern.length()][2];
        try {
            for (int i = 0; i < points.length; i++) {
                points[i][0] = Double.parseDouble(params.get("x" + i));
                points[i][1] = Double.parseDouble(params.get("y" + i));
                expected[i][0] = pattern.getJSONArray(i).getDouble(0);
                expected[i][1] = pattern.getJSONArray(i).getDouble(1);
            }
        } catch (NullPointerException | NumberFormatException e) {
            return false;
        }
        double[] touched = shape(points);
        double[] stamp = shape(expected);
        for (int i = 0; i < stamp.length; i++) {
            if (Double.isNaN(touched[i]) || Math.abs(touched[i] - stamp[i]) > data.getDouble("tolerance")) {
                return false;
            }
        }
        return true;
    }

    private static double[] shape(double[][] points) {
        List<Double> distances = new ArrayList<>();
        for (int i = 0; i < points.length; i++) {
            for (int j = i + 1; j < points.length; j++) {
                distances.add(Math.hypot(points[i][0] - points[j][0], points[i][1] - points[j][1]));
            }
        }
        double[] sorted = distances.stream().mapToDouble(Double::doubleValue).sorted().toArray();
        double largest = sorted[sorted.length - 1];
        return Arrays.stream(sorted).map(d -> d / largest).toArray();
    }

    private JSONObject header(String member) throws JSONException {
        JSONObject campaign = data.getJSONObject("campaign");
        return new JSONObject().put("campaignTitle", campaign.getString("title"))
                .put("campaignDesc", campaign.getString("desc")).put("isLogin", member == null ? 0 : 1);
    }

    private int rewardIndex(String id) throws JSONException {
        JSONArray rewards = data.getJSONArray("rewards");
        for (int i = 0; i < rewards.length(); i++) {
            if (String.valueOf(rewards.getJSONObject(i).getInt("id")).equals(id)) return i;
        }
        return -1;
    }

    private int rewardId(int index) throws JSONException {
        return data.getJSONArray("rewards").getJSONObject(index).getInt("id");
    }

    private static Set<Integer> set(Map<String, Set<Integer>> sets, String member) {
        if (member == null) return new HashSet<>();
        return sets.computeIfAbsent(member, k -> new HashSet<>());
    }

    private static JSONObject error(String info) throws JSONException {
        return new JSONObject().put("status", 1).put("info", info);
    }

    /** A reward's picture: one solid square. */
    private static byte[] image() throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, 0xF5841E);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) return null;
        for (String part : header.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("session")) return pair[1];
        }
        return null;
    }

    /** The query's and the form body's fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        InputStream in = exchange.getRequestBody();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String source : new String[]{query, body}) {
            if (source == null || source.isEmpty()) continue;
            for (String pair : source.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        return params;
    }

    private static void json(HttpExchange exchange, int status, JSONObject body) throws IOException {
        send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
