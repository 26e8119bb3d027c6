package com.duowan.mconline.stub;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.duowan.mcbox.serverapi.routes.Routes;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Stand-in for the lobby server at the app's server_url: it prints and answers each request. It
 * keeps no games, as the app reads none back.
 */
public class LobbyServer {
    public static final int PORT = 18765;
    public static final int UDP_PORT = 19132;
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private int clients;

    public LobbyServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(1);
        JsonObject body = JsonParser.parseReader(
                new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
        System.out.println("lobby: " + route + " " + body);
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        if (route.equals(Routes.queryEntry)) {
            reply.addProperty("host", "127.0.0.1");
            reply.addProperty("port", PORT);
        } else if (route.equals(Routes.entry)) {
            reply.addProperty("clientId", ++clients);
            reply.addProperty("udpIp", "127.0.0.1");
            reply.addProperty("udpPort", UDP_PORT);
        }
        requests.add(route + " " + body);
        byte[] answer = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        exchange.getResponseBody().write(answer);
        exchange.close();
    }

    /** Runs the app's main looper until the condition holds, for at most five seconds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first request on the route, once there is one. */
    public String await(String route) throws InterruptedException {
        until(() -> requests.stream().anyMatch(r -> r.startsWith(route + " ")));
        return requests.stream().filter(r -> r.startsWith(route + " ")).findFirst().orElseThrow();
    }
}
