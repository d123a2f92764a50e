// Stand-in for the direct-entitlement server that the app signs in against: a small JDK HTTP
// server on this machine that knows a fixed set of accounts.
package directentitlement;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Answers .../SignInWithCredentials: the credentials come as the emailAddress and password query
 * parameters (version 1, GET) or as a &lt;credentials&gt; XML body (version 2, POST). A known
 * account gets &lt;result httpResponseCode="200"&gt; with a fresh &lt;authToken&gt;, any other
 * a result with code 401 and an error code, and no token.
 */
public class EntitlementServer {
    private final HttpServer _server;
    private final Map<String, String> _accounts = new HashMap<>();

    /**
     * Each account is "email:password".
     */
    public EntitlementServer(int port, String... accounts) throws IOException {
        for (String account : accounts) {
            int colon = account.indexOf(':');
            _accounts.put(account.substring(0, colon), account.substring(colon + 1));
        }
        _server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        _server.createContext("/", this::handle);
    }

    public void start() {
        _server.start();
    }

    public void stop() {
        _server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        int status = 200;
        if (!exchange.getRequestURI().getPath().endsWith("/SignInWithCredentials")) {
            status = 404;
            body = "";
        } else {
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String email = query.get("emailAddress");
            String password = query.get("password");
            if ("POST".equals(exchange.getRequestMethod())) {
                try (InputStream in = exchange.getRequestBody()) {
                    Document credentials = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    email = credentials.getElementsByTagName("emailAddress").item(0).getTextContent();
                    password = credentials.getElementsByTagName("password").item(0).getTextContent();
                } catch (Exception e) {
                    email = null;
                }
            }
            if (email != null && password != null && password.equals(_accounts.get(email))) {
                body = "<result httpResponseCode=\"200\"><authToken>" + UUID.randomUUID() + "</authToken></result>";
            } else {
                body = "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    /**
     * Arguments: the port, then the accounts as email:password.
     */
    public static void main(String[] args) throws IOException {
        String[] accounts = new String[args.length - 1];
        System.arraycopy(args, 1, accounts, 0, accounts.length);
        new EntitlementServer(Integer.parseInt(args[0]), accounts).start();
        System.out.println("Direct-entitlement stand-in listening on port " + args[0]);
    }
}
