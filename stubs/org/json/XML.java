// Stands in for org.json's XML converter (org.json:json would clash with the framework's org.json; the app's
// org.xml.XML import names it here, in org.json, since the Robolectric sandbox never loads org.xml.* classes and
// one loaded outside it cannot hand the app its JSONObject): turns an XML text into an org.json JSONObject. Each
// element becomes a key; its attributes and child elements become members, repeated children an array, and its text the value itself
// (or "content" when it also has attributes or children). "true"/"false" and plain numbers become JSON values.
package org.json;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

public class XML {
    private XML() {
    }

    public static JSONObject toJSONObject(String string) throws JSONException {
        JSONObject root = new JSONObject();
        try {
            XmlPullParser p = XmlPullParserFactory.newInstance().newPullParser();
            p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            p.setInput(new StringReader(string));
            for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlPullParser.START_TAG) {
                    String name = p.getName();
                    accumulate(root, name, readElement(p));
                }
            }
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw new JSONException("Bad XML: " + e.getMessage());
        }
        return root;
    }

    /** Reads the element the parser is on (START_TAG) up to its END_TAG. */
    private static Object readElement(XmlPullParser p) throws Exception {
        JSONObject obj = new JSONObject();
        for (int i = 0; i < p.getAttributeCount(); i++) {
            accumulate(obj, p.getAttributeName(i), stringToValue(p.getAttributeValue(i)));
        }
        StringBuilder text = new StringBuilder();
        int depth = p.getDepth();
        for (int e = p.next(); !(e == XmlPullParser.END_TAG && p.getDepth() == depth); e = p.next()) {
            if (e == XmlPullParser.START_TAG) accumulate(obj, p.getName(), readElement(p));
            else if (e == XmlPullParser.TEXT) text.append(p.getText());
            else if (e == XmlPullParser.END_DOCUMENT) throw new Exception("unclosed <" + p.getName() + ">");
        }
        String t = text.toString().trim();
        if (obj.length() == 0) return t.isEmpty() ? "" : stringToValue(t);
        if (!t.isEmpty()) accumulate(obj, "content", stringToValue(t));
        return obj;
    }

    private static void accumulate(JSONObject obj, String key, Object value) throws JSONException {
        Object old = obj.opt(key);
        if (old == null) {
            obj.put(key, value);
        } else if (old instanceof JSONArray) {
            ((JSONArray) old).put(value);
        } else {
            JSONArray array = new JSONArray();
            array.put(old);
            array.put(value);
            obj.put(key, array);
        }
    }

    /**
     * Unlike org.json, which gives JSONObject.NULL for "null", that text stays a string here, as
     * do numbers with an exponent or over 18 digits.
     */
    private static Object stringToValue(String s) {
        if ("true".equalsIgnoreCase(s)) return Boolean.TRUE;
        if ("false".equalsIgnoreCase(s)) return Boolean.FALSE;
        if (s.matches("-?(0|[1-9]\\d{0,17})")) return Long.parseLong(s);
        if (s.matches("-?(0|[1-9]\\d*)\\.\\d+")) {
            double d = Double.parseDouble(s);
            if (!Double.isInfinite(d)) return d;
        }
        return s;
    }
}
