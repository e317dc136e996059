/*
 * Stand-in for the native "bigman planet" effect's configuration, which is not in this tree; the
 * project's code hands it and its source urls to the engine.
 */
package com.melsatra.arvbmg.bigmanplanet;

public class BigmanPlanetConfig {
    public String[] urls;
}
