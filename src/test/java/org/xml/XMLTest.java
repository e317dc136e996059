package org.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shape the pano-animation reader relies on: one child is an object, repeated children an array. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XMLTest {
    @Test
    public void singleChildIsAnObjectRepeatedChildrenAnArray() throws Exception {
        JSONObject one = XML.toJSONObject("<?xml version=\"1.0\"?><krpano><config><panos>"
                + "<pano name=\"a\" fov=\"90\"/></panos></config></krpano>");
        JSONObject pano = one.getJSONObject("krpano").getJSONObject("config").getJSONObject("panos")
                .getJSONObject("pano");
        assertEquals("a", pano.getString("name"));
        assertEquals(90, pano.getInt("fov"));

        JSONObject two = XML.toJSONObject("<krpano><config><panos><pano name=\"a\"/>"
                + "<pano name=\"b\">text</pano></panos></config></krpano>");
        String panos = two.optJSONObject("krpano").optJSONObject("config").optJSONObject("panos").optString("pano");
        assertTrue(panos.startsWith("["));
        JSONArray array = new JSONArray(panos);
        assertEquals("text", array.getJSONObject(1).getString("content"));
    }
}
