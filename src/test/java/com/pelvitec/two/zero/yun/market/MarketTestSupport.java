package com.pelvitec.two.zero.yun.market;

import android.app.Activity;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.api.ApiBiz;
import com.pelvitec.two.zero.yun.basiclib.base.IBaseUserApiResultListener;
import com.pelvitec.two.zero.yun.bean.LoginResult;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.main.MainActivity;
import com.pelvitec.two.zero.yun.util.UserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.engine.FlutterEngineCache;
import org.robolectric.RuntimeEnvironment;

import yunserver.Store;
import yunserver.YunServer;

/** Logs a fresh account of the replacement server into the app and waits for the app's answers. */
final class MarketTestSupport {
    /**
     * Static helpers only; never instantiated.
     */
    private MarketTestSupport() {
    }

    static Store.Account login(YunServer server) {
        // Other tests change the `yun.server` setting; the app's calls go to this server.
        System.setProperty("yun.server", server.url());
        // A new account on every call, so a second login() in one test is a different user.
        Store.Account account = server.store.createAccount("secret");
        // As a login answer: the stored user carries its token (pages that save the user again keep it).
        LoginResult result = new LoginResult();
        // The server issues the token, so calls that carry it are accepted.
        result.getData().setToken(server.store.issueToken(account));
        UserUtil.INSTANCE.saveUserGetResult(result, () -> null);
        // Also kept under "KEY_TOKEN", where the app's own login puts it.
        Hawk.put("KEY_TOKEN", result.getData().getToken());
        // As after a login, the app loads the profile; the token header stays on the shared client for the
        // calls that do not set it themselves (addresses, orders).
        boolean[] loaded = new boolean[1];
        // Only success sets the flag. A failed, offline or expired answer leaves it false, and the
        // wait times out.
        new ApiBiz().getUserInfo(new IBaseUserApiResultListener() {
            @Override public void successful(Object model) { loaded[0] = true; }
            @Override public void failed(String failedMsg) { }
            @Override public void noNet() { }
            @Override public void error() { }
            @Override public void serverUpgrade() { }
            @Override public void loginFailure() { }
        });
        await(() -> loaded[0]);
        return account;
    }

    /** The app from its launcher, past the privacy consent, on its main page (the Flutter screens). */
    static HomeActivity home() {
        // Marks the privacy consent as given so that the launcher goes straight on.
        Hawk.put("key_privacy_polycy", true);
        Activity top = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Three seconds for the launcher to reach the main page. The cast throws if another
        // activity ended up on top.
        AppRunner.idle(3000);
        return (HomeActivity) top;
    }

    /** A call of the Dart side's market pages to the app, as a tap there makes it. */
    static void dart(String method, Object arguments) {
        // An unanswered method call means the app has no handler for it, which fails the test at
        // once.
        if (!FlutterEngineCache.getInstance().get("main-EngineID").getDartExecutor()
                .invokeFromDart("720yun.flutter.io/nativeRouter", method, arguments).isAnswered()) {
            throw new AssertionError(method + " not answered");
        }
        // Lets the screens the call opened settle.
        AppRunner.idle(1000);
    }

    static void await(BooleanSupplier done) {
        // Up to 30 s, longer than MineScreensTest's own 15 s wait.
        AppRunner.await(done, 30_000);
    }

    /** What a page was told by its presenter, in order ("name" or "name:detail"). */
    static class Calls {
        final List<String> calls = new ArrayList<>();

        /**
         * Synchronized because presenters may record from other threads.
         */
        synchronized void add(String call) {
            calls.add(call);
        }

        /** Waits until a call starting with `prefix` arrives after the first `from` calls; returns it. */
        String next(int from, String prefix) {
            String[] found = new String[1];
            await(() -> {
                // Starts at index `from`, so calls seen before a step are ignored. Returns the
                // first match after that point.
                for (int i = from; i < calls.size(); i++) {
                    if (calls.get(i).startsWith(prefix)) {
                        found[0] = calls.get(i);
                        return true;
                    }
                }
                return false;
            });
            return found[0];
        }

        int size() {
            return calls.size();
        }
    }
}
