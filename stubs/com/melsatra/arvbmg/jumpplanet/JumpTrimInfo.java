/*
 * Stand-in for the native jump detector's trim range, which is not in this tree. The project's
 * code only returns it from the engine.
 */
package com.melsatra.arvbmg.jumpplanet;

public class JumpTrimInfo {
}
