/*
 * Reports how many faces can be recognized, the reason recognition is not possible, and whether a
 * portrait filter is recommended.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 查询照片拍摄中是否可以进行智能识别
 */
public class NotifyDetectFace {
    private int detectFaceNum;//可以进行智能识别的人脸数量
    /**
     * Kept as a raw int code. Nothing here maps it to a named reason.
     */
    private int reason;//无法识别的原因
    private boolean isRecommendPorFilter;//是否推荐人像滤镜

    public int getDetectFaceNum() {
        return detectFaceNum;
    }

    public void setDetectFaceNum(int detectFaceNum) {
        this.detectFaceNum = detectFaceNum;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public boolean isRecommendPorFilter() {
        return isRecommendPorFilter;
    }

    /**
     * Follows the JavaBeans boolean pattern, so the property is named recommendPorFilter while the
     * field keeps the "is" prefix.
     */
    public void setRecommendPorFilter(boolean recommendPorFilter) {
        isRecommendPorFilter = recommendPorFilter;
    }

    @Override
    public String toString() {
        return "NotifyDetectFace{" +
                "detectFaceNum=" + detectFaceNum +
                ", reason=" + reason +
                ", isRecommendPorFilter=" + isRecommendPorFilter +
                '}';
    }
}
