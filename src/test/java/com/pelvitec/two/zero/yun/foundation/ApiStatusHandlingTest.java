package com.pelvitec.two.zero.yun.foundation;

import static org.junit.Assert.assertEquals;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** How the API layer (on HttpUtil) turns HTTP statuses into the listener's paths. */
@RunWith(RobolectricTestRunner.class)
public class ApiStatusHandlingTest {

    @Test
    public void aMemberCallWithoutLoginGoesToTheLoginFailurePath() {
        // Only starts the replacement server; no one is logged in before the member call.
        AppRunner.server();
        Recorder recorder = new Recorder();
        new ApiBiz().getUserInfo(recorder);
        awaitCall(recorder);
        // Exactly one call, on the log-in failure path, and no other path besides.
        assertEquals("[loginFailure]", recorder.calls.toString());
    }

    @Test
    public void status204GoesToTheServerUpgradePath() {
        // A server under upgrade answers every call with 204 and no body.
        AppRunner.server().store.upgrading = true;
        try {
            Recorder recorder = new Recorder();
            new ApiBiz().getChannels(1, recorder);
            awaitCall(recorder);
            assertEquals("[serverUpgrade]", recorder.calls.toString());
        } finally {
            // Reset in finally, so a failed assertion does not leave the shared server upgrading
            // for later tests.
            AppRunner.server().store.upgrading = false;
        }
    }

    /**
     * Idles in 50 ms steps until the first call arrives or 10_000 ms pass; it returns either way,
     * and the assertion then sees an empty list.
     */
    private static void awaitCall(Recorder recorder) {
        long end = System.currentTimeMillis() + 10_000;
        while (recorder.calls.isEmpty() && System.currentTimeMillis() < end) {
            AppRunner.idle(50);
        }
    }

    /**
     * Records each call by name in order, so one assertion checks which path ran and that no other
     * did.
     */
    private static final class Recorder implements IBaseUserApiResultListener {
        final List<String> calls = new ArrayList<>();

        @Override public void successful(Object model) { calls.add("successful"); }
        @Override public void failed(String failedMsg) { calls.add("failed"); }
        @Override public void noNet() { calls.add("noNet"); }
        @Override public void error() { calls.add("error"); }
        @Override public void serverUpgrade() { calls.add("serverUpgrade"); }
        @Override public void loginFailure() { calls.add("loginFailure"); }
    }
}
