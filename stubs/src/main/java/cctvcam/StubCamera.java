/*
 * Stands in for the IP cameras that the CCTV bean reads (a SONY-BLC311 serving one JPEG per
 * request, an AXIS-214PTZ serving a multipart MJPEG stream); written from the callers.
 */
package cctvcam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * A camera on 127.0.0.1 that serves generated frames: a solid colour with the frame number, at the
 * resolution asked for ("WxH"). Paths:
 * <ul>
 * <li>{@code /SnapShotJPEG?Resolution=WxH&Quality=Motion}: one JPEG</li>
 * <li>{@code /axis-cgi/mjpg/video.cgi?resolution=WxH}: multipart/x-mixed-replace JPEG frames</li>
 * <li>{@code /nphControlCamera?Direction=..}, {@code /axis-cgi/com/ptz.cgi?..}: pan/tilt, answered
 * with 204</li>
 * </ul>
 * With a user and password, requests without matching HTTP Basic credentials get 401.
 * <p>
 * Start: {@code java -cp stubs/target/classes cctvcam.StubCamera [port [user password]]}
 */
public class StubCamera {

	/** Colour of every frame. */
	public static final Color FRAME_COLOR = new Color(40, 120, 200);

	private static final String BOUNDARY = "frame";

	private final HttpServer server;
	private final String authorization;
	private final AtomicInteger frames = new AtomicInteger();

	/**
	 * @param port 0 for a free port
	 * @param user null for no authentication
	 */
	public StubCamera(int port, String user, String password) throws IOException {
		authorization = null == user ? null
				: "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/SnapShotJPEG", this::snapshot);
		server.createContext("/axis-cgi/mjpg/video.cgi", this::stream);
		server.createContext("/nphControlCamera", this::control);
		server.createContext("/axis-cgi/com/ptz.cgi", this::control);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Frames served so far. */
	public int getFrameCount() {
		return frames.get();
	}

	public void stop() {
		server.stop(0);
		((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
	}

	private boolean allowed(HttpExchange exchange) throws IOException {
		if (null == authorization || authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			return true;
		}
		exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"camera\"");
		exchange.sendResponseHeaders(401, -1);
		exchange.close();
		return false;
	}

	/** The "WxH" value of the query parameter (case-insensitive name), 320x240 if absent. */
	private static int[] size(URI uri) {
		String query = uri.getRawQuery();
		if (null != query) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2 && "resolution".equalsIgnoreCase(kv[0])) {
					String[] wh = kv[1].toLowerCase().split("x");
					try {
						return new int[] { Integer.parseInt(wh[0]), Integer.parseInt(wh[1]) };
					} catch (RuntimeException e) {
						break;
					}
				}
			}
		}
		return new int[] { 320, 240 };
	}

	private byte[] frame(int[] size) throws IOException {
		int number = frames.incrementAndGet();
		BufferedImage image = new BufferedImage(size[0], size[1], BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(FRAME_COLOR);
		g.fillRect(0, 0, size[0], size[1]);
		g.setColor(Color.WHITE);
		g.drawString("frame " + number, 4, 14);
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "jpeg", bytes);
		return bytes.toByteArray();
	}

	private void snapshot(HttpExchange exchange) throws IOException {
		if (!allowed(exchange)) {
			return;
		}
		byte[] jpeg = frame(size(exchange.getRequestURI()));
		exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		// one frame per connection, as the bean reconnects for each frame
		exchange.getResponseHeaders().set("Connection", "close");
		exchange.sendResponseHeaders(200, jpeg.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(jpeg);
		}
	}

	/** Sends frames until the client goes away. */
	private void stream(HttpExchange exchange) throws IOException {
		if (!allowed(exchange)) {
			return;
		}
		int[] size = size(exchange.getRequestURI());
		exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=" + BOUNDARY);
		exchange.sendResponseHeaders(200, 0);
		try (OutputStream out = exchange.getResponseBody()) {
			while (!Thread.currentThread().isInterrupted()) {
				byte[] jpeg = frame(size);
				out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
						.getBytes(StandardCharsets.US_ASCII));
				out.write(jpeg);
				out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
				out.flush();
				Thread.sleep(40);
			}
		} catch (IOException | InterruptedException e) {
			// the client closed the stream
		}
	}

	private void control(HttpExchange exchange) throws IOException {
		if (allowed(exchange)) {
			exchange.sendResponseHeaders(204, -1);
			exchange.close();
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubCamera camera = new StubCamera(port, args.length > 2 ? args[1] : null, args.length > 2 ? args[2] : null);
		System.out.println("camera on http://127.0.0.1:" + camera.getPort() + "/SnapShotJPEG?Resolution=320x240");
	}
}
