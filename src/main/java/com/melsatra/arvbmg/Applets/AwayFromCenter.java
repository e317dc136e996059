/*
 * Smooths a sequence of tracked camera orientations and moves each frame's tracked rectangle to
 * match. handle walks the list in order and keeps the last smoothed quaternion as running state.
 * Each frame's rotation is pulled toward its own orientation by slerp, with a weight that grows
 * with the Euler-angle jump, and is written back into that frame. moveToNewScreenPoint then maps
 * the rectangle's corners through flat panorama coordinates into the smoothed camera's view. The
 * list is changed in place.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.algorithm.FCPRenderUtil;
import com.melsatra.graphicpath.render.base.BaseCameraController;
import com.melsatra.insbase.arlog.Log;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

import java.util.ArrayList;
import java.util.List;

public class AwayFromCenter {
    public void handle(List<TrackResult> calbrate_tracks, float left, float right) {
        // get(0) needs a non-empty list; the first frame only seeds the state and is not modified.
        TrackResult rstBoxTnfo = calbrate_tracks.get(0);
        TrackResult startTrackResult = calbrate_tracks.get(0);
        BaseCameraController controller = new BaseCameraController();
        Quaternionf lastHeadOnQuaternion = new Quaternionf(startTrackResult.rotation[0], startTrackResult.rotation[1], startTrackResult.rotation[2], startTrackResult.rotation[3]);
        Vector3f vecEuler= lastHeadOnQuaternion.getEulerAnglesXYZ(new Vector3f());
        float lastXEuler = vecEuler.y;
        float lastYEuler = vecEuler.y;
        // Each later frame is compared with the smoothed previous frame, not with its raw
        // predecessor.
        for (int i = 1; i < calbrate_tracks.size(); ++i) {
            TrackResult trackResult = calbrate_tracks.get(i);
            // Built from the frame's values before its rotation is overwritten below, and used as
            // the source camera when the rectangle is reprojected.
            TrackResult originalTrackResult = new TrackResult(trackResult.timeStamp,trackResult.rotation,trackResult.cameraYfov,trackResult.aspect,
                    trackResult.distance,trackResult.zFar,trackResult.zNear,trackResult.rect);
            Quaternionf headOnQuaternion = new Quaternionf(trackResult.rotation[0], trackResult.rotation[1], trackResult.rotation[2], trackResult.rotation[3]);
            Vector3f popEuler = headOnQuaternion.getEulerAnglesXYZ(new Vector3f());
            // After the first pass, lastXEuler holds the smoothed y angle and lastYEuler the
            // smoothed x angle, so pity is the y change and pitz the x change, in radians.
            float pity = Math.abs(popEuler.y-lastXEuler);
            float pitz = Math.abs(popEuler.x-lastYEuler);
            float pitmax = Math.max(pitz,pity);
            // The cap keeps the weight within 0 to 1: a jump of 0.5 rad gives 0.25, 0.1 rad gives
            // 0.01, and anything above 1 rad gives 1, which snaps straight to the new orientation.
            if(pitmax>1.0f){
                   pitmax = 1.0f;
            }

            // Larger angle changes move further toward the new orientation
            lastHeadOnQuaternion = slerp(lastHeadOnQuaternion,headOnQuaternion,pitmax*pitmax);
            Vector3f currentEuler = lastHeadOnQuaternion.getEulerAnglesXYZ(new Vector3f());
            lastXEuler = currentEuler.y;
            lastYEuler = currentEuler.x;

            trackResult.rotation[0] = lastHeadOnQuaternion.x;
            trackResult.rotation[1] = lastHeadOnQuaternion.y;
            trackResult.rotation[2] = lastHeadOnQuaternion.z;
            trackResult.rotation[3] = lastHeadOnQuaternion.w;
            moveToNewScreenPoint(originalTrackResult,trackResult);
        }
    }

    /**
     * Expects rect as left, top, right, bottom; the corner order left-top, left-bottom,
     * right-bottom, right-top is what the min and max picks at the end index.
     */
    public float[] moveToNewScreenPoint(TrackResult startTrackResult,TrackResult curTrackResult) {
        FCPRenderUtil util = new FCPRenderUtil();
        Quaternionf lastHeadOnQuaternion = new Quaternionf(startTrackResult.rotation[0], startTrackResult.rotation[1], startTrackResult.rotation[2], startTrackResult.rotation[3]);
        Vector3f quaternionEuler= lastHeadOnQuaternion.getEulerAnglesXYZ(new Vector3f());
        List<Vector2f> rectPointList = new ArrayList<>();
        Vector2f leftTop = new Vector2f(curTrackResult.rect[0],curTrackResult.rect[1]);
        Vector2f leftBottom = new Vector2f(curTrackResult.rect[0],curTrackResult.rect[3]);
        Vector2f rightBottom = new Vector2f(curTrackResult.rect[2],curTrackResult.rect[3]);
        Vector2f rightTop = new Vector2f(curTrackResult.rect[2],curTrackResult.rect[1]);
        rectPointList.add(leftTop);
        rectPointList.add(leftBottom);
        rectPointList.add(rightBottom);
        rectPointList.add(rightTop);
        List<Vector3f> flatPointList = new ArrayList<>();
        for(int i = 0;i < rectPointList.size();i++){
            Vector3f flatPoint = new Vector3f(0,0,0);
            float[] flatPointArray = new float[2];
            // If a projection fails, only an error is logged, and the point keeps whatever the
            // array holds, which is zeros if the call did not write it.
            if(!util.ScreenPointToFlatPanoPoint(flatPointArray,new float[]{rectPointList.get(i).x,rectPointList.get(i).y},new float[]{startTrackResult.rotation[0], startTrackResult.rotation[1], startTrackResult.rotation[2],startTrackResult.rotation[3]},
                    startTrackResult.distance,startTrackResult.cameraYfov,startTrackResult.aspect,startTrackResult.zNear,startTrackResult.zFar)){
                Log.e("moveToNewScreenPoint","ScreenPointToFlatPanoPoint error");
            }
            flatPoint.x = flatPointArray[0];
            flatPoint.y = flatPointArray[1];
            flatPointList.add(flatPoint);
        }

        List<Vector2f> newRectPointList = new ArrayList<>();
        for(int i = 0;i < rectPointList.size();i++){
            Vector2f vector2f = new Vector2f(0,0);
            float[] pp = new float[2];
            float[] ss = new float[2];
            pp[0] = flatPointList.get(i).x;
            pp[1] = flatPointList.get(i).y;
            if(!util.FlatPanoPointToScreenPoint(pp,ss,new float[]{curTrackResult.rotation[0], curTrackResult.rotation[1], curTrackResult.rotation[2],curTrackResult.rotation[3]},
                    curTrackResult.distance,curTrackResult.cameraYfov,curTrackResult.aspect,curTrackResult.zNear,curTrackResult.zFar)){
                Log.e("moveToNewScreenPoint","FlatPanoPointToScreenPoint error");
            }
            vector2f.x = ss[0];
            vector2f.y = ss[1];
            // Clamps each reprojected corner into the unit range: x 1.3 becomes 1 and y -0.2
            // becomes 0.
            if(vector2f.x < 0.0){
                vector2f.x = 0;
            }
            if(vector2f.x > 1.0){
                vector2f.x = 1;
            }
            if(vector2f.y < 0.0){
                vector2f.y = 0;
            }
            if(vector2f.y > 1.0){
                vector2f.y = 1;
            }
            newRectPointList.add(vector2f);

        }
        float top ;
        float left ;
        float right;
        float bottom ;
        // Takes the box around the possibly skewed quadrilateral: the smaller y of the top
        // corners, the smaller x of the left ones, and the larger values for bottom and right.
        top = newRectPointList.get(0).y < newRectPointList.get(3).y?newRectPointList.get(0).y:newRectPointList.get(3).y;
        left = newRectPointList.get(0).x < newRectPointList.get(1).x?newRectPointList.get(0).x:newRectPointList.get(1).x;
        bottom = newRectPointList.get(1).y > newRectPointList.get(2).y?newRectPointList.get(1).y:newRectPointList.get(2).y;
        right = newRectPointList.get(2).x > newRectPointList.get(3).x?newRectPointList.get(2).x:newRectPointList.get(3).x;
        float[] rectArray = new float[4];
        rectArray[0] = left;
        rectArray[1] = top;
        rectArray[2] = right;
        rectArray[3] = bottom;
        curTrackResult.rect[0] = left;
        curTrackResult.rect[1] = top;
        curTrackResult.rect[2] = right;
        curTrackResult.rect[3] = bottom;
        return rectArray;
    }

    /**
     * Spherical interpolation from a toward b: t 0 returns a normalized, and t 1 returns b or its
     * negation, which is the same rotation.
     */
    public Quaternionf slerp(Quaternionf a, Quaternionf b, double t) {
        Quaternionf quaternionf = new Quaternionf();
        double cosom = a.x * b.x + a.y * b.y + a.z * b.z + a.w * b.w;
        // A negative dot product means the two lie in opposite hemispheres; negating a copy of b
        // takes the shorter arc and leaves the caller's b untouched.
        if (cosom < 0) {
            b = new Quaternionf(b);
            cosom = -cosom;
            b.x = -b.x;
            b.y = -b.y;
            b.z = -b.z;
            b.w = -b.w;
        }
        double sclp, sclq;
        double omega = Math.acos(cosom);
        double soml = Math.sqrt(1.0- (cosom*cosom));
        // soml is sin(omega); below 0.001 the quaternions are nearly equal, so linear weights
        // replace the division. For example, cosom 0 gives omega pi/2, and t 0.5 gives both
        // weights about 0.707.
        if (Math.abs(soml) > 0.001) {
            double sinom = 1.0 / soml;
            sclp = Math.sin((1.0 - t) * omega) * sinom;
            sclq = Math.sin(t * omega) * sinom;
        } else {
            sclp = 1.0 - t;
            sclq = t;
        }
        quaternionf.x = (float) (sclp * a.x + sclq * b.x);
        quaternionf.y = (float) (sclp * a.y + sclq * b.y);
        quaternionf.z = (float) (sclp * a.z + sclq * b.z);
        quaternionf.w = (float) (sclp * a.w + sclq * b.w);
        quaternionf.normalize();
        return quaternionf;
    }
}
