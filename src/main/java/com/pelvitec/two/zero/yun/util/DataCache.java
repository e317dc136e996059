package com.pelvitec.two.zero.yun.util;

/**
 * Keeps the answer of the last page a list loaded ("" when that page failed or was empty), so that
 * its owner can show it again without asking the server.
 */
public interface DataCache {

    /**
     * Also called with "", so an empty answer replaces the one kept before.
     */
    void saveResponse(String response);
}
