/*
 * Runs a JDK HttpServer on the loopback address, on a port the system picks, so tests can point
 * the ad libraries at url(path). One handler answers every request, first recording the path in
 * requests and its User-Agent in userAgents, then replying. start creates and starts the server;
 * stop shuts it down at once.
 */
package com.taltavik.riextensions.admanager.implementations;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The ad server, on this machine (127.0.0.1, a free port): it answers a GET for a .png (the ads'
 * images) with a small PNG and any other (the server-side ad's beacons) with "OK", and writes down
 * each path asked for and the User-Agent it came with.
 */
class LocalAdServer {
    /** A 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Synchronized because the server's handler thread adds to it while a test reads it.
     */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Keyed by path, so a repeated path keeps only its latest User-Agent; a missing header is
     * stored as the text "null".
     */
    final Map<String, String> userAgents = new ConcurrentHashMap<String, String>();
    private final HttpServer server;

    private LocalAdServer() throws IOException {
        // Port 0 lets the system choose a free port, which url reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().toString();
                requests.add(path);
                userAgents.put(path, String.valueOf(exchange.getRequestHeaders().getFirst("User-Agent")));
                // Chosen by how the full request URI ends, query string included, so "/x.png?y"
                // gets "OK" rather than the image.
                byte[] answer = path.endsWith(".png") ? PNG : "OK".getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png" : "text/plain");
                // The length is given up front, so the body is sent with a fixed length rather
                // than chunked.
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream body = exchange.getResponseBody();
                body.write(answer);
                body.close();
            }
        });
        server.start();
    }

    static LocalAdServer start() throws IOException {
        return new LocalAdServer();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        // A delay of 0 stops the server without waiting for exchanges in progress.
        server.stop(0);
    }
}
