package com.pelvitec.two.zero.yun.legacy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jsonMaster.JsonObjectWrapper;
import com.pelvitec.two.zero.yun.util.AccountManager;
import com.pelvitec.two.zero.yun.util.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import yunserver.Store;
import yunserver.YunServer;

/**
 * Runs the 1.x screens against the replacement server on this machine (system property yun.server).
 */
public abstract class LegacyTestBase {

    /**
     * Each test gets a new server, so accounts and products never carry over between tests.
     */
    protected YunServer server;
    protected String base;

    @Before
    public void startServer() throws Exception {
        server = new YunServer().start(0);
        base = server.url();
        // The app reads its server address from this property.
        System.setProperty(ApiClient.SERVER_PROPERTY, base);
        // Clears headers an earlier test left on the shared client.
        ApiClient.client.removeAllHeaders();
    }

    @After
    public void stopServer() {
        // Cleared before stopping, so no later code reaches the stopped server's address.
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.stop();
    }

    /** An account with this phone number, password and nickname on the server. */
    protected Store.Account addMember(String mobile, String password, String nickname) {
        Store.Account account = server.store.createAccount(password);
        // Mobile and nickname are set after creation; accounts are later looked up by mobile.
        account.property().addProperty("mobile", mobile);
        account.property().addProperty("nickname", nickname);
        return account;
    }

    /** Logs the member in through the server's login path and keeps the session as the app does. */
    protected void logIn(String loginId, String password) throws Exception {
        // Both fields are URL-encoded as a form body.
        String body = "loginId=" + URLEncoder.encode(loginId, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(base + "platform/login").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            Application app = RuntimeEnvironment.getApplication();
            // The server's answer is kept the way the app keeps a login, so screens start already
            // signed in.
            AccountManager.getInstance().saveLoginInfo(app, new JsonObjectWrapper(answer));
        }
    }

    /** Lets the main looper run until the condition holds (answers of the server arrive on it). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Ten seconds at most. Each round runs queued main-looper tasks, checks, then sleeps 20 ms
        // so server threads can answer.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        // Reached only when the condition never held within the ten seconds.
        throw new AssertionError("condition not met in time");
    }
}
