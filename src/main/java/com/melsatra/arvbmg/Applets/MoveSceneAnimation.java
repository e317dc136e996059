/*
 * Holds a native scene-move animation and the result types read from it. MoveSceneResult carries
 * an overall time span, a status and a list of MoveSceneClip entries, each with its own span and
 * time scales. Each field also has a setter, and setStatus converts a raw integer through
 * MoveScene's code mapping.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.AnimationFactory;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.arvbmg.common.TimePosition;
import com.melsatra.arvbmg.aieditor.AutoClipV3;

import java.util.List;

public class MoveSceneAnimation extends Animation {

    public static class MoveSceneClip{
        public double startTimeMs;
        public double endTimeMs;
        public List<AutoClipV3.TimeScale> timeScales;

        public void setStartTimeMs(double timeMs){
            startTimeMs = timeMs;
        }

        public void setEndTimeMs(double timeMs){
            endTimeMs = timeMs;
        }

        public void setTimeScales(List<AutoClipV3.TimeScale> scales){
            timeScales = scales;
        }

    }

    public static class MoveSceneResult{
        public double totalStartTimeMs;
        public double totalEndTimeMs;
        public MoveScene.MoveSceneStatus status;
        public List<MoveSceneClip> clips;

        public void setTotalStartTimeMs( double timeMs){
            totalStartTimeMs = timeMs;
        }

        public void setTotalEndTimeMs( double timeMs){
            totalEndTimeMs = timeMs;
        }

        public void setClips( List<MoveSceneClip> clips_){
            clips = clips_;
        }

        /**
         * Unknown codes become ERROR_OTHER, so status is never null after this call.
         */
        public void setStatus( int status_){
            status = MoveScene.MoveSceneStatus.MoveSceneStatusOfInt( status_ );
        }
    }

    private native void nativeSetFov(float fov);
    private native MoveSceneResult nativeGetMoveSceneResult();

    private static final int mType = AnimationFactory.AnimationType.MOVESCENE.getType();

    public MoveSceneAnimation() {
        super(mType, AnimationFactory.AnimationType.MOVESCENE.getName());
    }


    public void setFov(float fov){
        nativeSetFov( fov );
    }

    @Override
    public ModelState getModelState(TimePosition timePosition) {
        // Delegates to the inherited native lookup with its second flag fixed to false.
        return nativeGetModelState(timePosition,false);
    }

    public MoveSceneResult GetResult(){
        return nativeGetMoveSceneResult();
    }
}
