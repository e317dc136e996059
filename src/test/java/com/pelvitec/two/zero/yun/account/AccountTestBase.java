package com.pelvitec.two.zero.yun.account;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Before;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.SupportActivity;
import yunserver.Store;
import yunserver.YunServer;

/** The account screens run against the replacement server (AppRunner's, through `yun.server`). */
abstract class AccountTestBase {

    /** Before any call of the app: its hosts are read from `yun.server` once. */
    @Before
    public void startServer() {
        // Called for its effect of starting the server; the returned server is not kept.
        server();
    }

    static YunServer server() {
        return AppRunner.server();
    }

    /** An account on the server with this phone number and password. */
    static Store.Account addMember(String mobile, String password) {
        Store.Account account = server().store.createAccount(password);
        account.property().addProperty("mobile", mobile);
        // Each member gets the nickname "Member " followed by the number, e.g. "Member
        // 13900000050".
        account.property().addProperty("nickname", "Member " + mobile);
        return account;
    }

    /** The last code the server "sent" to the phone number or e-mail address, read from its log. */
    static String codeSentTo(String address) {
        // Pattern.quote makes "+" or "." in an address match literally; a log line "code to
        // 13900000050: 123456" gives "123456".
        return last(server().log(), Pattern.compile("code to " + Pattern.quote(address) + ": (\\d+)"));
    }

    /** The code of the last verification image the server drew, read from its log. */
    static String lastCaptcha() {
        return last(server().log(), Pattern.compile("captcha: (\\d+)"));
    }

    private static String last(List<String> log, Pattern pattern) {
        // The last matching line wins; null when no line matches.
        String found = null;
        for (String line : log) {
            Matcher m = pattern.matcher(line);
            if (m.find()) {
                found = m.group(1);
            }
        }
        return found;
    }

    /** The view of the fragment on top of the activity's Fragmentation stack. */
    static View top(SupportActivity activity) {
        // requireView() throws if the top fragment has no view yet.
        return ((Fragment) activity.getTopFragment()).requireView();
    }

    static void waitFor(BooleanSupplier condition) {
        // Ten seconds of wall-clock time; each check follows a 50 ms idle, so the condition is
        // first tested after the app has run once.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            AppRunner.idle(50);
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // Reaching here fails the test as an assertion, not as an error.
        throw new AssertionError("condition not met in time");
    }

    /** The account the app's saved token belongs to on the server, or null. */
    static Store.Account loggedInAccount() {
        return server().store.accountForToken(UserUtil.INSTANCE.getToken());
    }

    /** Records what an API call answered. */
    static class Recorder implements IBaseUserApiResultListener {
        /**
         * Read by the waiting test while a reply may set them from another thread.
         */
        volatile String outcome;
        volatile Object model;

        /**
         * The model is written before the outcome, so a caller that sees an outcome also sees the
         * model.
         */
        @Override public void successful(Object model) { this.model = model; outcome = "successful"; }
        @Override public void failed(String failedMsg) { outcome = "failed:" + failedMsg; }
        @Override public void error() { outcome = "error"; }
        @Override public void noNet() { outcome = "noNet"; }
        @Override public void serverUpgrade() { outcome = "serverUpgrade"; }
        @Override public void loginFailure() { outcome = "loginFailure"; }

        Recorder await() {
            waitFor(() -> outcome != null);
            return this;
        }
    }
}
