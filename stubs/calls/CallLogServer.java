package calls;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the call-log server (https://calls.example), on 127.0.0.1: it takes
 * POST /api/agent/call-log/update-status with a Bearer token and a JSON body, keeps the last
 * update per mobile and answers 200; without a token it answers 401.
 */
public final class CallLogServer {
    private static final Pattern MOBILE = Pattern.compile("\"mobile\":\"((?:[^\"\\\\]|\\\\.)*)\"");

    /** mobile -> {token, body} of its last update. */
    public final Map<String, String[]> updates = new ConcurrentHashMap<>();
    private final HttpServer server;

    public CallLogServer() throws IOException {
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/api/agent/call-log/update-status", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher mobile = MOBILE.matcher(body);
            int status;
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
            } else if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) {
                status = 401;
            } else if (!mobile.find()) {
                status = 400;
            } else {
                this.updates.put(mobile.group(1), new String[]{auth.substring(7).trim(), body});
                status = 200;
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        this.server.start();
    }

    /** The base address to give CallTask in the calls.server property. */
    public String address() {
        return "http://127.0.0.1:" + this.server.getAddress().getPort();
    }

    public void stop() {
        this.server.stop(0);
    }
}
