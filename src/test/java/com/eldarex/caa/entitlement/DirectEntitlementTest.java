/*
 * Tests the direct entitlement parts without any UI: the parser that builds the XML credentials
 * payload and reads sign-in results, the service that posts credentials to an endpoint and returns
 * the parsed response, and Entitlement equality. The service helper builds a
 * DirectEntitlementService with a settings stub that answers every integer key with the chosen
 * version and every string key with the chosen endpoint. The HTTP and device helpers come from the
 * application graph. The network tests use local servers on ports 18090 and 18091 and stop them in
 * finally blocks, so a failed assertion does not leave a port bound for later tests.
 */
package com.eldarex.caa.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.eldarex.caa.MainApplication;
import com.eldarex.caa.configuration.SettingsService;
import com.eldarex.caa.signal.SignalFactory;
import com.eldarex.caa.utils.DeviceUtils;
import com.eldarex.caa.utils.HttpUtils;
import com.sun.net.httpserver.HttpServer;

import dagger.ObjectGraph;
import directentitlement.EntitlementServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementTest {
    private final DirectEntitlementParser _parser = new DirectEntitlementParser();

    private DirectEntitlementResponse parse(String xml) throws DirectEntitlementParserException {
        return _parser.parseSignInResponse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void credentialsAreEscapedIntoThePayload() throws Exception {
        // Reserved characters in the email are entity-escaped, and a null password becomes an
        // empty element.
        assertEquals("<credentials><emailAddress>a&lt;b&amp;c&gt;</emailAddress><password></password></credentials>",
                _parser.createCredentialsPayload("a<b&c>", null));
    }

    @Test
    public void signInResponsesAreParsed() throws Exception {
        // Unknown elements such as extra are skipped, and the whitespace between elements does not
        // stop authToken from being read.
        DirectEntitlementResponse signedIn = parse("<result httpResponseCode=\"200\">\n  <extra><a/></extra>\n  <authToken>abc</authToken>\n</result>");
        assertEquals(200, signedIn.httpResponseCode);
        assertEquals("abc", signedIn.token);
        assertNull(signedIn.errorCode);

        // A self-closing result carries only attributes, so errorCode is set while token stays
        // null.
        DirectEntitlementResponse refused = parse("<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>");
        assertEquals(401, refused.httpResponseCode);
        assertEquals("InvalidCredentials", refused.errorCode);
        assertNull(refused.token);

        // A null stream gives a response with code -1 instead of throwing.
        assertEquals(-1, _parser.parseSignInResponse(null).httpResponseCode);
        try {
            // A non-numeric httpResponseCode surfaces as the parser's own exception, with the
            // NumberFormatException kept as its cause.
            parse("<result httpResponseCode=\"ok\"/>");
            fail();
        } catch (DirectEntitlementParserException expected) {
            assertTrue(expected.getCause() instanceof NumberFormatException);
        }
    }

    private DirectEntitlementService service(final int version, final String endpoint) {
        final Context app = RuntimeEnvironment.getApplication();
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        // Every key lookup returns the same version or endpoint, so the test does not depend on
        // which settings keys the service reads.
        SettingsService settings = new SettingsService(app) {
            @Override
            public int getInteger(String key) {
                return version;
            }

            @Override
            public String getString(String key) {
                return endpoint;
            }
        };
        return new DirectEntitlementService(new SignalFactory(), graph.get(HttpUtils.class), settings, graph.get(DeviceUtils.class), _parser);
    }

    @Test
    public void getTokenSendsTheCredentialsAsEachVersionWants() throws Exception {
        EntitlementServer server = new EntitlementServer(18090, "reader@example.com:secret");
        server.start();
        try {
            // Both protocol versions run against the same server: each valid sign-in must return a
            // new token, and wrong credentials must get a response without one.
            for (int version = 1; version <= 2; version++) {
                DirectEntitlementService service = service(version, "http://localhost:18090/api/");
                DirectEntitlementResponse response = service.getToken("reader@example.com", "secret");
                assertEquals(200, response.httpResponseCode);
                assertNotNull(response.token);
                assertNotEquals(response.token, service.getToken("reader@example.com", "secret").token);
                assertNull(service.getToken("reader@example.com", "wrong").token);
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void getTokenGivesMinusOneOrTheHttpErrorWhenItGetsNoToken() throws Exception {
        // Neither an empty email nor a null endpoint yields an HTTP status; both come back as -1.
        assertEquals(-1, service(2, "http://localhost:18090/api").getToken("", "secret").httpResponseCode);
        assertEquals(-1, service(2, null).getToken("reader@example.com", "secret").httpResponseCode);

        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", 18091), 0);
        failing.createContext("/", exchange -> {
            // A length of -1 in sendResponseHeaders sends no body, so this server answers every
            // request with a bare 503, which must come back as the response code with no token.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        failing.start();
        try {
            DirectEntitlementResponse response = service(2, "http://localhost:18091/api").getToken("reader@example.com", "secret");
            assertEquals(503, response.httpResponseCode);
            assertNull(response.token);

            ConnectivityManager connectivityManager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, the test expects -1 even though the server is up and would
            // answer 503.
            shadowOf(connectivityManager).setActiveNetworkInfo(null);
            assertEquals(-1, service(2, "http://localhost:18091/api").getToken("reader@example.com", "secret").httpResponseCode);
        } finally {
            failing.stop(0);
        }
    }

    @Test
    public void entitlementsAreEqualWhenAllFourFieldsAre() {
        Entitlement first = new Entitlement();
        Entitlement second = new Entitlement();
        assertEquals(first, second);
        first.productId = "p";
        assertFalse(first.equals(second));
        second.productId = "p";
        second.subscriberType = "t";
        assertNotEquals(first, second);
        first.subscriberType = "t";
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertFalse(first.equals(null));
    }
}
