/*
 * Runs HttpUtility against a JDK HttpServer on a free loopback port with three handlers: /echo
 * answers with the method, raw query, Content-Type and body it received, /fail answers 500 with a
 * JSON body, and /slow holds its reply until the release latch opens or ten seconds pass. The one
 * test reads the status from state and the body from result for a POST, a GET, a server error and
 * a timeout.
 */
package com.zentavo.sdk.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilityTest {
    private HttpServer server;
    private ExecutorService pool;
    /**
     * Counted down in stop, so a /slow handler still waiting after the timeout returns at once
     * instead of holding a pool thread for ten seconds.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private String base;

    private static void reply(HttpExchange ex, int code, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // The length sent is the UTF-8 byte count, not the character count; e.g. the four Chinese
        // characters of the error text take 12 bytes.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/echo", ex -> {
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            // A missing query or header prints as null, which is why the expected strings contain
            // a literal null.
            reply(ex, 200, ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + " "
                    + ex.getRequestHeaders().getFirst("Content-Type") + " " + body.toString("UTF-8") + " 中文");
        });
        server.createContext("/fail", ex -> reply(ex, 500, "{\"msg\":\"内部错误\"}"));
        server.createContext("/slow", ex -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            reply(ex, 200, "late");
        });
        pool = Executors.newCachedThreadPool();
        // A cached pool runs each exchange on its own thread, so a blocked /slow does not hold up
        // the other contexts.
        server.setExecutor(pool);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // The latch is released before stop so a waiting /slow handler can end instead of blocking
        // shutdown.
        release.countDown();
        server.stop(0);
        pool.shutdownNow();
    }

    @Test
    public void statusAndBodyOfOkErrorAndTimeOut() {
        HttpUtility http = new HttpUtility();
        HttpCallResult ok = http.callHttpRequestAndResponse(base + "/echo", "utf8", "a=1&b=名", HttpUtility.HttpMethod.POST);
        assertEquals(200, ok.state);
        // POST sends the parameters as a form body with no query, and the Chinese text survives
        // the UTF-8 round trip both ways.
        assertEquals("POST null application/x-www-form-urlencoded; charset=UTF-8 a=1&b=名 中文", ok.result);

        HttpCallResult get = http.callHttpRequestAndResponse(base + "/echo", "utf8", "a=1&b=2", HttpUtility.HttpMethod.GET);
        // GET moves the parameters into the query and sends no Content-Type and an empty body,
        // hence null and two spaces before the Chinese text.
        assertEquals("GET a=1&b=2 null  中文", get.result);

        HttpCallResult fail = http.callHttpRequestAndResponse(base + "/fail", "utf8", "a=1", HttpUtility.HttpMethod.POST);
        assertEquals(500, fail.state);
        assertEquals("{\"msg\":\"内部错误\"}", fail.result);

        // With timeOut at 300, /slow never answers in time and must come back as state 408 rather
        // than as an exception.
        http.timeOut = 300;
        HttpCallResult slow = http.callHttpRequestAndResponse(base + "/slow", "utf8", "a=1", HttpUtility.HttpMethod.POST);
        assertEquals(408, slow.state);
    }
}
