/*
 * Adds screen ratio and an untyped decoration list to the rotation queries.
 */
package app.player.config;

import java.util.List;

public interface ViewDecorationConfig extends RotateConfig {
    /**
     * 获取屏幕比例
     */
    int[] getScreenRatio();

    /**
     * 获取视图装饰列表
     */
    List<Object> getViewDecorationList();
}
