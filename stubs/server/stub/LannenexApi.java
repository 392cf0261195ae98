package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the beacon SDK's server (OAuth and API domains on one port): issues tokens to the
 * configured client, gives each targetId its own stable beacon spec, answers the company's name
 * and location, and drops a mapping on unmapping.
 */
public class LannenexApi {
    static final ObjectMapper OM = new ObjectMapper();
    public final String clientId;
    public final String clientSecret;
    public final String scope;
    public double lat = 37.5665;
    public double lng = 126.9780;
    public final Map<String, ObjectNode> mappings = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final HttpServer server;

    public LannenexApi(int port, String clientId, String clientSecret, String scope) throws IOException {
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.scope = scope;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] in = exchange.getRequestBody().readAllBytes();
        JsonNode body = in.length == 0 ? OM.createObjectNode() : OM.readTree(in);
        String token = exchange.getRequestHeaders().getFirst("token");
        ObjectNode reply = OM.createObjectNode();
        int status = 200;
        if (path.equals("/oauth/token")) {
            if (clientId.equals(body.path("client_id").asText()) && clientSecret.equals(body.path("client_secret").asText())) {
                String issued = UUID.randomUUID().toString();
                tokens.put(issued, scope);
                reply.put("access_token", issued).put("scope", scope);
            } else {
                status = 401;
                reply.put("error", "invalid_client");
            }
        } else if (token == null || !tokens.containsKey(token)) {
            status = 401;
            reply.put("code", 401).put("result", "invalid token");
        } else if (path.equals("/v3/api/app/ct/tag/mapping/info")) {
            String targetId = body.path("targetId").asText();
            ObjectNode spec = OM.createObjectNode();
            int hash = hash(targetId);
            spec.put("uuid", scope).put("majorVer", 1 + (hash & 0x7FFF)).put("minorVer", 1 + ((hash >>> 15) & 0x7FFF));
            mappings.put(targetId, spec);
            reply.put("code", 200).put("result", "success").set("data", spec);
        } else if (path.startsWith("/company/info/")) {
            reply.put("code", 200).put("result", "success").putObject("data")
                    .put("comName", "예시의료센터").put("lat", lat).put("lng", lng);
        } else if (path.equals("/v3/api/app/ct/tag/unmapping")) {
            boolean dropped = mappings.remove(body.path("targetId").asText()) != null;
            reply.put("code", dropped ? 200 : 404).put("result", dropped ? "success" : "not mapped");
        } else {
            status = 404;
        }
        System.out.println("[lannenex-api] " + exchange.getRequestMethod() + " " + path + " -> " + status);
        byte[] out = OM.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static int hash(String targetId) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(targetId.getBytes(StandardCharsets.UTF_8));
            return ((d[0] & 0xFF) << 24) | ((d[1] & 0xFF) << 16) | ((d[2] & 0xFF) << 8) | (d[3] & 0xFF);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
