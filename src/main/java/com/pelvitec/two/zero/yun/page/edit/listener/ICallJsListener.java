/*
 * Main-thread callbacks from CallJsFunction: raw view values and ids of added hotspots.
 */
package com.pelvitec.two.zero.yun.page.edit.listener;

public interface ICallJsListener {
    void getFov(String fov);

    void getHlookat(String hlookat);

    void getVlookat(String vlookat);

    void addHotspotSuccess(String id);

}
