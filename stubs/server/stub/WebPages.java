package stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the hospital's patient web pages that WebActivity (pat-in, PHR, payment history,
 * drug, insurance) and ParkingActivity show in a WebView: one plain page each on this machine,
 * naming the page and the patient number it was opened with. Points the settings at itself.
 */
public class WebPages {
    static final String[][] PAGES = {{"patIn", "입퇴원 안내"}, {"phr", "나의 건강기록"}, {"paymentHistory", "수납 내역"},
            {"drug", "복약 정보"}, {"insurance", "보험 서류"}, {"parking", "주차 등록"}};

    public static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        for (int i = 0; i < PAGES.length; i++) {
            String title = PAGES[i][1];
            server.createContext("/web/" + PAGES[i][0], exchange -> {
                byte[] page = ("<html><body><h2>" + title + "</h2><p>" + exchange.getRequestURI().getQuery() + "</p></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, page.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(page);
                }
            });
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/web/" + PAGES[i][0] + "?patno=";
            System.setProperty(i < 5 ? "curelink.web." + i : "curelink.parking", url);
        }
        server.start();
    }
}
