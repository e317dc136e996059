package app.player.interp;

import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;

/**
 * 曲线片段
 */
public interface CurveSegment {

    //获取首个点
    StatePoint getFirstPoint(int[] screenSize);

    //获取最后一个点
    StatePoint getLastPoint(int[] screenSize);

    //插值计算
    StatePoint evaluate(double startTime,double endTime,int[] screenSize,FovInterpCurve fovInterpCurve,StatePoint statePoint);
}
