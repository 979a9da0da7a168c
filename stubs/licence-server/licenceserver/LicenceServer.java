/*
 * Stand-in for the LeLePadService licence server, which can't be had. It answers every SOAP
 * call (checkVolumeID, addVolumeID, checkDeviceAuth, addDeviceAuth) with a refusal: the count 0,
 * in the reply form of a .NET service. It never grants a count.
 * Start: java stubs/licence-server/licenceserver/LicenceServer.java [port]   (default 8080)
 */
package licenceserver;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

public class LicenceServer {

	public static HttpServer start(int port) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			exchange.getRequestBody().readAllBytes();
			// The SOAPAction header is the namespace followed by the method name.
			String action = String.valueOf(exchange.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
			int split = action.lastIndexOf('/') + 1;
			String method = action.substring(split);
			String reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
					+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<" + method + "Response xmlns=\"" + action.substring(0, split) + "\">"
					+ "<" + method + "Result>0</" + method + "Result>"
					+ "</" + method + "Response></soap:Body></soap:Envelope>";
			byte[] bytes = reply.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		start(port);
		System.out.println("licence-server stand-in refusing every call on 127.0.0.1:" + port);
	}
}
