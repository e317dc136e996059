package com.melsatra.insta360.basemedia.ui.player.params.playstate;

import com.google.gson.TypeAdapter;

/**
 * GSON TypeAdapter 母类
 */
public abstract class StateTypeAdapter extends TypeAdapter {
}
