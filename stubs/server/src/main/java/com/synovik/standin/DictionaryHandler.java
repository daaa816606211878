/*
 * Stand-in for the dictionary file server (files.example): GET /main_<lang>.mp3 answers the
 * dictionary of that language from stubs/server/data/dictionaries/ (word lists; the app stores the
 * file as it comes). A language it has no file for, or any other path, is 404.
 */
package com.synovik.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class DictionaryHandler implements HttpHandler {
    private final StandInServer owner;

    public DictionaryHandler(StandInServer owner) {
        this.owner = owner;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = owner.dataFile("dictionaries/" + name);
        if (!name.matches("main_[a-z_]+\\.mp3") || !file.isFile()) {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        StandInServer.reply(exchange, 200, "application/octet-stream", Files.readAllBytes(file.toPath()));
    }
}
