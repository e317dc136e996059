/*
 * Declares read-only content settings that a renderer can query: the output constraint and its
 * ratio, a default yaw/pitch viewport, content rotation values and flags, a half-sphere
 * bullet-time flag and the file type.
 */
package app.player.config;

import com.melsatra.insta360.basemedia.model.FileType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;

public interface ContentConfig {

    /**
     * 获取{@link Constraint},约束输出范围
     */
    Constraint getConstraint();

    /**
     * 获取约束比例
     */
    int[] getConstraintRatio();


    /**
     * 获取自定义默认视口值
     */
    float[] getDefaultYawPitch();

    /**
     * 获取内容真实旋转方向
     */
    int getContentRealRotate();

    /**
     * 是否开启了旋转画面方向
     */
    boolean isRotateContentEnabled();

    /**
     * 渲染时内容的旋转角度
     */
    int getRotateDegreeContent();

    /**
     * 半球子弹时间
     */
    boolean isHalfSphereBulletTime();

    /**
     * 文件类型
     */
    FileType getFileType();
}
