/*
 * Stand-in for the account and backup server (register.kb.php, collectiondicStr.kb.php and
 * dictionaryStr.kb.php under /port/keyboard/). It registers accounts, keeps the dictionary each
 * account backs up and returns it on restore. Parameter "a" comes as the app's ParamEncoder.encode
 * writes it (url-safe Base64 of the account key). An unregistered account is refused.
 */
package com.synovik.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AccountServerHandler implements HttpHandler {
    /** Registered account key -> its backed-up dictionary ("" until the first backup). */
    private final Map<String, String> dictionaries = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = StandInServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        if (endpoint.equals("register.kb.php")) {
            String account = params.get("account");
            if (isEmpty(account) || isEmpty(params.get("clientid"))) {
                StandInServer.reply(exchange, "fail");
                return;
            }
            dictionaries.putIfAbsent(account, "");
            StandInServer.reply(exchange, "succ");
            return;
        }
        if (!endpoint.equals("collectiondicStr.kb.php") && !endpoint.equals("dictionaryStr.kb.php")) {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String account = params.get("a") == null ? ""
                : new String(Base64.getUrlDecoder().decode(params.get("a")), StandardCharsets.UTF_8);
        if (!dictionaries.containsKey(account)) {
            StandInServer.reply(exchange, 403, "text/plain", "false".getBytes(StandardCharsets.UTF_8));
        } else if (endpoint.equals("collectiondicStr.kb.php")) {
            dictionaries.put(account, params.get("b") == null ? "" : params.get("b"));
            StandInServer.reply(exchange, "true");
        } else {
            StandInServer.reply(exchange, dictionaries.get(account));
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
