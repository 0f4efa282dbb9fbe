package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (accounts, fund market data, trading, bank payments, portfolios,
 * community feeds, H5 pages and images). It is not a rebuild of that server: it only lets the
 * app's code run on this machine. util.Constant.URI points at it (system property fundfriend.uri,
 * default http://127.0.0.1:8866, the same port as standin.port here).
 *
 * POST any path: {"code":100,"message":"","systime":"<epoch s>","portkey":"<path>","data":<data>}.
 * data is the file stubs/data/<path without leading '/', '/' -> '.', ' ' -> '_'>.json, or {}
 * when there is none; "${base}" in it becomes this server's base URL and "${name}" the posted
 * form value of name (for the few replies that echo a request value, e.g. changeDate). An optional
 * <same name>.envelope.json holds a JSON object whose members are added to the top level
 * (for the few handlers that read a field beside data, e.g. newCnt of /version/getVersion).
 * GET of an image path (.png/.jpg/.jpeg/.gif or under /image/) answers one placeholder PNG;
 * any other GET answers a small HTML page naming the path (the app opens H5 pages in WebViews).
 *
 * Start: java stubs/server/standin/StandInServer.java  (-Dstandin.port=8866 -Dstandin.data=stubs/data)
 */
public class StandInServer implements HttpHandler {

	private static final Charset UTF8 = Charset.forName("UTF-8");
	private final HttpServer server;
	private final String base;
	private final File dataDir = new File(System.getProperty("standin.data", "stubs/data"));
	private byte[] png;

	private StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Starts a server on 127.0.0.1:port (0 picks a free port; see getBase()). */
	public static StandInServer start(int port) throws IOException {
		StandInServer s = new StandInServer(port);
		s.server.start();
		return s;
	}

	public void stop() {
		server.stop(0);
	}

	public String getBase() {
		return base;
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = start(Integer.getInteger("standin.port", 8866));
		System.out.println("Stand-in server on " + s.base + ", data from " + s.dataDir.getAbsolutePath());
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		try {
			String form = new String(ex.getRequestBody().readAllBytes(), UTF8);
			String path = ex.getRequestURI().getPath(); // decoded: "/home/guide%20" -> "/home/guide "
			String lower = path.toLowerCase();
			if (!"GET".equals(ex.getRequestMethod())) {
				send(ex, "application/json; charset=utf-8", json(path, form).getBytes(UTF8));
			} else if (lower.startsWith("/image/") || lower.endsWith(".png") || lower.endsWith(".jpg")
					|| lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
				send(ex, "image/png", png());
			} else {
				String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(path)
						+ "</title></head><body><h3>基金朋友 H5</h3><p>" + escape(path) + "</p></body></html>";
				send(ex, "text/html; charset=utf-8", html.getBytes(UTF8));
			}
		} finally {
			ex.close();
		}
	}

	private String json(String path, String form) throws IOException {
		String name = path.substring(path.startsWith("/") ? 1 : 0).replace('/', '.').replace(' ', '_');
		// The JDK's HttpURLConnection (Volley's under Robolectric) sends a trailing space raw and
		// the request line parser drops it: "/home/guide" then means "/home/guide ".
		if (!new File(dataDir, name + ".json").isFile() && new File(dataDir, name + "_.json").isFile()) {
			name += "_";
			path += " ";
		}
		String data = read(new File(dataDir, name + ".json"), "{}");
		for (String pair : form.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				data = data.replace("${" + URLDecoder.decode(kv[0], "UTF-8") + "}", URLDecoder.decode(kv[1], "UTF-8"));
			}
		}
		String extra = read(new File(dataDir, name + ".envelope.json"), "{}").trim();
		extra = extra.substring(1, extra.length() - 1).trim();
		return "{" + (extra.isEmpty() ? "" : extra + ",") + "\"code\":100,\"message\":\"\",\"systime\":\""
				+ System.currentTimeMillis() / 1000 + "\",\"portkey\":\"" + path.replace("\\", "\\\\").replace("\"", "\\\"")
				+ "\",\"data\":" + data.trim() + "}";
	}

	private String read(File f, String absent) throws IOException {
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), UTF8).replace("${base}", base) : absent;
	}

	private synchronized byte[] png() throws IOException {
		if (png == null) {
			BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 64; x++) {
				for (int y = 0; y < 64; y++) {
					img.setRGB(x, y, new Color(0xE8, 0x54, 0x3C).getRGB());
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
		}
		return png;
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
