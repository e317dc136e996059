/*
 * Main-thread receiver of krpano events relayed by JsCallbackFunction, including the final
 * coordinates when a hotspot or the sun is dragged.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

public interface IJsCallbackListener {
    void onKrpanoReady();

    void onKrpImageLoaded();

    void onKrpHotspotClick(String hotspotId);

    void onKrpHotspotMoveEnd(String hotspotId, double hlookat, double vlookat);

    void onKrpSunHotspotMoveEnd(double hlookat, double vlookat);

    void onKrpPlayerClick();
}
