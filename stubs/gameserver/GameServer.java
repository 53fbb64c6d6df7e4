// Stand-in for the game's server; see README.
package gameserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;

public class GameServer {

    private final HttpServer server;
    private final String key;

    public GameServer(int port, String key) throws IOException {
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/auth", e -> answer(e, false));
        server.createContext("/sign", e -> answer(e, true));
        server.start();
    }

    public static void main(String[] args) throws IOException {
        System.out.println("game server at " + new GameServer(Integer.parseInt(args[0]), args[1]).getUrl());
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange e, boolean sign) throws IOException {
        JsonObject out = new JsonObject();
        try {
            JsonObject in = JsonParser.parseString(new String(e.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (in.get(sign ? "orderid" : "accessToken").getAsString().isEmpty()) {
                throw new IllegalArgumentException();
            }
            out.add("data", sign ? sign(in) : in);
            out.addProperty("code", 0);
        } catch (Exception ex) {
            out.addProperty("code", 1);
        }
        byte[] body = out.toString().getBytes(StandardCharsets.UTF_8);
        e.sendResponseHeaders(200, body.length);
        try (OutputStream os = e.getResponseBody()) {
            os.write(body);
        }
    }

    private JsonObject sign(JsonObject in) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, JsonElement> entry : new TreeMap<>(JsonParser.parseString(in.get("content").getAsString()).getAsJsonObject().asMap()).entrySet()) {
            if (!entry.getKey().equals("signType")) {
                text.append(entry.getKey()).append('=').append(entry.getValue().getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("sign", HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(text.append(key).toString().getBytes(StandardCharsets.UTF_8))));
        return data;
    }
}
