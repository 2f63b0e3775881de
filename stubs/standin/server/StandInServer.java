// Stand-in for the app's server: answers form and JSON posts by actionType/actionCode with the replies it was given.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A small HTTP server on this machine. The app's two ways of asking are both understood: a form post whose fields
 * carry actionType and actionCode (cn.bh.test.data.net.DataRequest), and a post whose one field "Json" (or whose body)
 * holds a JSON object with actionType and actionCode (loopj with RequestParamsHelper's params). Each request is
 * answered with the reply given for "actionType/actionCode", or with an error reply when none was given, and is
 * recorded so that what the app sent can be read back.
 */
public class StandInServer {

	/** One request as the server got it. */
	public static class Request {
		public final String method;
		public final String path;
		public final String actionType;
		public final String actionCode;
		/** The form fields, or the fields of the JSON object sent. */
		public final Map<String, String> params;
		public final String body;

		Request(String method, String path, String actionType, String actionCode, Map<String, String> params, String body) {
			this.method = method;
			this.path = path;
			this.actionType = actionType;
			this.actionCode = actionCode;
			this.params = params;
			this.body = body;
		}

		/** "actionType/actionCode", or the path for a request that names no actionType (e.g. a file fetched by URL). */
		public String key() {
			return actionType == null ? path : actionType + "/" + actionCode;
		}
	}

	private final HttpServer server;
	private final Map<String, String> replies = new ConcurrentHashMap<String, String>();
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
	/** Requests being answered, and when one last came in or was answered (System.nanoTime). */
	private final AtomicInteger busy = new AtomicInteger();
	private volatile long lastActivity;

	/** Starts on the loopback address; port 0 takes a free one. */
	public StandInServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The base address to point the app at, e.g. http://127.0.0.1:8080 */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	/** Gives the reply (a JSON text) for requests of this actionType and actionCode. */
	public StandInServer reply(String actionType, String actionCode, String json) {
		replies.put(actionType + "/" + actionCode, json);
		return this;
	}

	/** Gives the reply (any text) for requests of this path that name no actionType, e.g. a file fetched by URL. */
	public StandInServer reply(String path, String text) {
		replies.put(path, text);
		return this;
	}

	/**
	 * Reads replies from a JSON object whose keys are "actionType/actionCode" (or a path) and whose values are the
	 * replies: a JSON object is sent as its JSON text, a string as the text itself.
	 */
	public StandInServer replies(JsonObject all) {
		for (Map.Entry<String, JsonElement> e : all.entrySet()) {
			JsonElement v = e.getValue();
			replies.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
		}
		return this;
	}

	public List<Request> requests() {
		synchronized (requests) {
			return new ArrayList<Request>(requests);
		}
	}

	/** The last request of this actionType and actionCode, or null. */
	public Request last(String actionType, String actionCode) {
		List<Request> all = requests();
		for (int i = all.size() - 1; i >= 0; i--) {
			if (all.get(i).key().equals(actionType + "/" + actionCode)) {
				return all.get(i);
			}
		}
		return null;
	}

	/** True when no request is being answered and none came in or was answered for this many milliseconds. */
	public boolean quietFor(long millis) {
		return busy.get() == 0 && System.nanoTime() - lastActivity >= millis * 1000000L;
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		busy.incrementAndGet();
		lastActivity = System.nanoTime();
		try {
			answer(ex);
		} finally {
			lastActivity = System.nanoTime();
			busy.decrementAndGet();
		}
	}

	private void answer(HttpExchange ex) throws IOException {
		String body = read(ex.getRequestBody());
		String query = ex.getRequestURI().getRawQuery();
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		Map<String, String> params = new LinkedHashMap<String, String>();
		if (query != null) {
			params.putAll(form(query));
		}
		if (type != null && type.contains("json")) {
			params.putAll(fields(body));
		} else if (!body.isEmpty()) {
			params.putAll(form(body));
		}
		if (params.containsKey("Json")) {
			params.putAll(fields(params.get("Json")));
		}
		Request request = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(), params.get("actionType"),
				params.get("actionCode"), params, body);
		requests.add(request);
		String reply = replies.get(request.key());
		if (reply == null) {
			JsonObject error = new JsonObject();
			error.addProperty("flag", 1);
			error.addProperty("errorInfo", "no reply given for " + request.key());
			reply = error.toString();
		}
		byte[] out = reply.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}

	private static Map<String, String> form(String text) throws UnsupportedEncodingException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			map.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	/** The top-level fields of a JSON object as text; nothing when the text is no JSON object. */
	private static Map<String, String> fields(String json) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		JsonElement element;
		try {
			element = JsonParser.parseString(json);
		} catch (RuntimeException e) {
			return map;
		}
		if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> e : element.getAsJsonObject().entrySet()) {
				JsonElement v = e.getValue();
				map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
			}
		}
		return map;
	}

	/** Runs the server alone: java standin.server.StandInServer PORT REPLIES.json */
	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer(Integer.parseInt(args[0]));
		if (args.length > 1) {
			s.replies(JsonParser.parseString(new String(Files.readAllBytes(Paths.get(args[1])), "UTF-8")).getAsJsonObject());
		}
		System.out.println("stand-in server at " + s.url());
	}
}
