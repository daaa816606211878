/*
 * Stand-in for the theme list servers (kbrecommend.kb.php, ranking.kb.php) and the online font
 * server (font.kb.php) of the online tabs. It serves the lists in stubs/server/data/online/ with the
 * tabs' protocol: the client sends its timeStamp; when it equals the list's (the data file's
 * modification time) the reply is that timeStamp alone ("unchanged"), else
 * {"timeStamp": ..., "data": [...]}. Image paths in the data become URLs of this server.
 */
package com.synovik.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class OnlineListHandler implements HttpHandler {
    private static final String[] IMAGE_FIELDS = {"themeIcon", "kbRecommendPic", "fontIcon"};

    private final StandInServer owner;

    public OnlineListHandler(StandInServer owner) {
        this.owner = owner;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = owner.dataFile(path.endsWith("font.kb.php") ? "online/fonts.json" : "online/themes.json");
        if (!file.isFile()) {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String timeStamp = String.valueOf(file.lastModified() / 1000);
        if (timeStamp.equals(StandInServer.params(exchange).get("timeStamp"))) {
            StandInServer.reply(exchange, timeStamp);
            return;
        }
        JsonArray items = new JsonParser().parse(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : items) {
            list.add(withUrls(element.getAsJsonObject()));
        }
        if (path.endsWith("ranking.kb.php")) {
            list.sort(Comparator.comparingLong(OnlineListHandler::downloads).reversed());
        } else if (path.endsWith("kbrecommend.kb.php")) {
            list.sort(Comparator.comparingInt((JsonObject o) -> o.has("priority")
                    ? o.get("priority").getAsInt() : 0).reversed());
        }
        JsonArray data = new JsonArray();
        list.forEach(data::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("timeStamp", timeStamp);
        reply.add("data", data);
        StandInServer.reply(exchange, 200, "application/json; charset=utf-8",
                reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static long downloads(JsonObject theme) {
        String digits = theme.has("downNum") ? theme.get("downNum").getAsString().replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private JsonObject withUrls(JsonObject item) {
        for (String field : IMAGE_FIELDS) {
            if (item.has(field)) {
                item.addProperty(field, url(item.get(field).getAsString()));
            }
        }
        if (item.has("previewImgs")) {
            JsonArray urls = new JsonArray();
            for (JsonElement image : item.getAsJsonArray("previewImgs")) {
                urls.add(url(image.getAsString()));
            }
            item.add("previewImgs", urls);
        }
        return item;
    }

    private String url(String image) {
        return image.startsWith("http") ? image : owner.baseUrl() + "/files/online/" + image;
    }
}
