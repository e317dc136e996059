/*
 * Drives two older web-view screens under Robolectric against the server that LegacyTestBase
 * exposes as server. A logged-in member first opens a works page whose url, title and pid arrive
 * in a Bundle. The member then composes a comment on a second activity. The comment checks run in
 * order: a submit with an empty field must leave the server's article comment list empty, and only
 * a second submit with text stores a comment and finishes the activity.
 */
package com.pelvitec.two.zero.yun.legacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelvitec.two.zero.webview.SendDiscussCommentActivity;
import com.pelvitec.two.zero.webview.WebViewActivity;
import com.pelvitec.two.zero.yun.AppRunner;
import com.pelvitec.two.zero.yun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldWebPagesTest extends LegacyTestBase {

    @Test
    public void aWorksPageOpensAndAnEmptyCommentIsRefusedAndATextOneIsPosted() throws Exception {
        addMember("13800000030", "secret30", "Critic");
        logIn("13800000030", "secret30");

        Bundle page = new Bundle();
        page.putString("url", "http://www.vrapp.example/t/abc");
        page.putString("title", "Harbour at night");
        page.putString("pid", "abc");
        // Both activities read their arguments from one Bundle under the "bundle" extra, not from
        // separate extras. setup() runs the lifecycle through resume, so findViewById sees the
        // inflated views.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("bundle", page)).setup().get();
        assertEquals("Harbour at night", ((TextView) web.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, web.findViewById(R.id.share_button).getVisibility());

        Bundle comment = new Bundle();
        comment.putString("viewType", String.valueOf(SendDiscussCommentActivity.TYPE.COMMENT));
        comment.putString("sourceId", "7");
        comment.putString("aid", "3");
        SendDiscussCommentActivity compose = Robolectric.buildActivity(SendDiscussCommentActivity.class,
                new Intent().putExtra("bundle", comment)).setup().get();
        AppRunner.tap(compose.findViewById(R.id.submit_button));
        // The pause gives a request, if the app sent one, time to reach the server before
        // emptiness is checked. Without it the assertion could pass before a wrongly accepted
        // empty post had landed.
        Thread.sleep(300);
        assertTrue(server.store.legacy.articleComments.isEmpty());

        ((EditText) compose.findViewById(R.id.content_editText)).setText("Lovely view");
        AppRunner.tap(compose.findViewById(R.id.submit_button));
        // A finishing activity is the sign that the post came back. Reading the store only
        // afterwards means get(0) is the one comment this test posted.
        waitFor(compose::isFinishing);
        JsonObject stored = server.store.legacy.articleComments.get(0);
        assertEquals("Lovely view", stored.get("content").getAsString());
        assertEquals("7", stored.get("source_id").getAsString());
    }
}
