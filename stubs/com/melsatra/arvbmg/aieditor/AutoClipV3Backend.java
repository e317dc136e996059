/*
 * Stand-in for the native auto-edit (v3) backend, which is not in this tree. Only its edit
 * strategy type is used by the project's code, to name the strategy the analyser chose.
 */
package com.melsatra.arvbmg.aieditor;

public class AutoClipV3Backend {

    public enum StrategyType {
        None,
        Story,
        FlashbackStory
    }
}
