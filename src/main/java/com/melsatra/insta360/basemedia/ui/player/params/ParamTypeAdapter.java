package com.melsatra.insta360.basemedia.ui.player.params;

import com.google.gson.TypeAdapter;

/**
 * GSON TypeAdapter 母类
 */
public abstract class ParamTypeAdapter extends TypeAdapter {
}
