/*
 * Tests both directions of PanoView's exchange with its web page under Robolectric's
 * ShadowWebView. Loading a cube scene must evaluate a JavaScript call on the page, with the view
 * and multires settings embedded as JSON. A hotspot move reported through the JavaScript interface
 * registered under PanoView.JS_CALLBACK_NAME must reach the PanoListener once the main looper
 * runs.
 */
package com.jalvinor.pack.playerlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import com.jalvinor.pack.playerlib.js.JsCallbackFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanoViewTest {

    @Test
    public void loadsASceneThroughThePageAndRelaysAHotspotMoveToTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        PanoView pano = new PanoView(app);
        // PanoView's view is a WebView whose shadow records the last evaluated script and the
        // interfaces added to it.
        ShadowWebView page = shadowOf((WebView) pano.getView());

        List<String> moves = new ArrayList<>();
        // Only the move-end event is recorded, as id@ath,atv.
        pano.setListener(new PanoListener() {
            @Override
            public void onHotspotMoveEnd(String id, double ath, double atv) {
                moves.add(id + "@" + ath + "," + atv);
            }

            // Kotlin's default bodies are not seen from Java: the rest do nothing here.
            @Override public void onPlayerReady() { }
            @Override public void onPlayerClick() { }
            @Override public void onHotspotClick(String id) { }
            @Override public void onHotspotMoving(String id, double ath, double atv) { }
            @Override public void onVideoReady() { }
            @Override public void onVideoPlay() { }
            @Override public void onVideoPaused() { }
            @Override public void onVideoComplete() { }
        });

        // The second argument ends up as "multires" and the third as "view" in the script, as the
        // assertions below check.
        pano.loadCubePano("https://pano.example/p/1", "{}", "{\"hlookat\":10,\"limitview\":\"lookat\"}", false);
        // Runs pending main-looper work before the last evaluated script is read.
        shadowOf(Looper.getMainLooper()).idle();
        String js = page.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:interfaceObject.loadCubePano({"));
        assertTrue(js, js.contains("\"view\":{\"hlookat\":10,\"limitview\":\"lookat\"}"));
        assertTrue(js, js.contains("\"multires\":{}"));

        // Calling the registered bridge object directly acts as the page's script would.
        JsCallbackFunction bridge = (JsCallbackFunction) page.getJavascriptInterface(PanoView.JS_CALLBACK_NAME);
        bridge.onHotspotMoveEnd("h_1", 12.5, -3.0);
        // Runs pending main-looper work so that a relay posted there reaches the listener before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        // String concatenation prints the doubles as 12.5 and -3.0.
        assertEquals(List.of("h_1@12.5,-3.0"), moves);
    }
}
