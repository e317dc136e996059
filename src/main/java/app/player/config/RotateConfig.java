/*
 * Rotation queries shared by PlayerConfig and ViewDecorationConfig: content and screen rotation
 * degrees plus their enable flags.
 */
package app.player.config;

/**
 * 旋转相关配置
 */
public interface RotateConfig {
    /**
     * 内容的真实旋转方向
     */
    int getContentRealRotate();
    /**
     * 旋屏角度
     */
    int getRotateDegree();
    /**
     * 是否开启屏幕比例旋转
     */
    boolean isRotateScreenRatioEnabled();
    /**
     * 渲染画面时,需要旋转的角度
     */
    int getRotateDegreeContent();

    boolean isRotateContentEnabled();
}
