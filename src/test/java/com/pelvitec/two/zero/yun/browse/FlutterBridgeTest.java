package com.pelvitec.two.zero.yun.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.orhanobut.hawk.Hawk;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.basiclib.enums.MessageType;
import com.pelvitec.two.zero.yun.jpush.JpushReceiver;
import com.pelvitec.two.zero.yun.page.follow.ProductPLayerFragment;
import com.pelvitec.two.zero.yun.page.main.HomeActivity;
import com.pelvitec.two.zero.yun.page.main.MainActivity;
import com.pelvitec.two.zero.yun.page.message.SystemMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

/** The Flutter side's calls into the native screens, and a tapped push notification, from the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class FlutterBridgeTest {
    private static final String ROUTER = "720yun.flutter.io/nativeRouter";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static HomeActivity launch() {
        AppRunner.server();
        Hawk.put("key_privacy_polycy", true);
        Activity top = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppRunner.idle(3000);
        return (HomeActivity) top;
    }

    @Test
    public void aWorkOpensInItsPlayerFromTheDartCallAndAnUnknownCallIsNotImplemented() {
        HomeActivity home = launch();
        DartExecutor dart = FlutterEngineCache.getInstance().get("main-EngineID").getDartExecutor();

        assertTrue(dart.invokeFromDart(ROUTER, "noSuchNativeMethod", null).isNotImplemented());

        assertEquals("1", dart.invokeFromDart(ROUTER, "productV1Preview", List.of("1001")).getResult());
        AppRunner.idle(300);
        assertTrue(String.valueOf(home.getTopFragment()), home.getTopFragment() instanceof ProductPLayerFragment);
    }

    @Test
    public void aTappedPushOpensTheSystemMessagesOrStartsTheAppOnThem() {
        HomeActivity home = launch();
        ActivityManager manager = (ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE);

        // The app not in front (no task of its own): the receiver starts it on the system messages.
        new JpushReceiver().onReceive(home, new Intent(OPENED));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(MessageType.System.getType(), started.getIntExtra("message_type", -1));

        // The app in front: the running main screen opens the system messages itself.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(home, HomeActivity.class);
        shadowOf(manager).setTasks(Collections.singletonList(task));
        new JpushReceiver().onReceive(home, new Intent(OPENED));
        AppRunner.idle(300);
        assertTrue(String.valueOf(home.getTopFragment()), home.getTopFragment() instanceof SystemMessageFragment);
    }
}
