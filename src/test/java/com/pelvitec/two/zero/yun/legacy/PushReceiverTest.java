/*
 * Calls the JPush receiver by hand with a notification-opened intent and checks the activity it
 * starts. That activity is the start screen, flagged with no_current_task, carrying the
 * notification title and alert text as "title" and "message". Robolectric's shadow application
 * only records started intents, so no activity actually runs here.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelvitec.two.zero.yun.jpush.JPushReceiver;
import com.pelvitec.two.zero.yun.view.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushReceiverTest {

    @Test
    public void aTappedNotificationColdStartsTheAppWithItsText() {
        Application app = RuntimeEnvironment.getApplication();
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "Tour approved")
                .putExtra(JPushInterface.EXTRA_ALERT, "Your tour is public now");
        // The receiver is constructed and invoked directly, so manifest registration and broadcast
        // dispatch play no part in this check.
        new JPushReceiver().onReceive(app, opened);

        // getNextStartedActivity hands out recorded starts in order and removes each one it
        // returns. If the receiver started nothing, it gives null and the next line fails.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("no_current_task", false));
        assertEquals("Tour approved", started.getStringExtra("title"));
        assertEquals("Your tour is public now", started.getStringExtra("message"));
    }
}
