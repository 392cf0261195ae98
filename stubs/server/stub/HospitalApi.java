package stub;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the hospital API that the app reaches through NetRetrofit: a small HTTP server on
 * this machine answering each endpoint with a ResponseDTO {resultCode, resultMsg, data} ("0000" is
 * success), working on the data of the files in stubs/data/, which it keeps (and changes) in memory.
 * Each area's endpoints are in a class of their own that registers them here.
 */
public class HospitalApi {
    public interface Endpoint {
        Object handle(JsonNode body) throws Refused;
    }

    /** A refusal: answered with its code and message, as the real server does. */
    public static class Refused extends Exception {
        final String code;

        public Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final ObjectMapper OM = new ObjectMapper();
    public final ObjectNode data;
    public final Map<String, Endpoint> routes = new HashMap<>();
    final HttpServer server;

    public HospitalApi(int port) throws IOException {
        data = OM.createObjectNode();
        for (File file : new File(System.getProperty("stub.data", "stubs/data")).listFiles()) {
            data.setAll((ObjectNode) OM.readTree(file));
        }
        PatientApi.register(this);
        TicketApi.register(this);
        ReservationApi.register(this);
        VisitApi.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        ObjectNode reply = OM.createObjectNode();
        Endpoint endpoint = routes.get(exchange.getRequestURI().getPath());
        int status = 200;
        if (endpoint == null) {
            reply.put("resultCode", "9404").put("resultMsg", "없는 API입니다.");
        } else {
            try {
                byte[] in = exchange.getRequestBody().readAllBytes();
                JsonNode body = in.length == 0 ? OM.createObjectNode() : OM.readTree(in);
                reply.put("resultCode", "0000").put("resultMsg", "성공");
                reply.set("data", OM.valueToTree(endpoint.handle(body)));
            } catch (UncheckedIOException e) {
                exchange.close(); // the connection drops with no reply
                return;
            } catch (Refused e) {
                reply.removeAll();
                reply.put("resultCode", e.code).put("resultMsg", e.getMessage());
            } catch (RuntimeException e) {
                status = 500;
                reply.removeAll();
                reply.put("resultCode", "9500").put("resultMsg", String.valueOf(e));
            }
        }
        System.out.println("[hospital-api] " + exchange.getRequestURI().getPath() + " -> " + reply.path("resultCode").asText());
        byte[] out = OM.writeValueAsBytes(reply);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The first element of the data array {@code list} whose {@code key} equals {@code value}. */
    ObjectNode find(String list, String key, String value) {
        for (JsonNode node : data.withArray(list)) {
            if (node.path(key).asText().equals(value)) {
                return (ObjectNode) node;
            }
        }
        return null;
    }
}
