/*
 * Checks two screens that login or a launch intent opens, against the replacement server. Login
 * goes through the real log-in screen with an account created on the server. Its result decides
 * where the app goes: an account with two teams lands on the team list, which is a Flutter page
 * with its own cached engine, while an account without teams finishes the log-in activity. The
 * token stored after login is what both screens must pass on, to the Flutter engine in one test
 * and to the test page's web content in the other.
 */
package com.pelvitec.two.zero.yun.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.flutter.LoginTeamListFragment;
import com.pelvitec.two.zero.yun.page.follow.LoginActivity;
import com.pelvitec.two.zero.yun.page.test.TestActivity;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import yunserver.Store;

/** The team choice after logging in, and the test page, from what starts them, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class TeamListAndTestPageTest {

    private static void waitFor(BooleanSupplier condition) {
        // Ten seconds covers the login request and the screen change that follows it.
        AppRunner.await(condition, 10_000);
    }

    private static JsonObject team(Store.Account owner, String name) {
        JsonObject team = new JsonObject();
        team.addProperty("ownerId", owner.id);
        team.addProperty("ownerUid", owner.uid);
        team.addProperty("ownerName", name);
        team.addProperty("ownerAvatar", "");
        // Only the owner fields and a config of 0 are filled, which is what the team list needs
        // for each entry.
        team.addProperty("config", 0);
        return team;
    }

    /** Logs in on the log-in screen and returns the activity, left on whatever the log-in opened. */
    private static LoginActivity logIn(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRunner.idle(300);
        View login = ((Fragment) activity.getTopFragment()).requireView();
        ((EditText) login.findViewById(R.id.username_et)).setText(mobile);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        // The agreement box must be ticked before the login button, or the login does not go
        // ahead.
        AppRunner.tap(login.findViewById(R.id.ib_agreement));
        AppRunner.tap(login.findViewById(R.id.login_btn));
        return activity;
    }

    private static Store.Account member(String mobile, String password) {
        Store.Account account = AppRunner.server().store.createAccount(password);
        // The mobile number is stored on the account's properties so that logging in with it finds
        // this account.
        account.property().addProperty("mobile", mobile);
        account.property().addProperty("nickname", "Member " + mobile);
        return account;
    }

    @Test
    public void anAccountOfTwoTeamsChoosesOneInTheTeamListPage() {
        Store.Account account = member("13900000071", "secret-71");
        account.teams.add(team(AppRunner.server().store.createAccount("a"), "Studio A"));
        // Two teams make the app ask which one to use instead of entering one directly.
        account.teams.add(team(AppRunner.server().store.createAccount("b"), "Studio B"));

        LoginActivity activity = logIn("13900000071", "secret-71");
        waitFor(() -> activity.getTopFragment() instanceof LoginTeamListFragment);
        AppRunner.idle(300);

        // The page is drawn by its own engine, running the team list's entrypoint, with the user's token.
        FlutterEngine engine = FlutterEngineCache.getInstance().get("loginTeamListPageWithNativeEmbed-EngineID");
        assertEquals("loginTeamListPageWithNativeEmbed",
                engine.getDartExecutor().getRunningEntrypoint().dartEntrypointFunctionName);
        String token = UserUtil.INSTANCE.getToken();
        // The token the app kept is checked to map back to this same account on the server.
        assertSame(account, AppRunner.server().store.accountForToken(token));
        // The token is sent to Dart exactly once on this channel.
        assertEquals(Collections.singletonList(token),
                engine.getDartExecutor().getMessagesToDart("720yun.flutter.io/ToFlutterToken"));
        LoginTeamListFragment page = (LoginTeamListFragment) activity.getTopFragment();
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.flutter_fragment_container)
                instanceof FlutterFragment);
    }

    @Test
    public void theTestPageHandsItsPageTheAppKeyAndToken() {
        member("13900000072", "secret-72");
        LoginActivity login = logIn("13900000072", "secret-72");
        // With no teams, the log-in activity finishes by itself, which marks the end of login.
        waitFor(login::isFinishing);
        String token = UserUtil.INSTANCE.getToken();

        TestActivity activity = (TestActivity) AppRunner.launch(
                new Intent(RuntimeEnvironment.getApplication(), TestActivity.class));
        WebView web = activity.findViewById(R.id.wevView);
        ShadowWebView shadow = shadowOf(web);
        String page = shadow.getLastLoadedUrl();
        // The URL is compared after trimming, so whitespace around the loaded URL does not matter.
        assertEquals("https://test.tour.example/t/cafjtpmyek9", page.trim());

        // As the WebView does when the page starts loading.
        shadow.getWebViewClient().onPageStarted(web, page, null);
        // The token is injected as soon as the page starts, so the page's scripts can read it as
        // window.appAuthorization.
        assertEquals("javascript:window.appAuthorization='" + token + "'", shadow.getLastEvaluatedJavascript());
    }
}
