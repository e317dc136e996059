/*
 * Launches MainActivity through AppRunner, which ends on HomeActivity, and follows the start path.
 * It covers the splash's two-step consent, the main fragment with its Flutter child, the release
 * prompt and its download, the server-upgrade page, a sign-in handed over from the Dart side and
 * the crash page. Consent is kept in Hawk under key_privacy_polycy, and tests that skip the
 * question put true there before launching. Tests that change shared state restore it at their
 * end, mostly in finally blocks. That state includes the server's release or upgrade flags, the
 * logged-in user, the security manager and the default exception handler.
 */
package com.pelvitec.two.zero.yun.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.page.flutter.MainFlutterFragment;
import com.pelvitec.two.zero.yun.page.main.DownloadAppDialogFragment;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.main.MainActivity;
import com.pelvitec.two.zero.yun.page.main.MainFragment;
import com.pelvitec.two.zero.yun.page.main.NewVersionDialogFragment;
import com.pelvitec.two.zero.yun.page.main.ServerUpgradeActivity;
import com.pelvitec.two.zero.yun.page.main.SplashFragment;
import com.pelvitec.two.zero.yun.page.message.MessagesFragment;
import com.pelvitec.two.zero.yun.roam.RoamHost;
import com.pelvitec.two.zero.yun.util.ToolRightUtil;
import com.pelvitec.two.zero.yun.util.UserUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.Permission;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import yunserver.Store;
import yunserver.YunServer;

/** The app's start as a user meets it: launcher, privacy consent, the main screen with the Flutter UI, the update prompt. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    /**
     * Name of the channel the Dart side uses to call native code. Tests invoke sendAppToken and
     * logout on it.
     */
    private static final String ROUTER = "720yun.flutter.io/nativeRouter";

    /**
     * The top activity after the launch and 300 ms of idle is cast to HomeActivity, so a launch
     * that stays elsewhere fails here with a ClassCastException.
     */
    private static HomeActivity launch() {
        Activity top = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRunner.idle(300);
        return (HomeActivity) top;
    }

    private static void click(Activity activity, int id) {
        AppRunner.tap(activity.findViewById(id));
        AppRunner.idle(100);
    }

    /**
     * A 20-second bound for the slower asynchronous steps, such as the download and the sign-in
     * loads.
     */
    private static void await(BooleanSupplier done) {
        AppRunner.await(done, 20_000);
    }

    /**
     * True when any visible text contains part as a substring, not only on an exact match.
     */
    private static boolean shows(List<String> texts, String part) {
        for (String text : texts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void firstStartAsksForConsentAndWaitsForIt() {
        AppRunner.server();
        HomeActivity home = launch();
        // Nothing advances without a tap. After 1.5 s the splash is still up with the agreement
        // panel visible, and no MainFragment exists.
        AppRunner.idle(1500);

        assertNotNull(home.findFragment(SplashFragment.class));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlAgreement).getVisibility());
        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), shows(texts, "《隐私政策》"));
        assertTrue(texts.toString(), shows(texts, "Agree"));
        assertNull(home.findFragment(MainFragment.class));
        // The name under the app's icon says what the app does.
        assertEquals("VR tours and panoramas", home.getApplicationInfo().loadLabel(home.getPackageManager()).toString());
    }

    @Test
    public void decliningTwiceClosesTheAppWithoutGoingOn() {
        AppRunner.server();
        HomeActivity home = launch();

        // The first cancel swaps to a second confirmation panel instead of closing. Only the
        // second cancel finishes the activity, and no consent key is stored.
        click(home, R.id.tvDialogCancel);
        assertEquals(View.GONE, home.findViewById(R.id.rlAgreement).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rlAgreement2).getVisibility());
        assertFalse(home.isFinishing());

        click(home, R.id.tvDialogCancel2);
        AppRunner.idle(1500);
        assertTrue(home.isFinishing());
        assertFalse(Hawk.contains("key_privacy_polycy"));
        assertNull(home.findFragment(MainFragment.class));
    }

    @Test
    public void acceptingOpensTheMainScreenWithTheFlutterUi() {
        AppRunner.server();
        HomeActivity home = launch();

        // Confirming stores consent as true and replaces the splash with MainFragment.
        // MainFragment holds the Flutter fragment under the tag fragment_main_flutter.
        click(home, R.id.tvDialogConfirm);
        AppRunner.idle(1500);

        assertTrue(Hawk.<Boolean>get("key_privacy_polycy"));
        MainFragment main = home.findFragment(MainFragment.class);
        assertNotNull(main);
        assertNull(home.findFragment(SplashFragment.class));
        Fragment flutter = main.getChildFragmentManager().findFragmentByTag("fragment_main_flutter");
        assertTrue(flutter instanceof MainFlutterFragment);
        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), shows(texts, "Flutter: main"));
        // Only the current app's views: the first version's tab bar (activity_legacy_main) is not under them.
        assertNull(home.findViewById(R.id.main_id_tab_bar));
        assertFalse(texts.toString(), texts.contains(home.getString(R.string.legacy_tab_upload)));
        // The bridge is up: the app has told the Dart side about the device.
        FlutterEngine engine = FlutterEngineCache.getInstance().get("main-EngineID");
        List<Object> sent = engine.getDartExecutor().getMessagesToDart("720yun.flutter.io/ToFlutterSystemInfo");
        assertFalse(sent.isEmpty());
        assertTrue(sent.get(0).toString(), sent.get(0).toString().contains("buildVersion"));
    }

    @Test
    public void afterConsentTheNextStartGoesOnAndOffersANewerRelease() throws Exception {
        YunServer server = AppRunner.server();
        // 300,000 random bytes from a fixed seed make an APK body that the download must return
        // byte for byte.
        byte[] apk = new byte[300_000];
        new Random(7).nextBytes(apk);
        server.store.releaseFile = File.createTempFile("release", ".apk");
        Files.write(server.store.releaseFile.toPath(), apk);
        JsonObject release = new JsonObject();
        // The release record the server answers with. The test expects the app to treat version 2
        // as newer than itself and to prompt.
        release.addProperty("version", 2);
        release.addProperty("url", server.url() + "download/app.apk");
        release.addProperty("title", "Version 2.1 is out");
        release.addProperty("desc", "Faster tours");
        release.addProperty("upgradeType", 0);
        release.addProperty("launchTip", 1);
        server.store.release = release;
        // Consent is already given, so the splash skips the question.
        Hawk.put("key_privacy_polycy", true);

        // No question this time; the splash ad finds no fill, so the app goes on by itself to the main screen,
        // which checks for a release.
        HomeActivity home = launch();
        AppRunner.idle(3000);

        assertNotNull(home.findFragment(MainFragment.class));
        Fragment dialog = home.getSupportFragmentManager().findFragmentByTag("new_version_dialog");
        assertTrue(dialog instanceof NewVersionDialogFragment);
        List<String> texts = AppRunner.visibleTexts(home);
        assertTrue(texts.toString(), shows(texts, "Version 2.1 is out"));
        // "Update now" and "Not now" can be tapped; "Not now" closes the prompt.
        View update = ((NewVersionDialogFragment) dialog).requireView().findViewById(R.id.update_iv);
        // Checking width and height as well as isShown proves the button is laid out and tappable,
        // not only marked visible.
        assertTrue(update.isShown() && update.getWidth() > 0 && update.getHeight() > 0);
        AppRunner.tap(((NewVersionDialogFragment) dialog).requireView().findViewById(R.id.cancel_tv));
        AppRunner.idle(200);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("new_version_dialog"));

        // The next start offers it again. "Update now" first asks for storage; the grant goes to the prompt itself,
        // which then downloads the release in a dialog that shows its progress and hands the file to the installer.
        HomeActivity again = launch();
        AppRunner.idle(3000);
        FragmentManager fragments = again.getSupportFragmentManager();
        View prompt = fragments.findFragmentByTag("new_version_dialog").requireView();
        // A one-element array, so the anonymous callback can hand back the view it sees.
        View[] progress = new View[1];
        // Registered before the tap so the download dialog's view is caught when it is created.
        // That dialog is already gone when the download completes, so it could not be looked up
        // afterwards.
        fragments.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                if (f instanceof DownloadAppDialogFragment) {
                    progress[0] = v;
                }
            }
        }, false);
        AppRunner.tap(prompt.findViewById(R.id.update_iv));
        // The tap only requests both storage permissions. Granting them on the shadow application
        // and passing GRANTED results to onRequestPermissionsResult by hand does what the system
        // would do once the user agrees.
        ShadowActivity.PermissionsRequest asked = shadowOf(again).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(asked.requestedPermissions));
        shadowOf(again.getApplication()).grantPermissions(asked.requestedPermissions);
        again.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Done once the progress view has been created and the download dialog is no longer in the
        // fragment manager. The captured text and bar keep their final state of 100%.
        await(() -> progress[0] != null && fragments.findFragmentByTag("tag_download_app_dialog") == null);
        TextView text = progress[0].findViewById(R.id.progress_text);
        ProgressBar bar = progress[0].findViewById(R.id.progress_bar);
        assertEquals("Downloading 100%", text.getText().toString());
        assertEquals(100, bar.getProgress());
        assertTrue(text.getWidth() > 0 && bar.getWidth() > 0 && bar.getHeight() > 0);
        // The installer intent is a VIEW with the APK MIME type. Reading its data URI through the
        // content resolver must give back exactly the bytes the server served.
        Intent install = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = again.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, in.readAllBytes());
        }
        // Clears the release from the store once the checks have passed.
        server.store.release = null;
        server.store.releaseFile = null;
    }

    @Test
    public void aServerUnderUpgradeOpensTheUpgradePageWhichClosesOnceTheServerIsBack() throws Exception {
        YunServer server = AppRunner.server();
        // A logged-in reader, so the message centre makes requests that meet the server's upgrade
        // state.
        Store.Account reader = server.store.createAccount("pw");
        UserUtil.INSTANCE.saveToken(server.store.issueToken(reader), 0);
        // While upgrading is true the server answers as under upgrade. The finally block turns it
        // off and deletes the saved user whatever the outcome.
        server.store.upgrading = true;
        try {
            // The message centre's first call meets the upgrade and opens the upgrade page.
            RoamHost host = Robolectric.buildActivity(RoamHost.class).setup().get();
            host.loadRootFragment(RoamHost.CONTAINER, new MessagesFragment());
            AppRunner.idle(1500);
            // follow gives the activity the host started next, expected here to be the upgrade
            // page.
            Activity page = AppRunner.follow(host);
            assertTrue(String.valueOf(page), page instanceof ServerUpgradeActivity);
            AppRunner.idle(1500);
            List<String> texts = AppRunner.visibleTexts(page);
            assertTrue(texts.toString(), shows(texts, page.getString(R.string.server_upgrade_title_text)));

            // A refresh while still upgrading keeps the page open. Once the flag is cleared, a
            // refresh must finish it within the await bound.
            click(page, R.id.refresh_tv);
            AppRunner.idle(1500);
            assertFalse(page.isFinishing());
            server.store.upgrading = false;
            click(page, R.id.refresh_tv);
            await(page::isFinishing);
        } finally {
            server.store.upgrading = false;
            UserUtil.INSTANCE.deleteUser();
        }
    }

    @Test
    public void signingInOnTheFlutterSideLoadsTheAccountAndLoggingOutForgetsIt() {
        YunServer server = AppRunner.server();
        Store.Account account = server.store.createAccount("secret");
        account.property().addProperty("nickname", "Lin");
        // Tour level 3 and dy3d level 1 are the values the await below checks after sign-in.
        // remove(0) takes out the 3D-model rights entry.
        account.rights.get("tour").get(0).getAsJsonObject().addProperty("level", 3);
        // The server holds no 3D-model rights for this account (an empty list); the other rights still load.
        account.rights.get("3dmodel").remove(0);
        account.rights.get("dy3d").get(0).getAsJsonObject().addProperty("level", 1);
        String token = server.store.issueToken(account);
        Hawk.put("key_privacy_polycy", true);
        HomeActivity home = launch();
        AppRunner.idle(3000);
        assertNotNull(home.findFragment(MainFragment.class));
        // Not logged in before the token arrives from the Dart side.
        assertFalse(UserUtil.INSTANCE.isLogin());
        DartExecutor dart = FlutterEngineCache.getInstance().get("main-EngineID").getDartExecutor();

        // The Dart side has logged in and hands the token over; the main page loads the profile and the rights.
        assertTrue(dart.invokeFromDart(ROUTER, "sendAppToken", Collections.singletonList(token)).isAnswered());
        await(() -> "Lin".equals(UserUtil.INSTANCE.getUser().getData().getMember().getProperty().getNickname())
                && UserUtil.INSTANCE.getTourVipLevel() == 3 && ToolRightUtil.INSTANCE.getDy3dVip().getLevel() == 1);
        assertTrue(UserUtil.INSTANCE.isVip());
        // The user logs out later, once the main page's other loads after the sign-in have answered.
        AppRunner.idle(1500);

        // logout takes no arguments. Afterwards both login and VIP state must be cleared.
        dart.invokeFromDart(ROUTER, "logout", null);
        AppRunner.idle(200);
        assertFalse(UserUtil.INSTANCE.isLogin());
        assertFalse(UserUtil.INSTANCE.isVip());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aCrashOpensTheCrashPageWhichShowsTheDetailsAndRestartsTheApp() throws Exception {
        AppRunner.server();
        Hawk.put("key_privacy_polycy", true);
        Application app = RuntimeEnvironment.getApplication();
        // The current default handler is saved, because launching installs the crash library's
        // handler. The finally block restores it and removes the security manager.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        int[] exit = {-1};
        try {
            // As on a phone, the process's start creates the providers the manifest declares (the crash handler's too).
            for (ProviderInfo provider : app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name)).create(provider);
            }
            HomeActivity home = launch();
            AppRunner.idle(1500);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(String.valueOf(handler),
                    handler != null && handler.getClass().getName().startsWith("cat.ereza.customactivityoncrash."));

            // The handler opens the crash page and then ends the process: the test's JVM refuses the exit.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkPermission(Permission perm, Object context) {
                }

                @Override
                public void checkExit(int status) {
                    exit[0] = status;
                    throw new SecurityException("exit " + status);
                }
            });
            assertThrows(SecurityException.class, () -> handler.uncaughtException(Thread.currentThread(),
                    new IllegalStateException("Boom on the main screen")));
            // exit[0] no longer being -1 shows exit was attempted, and the shadow shows the
            // process was marked killed.
            assertTrue(ShadowProcess.wasKilled(Process.myPid()) && exit[0] != -1);
            assertTrue(home.isFinishing());
            // The page the handler opened is one the phone can start: the manifest declares it.
            assertNotNull(app.getPackageManager().resolveActivity(shadowOf(home).peekNextStartedActivity(), 0));
            Activity page = AppRunner.follow(home);
            assertTrue(String.valueOf(page), page instanceof DefaultErrorActivity);
            List<String> texts = AppRunner.visibleTexts(page);
            assertTrue(texts.toString(), shows(texts, "An unexpected error occurred"));

            // Error details: the crash's stack trace in a dialog, which Close closes.
            AppRunner.tap(page.findViewById(R.id.customactivityoncrash_error_activity_more_info_button));
            AppRunner.idle(100);
            Dialog details = ShadowDialog.getLatestDialog();
            assertTrue(details.isShowing());
            String message = ((TextView) details.findViewById(android.R.id.message)).getText().toString();
            assertTrue(message, message.contains("Boom on the main screen"));
            AppRunner.tap(((AlertDialog) details).getButton(DialogInterface.BUTTON_POSITIVE));
            AppRunner.idle(100);
            assertFalse(details.isShowing());

            // Restart app: the page closes, the launcher starts again and the crashed process ends.
            TextView restart = page.findViewById(R.id.customactivityoncrash_error_activity_restart_button);
            assertEquals(page.getString(R.string.customactivityoncrash_error_activity_restart_app), restart.getText().toString());
            // Killed processes and the exit status are reset, so the checks that follow see only
            // the restart's own kill and exit.
            ShadowProcess.clearKilledProcesses();
            exit[0] = -1;
            assertThrows(SecurityException.class, () -> AppRunner.tap(restart));
            assertTrue(ShadowProcess.wasKilled(Process.myPid()) && exit[0] != -1);
            assertTrue(page.isFinishing());
            Intent next = shadowOf(page).peekNextStartedActivity();
            // The restart intent targets MainActivity, and following it reaches HomeActivity as a
            // normal launch does.
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(AppRunner.follow(page) instanceof HomeActivity);
        } finally {
            System.setSecurityManager(null);
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
