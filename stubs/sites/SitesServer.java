/*
 * Stand-in for the sites that the app asks (its update feed, the help and support page, the
 * articles site's WordPress API): a small HTTP server that answers from a data file, read anew on
 * each request. pointHostsHere() sends the app's http hosts to it through the JVM's proxy settings,
 * and its https addresses (hosts under .example) through a URL handler that asks for them over http.
 */
package sites;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SitesServer {
    /** Made before the URL handler is set, this address keeps the JDK's own https handler. */
    private static final URL JDK_HTTPS = jdkHttps();
    private static boolean httpsHandled;
    private final HttpServer server;
    private final Path dataFile;

    /**
     * Serves the data file on a free port of this machine. The file holds "pages", the JSON
     * answer of each path, and "articles", the links of the articles category, oldest first.
     */
    public SitesServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Points the JVM's http and https requests at this server. */
    public void pointHostsHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        synchronized (SitesServer.class) {
            if (!httpsHandled) {
                URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                    @Override
                    protected URLConnection openConnection(URL url) throws IOException {
                        return url.getHost().endsWith(".example")
                                ? new URL("http", url.getHost(), url.getPort(), url.getFile()).openConnection()
                                : new URL(JDK_HTTPS, url.toExternalForm()).openConnection();
                    }
                });
                httpsHandled = true;
            }
        }
    }

    private static URL jdkHttps() {
        try {
            return new URL("https://localhost/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String body;
        try {
            body = answer(exchange.getRequestURI().getPath(), exchange.getRequestURI().getQuery());
        } catch (JSONException e) {
            throw new IOException(e);
        }
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String path, String query) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        JSONArray articles = data.getJSONArray("articles");
        if (path.matches("/wp-json/wp/v2/categories/\\d+")) {
            return new JSONObject().put("count", articles.length()).toString();
        }
        if (path.equals("/wp-json/wp/v2/posts")) {
            int offset = Integer.parseInt(parameter(query, "offset"));
            JSONArray posts = new JSONArray();
            if (offset < articles.length()) {
                posts.put(new JSONObject().put("link", articles.getString(offset)));
            }
            return posts.toString();
        }
        Object page = data.getJSONObject("pages").opt(path);
        return page == null ? null : page.toString();
    }

    private static String parameter(String query, String name) {
        for (String pair : query.split("&")) {
            if (pair.startsWith(name + "=")) {
                return pair.substring(name.length() + 1);
            }
        }
        return "0";
    }
}
