/*
 * Loads a logo sticker resource through native code and then updates a sticker filter for each
 * frame time; the only Java state is whether the last resource load succeeded.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.render.filter.StickerMapFilter;

public class LogoSticker {

    private boolean isInit = false;

    public static class LogoStickerInfo{
        public String stickerPath;
        public float heightRatio;
        public float opacityRatio;
    }

    public LogoSticker(){}

    public boolean resourceInit(LogoStickerInfo info){

        // The flag is overwritten on every call, so a failed reload marks the sticker as not
        // initialised even if an earlier load succeeded.
        isInit = nativeResourceInit(info.stickerPath, info.heightRatio, info.opacityRatio);

        return isInit;

    }

    public boolean isResourceInit(){
        return isInit;
    }

    public void updateFrame( double timeMs, StickerMapFilter filter ){
        nativeUpdateLogoSticker(timeMs, filter);
    }

    private native boolean nativeResourceInit( String stickerPath, float heightRatio, float opacityRatio );
    private native void nativeUpdateLogoSticker(double timeMs, StickerMapFilter filter);
    private static native long nativeCreateLogoSticker();
}
