// Stand-in for the question pack update server (http://updates.example/check.php): the real one can't be had here.
// It listens on loopback; clients reach it through the JVM's proxy settings (http.proxyHost=127.0.0.1, http.proxyPort=getPort()).
package example.updates;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {

    private final HttpServer server;

    // Answers GET /check.php?guid=...&v=N with 1 when N is lower than packVersion, else 0
    public UpdateServer(final int packVersion) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/check.php", exchange -> {
            Matcher version = Pattern.compile("(^|&)v=(-?\\d+)").matcher(exchange.getRequestURI().getQuery());
            byte[] body = (version.find() && Integer.parseInt(version.group(2)) < packVersion ? "1" : "0").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
