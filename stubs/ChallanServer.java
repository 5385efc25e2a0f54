/*
 * Stand-in for the challan service that the app asks for a challan by its HIMGRN, on the JDK's
 * own HTTP server. Start: java stubs/ChallanServer.java PORT FILE
 * FILE holds one challan a line, its eight columns tab-separated in the order of COLUMNS.
 * GET /challan/HIMGRN answers that challan as a JSON object keyed by the column names, or 404.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ChallanServer {

	static final String[] COLUMNS = { "HimGrn", "Dated", "DeptRefNo", "ReceiptType", "BankCIN",
			"Amount", "TenderedBy", "Remarks" };

	public static void main(String[] args) throws IOException {
		Map<String, String> challans = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(args[1]), StandardCharsets.UTF_8)) {
			if (line.isBlank()) {
				continue;
			}
			String[] values = line.split("\t", -1);
			StringBuilder json = new StringBuilder("{");
			for (int i = 0; i < COLUMNS.length; i++) {
				json.append(i == 0 ? "" : ",").append(quote(COLUMNS[i])).append(':').append(quote(values[i]));
			}
			challans.put(values[0], json.append('}').toString());
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/challan/", exchange -> {
			String challan = challans.get(exchange.getRequestURI().getPath().substring("/challan/".length()));
			byte[] body = (challan == null ? "No such HIMGRN" : challan).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", challan == null ? "text/plain" : "application/json");
			exchange.sendResponseHeaders(challan == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Challan service on port " + args[0] + " with " + challans.size() + " challans");
	}

	static String quote(String value) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if (c == '"' || c == '\\') {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
