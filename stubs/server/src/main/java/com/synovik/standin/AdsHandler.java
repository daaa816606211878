/*
 * Stand-in for the ads server. GET /apps?page=&size=... answers {"apps": [...]}, that page of the
 * app entries in stubs/server/data/ads/apps.json, their icons served by this server. POST
 * /ad_install takes an install report (package, posturl, company; the server keeps every request
 * it receives) and refuses one without a package.
 */
package com.synovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class AdsHandler implements HttpHandler {
    private final StandInServer owner;

    public AdsHandler(StandInServer owner) {
        this.owner = owner;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        if (exchange.getRequestURI().getPath().equals("/ad_install")) {
            String pkg = params.get("package");
            boolean ok = pkg != null && !pkg.isEmpty();
            StandInServer.reply(exchange, ok ? 200 : 400, "text/plain",
                    (ok ? "recorded " + pkg : "package required").getBytes(StandardCharsets.UTF_8));
            return;
        }
        int page = number(params.get("page"), 1);
        int size = number(params.get("size"), 15);
        JsonArray all = new JsonParser().parse(new String(Files.readAllBytes(
                owner.dataFile("ads/apps.json").toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        JsonArray apps = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            JsonObject app = all.get(i).getAsJsonObject();
            String icon = app.has("icon_link") ? app.get("icon_link").getAsString() : "";
            if (!icon.isEmpty() && !icon.startsWith("http")) {
                app.addProperty("icon_link", owner.baseUrl() + "/files/ads/" + icon);
            }
            apps.add(app);
        }
        JsonObject reply = new JsonObject();
        reply.add("apps", apps);
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8",
                reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
