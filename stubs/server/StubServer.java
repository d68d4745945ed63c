/*
 * Stand-in server for the outside hosts the app calls (quotes, average rates, daily history, news and
 * the update server), which can't be had here. stubs/hosts points those hosts at this machine, and
 * this server answers on 127.0.0.1:80 from the data files in stubs/data, in the formats the app parses.
 * A missing data file answers 500, so an empty data folder stands for a host that fails.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {
	/*
	 * Both settings live in system properties, so that every class loader of the JVM (Robolectric's
	 * sandbox has its own) sees one server and one data folder.
	 */
	private static final String DATA = "stubs.data";
	private static final String RUNNING = "stubs.running";

	private StubServer() {
	}

	/** where the answers come from: stubs/data, or the folder a test points it at (null: back to stubs/data) */
	public static void useData(Path dir) {
		if (dir == null) {
			System.clearProperty(DATA);
		} else {
			System.setProperty(DATA, dir.toString());
		}
	}

	private static Path dataDir() {
		return Paths.get(System.getProperty(DATA, "stubs/data"));
	}

	public static synchronized void start() throws IOException {
		if (System.getProperty(RUNNING) != null) {
			return;
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		System.setProperty(RUNNING, "true");
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getRawPath();
		String query = exchange.getRequestURI().getRawQuery();
		int status = 200;
		String body;
		try {
			if (path.startsWith("/list=")) {
				body = quotes(path.substring("/list=".length()));
			} else if (path.equals("/getaverage.php")) {
				body = String.join("<br>", lines("rates.csv"));
			} else if (path.equals("/read.php")) {
				body = history(param(query, "code"), Integer.parseInt(param(query, "day")));
			} else if (path.equals("/news.php")) {
				body = news();
			} else if (path.equals("/version.php")) {
				body = version();
			} else {
				status = 404;
				body = "not found";
			}
		} catch (NoSuchFileException e) {
			status = 500;
			body = "no data file " + e.getFile();
		} catch (RuntimeException e) {
			status = 400;
			body = String.valueOf(e);
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** the data file's lines, without blank lines and # comments */
	private static List<String> lines(String name) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (String line : Files.readAllLines(dataDir().resolve(name), StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty() && !line.startsWith("#")) {
				lines.add(line.trim());
			}
		}
		return lines;
	}

	private static String param(String query, String name) {
		Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query == null ? "" : query);
		if (!m.find()) {
			throw new IllegalArgumentException("missing " + name);
		}
		return m.group(1);
	}

	/**
	 * One line a requested code: name, open, previous close, current, high, low, bid, ask, volume,
	 * amount, five bid and five ask (volume, price) pairs, today's date and time, "00".
	 */
	private static String quotes(String list) throws IOException {
		Map<String, String[]> table = new LinkedHashMap<String, String[]>();
		for (String line : lines("quotes.csv")) {
			String[] f = line.split(",");
			table.put(f[0], f);
		}
		Date now = new Date();
		String date = new SimpleDateFormat("yyyy-MM-dd").format(now);
		String time = new SimpleDateFormat("HH:mm:ss").format(now);
		StringBuilder out = new StringBuilder();
		for (String code : list.split(",")) {
			String[] f = table.get(code);
			out.append("var hq_str_").append(code).append("=\"");
			if (f != null) {
				double current = Double.parseDouble(f[4]);
				long volume = Long.parseLong(f[7]);
				List<String> fields = new ArrayList<String>();
				fields.add(f[1]);
				for (int i = 2; i <= 6; i++) {
					fields.add(String.format("%.3f", Double.parseDouble(f[i])));
				}
				// From here the stub makes up the fields a live quote would carry. Bid and ask are
				// the current price and current + 0.005. The five levels step 0.005 away, with
				// volume / 100 times the level as the size. The date and time are the moment of
				// the request, not of any trade.
				fields.add(String.format("%.3f", current));
				fields.add(String.format("%.3f", current == 0 ? 0 : current + 0.005));
				fields.add(f[7]);
				fields.add(f[8]);
				for (int side = 0; side < 2; side++) {
					for (int level = 0; level < 5; level++) {
						double step = 0.005 * (side == 0 ? -level : level + 1);
						fields.add(String.valueOf(current == 0 ? 0 : volume / 100 * (level + 1)));
						fields.add(String.format("%.3f", current == 0 ? 0 : current + step));
					}
				}
				fields.add(date);
				fields.add(time);
				fields.add("00");
				out.append(String.join(",", fields));
			}
			out.append("\";\n");
		}
		return out.toString();
	}

	/** day+1 daily rows, newest first: open,close,high,low,volume,date */
	private static String history(String code, int day) throws IOException {
		if (!code.matches("\\d{6}")) {
			throw new IllegalArgumentException("bad code " + code);
		}
		List<String> rows = lines("history/" + code + ".csv");
		List<String> out = new ArrayList<String>();
		for (int i = rows.size() - 1; i >= 0 && out.size() < day + 1; i--) {
			String[] f = rows.get(i).split(",");
			out.add(f[1] + "," + f[2] + "," + f[3] + "," + f[4] + "," + f[5] + "," + f[0]);
		}
		return String.join("<br>", out);
	}

	private static String news() throws IOException {
		StringBuilder out = new StringBuilder();
		for (String line : lines("news.txt")) {
			String[] f = line.split("\\|", 3);
			out.append("<div>").append(f[0]).append("<br>").append(f[1]).append("<br>").append(f[2]);
		}
		return out.length() == 0 ? "no data" : out.toString();
	}

	private static String version() throws IOException {
		Map<String, String> v = new LinkedHashMap<String, String>();
		for (String line : lines("version.txt")) {
			v.put(line.substring(0, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
		}
		return "version:" + v.get("version") + "<br>date:" + v.get("date") + "<br>download@"
				+ v.get("download");
	}
}
