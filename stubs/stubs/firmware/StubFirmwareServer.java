// Stand-in for the firmware download server (not rebuilt, only stood in for): a loopback HTTP server that serves the firmware URL table, each model's detail file, its EULA and change-notes pages and the firmware files found in a folder.
package stubs.firmware;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The stand-in firmware server. Each file in the folder named {@code <productid>_<version>.bin} is a
 * firmware for the camera whose USB product id is {@code <productid>}; the newest version of each id is
 * published. The folder is read on every request, so adding or removing a file changes what is served.
 * <ul>
 * <li>{@code /files/ic/mptz/firmware/camera_urltable.xml}: {@code <firmwarelist>} with one
 * {@code <item id= version=><url>detail URL</url></item>} per product id</li>
 * <li>{@code /files/detail/<id>.xml}: {@code filesize}, {@code firmware} (download URL), {@code eula} and
 * {@code changes} (page URLs)</li>
 * <li>{@code /files/eula/<id>.html}, {@code /files/changes/<id>.html}: the pages, one section per language</li>
 * <li>{@code /files/firmware/<file>}: the firmware file's bytes</li>
 * </ul>
 * Anything else, or a file no longer in the folder, is answered 404.
 */
public final class StubFirmwareServer {
	private final File folder;
	private int port;
	private HttpServer server;
	private ExecutorService executor;

	/**
	 * @param port   loopback port to bind; 0 picks a free one (see {@link #port()})
	 * @param folder folder holding the firmware files
	 */
	public StubFirmwareServer(int port, File folder) {
		this.port = port;
		this.folder = folder;
	}

	public synchronized void start() throws IOException {
		if (server != null) return;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stub-firmware-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
		server.start();
		port = server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server == null) return;
		server.stop(0);
		executor.shutdownNow();
		server = null;
	}

	public int port() {
		return port;
	}

	/** The server URL the app puts the URL table path after (the value for the firmware.server property). */
	public String serverUrl() {
		return "http://127.0.0.1:" + port + "/files/";
	}

	/** The newest firmware file of each product id, by id. */
	private Map<String, File> published() {
		Map<String, File> newest = new TreeMap<>();
		File[] files = folder.listFiles((d, n) -> n.matches("[^_]+_[0-9.]+\\.bin"));
		if (files == null) return newest;
		for (File f : files) {
			String id = idOf(f);
			File other = newest.get(id);
			if (other == null || compare(versionOf(f), versionOf(other)) > 0) newest.put(id, f);
		}
		return newest;
	}

	private static String idOf(File f) {
		return f.getName().substring(0, f.getName().indexOf('_'));
	}

	private static String versionOf(File f) {
		String n = f.getName();
		return n.substring(n.indexOf('_') + 1, n.length() - ".bin".length());
	}

	private static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) return Integer.compare(p, q);
		}
		return 0;
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			String path = ex.getRequestURI().getPath();
			byte[] body = null;
			String type = "text/xml; charset=utf-8";
			if (ex.getRequestMethod().equals("GET") && path.startsWith("/files/")) {
				String rest = path.substring("/files/".length());
				Map<String, File> published = published();
				if (rest.equals("ic/mptz/firmware/camera_urltable.xml")) {
					StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<firmwarelist>\n");
					for (Map.Entry<String, File> e : published.entrySet()) {
						xml.append("  <item id=\"").append(e.getKey()).append("\" version=\"").append(versionOf(e.getValue()))
								.append("\"><url>").append(serverUrl()).append("detail/").append(e.getKey()).append(".xml</url></item>\n");
					}
					body = xml.append("</firmwarelist>\n").toString().getBytes(StandardCharsets.UTF_8);
				} else if (rest.startsWith("detail/") && rest.endsWith(".xml")) {
					String id = rest.substring("detail/".length(), rest.length() - ".xml".length());
					File f = published.get(id);
					if (f != null) {
						body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<firmwareinfo>\n  <filesize>" + f.length()
								+ "</filesize>\n  <firmware>" + serverUrl() + "firmware/" + f.getName() + "</firmware>\n  <eula>"
								+ serverUrl() + "eula/" + id + ".html</eula>\n  <changes>" + serverUrl() + "changes/" + id
								+ ".html</changes>\n</firmwareinfo>\n").getBytes(StandardCharsets.UTF_8);
					}
				} else if ((rest.startsWith("eula/") || rest.startsWith("changes/")) && rest.endsWith(".html")) {
					String kind = rest.substring(0, rest.indexOf('/'));
					File f = published.get(rest.substring(kind.length() + 1, rest.length() - ".html".length()));
					if (f != null) {
						String title = (kind.equals("eula") ? "Licence agreement for firmware " : "Changes in firmware ") + versionOf(f);
						body = ("<!DOCTYPE html>\n<html><head><title>" + title + "</title></head><body>\n<section id=\"en\"><h1>" + title
								+ "</h1></section>\n</body></html>\n").getBytes(StandardCharsets.UTF_8);
						type = "text/html; charset=utf-8";
					}
				} else if (rest.startsWith("firmware/")) {
					File f = new File(folder, rest.substring("firmware/".length()));
					if (f.getParentFile().equals(folder) && f.isFile()) {
						body = Files.readAllBytes(f.toPath());
						type = "application/octet-stream";
					}
				}
			}
			if (body == null) {
				body = "not found".getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "text/plain");
				ex.sendResponseHeaders(404, body.length);
			} else {
				ex.getResponseHeaders().set("Content-Type", type);
				ex.sendResponseHeaders(200, body.length);
			}
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		}
	}

	/** Runs the server by hand: {@code java stubs.firmware.StubFirmwareServer <port> <folder>}. */
	public static void main(String[] args) throws IOException {
		StubFirmwareServer s = new StubFirmwareServer(Integer.parseInt(args[0]), new File(args[1]));
		s.start();
		System.out.println("firmware server at " + s.serverUrl());
	}
}
