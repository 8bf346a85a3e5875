/* Stand-in for the SDK's server, https://api.aggregator.example (stubs/hosts points it here): HTTPS on
 * 127.0.0.1:443 with the key store that javax.net.ssl.trustStore names. */
package com.gartavia.server;

import com.sun.net.httpserver.*;

import java.io.*;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.security.*;
import java.util.*;

import javax.net.ssl.*;

public class JuHeServer {
	private static HttpsServer server;
	/** cpOrderNumber -> orderAmount of each order signed */
	private static final Map<String, String> signed = new HashMap<String, String>();

	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(KeyStore.getInstance(new File(System.getProperty("javax.net.ssl.trustStore")), password), password);
		final MessageDigest md5 = MessageDigest.getInstance("MD5");
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = exchange.getRequestBody().readAllBytes();
				Map<String, String> params = new HashMap<String, String>();
				for (String pair : new String(body, "UTF-8").split("&"))
					params.put(pair.replaceAll("=.*", ""), pair.replaceAll("^[^=]*=?", ""));
				String order = params.get("cpOrderNumber"), amount = params.get("orderAmount");
				String path = exchange.getRequestURI().getPath();
				String reply = "{\"success\":false}";
				if (path.contains("/isbudan/1")) {
					// make-up: only an order signed here, with the same amount and vivo's order number
					String orderNumber = params.get("orderNumber");
					if (order != null && amount != null && amount.equals(signed.get(order))
							&& orderNumber != null && !orderNumber.isEmpty())
						reply = "{\"success\":true}";
				} else if (path.startsWith("/api/sign/sign/") && order != null && amount != null
						&& amount.matches("[1-9][0-9]*")) {
					signed.put(order, amount);
					reply = String.format("{\"success\":true,\"data\":\"%032x\"}", new BigInteger(1, md5.digest(body)));
				}
				byte[] out = reply.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, out.length);
				exchange.getResponseBody().write(out);
				exchange.close();
			}
		});
		server.start();
	}
}
