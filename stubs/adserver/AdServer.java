// Stand-in for the ad server that both SDKs talk to (it can't be had here): one small in-process
// HTTP server on 127.0.0.1, at the port NetworkApi names and at port 80 for the holiday look-up.
// It serves the inventory from the plain files in stubs/adserver/data, selects by the ids in the
// request, and records every request so a run can read it back. RenvelixApi and TellatixApi hold
// each SDK's endpoints.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class AdServer {
    public static final int PORT = 57588;
    public static final int HOLIDAY_PORT = 80;
    static final File DATA = new File("stubs/adserver/data");

    /** What an endpoint answers: status, content type and body. */
    public static final class Answer {
        final int status;
        final String type;
        final byte[] body;

        Answer(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One endpoint: the request's query parameters and body in, an Answer out. */
    interface Endpoint {
        Answer answer(Map<String, String> query, String body) throws IOException;
    }

    private static AdServer running;
    private final List<HttpServer> servers = new ArrayList<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private AdServer() {
    }

    /** Starts the server once per JVM and returns it. */
    public static synchronized AdServer start() throws IOException {
        if (running == null) {
            AdServer server = new AdServer();
            server.listen(PORT);
            server.listen(HOLIDAY_PORT);
            running = server;
        }
        return running;
    }

    private void listen(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        Map<String, Endpoint> endpoints = new HashMap<>();
        RenvelixApi.register(endpoints);
        TellatixApi.register(endpoints);
        endpoints.forEach((path, endpoint) -> http.createContext(path, exchange -> serve(exchange, endpoint)));
        http.start();
        servers.add(http);
    }

    private void serve(HttpExchange exchange, Endpoint endpoint) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String uri = exchange.getRequestURI().toString();
        requests.add(body.isEmpty() ? uri : uri + " " + body);
        Answer answer;
        try {
            answer = endpoint.answer(query(exchange.getRequestURI().getRawQuery()), body);
        } catch (RuntimeException | IOException e) {
            answer = text(500, e.toString());
        }
        exchange.getResponseHeaders().set("Content-Type", answer.type);
        exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer.body);
        }
    }

    /** Every request so far (path, query and body) whose path starts with the given prefix. */
    public List<String> requests(String pathPrefix) {
        List<String> found = new ArrayList<>();
        synchronized (requests) {
            for (String request : requests) {
                if (request.startsWith(pathPrefix)) {
                    found.add(request);
                }
            }
        }
        return found;
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    static Answer text(int status, String text) {
        return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static Answer json(String json) {
        return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A file of the inventory as it is, or 404 when there is none. */
    static Answer file(String name, String type) throws IOException {
        File file = new File(DATA, name);
        return file.isFile() ? new Answer(200, type, Files.readAllBytes(file.toPath())) : text(404, "no " + name);
    }
}
