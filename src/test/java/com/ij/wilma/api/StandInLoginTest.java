package com.ij.wilma.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.ij.wilma.api.auth.AuthUser;
import com.ij.wilma.api.auth.LoginObject;
import com.ij.wilma.api.auth.LoginRequest;
import com.ij.wilma.api.auth.SessionIdObject;
import com.ij.wilma.api.auth.SessionIdRequest;
import com.ij.wilma.api.auth.SessionIdRequestParams;
import com.ij.wilma.api.overview.MainOverviewRequest;
import com.ij.wilma.api.overview.OverviewObject;
import com.ij.wilma.api.user.MainUser;
import com.ij.wilu.app.api.OkHttpStack;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wilmastub.WilmaServer;

/** The login sequence of the API layer against the stand-in Wilma server, through Volley, and the app's HTTP stack under it. */
@RunWith(RobolectricTestRunner.class)
public class StandInLoginTest {

    private final WilmaServer server;
    /**
     * NoCache sends every request to the server; HurlStack works over HttpURLConnection, so the
     * global redirect setting in the constructor applies to it.
     */
    private final RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
    /**
     * Holds the last response or VolleyError delivered, with null meaning nothing yet; login
     * leaves its result here for the test to check.
     */
    private Object answer;

    public StandInLoginTest() throws Exception {
        // Port 0 lets the system pick a free port; login reaches the server through
        // server.getUrl().
        server = new WilmaServer(0, null, new File("target/stub.p12"), "changeit".toCharArray());
        server.start();
        // The app reads the redirects of /login itself.
        HttpURLConnection.setFollowRedirects(false);
        queue.start();
    }

    @After
    public void stop() {
        queue.stop();
        server.stop();
    }

    private Object send(WilmaRequest request) throws InterruptedException {
        // Cleared first so that an answer from an earlier request cannot end the wait at once.
        answer = null;
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                answer = response;
            }
        });
        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                answer = error;
            }
        });
        queue.add(request);
        // Volley delivers results on the main looper, which Robolectric runs only when it is
        // idled, so each round idles it; 200 rounds of 50 ms give up after about 10 seconds and
        // return null.
        for (int i = 0; answer == null && i < 200; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    private SessionState login(String password) throws InterruptedException {
        SessionState session = new SessionState(new WilmaClient(new AuthUser("huoltaja", password, server.getUrl()), ApiRegion.DEFAULT));
        // The cast assumes success; an error delivered here fails with a ClassCastException rather
        // than at an assertion.
        SessionIdObject sessionId = (SessionIdObject) send(new SessionIdRequest(session, new SessionIdRequestParams()));
        session.setSessionId(sessionId.getSessionId());
        Map params = new HashMap();
        params.put("Login", "huoltaja");
        params.put("Password", password);
        // send already stores this result; assigning it again keeps it as the value the test
        // checks is a LoginObject.
        answer = send(new LoginRequest(session, new PostRequestParams(null, null, params)));
        return session;
    }

    @Test
    public void logsInAndReadsTheMainUser() throws Exception {
        SessionState session = login("salasana");
        assertTrue(String.valueOf(answer), answer instanceof LoginObject);
        OverviewObject overview = (OverviewObject) send(new MainOverviewRequest(session, new GetRequestParams(null, true, false)));
        // The overview request fills the session's user, so it equals the user the overview
        // carries.
        MainUser user = session.getUser();
        assertEquals("Hanna Huoltaja", user.getName());
        assertEquals(user, overview.getUser());
        assertEquals(2, user.getSlugs().size());
        assertTrue(overview.getMessages().size() > 0);
    }

    /** The app's own HTTP stack sends a post without a body as a post, and reads an answer that has no content type. */
    @Test
    public void theAppsHttpStackSendsAnEmptyPostAndReadsAnAnswerWithoutAContentType() throws Exception {
        final List<String> methods = new ArrayList<>();
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/", exchange -> {
            methods.add(exchange.getRequestMethod());
            // A length of -1 sends no body, and no Content-Type header is set, so the stack must
            // read an empty answer with no content type.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        plain.start();
        try {
            String url = "http://127.0.0.1:" + plain.getAddress().getPort() + "/";
            // The StringRequest has no body and null listeners; the recorded method list, exactly
            // one "POST", shows the stack sent it as a post and sent it once.
            int status = new OkHttpStack(RuntimeEnvironment.getApplication())
                    .performRequest(new StringRequest(Request.Method.POST, url, null, null), new HashMap())
                    .getStatusLine().getStatusCode();
            assertEquals(204, status);
            assertEquals(Collections.singletonList("POST"), methods);
        } finally {
            plain.stop(0);
        }
    }
}
