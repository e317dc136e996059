/*
 * Stand-in for the native "bigman planet" effect's take-off result, which is not in this tree. The
 * project's code only returns it from the engine.
 */
package com.melsatra.arvbmg.bigmanplanet;

public class BigmanPlanetResult {
}
