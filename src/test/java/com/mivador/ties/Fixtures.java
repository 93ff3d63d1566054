package com.mivador.ties;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A local HTTP server and the stand-ins' settings, for the tests. */
final class Fixtures {
    private static String server;

    /** A server on this machine: 404 under /gone, 302 under /moved, else 200. */
    static synchronized String server() throws IOException {
        if (server == null) {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                exchange.sendResponseHeaders(path.startsWith("/gone") ? 404 : path.startsWith("/moved") ? 302 : 200, -1);
                exchange.close();
            });
            http.start();
            server = "http://127.0.0.1:" + http.getAddress().getPort();
        }
        return server;
    }

    /** Points the Firebase stand-in at a data file holding this JSON. */
    static void data(String json) throws IOException {
        File file = File.createTempFile("firebase", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.data", file.getPath());
    }

    static void clear() {
        System.clearProperty("firebase.data");
        System.clearProperty("facebook.deferredLink");
    }
}
