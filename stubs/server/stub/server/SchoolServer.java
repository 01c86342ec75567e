// Stand-in for the school server, which can't be had. The app reaches it through Retrofit at
// AppConfig.baseUrl. It is a plain HTTP server on loopback that answers each request from a data
// folder given at its start and holds no answers of its own:
//     POST /api/AdmBase/UpClientInfo?x=1  ->  <data>/api/AdmBase/UpClientInfo.POST.json if it exists,
//                                             else <data>/api/AdmBase/UpClientInfo.json
// The query string is not part of the lookup. Where no file matches it answers the plain success
// envelope that every response model of the app shares ({"code":200,"msg":...}; code 200 means
// success to the presenters). Each request is recorded (method, path, query, body) for the run or
// test to read.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class SchoolServer {

    /** The envelope answered where the data folder has no file for the path. */
    public static final String SUCCESS = "{\"code\":200,\"msg\":\"成功\"}";

    /** One request as the app sent it; file is the data file that answered, null for the envelope. */
    public static class Recorded {
        public final String method;
        public final String path;
        public final String query;
        public final String body;
        public final File file;

        Recorded(String method, String path, String query, String body, File file) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.file = file;
        }

        @Override
        public String toString() {
            return method + " " + path + (query == null ? "" : "?" + query)
                    + (body.isEmpty() ? "" : " " + body) + (file == null ? " -> (envelope)" : " -> " + file.getName());
        }
    }

    private final List<Recorded> requests = new ArrayList<>();
    private HttpServer server;
    private File dataDir;

    /** Starts on a free loopback port, answering from dataDir. */
    public void start(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    /** The base URL to give the app; it ends with "/" as Retrofit wants. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** The requests received so far, oldest first. */
    public List<Recorded> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        File file = new File(dataDir, path + "." + method + ".json");
        if (!file.isFile()) {
            file = new File(dataDir, path + ".json");
        }
        if (!file.isFile()) {
            file = null;
        }
        synchronized (requests) {
            requests.add(new Recorded(method, path, exchange.getRequestURI().getQuery(), body, file));
        }
        byte[] out = file != null ? Files.readAllBytes(file.toPath()) : SUCCESS.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }
}
