/*
 * A loopback HTTP server answers every path from an in-memory map, with 404 for any path that has
 * no body. Tests add or replace bodies with serve while it runs. config writes /config.txt so the
 * spin and coin URLs point back at this same server, and it returns the URL to hand to the splash.
 */
package com.elvaren.spinsandcoins.dailynews;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A static file server on this machine for the config and the feeds; unknown paths get 404. */
public class FeedServer implements AutoCloseable {

    /**
     * The handler reads this map on the server's threads while tests write to it from the test
     * thread, so the map has to be concurrent.
     */
    private final Map<String, String> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    public FeedServer() throws IOException {
        // Port 0 lets the system pick a free port, so servers in successive tests do not clash;
        // url() reads the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = files.get(exchange.getRequestURI().getPath());
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked body. So
            // both a 404 and an empty file answer with no content.
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public FeedServer serve(String path, String body) {
        files.put(path, body);
        return this;
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Serves /config.txt with the given version, pointing the feeds at this server. */
    public String config(String version) {
        // The version is spliced in raw, so a test can pass a non-numeric value such as "beta".
        // userid "user-7" is the value the other tests look for after the splash copies it.
        serve("/config.txt", "{\"version\":\"" + version + "\",\"appurl\":\"https://store.example/app\","
                + "\"spinurl\":\"" + url("/Spins.txt") + "\",\"coinurl\":\"" + url("/Coins.txt") + "\","
                + "\"userid\":\"user-7\"}");
        return url("/config.txt");
    }

    @Override
    public void close() {
        // A delay of 0 stops at once instead of waiting for open exchanges.
        server.stop(0);
    }
}
