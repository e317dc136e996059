/*
 * Exercises the native router that the Flutter side calls, starting from the running main screen.
 * launch starts MainActivity with the privacy flag set and returns the HomeActivity it ends on.
 * call invokes a router method on the engine cached as main-EngineID, and open makes such a call,
 * checks that it was answered, idles and returns the new top fragment. Tests publish works through
 * BrowseRoutes on the AppRunner server, then assert which page each call opens and what it loads,
 * using BrowseScreensTest.loadedUrl. The last test feeds JpushReceiver a notification-opened
 * intent under three faked task and process states.
 */
package com.pelvitec.two.zero.yun.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;
import com.pelvitec.two.zero.yun.RestoreHost;
import com.pelvitec.two.zero.yun.basiclib.costant.Constants;
import com.pelvitec.two.zero.yun.basiclib.enums.MessageType;
import com.pelvitec.two.zero.yun.jpush.JpushReceiver;
import com.pelvitec.two.zero.yun.page.edit.ProductEditFragment;
import com.pelvitec.two.zero.yun.page.follow.ProductCardShareFragment;
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment;
import com.pelvitec.two.zero.yun.page.follow.ProductVideoShareFragment;
import com.pelvitec.two.zero.yun.page.follow.RoamPlayerFragment;
import com.pelvitec.two.zero.yun.page.follow.ThreeDPlayerFragment;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.main.MainActivity;
import com.pelvitec.two.zero.yun.page.market.ProductServiceListFragment;
import com.pelvitec.two.zero.yun.page.message.SystemMessageFragment;
import com.pelvitec.two.zero.yun.page.roam.RoamPreviewFragment;
import com.pelvitec.two.zero.yun.page.roam.cardShare.CardShareFragment2;
import com.pelvitec.two.zero.yun.page.web.WebActivity;
import com.pelvitec.two.zero.yun.page.web.WebFragment;
import com.pelvitec.two.zero.yun.page.web.X5WebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import yunserver.BrowseRoutes;
import yunserver.Store;

/** The Flutter side's calls into the native screens, and a tapped push notification, from the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    /**
     * Channel of the main screen's router; BrowseScreensTest calls the same name on the author
     * page's engine.
     */
    private static final String ROUTER = "720yun.flutter.io/nativeRouter";
    /**
     * Action of the intent that each push test hands to JpushReceiver.onReceive.
     */
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    static HomeActivity launch() {
        // Called first, so the server exists before MainActivity starts.
        AppRunner.server();
        // The flag under key_privacy_polycy is put in Hawk before the launch; the cast below
        // relies on startup then ending on HomeActivity.
        Hawk.put("key_privacy_polycy", true);
        Activity top = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The 3000 ms idle covers startup, so the activity returned here is already the main
        // screen.
        AppRunner.idle(3000);
        return (HomeActivity) top;
    }

    static DartExecutor.CallFromDart call(String method, Object arguments) {
        // The returned CallFromDart records whether the call was answered, what its result was, or
        // that it is not implemented.
        return FlutterEngineCache.getInstance().get("main-EngineID").getDartExecutor().invokeFromDart(ROUTER, method, arguments);
    }

    /** Makes the Dart side's call, as its pages do, and returns the page the app shows next. */
    static Fragment open(HomeActivity home, String method, Object arguments) {
        // A call that gets no answer fails here, rather than later as a wrong page.
        assertTrue(call(method, arguments).isAnswered());
        AppRunner.idle(1500);
        // The 1500 ms idle lets the fragment transaction commit before the top fragment is read.
        return (Fragment) home.getTopFragment();
    }

    private static String publish(int type, String name) {
        // Each call makes a new author account, so works in one test belong to different accounts;
        // the new work's pid is returned.
        Store.Account author = AppRunner.server().store.createAccount("secret");
        return BrowseRoutes.of(AppRunner.server()).publishWork(author, type, name, "", 0).get("pid").getAsString();
    }

    @Test
    public void anUnknownCallIsNotImplementedAndATapOnAWorkOpensThePlayerOfItsKind() {
        HomeActivity home = launch();
        // An unknown method with null arguments gets the not-implemented answer rather than an
        // error.
        assertTrue(call("noSuchNativeMethod", null).isNotImplemented());
        String pano = publish(BrowseRoutes.PANO, "Old town");
        String tour = publish(BrowseRoutes.TOUR, "Harbour tour");
        String model = publish(BrowseRoutes.MODEL, "Chair");

        // A work on the find page (type 2) plays with the close hint animated over it.
        Fragment page = open(home, "findPageTapProduct", List.of("{\"type\":2,\"property\":{\"pid\":\"" + pano + "\"}}"));
        assertTrue(String.valueOf(page), page instanceof ProductPLayerFragment);
        assertEquals(Constants.INSTANCE.getURL_PRODUCT() + pano, BrowseScreensTest.loadedUrl(page));
        // dataType 1 with the tour's dataHashid opens the roam player on the tour's URL.
        page = open(home, "accountHomePageTapProduct", List.of("{\"dataType\":1,\"dataHashid\":\"" + tour + "\",\"name\":\"Harbour tour\"}", "", ""));
        assertTrue(String.valueOf(page), page instanceof RoamPlayerFragment);
        assertEquals(Constants.INSTANCE.getURL_ROAN() + tour, BrowseScreensTest.loadedUrl(page));
        // A comment on a 3D matrix opens the matrix's web page.
        page = open(home, "messageCommentTapProduct", List.of("{\"type\":2,\"dataId\":\"" + model + "\"}"));
        assertEquals(Constants.INSTANCE.getURL_HD_MATRIX() + model, BrowseScreensTest.loadedUrl(page));
        // A like on a type 5 item opens the tour preview, which the next steps close with back.
        page = open(home, "messageLikeTapProduct", List.of("{\"type\":5,\"dataId\":\"" + tour + "\",\"name\":\"Harbour tour\"}"));
        assertTrue(String.valueOf(page), page instanceof RoamPreviewFragment);
        // Back leaves the tour preview.
        home.onBackPressed();
        AppRunner.idle(500);
        assertTrue(String.valueOf(home.getTopFragment()), !(home.getTopFragment() instanceof RoamPreviewFragment));
        // A like on a type 6 item opens the 3D player for the model.
        page = open(home, "messageLikeTapProduct", List.of("{\"type\":6,\"dataId\":\"" + model + "\"}"));
        assertTrue(String.valueOf(page), page instanceof ThreeDPlayerFragment);
    }

    @Test
    public void aBannerOpensThePurchasePageForThePurchaseLinkAndItsWebPageOtherwise() {
        HomeActivity home = launch();
        JsonObject sale = BrowseRoutes.of(AppRunner.server()).addBanner(0, "Spring sale", "app-link://purchase");
        Fragment page = open(home, "findPageTapBanner", List.of(sale.toString()));
        assertTrue(String.valueOf(page), page instanceof ProductServiceListFragment);

        String link = Constants.INSTANCE.getURL_HOST() + "news/spring";
        // Any other link opens an X5WebFragment on that address, with the title passed alongside.
        page = open(home, "marketHomePageTapBanner", List.of("{\"link\":\"" + link + "\",\"title\":\"Spring\"}", "0"));
        assertTrue(String.valueOf(page), page instanceof X5WebFragment);
        assertEquals(link, BrowseScreensTest.loadedUrl(page));
    }

    @Test
    public void aWorkOpensInItsShareAndEditPagesAndTheShareSdkReportsThePlatformMissing() {
        HomeActivity home = launch();
        String pid = publish(BrowseRoutes.PANO, "Old town");
        // Template with %s for shareType: "card" and "video" open the two share pages for the same
        // work.
        String share = "{\"shareType\":\"%s\",\"sceneIndex\":0,\"pano\":{\"property\":{\"pid\":\"" + pid
                + "\",\"name\":\"Old town\",\"remark\":\"\",\"thumbUrl\":\"t.jpg\"},\"user\":{\"nickname\":\"Lakeside\",\"avatar\":\"a.jpg\"}}}";
        Fragment page = open(home, "productV1CardAndVideoShare", String.format(share, "card"));
        assertTrue(String.valueOf(page), page instanceof ProductCardShareFragment);
        page = open(home, "productV1CardAndVideoShare", String.format(share, "video"));
        assertTrue(String.valueOf(page), page instanceof ProductVideoShareFragment);
        String tour = publish(BrowseRoutes.TOUR, "Harbour tour");
        // androidCardShareV2 takes one JSON string, not a list, and opens CardShareFragment2.
        page = open(home, "androidCardShareV2", "{\"tourData\":{\"tid\":\"" + tour + "\",\"name\":\"Harbour tour\"},\"sceneId\":\"1\",\"author\":\"{}\"}");
        assertTrue(String.valueOf(page), page instanceof CardShareFragment2);
        page = open(home, "productV1Edit", List.of(pid));
        assertTrue(String.valueOf(page), page instanceof ProductEditFragment);

        // One payload serves both share methods; shareType picks the platform.
        String sdk = "{\"shareType\":\"ShareType.wechatSession\",\"imageData\":\"\",\"linkUrl\":\"" + Constants.INSTANCE.getURL_PRODUCT() + pid
                + "\",\"title\":\"Old town\",\"description\":\"\"}";
        DartExecutor.CallFromDart image = call("shareSDKWithImage", sdk);
        DartExecutor.CallFromDart link = call("shareSDKWithLink", sdk);
        AppRunner.idle(200);
        // Each answer is a string, and "0|" at its start is what the test expects when the
        // platform is missing.
        assertTrue(String.valueOf(image.getResult()), String.valueOf(image.getResult()).startsWith("0|"));
        assertTrue(String.valueOf(link.getResult()), String.valueOf(link.getResult()).startsWith("0|"));
        // A Weibo share is answered too.
        DartExecutor.CallFromDart weibo = call("shareSDKWithImage", sdk.replace("wechatSession", "sinaWeibo"));
        AppRunner.idle(200);
        assertTrue(weibo.isAnswered());
        // With no screen recording made yet, there is nothing to hand to Douyin or WeChat.
        assertTrue(call("shareRecordVideoToDouyin", null).isAnswered());
        assertTrue(call("shareRecordVideoToWechat", null).isAnswered());
        // None of the share calls above started an activity.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)   // texts measured as on a device
    public void theWebAndSystemCallsOpenTheWebPageBrowserStoreAndDialer() throws Exception {
        HomeActivity home = launch();
        String url = Constants.INSTANCE.getURL_HOST() + "help";
        String title = "Help with shooting, uploading and sharing panoramas and tours";
        // openWebview starts a separate WebActivity; AppRunner.follow returns the activity that
        // the home screen started.
        call("openWebview", List.of(url, title));
        Activity web = AppRunner.follow(home);
        AppRunner.idle(1500);
        assertTrue(String.valueOf(web), web instanceof WebActivity);
        assertEquals(url, BrowseScreensTest.loadedUrl((Fragment) ((WebActivity) web).getTopFragment()));
        TextView shown = web.findViewById(R.id.topbar_title_tv);
        assertEquals(title, shown.getText().toString());
        // A long title stays between the bar's controls, cut short.
        assertTrue(shown.getLeft() >= web.findViewById(R.id.topbar_left_close_image).getRight()
                && shown.getRight() <= web.findViewById(R.id.topbar_right_share_image).getLeft());
        assertTrue(shown.getLayout().getEllipsisCount(0) > 0);
        // The page takes the screen under the top bar (the web view fills it; Robolectric's WebView measures 0).
        View page = web.findViewById(R.id.content_layout);
        // The content must be shown and take more than half the height of the window's decor view.
        assertTrue(page.isShown() && page.getHeight() > web.getWindow().getDecorView().getHeight() / 2);
        AppRunner.tap(web.findViewById(R.id.topbar_left_close_image));
        // The close button finishes the web activity.
        assertTrue(web.isFinishing());

        call("openWebviewWithSystemBrowser", List.of(url, ""));
        // The system browser call starts ACTION_VIEW on the same URL.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(url, browser.getDataString());
        call("goAppStore", null);
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        call("callSystemPhone", List.of("10086"));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void theWebPagesComeBackOnTheirAddressAndTitleWhenTheSystemRecreatesThem() {
        String url = Constants.INSTANCE.getURL_HOST() + "help";
        // Both web fragment kinds are built with the address and the title "Help"; after
        // re-creation each must reload that address and show that title.
        List<Fragment> pages = List.of(RestoreHost.page(new WebFragment(url, "Help", true, "", "", "")),
                RestoreHost.page(new X5WebFragment(url, true, "Help", false, "", "", "", false)));
        for (Fragment page : pages) {
            assertEquals(url, BrowseScreensTest.loadedUrl(page));
            assertEquals("Help", ((TextView) page.requireView().findViewById(R.id.topbar_title_tv)).getText().toString());
        }
    }

    @Test
    public void aTappedPushOpensTheSystemMessagesOrStartsTheAppOnThem() {
        HomeActivity home = launch();
        ActivityManager manager = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);

        // The app not in front (no task of its own): the receiver starts it on the system messages.
        new JpushReceiver().onReceive(home, new Intent(OPENED));
        // With no tasks set on the shadow ActivityManager, the start goes through the application,
        // so it is read from the application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // The -1 default makes a missing message_type extra fail the comparison.
        assertEquals(MessageType.System.getType(), started.getIntExtra("message_type", -1));

        // The app in front: the running main screen opens the system messages itself.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(home, HomeActivity.class);
        // Setting HomeActivity as the top task is what makes the receiver open the list inside the
        // running screen.
        shadowOf(manager).setTasks(Collections.singletonList(task));
        new JpushReceiver().onReceive(home, new Intent(OPENED));
        AppRunner.idle(300);
        // The running screen now shows the system messages on top.
        assertTrue(String.valueOf(home.getTopFragment()), home.getTopFragment() instanceof SystemMessageFragment);

        // Its task on top but the app in the background: the receiver brings it forward on the system messages.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = android.os.Process.myPid();
        // IMPORTANCE_CACHED for this process counts it as in the background, though its task is
        // still on top.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(manager).setProcesses(Collections.singletonList(process));
        new JpushReceiver().onReceive(home, new Intent(OPENED));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MessageType.System.getType(), started.getIntExtra("message_type", -1));
    }
}
