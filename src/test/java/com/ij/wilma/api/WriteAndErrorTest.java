/*
 * Checks write requests and error detection without any network. session() from ApiTestSupport
 * supplies a prepared session whose user includes a pupil with id 101. answer() passes a crafted
 * NetworkResponse through parseNetworkError and deliverError, as a non-2xx status would travel,
 * and captures what the listener or error listener receives. Other checks call
 * parseNetworkResponse directly on 200 answers, or wrap Volley errors in WilmaError. For
 * redirects, the tests expect success only when the Location points at the page a request should
 * land on; any other target delivers a WilmaError. URLs, headers, parameters and the ISO-8859-1
 * form bodies are checked too.
 */
package com.ij.wilma.api;

import static com.ij.wilma.api.ApiTestSupport.json;
import static com.ij.wilma.api.ApiTestSupport.ok;
import static com.ij.wilma.api.ApiTestSupport.response;
import static com.ij.wilma.api.ApiTestSupport.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.ij.wilma.api.attendance.Excuse;
import com.ij.wilma.api.attendance.clear.AttendanceSaveClearObject;
import com.ij.wilma.api.attendance.clear.AttendanceSaveClearRequestParams;
import com.ij.wilma.api.attendance.clear.AttendanceSaveExcuseRequest;
import com.ij.wilma.api.attendance.report.AttendanceReportSaveObject;
import com.ij.wilma.api.attendance.report.AttendanceReportSaveRequest;
import com.ij.wilma.api.attendance.report.AttendanceReportSaveRequestParams;
import com.ij.wilma.api.auth.LoginError;
import com.ij.wilma.api.auth.LoginObject;
import com.ij.wilma.api.auth.LoginRequest;
import com.ij.wilma.api.auth.LogoutObject;
import com.ij.wilma.api.auth.LogoutRequest;
import com.ij.wilma.api.auth.SessionIdRequest;
import com.ij.wilma.api.auth.SessionIdRequestParams;
import com.ij.wilma.api.exams.ExamsRequest;
import com.ij.wilma.api.messages.ArchiveChatObject;
import com.ij.wilma.api.messages.ArchiveChatRequest;
import com.ij.wilma.api.messages.ChatReplyObject;
import com.ij.wilma.api.messages.ChatReplyRequestParams;
import com.ij.wilma.api.messages.ChatTitle;
import com.ij.wilma.api.messages.CollatedReplyRequest;
import com.ij.wilma.api.messages.DeleteChatObject;
import com.ij.wilma.api.messages.DeleteChatRequest;
import com.ij.wilma.api.messages.MarkUnreadObject;
import com.ij.wilma.api.messages.MarkUnreadRequest;
import com.ij.wilma.api.messages.MultiChatItemRequestParams;
import com.ij.wilma.api.messages.compose.ComposeObject;
import com.ij.wilma.api.messages.compose.ComposeRequest;
import com.ij.wilma.api.messages.compose.ComposeRequestParams;
import com.ij.wilma.api.user.User;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Write requests, whose answers are redirects, and the errors that the layer detects. */
@RunWith(RobolectricTestRunner.class)
public class WriteAndErrorTest {

    private final SessionState session = session();
    /**
     * The pupil whose path !0101 and form key k101 appear in the expected URLs, headers and bodies
     * below.
     */
    private final User pupil = session.getUser().findUserById(101);
    /**
     * Chat title with Id 9, which the chat requests send as their mid parameter.
     */
    private final ChatTitle title = new ChatTitle(json("{'Id':'9','TimeStamp':'2015-09-02 12:34','Folder':'Inbox'}"));
    /**
     * Whatever answer() last delivered, reset at each call.
     */
    private Object delivered;

    /**
     * A redirect with an empty body whose only header is Location; response takes the status, the
     * body, then header name and value pairs.
     */
    private static NetworkResponse redirect(int status, String location) {
        return response(status, "", "Location", location);
    }

    /** Runs an answer through the request as Volley's dispatcher does for a non-2xx status. */
    private Object answer(WilmaRequest request, NetworkResponse response) {
        delivered = null;
        request.setListener(new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                delivered = object;
            }
        });
        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                delivered = error;
            }
        });
        // Both outcomes go through deliverError; the success cases below show that a request which
        // accepts a redirect hands its object to the listener, so delivered holds either the
        // parsed object or the error.
        request.deliverError(request.parseNetworkError(new ServerError(response)));
        return delivered;
    }

    @Test
    public void loginStoresTheSessionCookie() {
        Map params = new HashMap();
        params.put("Login", "huoltaja");
        LoginRequest request = new LoginRequest(session, new PostRequestParams(null, null, params));
        assertEquals(Request.Method.POST, request.getMethod());
        // The 303 carries Set-Cookie Wilma2SID=abc; the session keeps it as the Cookie header
        // "Wilma2SID=abc; " and as the base parameter abc.
        Object result = answer(request, response(303, "", "Location", "/", "Set-Cookie", "Wilma2SID=abc; path=/"));
        assertTrue(result instanceof LoginObject);
        assertEquals("Wilma2SID=abc; ", session.getHeaders().get("Cookie"));
        assertEquals("abc", session.getBaseParams().get("Wilma2SID"));
    }

    @Test
    public void loginErrorsAreTold() {
        LoginRequest request = new LoginRequest(session, new PostRequestParams(null));
        // A 303 to /?loginfailed counts as bad credentials rather than an old version; a 404 with
        // an HTML body counts as an old version.
        LoginError refused = (LoginError) answer(request, redirect(303, "/?loginfailed"));
        assertTrue(refused.isInvalidCredentials());
        assertFalse(refused.isOldVersion());
        assertTrue(((LoginError) answer(request, response(404, "<html/>"))).isOldVersion());

        SessionIdRequest sessionId = new SessionIdRequest(session, new SessionIdRequestParams());
        // An SSL handshake failure wrapped in NoConnectionError becomes a certification error,
        // while an HTML page answering the session id request becomes a LoginError wrapping a
        // ParseError.
        VolleyError certificate = sessionId.parseNetworkError(new NoConnectionError(new SSLHandshakeException("untrusted")));
        assertTrue(((LoginError) certificate).isCertificationError());
        Response unparsable = sessionId.parseNetworkResponse(ok("<html>Wilma</html>"));
        assertTrue(((LoginError) unparsable.error).getError() instanceof ParseError);
    }

    @Test
    public void anInvalidSessionIsDetected() {
        ExamsRequest request = new ExamsRequest(session, new GetRequestParams(pupil));
        // A 200 whose Set-Cookie sets Wilma2SID=0 marks the session expired, and so does a body
        // with LoginResult failed.
        Response expired = request.parseNetworkResponse(response(200, "{}", "Set-Cookie", "Wilma2SID=0; path=/"));
        assertTrue(((WilmaError) expired.error).isSessionExpired());
        Response failed = request.parseNetworkResponse(ok("{'LoginResult':'failed'}"));
        assertTrue(((WilmaError) failed.error).isSessionExpired());
        // A 401 carrying this error message counts as expired; a 403 is forbidden but not expired.
        WilmaError wrongKey = new WilmaError(new ServerError(response(401, "{'error':{'message':'Virheellinen avain'}}")));
        assertTrue(wrongKey.isSessionExpired());
        WilmaError forbidden = new WilmaError(new ServerError(response(403, "{}")));
        assertTrue(forbidden.isForbidden());
        assertFalse(forbidden.isSessionExpired());
        // Only the AuthFailureError counts as an auth error; a ServerError with status 500 does
        // not.
        assertTrue(new WilmaError(new AuthFailureError(response(401, "{}"))).isAuthError());
        assertFalse(new WilmaError(new ServerError(response(500, ""))).isAuthError());
        // An empty Wilma2SID value, unlike 0, does not mark the session expired.
        Response emptied = request.parseNetworkResponse(response(200, "{}", "Set-Cookie", "Wilma2SID=; path=/"));
        assertFalse(emptied.error instanceof WilmaError && ((WilmaError) emptied.error).isSessionExpired());
        // A JSON array where an object is read gives a ParseError.
        assertTrue(((WilmaError) request.parseNetworkResponse(ok("[1, 2]")).error).getError() instanceof ParseError);
    }

    @Test
    public void requestsCarryTheSessionAndTheUsersFormKey() throws Exception {
        session.setSessionId("s-1");
        session.setSessionCookie("abc");
        ExamsRequest request = new ExamsRequest(session, new GetRequestParams(pupil));
        // The URL joins the base address to the pupil's path !0101; the form key k101 travels both
        // as a header and as a parameter, next to the session id.
        assertEquals("https://wilma.test/!0101/exams/index_json/", request.getUrl());
        assertEquals("k101", request.getHeaders().get("FormKey"));
        assertEquals("1", request.getHeaders().get("LangID"));
        assertEquals("s-1", request.getParams().get("SessionID"));
        assertEquals("k101", request.getParams().get("FormKey"));
    }

    @Test
    public void replyArchiveDeleteAndMarkUnreadAnswerWithRedirects() {
        CollatedReplyRequest reply = new CollatedReplyRequest(session, new ChatReplyRequestParams(pupil, "Kiitos", "9"));
        // A reply succeeds only when the redirect lands on message 9, the one replied to; a
        // redirect to message 8 is an error.
        assertTrue(answer(reply, redirect(303, "https://wilma.test/!0101/messages/9#yourreply")) instanceof ChatReplyObject);
        assertTrue(answer(reply, redirect(303, "https://wilma.test/!0101/messages/8#yourreply")) instanceof WilmaError);

        ArchiveChatRequest archive = new ArchiveChatRequest(session, new MultiChatItemRequestParams(pupil, Request.Method.POST, title));
        // Archiving accepts a 302, while deleting accepts a 303 and rejects a 302.
        assertTrue(answer(archive, redirect(302, "/messages")) instanceof ArchiveChatObject);
        DeleteChatRequest delete = new DeleteChatRequest(session, new MultiChatItemRequestParams(pupil, Request.Method.POST, title));
        assertEquals("9", delete.getRequestParams().getParams().get("mid"));
        assertTrue(answer(delete, redirect(303, "/messages")) instanceof DeleteChatObject);
        assertTrue(answer(delete, redirect(302, "/messages")) instanceof WilmaError);

        MarkUnreadRequest unread = new MarkUnreadRequest(session, new MultiChatItemRequestParams(pupil, Request.Method.GET, title));
        // Mark unread is a GET, so mid goes into the query string.
        assertEquals("https://wilma.test/!0101/messages/markunread?mid=9", unread.getUrl());
        assertTrue(answer(unread, redirect(303, "https://wilma.test/!0101/messages")) instanceof MarkUnreadObject);
        // A 200 with JSON is an error here, because only a redirect means success.
        assertTrue(unread.parseNetworkResponse(ok("{}")).error instanceof WilmaError);
    }

    @Test
    public void composeSendsAnIsoLatinFormAndReadsTheRedirect() throws Exception {
        FormBody fields = new FormBody();
        fields.add("Subject", "Päivä");
        fields.put("r_teacher", Arrays.asList("t1", "t2"));
        ComposeRequest compose = new ComposeRequest(session, new ComposeRequestParams(pupil, fields));
        // The body is ISO-8859-1, so ä is encoded as %E4; a list field repeats its name once per
        // value, and the pupil's FormKey is added.
        String body = new String(compose.getBody(), "ISO-8859-1");
        assertTrue(body, body.contains("Subject=P%E4iv%E4"));
        assertTrue(body, body.contains("r_teacher=t1&r_teacher=t2"));
        assertTrue(body, body.contains("FormKey=k101"));
        assertTrue(answer(compose, redirect(303, "https://wilma.test/!0101/messages/outbox")) instanceof ComposeObject);
        // A redirect back to compose means the message was not sent.
        assertTrue(answer(compose, redirect(303, "https://wilma.test/!0101/messages/compose")) instanceof WilmaError);
    }

    @Test
    public void excuseAndReportSavesReadTheRedirect() throws Exception {
        Excuse illness = new Excuse(json("{'Id':'3','Caption':'Sairaus'}"));
        AttendanceSaveExcuseRequest clear = new AttendanceSaveExcuseRequest(session,
                new AttendanceSaveClearRequestParams(pupil, "Flunssa", illness, Arrays.asList("o1")));
        String body = new String(clear.getBody(), "ISO-8859-1");
        // Each lesson id, here o1, becomes item<id>=true, the excuse Id 3 becomes type, and the
        // explanation becomes text.
        assertTrue(body, body.contains("itemo1=true") && body.contains("type=3") && body.contains("text=Flunssa"));
        assertTrue(answer(clear, redirect(303, "https://wilma.test/!0101/attendance")) instanceof AttendanceSaveClearObject);
        // A redirect back to the JSON report page is read as a failed save.
        assertTrue(answer(clear, redirect(303, "https://wilma.test/!0101/attendance/report?format=json")) instanceof WilmaError);

        AttendanceReportSaveRequest report = new AttendanceReportSaveRequest(session,
                new AttendanceReportSaveRequestParams(pupil, illness, "Lääkäri", "2015-09-03"));
        // The date string is passed through unchanged as ReportDate.
        assertEquals("2015-09-03", report.getParams().get("ReportDate"));
        assertTrue(answer(report, redirect(303, "/attendance")) instanceof AttendanceReportSaveObject);
        assertTrue(answer(report, redirect(303, "/attendance/report?format=json")) instanceof WilmaError);
    }

    @Test
    public void logoutEndsTheSessionWhateverTheAnswer() {
        session.setSessionCookie("abc");
        LogoutRequest logout = new LogoutRequest(session);
        assertEquals("https://wilma.test/!0100/logout", logout.getUrl());
        // Even a 500 counts as a finished logout, and the session's Cookie header is cleared
        // afterwards.
        assertTrue(answer(logout, response(500, "")) instanceof LogoutObject);
        assertNull(session.getHeaders().get("Cookie"));
    }
}
