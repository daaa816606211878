/*
 * Stand-in for the push server's device registration (register.php of the GCM registration): it
 * takes the device's GCM registration id with its client id, language, app version and country
 * (the server keeps every request it receives, see StandInServer.received) and refuses a
 * registration without a regId.
 */
package com.synovik.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public final class PushRegisterHandler implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String regId = params.get("regId");
        if (!"POST".equals(exchange.getRequestMethod()) || regId == null || regId.isEmpty()) {
            StandInServer.reply(exchange, 400, "text/plain",
                    "regId required".getBytes(StandardCharsets.UTF_8));
            return;
        }
        StandInServer.reply(exchange, "succ");
    }
}
