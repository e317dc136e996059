/*
 * Stand-in for the capture player view's render callback, which is not in this tree (the view
 * itself is a stand-in). It is the view's side of what the preview session asks for while rendering;
 * with no view or session, no implementation is made.
 */
package com.melsatra.insta360.basemedia.ui.player.capture;

import com.melsatra.arvbmg.previewer.BMGCameraPreviewerSessionRender;

public abstract class CapturePreviewCallback implements BMGCameraPreviewerSessionRender.CameraPreviewRenderCallback {
}
