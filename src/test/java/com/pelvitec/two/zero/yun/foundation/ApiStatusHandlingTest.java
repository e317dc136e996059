/*
 * Checks, under Robolectric, which callback of an IBaseUserApiResultListener the ApiBiz calls
 * reach for three kinds of server answer: a member call with nobody logged in, a 204 from a server
 * flagged as upgrading, and a 200 whose body has success 0 and a message. Each check starts a call
 * with a fresh Recorder, lets awaitCall run the app until something is recorded, and compares the
 * recorded list as a string. The third test sends the shared HttpUtil client through a local
 * HttpServer set as proxy, and must remove that proxy and stop the gateway afterwards so later
 * calls reach the test server again.
 */
package com.pelvitec.two.zero.yun.foundation;

import static org.junit.Assert.assertEquals;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.loopj.android.http.AsyncHttpClient;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;
import com.pelvitec.two.zero.yun.basiclib.net.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import cz.msebera.android.httpclient.conn.params.ConnRoutePNames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** How the API layer (on HttpUtil) turns HTTP statuses into the listener's paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiStatusHandlingTest {

    @Test
    public void aMemberCallWithoutLoginGoesToTheLoginFailurePath() {
        // Called only for its effect, with its result unused; nobody is logged in before the call,
        // so getUserInfo is expected to be turned away on the login path.
        AppRunner.server();
        Recorder recorder = new Recorder();
        new ApiBiz().getUserInfo(recorder);
        awaitCall(recorder);
        // Exactly one callback is expected: a second entry, for example failed after loginFailure,
        // would make the string differ.
        assertEquals("[loginFailure]", recorder.calls.toString());
    }

    @Test
    public void status204GoesToTheServerUpgradePath() {
        // A server under upgrade answers every call with 204 and no body.
        AppRunner.server().store.upgrading = true;
        // The flag is cleared in finally so a failed assertion does not leave the server answering
        // 204 to the calls of later tests.
        try {
            Recorder recorder = new Recorder();
            new ApiBiz().getChannels(1, recorder);
            awaitCall(recorder);
            assertEquals("[serverUpgrade]", recorder.calls.toString());
        } finally {
            AppRunner.server().store.upgrading = false;
        }
    }

    @Test
    public void aRefusalWithoutDataGoesToTheFailedPath() throws Exception {
        AppRunner.server();
        // A gateway in front of the server refuses every call with a body that has no data.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", exchange -> {
            byte[] body = "{\"success\":0,\"message\":\"Session ended\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            // The status is 200, so it is the body's success of 0, not the HTTP status, that must
            // send each call to failed with the body's message.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        gateway.start();
        AsyncHttpClient client = HttpUtil.INSTANCE.getClient();
        // Setting the proxy on the shared client sends every ApiBiz call in the loop to the
        // gateway, and the gateway's root context answers any path with the same body.
        client.setProxy("127.0.0.1", gateway.getAddress().getPort());
        try {
            ApiBiz api = new ApiBiz();
            List<Consumer<Recorder>> calls = List.of(
                    api::getUserInfo,
                    api::getTeamUserInfo,
                    api::getDy3dToken,
                    api::getEditProductChannelData,
                    recorder -> api.getEditProductData("p1", recorder),
                    api::getAddressList,
                    recorder -> api.addAddress("Li Lei", "13800000000", "1 Harbour Road", 1, recorder),
                    recorder -> api.changeAddress(1, "Li Lei", null, null, -1, recorder),
                    recorder -> api.deleteAddress(1, recorder),
                    api::getMarketData,
                    recorder -> api.getMarketDetailData(1, recorder));
            // A new Recorder for each call keeps one call's callback from satisfying the next
            // call's wait.
            for (Consumer<Recorder> call : calls) {
                Recorder recorder = new Recorder();
                call.accept(recorder);
                awaitCall(recorder);
                assertEquals("[failed: Session ended]", recorder.calls.toString());
            }
        } finally {
            // Removes the proxy from the client's underlying parameters; without this the shared
            // client would keep sending later requests to the stopped gateway.
            client.getHttpClient().getParams().removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            gateway.stop(0);
        }
    }

    /**
     * Runs the app in 50 ms slices until any callback is recorded or ten seconds pass; it does not
     * fail on timeout, so a call that never answers shows up as "[]" in the assertion that
     * follows.
     */
    private static void awaitCall(Recorder recorder) {
        long end = System.currentTimeMillis() + 10_000;
        while (recorder.calls.isEmpty() && System.currentTimeMillis() < end) {
            AppRunner.idle(50);
        }
    }

    /**
     * Records each callback as its name, with failed also carrying its message, in the order the
     * callbacks arrive.
     */
    private static final class Recorder implements IBaseUserApiResultListener {
        final List<String> calls = new ArrayList<>();

        @Override public void successful(Object model) { calls.add("successful"); }
        @Override public void failed(String failedMsg) { calls.add("failed: " + failedMsg); }
        @Override public void noNet() { calls.add("noNet"); }
        @Override public void error() { calls.add("error"); }
        @Override public void serverUpgrade() { calls.add("serverUpgrade"); }
        @Override public void loginFailure() { calls.add("loginFailure"); }
    }
}
