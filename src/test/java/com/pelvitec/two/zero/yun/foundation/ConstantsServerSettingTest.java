/*
 * Checks how the yun.server system property moves the app's hosts: when it is set, each base URL
 * becomes that server plus its own path prefix and the app counts as a test build; when it is
 * cleared, the HTTPS production hosts stay. The property is saved before each test and restored
 * after it, so the setting does not leak into other tests in the same JVM.
 */
package com.pelvitec.two.zero.yun.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelvitec.two.zero.yun.basiclib.costant.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The one setting that points every host of the app at one server on this machine. */
public class ConstantsServerSettingTest {

    /**
     * Null when the property was not set before the test, in which case it is cleared again
     * afterwards.
     */
    private String saved;

    @Before
    public void save() {
        saved = System.getProperty("yun.server");
    }

    @After
    public void restore() {
        if (saved == null) System.clearProperty("yun.server");
        else System.setProperty("yun.server", saved);
    }

    @Test
    public void everyHostMovesToTheServerUnderItsOwnPrefix() {
        System.setProperty("yun.server", "http://127.0.0.1:8720");
        // Constants is read after the property changes, so its getters evidently check the setting
        // on each call rather than once.
        Constants c = Constants.INSTANCE;
        assertEquals("http://127.0.0.1:8720/platform/", c.getURL_PLATFORM_BASE());
        assertEquals("http://127.0.0.1:8720/oms/", c.getURL_OMS_BASE());
        assertEquals("http://127.0.0.1:8720/bbs/", c.getURL_BBS_HOST());
        assertEquals("http://127.0.0.1:8720/search/", c.getSERACH_HOST());
        // Unlike the others, this base has no trailing slash, and the product and article URLs add
        // their own paths.
        assertEquals("http://127.0.0.1:8720/3dvr", c.getURL_3DVR_DOMAIN());
        assertEquals("http://127.0.0.1:8720/web/t/", c.getURL_PRODUCT());
        assertEquals("http://127.0.0.1:8720/bbs/article?id=", c.getURL_ARTICLE());
        assertTrue(c.isTest());
    }

    @Test
    public void withoutTheSettingTheProductionHostsStay() {
        System.clearProperty("yun.server");
        Constants c = Constants.INSTANCE;
        assertFalse(c.getURL_PLATFORM_BASE().contains("127.0.0.1"));
        assertTrue(c.getURL_PLATFORM_BASE().startsWith("https://"));
        assertFalse(c.isTest());
    }
}
