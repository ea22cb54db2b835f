// Stand-in for the audio address server at audio-host.example, which stubs/hosts points at this
// machine. GET /fiftyfifty/audio.php?audio=<key> answers the playable address it holds for that key.
package com.calvano.quranicstoriesurdu;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class AudioServer {
	private static HttpServer server;

	/** The playable address held for a story's audio key. */
	static String addressFor(String key) {
		return "http://audio-host.example/fiftyfifty/audio/" + key + ".mp3";
	}

	/** Starts the server on port 80, once per JVM. */
	static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(80), 0);
		server.createContext("/fiftyfifty/audio.php", exchange -> {
			String key = "";
			for (String param : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
				if (param.startsWith("audio=")) {
					key = param.substring("audio=".length());
				}
			}
			if (key.isEmpty()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = addressFor(key).getBytes(StandardCharsets.UTF_8);
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
	}
}
