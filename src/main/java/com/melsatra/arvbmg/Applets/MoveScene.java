/*
 * Runs a native scene-move analysis on a video and reads back its result. Construction creates the
 * native object, initData hands over the video, and getMoveSceneCicleResult copies up to 64
 * start/end time pairs plus a status code out of native code into a list of clips. Model states
 * and animation output go through the base applet helpers.
 */
package com.melsatra.arvbmg.Applets;

import android.util.Pair;

import com.melsatra.arvbmg.common.Animation;
import com.melsatra.arvbmg.common.ModelState;
import com.melsatra.graphicpath.render.source.VideoAsset;

import java.util.ArrayList;
import java.util.List;

public class MoveScene extends NativeBaseApplet {

    public enum MoveSceneStatus {
        SUCCESS,                   // 正确获取圆圈
        ERROR_GYRODATES_INPUT,     //  错误，传入的数据有误
        ERROR_DETECT_STATUS,       //  错误，传入的数据有误
        ERROR_PITCH_BEYOND,        //  错误，跨pitch开始和结束
        ERROR_TIME_SHORT,           //  错误，时长不满足
        ERROR_OTHER;               //错误，其他错误

        /**
         * Maps native integer codes to statuses: 0 is SUCCESS, and 156 to 159 map to the four
         * named errors in declaration order. Any other value, e.g. -1 or 200, becomes ERROR_OTHER.
         */
        static public MoveSceneStatus MoveSceneStatusOfInt( int value ){
            switch( value ) {
                case 156:
                    return ERROR_GYRODATES_INPUT;
                case 157:
                    return ERROR_DETECT_STATUS;
                case 158:
                    return ERROR_PITCH_BEYOND;
                case 159:
                    return ERROR_TIME_SHORT;
                case 0:
                    return SUCCESS;
                default:
                    return ERROR_OTHER;
            }
        }
    };

    public static class MoveSceneCicleResult{
        public List<Pair<Double, Double>> clips;
        public MoveSceneStatus status;
    };


    public MoveScene() {
        super( nativeCreateMoveSceneObkect(), "MoveScene" );
    }

    public boolean initData( VideoAsset videoAsset ){
        return nativeInitData( videoAsset );
    }

    public MoveSceneCicleResult getMoveSceneCicleResult(){
        // These are fixed 64-slot buffers that the native call fills; status[0] receives the clip
        // count and status[1] the status code.
        double[] startTime = new double[64];
        double[] endTime = new double[64];
        int[] status = {0, 0};

        boolean success = nativeGetMoveSceneCicleResult( startTime, endTime, status );

        MoveSceneCicleResult cicleResult = new MoveSceneCicleResult();
        // A failed call or a count above 64 yields ERROR_OTHER with clips left null, because the
        // buffers hold only 64 entries; e.g. a count of 65 is rejected rather than read past the
        // arrays.
        if( success == false || status[0] > 64 ){
            cicleResult.status = MoveSceneStatus.ERROR_OTHER;
            return cicleResult;
        }

        cicleResult.status = MoveSceneStatus.MoveSceneStatusOfInt( status[1] );

        cicleResult.clips = new ArrayList<Pair<Double, Double>>();
        // Pairs index i of both arrays, so a count of 3 gives clips from start[0]/end[0] through
        // start[2]/end[2], and a count of 0 gives an empty list.
        for (int i = 0; i < status[0]; ++i) {
            Pair<Double, Double> clip = new Pair<Double, Double>( startTime[i], endTime[i] );
            cicleResult.clips.add( clip );
        }

        return cicleResult;
    }

    public void SetModelStates( List<ModelState> modelStates  ){
        inputModelState( modelStates, true );
    }

    @Override
    public int getAnimation(Animation animation) {
        return nativeGetAnimation( animation );
    }

    private static native long nativeCreateMoveSceneObkect();
    private native boolean nativeInitData( VideoAsset videoAsset );

    private native boolean nativeGetMoveSceneCicleResult( double[] startTime, double[] endTime, int[] status );
    private native int nativeGetAnimation(Animation animation);

}
