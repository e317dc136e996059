/*
 * Stand-in for the native previewer session of the effects engine, which is not in this tree. It
 * holds only the callback types that the project's code implements for the engine to call.
 */
package com.melsatra.arvbmg.previewer;

import com.melsatra.arvbmg.Applets.PanoTransPlusAnimation;

public class BMGSessionRender {

    /**
     * Asked by the engine for the object states of the current frame.
     */
    public interface ObjectControllerCallback {
        PanoTransPlusAnimation.ObjectState[] onGetObjectControllerState(boolean isClipped);
    }
}
