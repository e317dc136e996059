/*
 * Extends the media options with player-only settings: render mode, gesture switches for
 * horizontal, vertical and zoom control, and a switching-animation flag. It chains through the
 * inherited getSelf cast. The play URL is not a separate field; its accessors read and write the
 * inherited action URL.
 */
package com.melsatra.sdkmedia.params;

public abstract class PlayerParamsBuilder<T> extends MediaParamsBuilder<T>{

    @Deprecated
    public static final int RENDER_MODE_AUTO = 0;
    @Deprecated
    public static final int RENDER_MODE_PLANE_STITCH = 11; // 平面拼接

    /**
     * The deprecated int mode and the RenderModel enum are separate fields, and setting one never
     * updates the other. RenderModel.getNativeValue maps back to these same int codes.
     */
    public int renderModelType = RENDER_MODE_AUTO;
    public RenderModel renderModel = RenderModel.AUTO;

    /**
     * Each gesture flag is stored independently. The setters here don't tie the horizontal,
     * vertical or zoom flags to gestureEnabled.
     */
    public boolean gestureEnabled = true; //是否开启手势控制视角
    public boolean gestureHorizontalEnabled = true; //是否开启水平手势控制视角
    public boolean gestureVerticalEnabled = true; //是否开启竖直手势控制视角

    public boolean gestureZoomEnabled = true; // 是否开启手势缩放
    /**
     * Has no initializer, so it starts false, unlike the gesture flags.
     */
    public boolean withSwitchingAnimation; // 展示切换动画


    @Deprecated
    public int getRenderModelType() {
        return renderModelType;
    }

    /**
     * 渲染模式
     * {@link #RENDER_MODE_AUTO} 默认为自适应
     * {@link #RENDER_MODE_PLANE_STITCH} 平面拼接
     */
    @Deprecated
    public T setRenderModelType(int renderModelType) {
        this.renderModelType = renderModelType;
        return (T) getSelf();
    }

    public RenderModel getRenderModel() {
        return renderModel;
    }

    /**
     * 渲染模式，目前支持两种
     * {@link RenderModel#AUTO} 自适应渲染模式，默认
     * {@link RenderModel#PLANE_STITCH} 平面渲染模式
     */
    public T setRenderModel(RenderModel renderModel) {
        this.renderModel = renderModel;
        return (T) getSelf();
    }

    public boolean isGestureEnabled() {
        return gestureEnabled;
    }

    /**
     * 是否允许手势操纵
     */
    public T setGestureEnabled(boolean gestureEnabled) {
        this.gestureEnabled = gestureEnabled;
        return (T) getSelf();
    }

    public boolean isGestureHorizontalEnabled() {
        return gestureHorizontalEnabled;
    }

    /**
     * 是否允许手势左右操纵
     */
    public T setGestureHorizontalEnabled(boolean gestureHorizontalEnabled) {
        this.gestureHorizontalEnabled = gestureHorizontalEnabled;
        return (T) getSelf();
    }

    public boolean isIsGestureVerticalEnabled() {
        return gestureVerticalEnabled;
    }

    /**
     * 是否允许手势上下操纵
     */
    public T setGestureVerticalEnabled(boolean gestureVerticalEnabled) {
        this.gestureVerticalEnabled = gestureVerticalEnabled;
        return (T) getSelf();
    }
    
    /**
     * 是否开启手势缩放
     */
    public T setGestureZoomEnabled(boolean enable) {
        this.gestureZoomEnabled = enable;
        return (T) getSelf();
    }
    
    public boolean imIsGestureZoomEnabled(){
        return gestureZoomEnabled;
    }

    public String getUrlForPlay() {
        return getUrlForAction();
    }

    public T setUrlForPlay(String urlForPlay) {
        // Writes urlForAction, so setUrlForAction and setUrlForPlay overwrite each other.
        return setUrlForAction(urlForPlay);
    }

    /**
     * 展示切换动画
     */
    public T setWithSwitchingAnimation(boolean withSwitchingAnimation) {
        this.withSwitchingAnimation = withSwitchingAnimation;
        return (T) getSelf();
    }

    public boolean isWithSwitchingAnimation() {
        return withSwitchingAnimation;
    }
}
