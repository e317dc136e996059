/*
 * Player-wide settings that add to the RotateConfig rotation queries: the output constraint,
 * key-point and FOV-interpolation sources, gesture mode, projection and stabilization flags, file
 * type and fit mode. Constraint ratio and screen ratio are the only values callers can set, both
 * as int arrays. clone is declared to return a PlayerConfig, so copies need no cast.
 */
package app.player.config;

import app.gesture.GestureControlMode;
import app.player.params.ModelKeyPointProvider;
import app.project.BaseTrack;
import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

public interface PlayerConfig extends RotateConfig {
    /**
     * 获取{@link Constraint},约束输出范围
     */
    Constraint getConstraint();

    /**
     * 获取约束比例
     */
    int[] getConstraintRatio();

    void setConstraintRatio(int[] ratio);

    /**
     * 获取模型关键点提供者
     */
    ModelKeyPointProvider getModelKeyPointProvider();

    /**
     * 获取FOV插值配置
     */
    BaseTrack getFovInterpConfig();

    /**
     * 获取手势控制模式
     */
    GestureControlMode getGestureControlMode();

    /**
     * 是否支持Panini投影
     */
    boolean isSupportPanini();

    /**
     * 防抖是否始终保持静止
     */
    boolean isStabAlwaysStill();

    /**
     * 是否允许旋转
     */
    boolean isRotateEnabled();

    /**
     * 是否为PowerPano模式
     */
    boolean isPowerPanoMode();

    /**
     * 获取文件类型
     */
    FileType getFileType();

    /**
     * 获取屏幕比例
     */
    int[] getScreenRatio();

    void setScreenRatio(int[] ratio);

    /**
     * 获取填充方式
     */
    int getFitMode();

    PlayerConfig clone();
}
