package app.player.interp;

/**
 * 变换类型枚举
 */
public enum TransitionType {
    /**
     * Names are matched as they stand, so reordering or renaming them changes any stored ordinal
     * or name.
     */
    NORMAL,//正常变换
    CUSTOM,//定制的变换
    NO_TRANSITION;//无变换
}
