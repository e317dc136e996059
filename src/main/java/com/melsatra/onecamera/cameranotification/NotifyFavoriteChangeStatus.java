package com.melsatra.onecamera.cameranotification;

/**
 * 实时收藏：通知实时收藏标签时的相关信息
 */
public class NotifyFavoriteChangeStatus {
}
