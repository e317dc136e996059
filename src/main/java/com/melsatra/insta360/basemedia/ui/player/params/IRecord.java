package com.melsatra.insta360.basemedia.ui.player.params;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

import app.player.interp.PointOffset;

import app.player.params.StatePointProvider;

/**
 * 播放参数母类
 */
public interface IRecord {

    /**
     * 类型
     */
    enum Type {
        PIVOTPOINT,    // 焦点动画
        SMARTTRACK,    // 轨迹跟踪
        VIEWFINDER,    // 范围跟踪
        EMPTY,         // 空白
        TRANSITION     // 转场
    }

    /**
     * The numeric id is apart from the string belong-to and primary ids below.
     */
    int getId();

    /**
     * The id of the owner this record belongs to.
     */
    void setBelongToId(String id);

    String getBelongToId();

    void setPrimaryId(String id);

    String getPrimaryId();

    /**
     * 获取动画参数类型
     *
     * @return 类型
     */
    Type getType();

    /**
     * The current recording ratios that the ratio-dependent boundary points are worked out from.
     */
    int[] getRatios();

    void setRatios(int[] ratios);

    /**
     * 获取组合方式
     *
     * @return {@link MultipleType}
     */
    MultipleType getCombinationType();

    /**
     * 设置组合方式
     *
     * @param combinationType {@link MultipleType}
     */
    void setCombinationType(MultipleType combinationType);

    /**
     * 设置优先级
     *
     * @param priority 优先级
     */
    void setPriority(int priority);

    /**
     * 获取优先级
     *
     * @return 优先级
     */
    int getPriority();

    /**
     * 获取唯一 Key 值
     *
     * @return 唯一 Key 值
     */
    String getIdenticalKey();

    /**
     * 获取整段录制的偏移
     *
     * @return 偏移, 默认为 null
     */
    default PointOffset getWholeRecordOffset() {
        // Null by default means no whole-record offset, so callers must check for null.
        return null;
    }

    /**
     * The default setter does nothing, so an offset set here is lost unless an implementation
     * keeps it.
     */
    default void setWholeRecordOffset(PointOffset pointOffset) {
    }

    default double getDuration() {
        // Duration is end minus start, for example 3.5 minus 1.0 gives 2.5; it turns negative if
        // end is before start.
        return getEndTime() - getStartTime();
    }

    double getStartTime();

    double getEndTime();

    /**
     * 获取当前参数的边界值
     *
     * @return 边界值 {@link StatePoint}
     */
    @Deprecated
    default StatePoint getFirstPoint() {
        // Passing null ratios here means the point is taken without regard to the recording
        // ratios.
        return getFirstPoint(null);
    }

    @Deprecated
    default StatePoint getLastPoint() {
        return getLastPoint(null);
    }

    /**
     * 获取当前录制跟录制比例有关的边界值
     *
     * @return 边界值 {@link StatePoint}
     */
    @Deprecated
    StatePoint getFirstPoint(int[] ratios);

    @Deprecated
    StatePoint getLastPoint(int[] ratios);

    /**
     * 获取当前参数的跟进值
     *
     * @param time             当前时间点(插值用时间)
     * @param ratios           当前比例
     * @param needDewarpCalibr 是否需要去弯校准
     * @return {@link StatePoint}
     */
    StatePoint getStatePoint(double time,
                             int[] ratios,
                             boolean needDewarpCalibr,
                             StatePointProvider stateProvider,
                             FovInterpCurve curve,
                             StatePoint point);

    double getOriginStartTime();

    double getOriginEndTime();

    void setOriginStartTime(double startTime);

    void setOriginEndTime(double endTime);

    /**
     * Trimming sets trim start and end, which are read back separately from the origin times.
     */
    void trim(double startTime, double endTime);

    double getTrimStartTime();

    double getTrimEndTime();

    boolean isCanTrim();

    /**
     * 是否为去弯区域
     *
     * @return 去弯区域
     */
    boolean isDewarp();

    void setDewarp(boolean dewarp);

    boolean isDeletable();

    void setDeletable(boolean deletable);

    String getConstraintName();

    void setConstraintName(String constraintName);

}
