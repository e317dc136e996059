/*
 * Builds the server endpoint URLs for pano and video upload tasks, product and tour creation, and
 * scene addition. Each URL appends a fixed path to the base that
 * Api.getInstance().getUrlPlatformBase() returns at call time. Each member endpoint has a team
 * variant under the team/app/tours/ prefix, and callers choose which to use. MERGE and UPLOAD are
 * bare path suffixes that start with a slash, unlike the task paths, which are joined straight
 * onto the base.
 */
package com.pelvitec.two.zero.yun.sdk.upload.util;

import com.pelvitec.two.zero.yun.sdk.util.Api;

public class Constant {

    public static final String MERGE = "/merge"; //合并URI

    public static final String UPLOAD = "/upload"; //分块上传

    private static final String TASK = "upload/panos/task"; //任务接口

    private static final String VIDEO_TASK = "upload/videos/task"; //任务接口

    /**
     * The base is fetched on every call rather than cached, so a changed base shows up in the next
     * URL built.
     */
    public static String getUploadTask() {
        return Api.getInstance().getUrlPlatformBase() + TASK;
    }

    public static String getUploadUpdateTask() {
        return Api.getInstance().getUrlPlatformBase() + TASK + "/"; //任务状态更新接口
    }

    public static String getCreateProduct() {
        return Api.getInstance().getUrlPlatformBase() + "member/my/product"; //创建作品接口
    }

    public static String getTeamImageTask() {
        // No leading '/' before "team" here, matching getTeamCreateRoam.
        return Api.getInstance().getUrlPlatformBase() + "team/app/tours/" + TASK; //团队图片任务接口
    }

    /**
     * The task id is appended unencoded; for example, task "abc" gives base +
     * upload/panos/task/abc, while getUploadUpdateTask returns the same prefix ending in the slash
     * with no id.
     */
    public static String getImageUpdateTask(String task) {
        return Api.getInstance().getUrlPlatformBase() + TASK + "/" + task; //图片任务更新接口
    }

    public static String getTeamImageUpdateTask(String task) {
        return Api.getInstance().getUrlPlatformBase() + "team/app/tours/" + TASK + "/" + task; //团队图片任务更新接口
    }

    public static String getVideoTask() {
        return Api.getInstance().getUrlPlatformBase() + VIDEO_TASK; //视频任务接口
    }

    public static String getTeamVideoTask() {
        return Api.getInstance().getUrlPlatformBase() + "team/app/tours/" + VIDEO_TASK; //团队视频任务接口
    }

    public static String getVideoUpdateTask(String task) {
        return Api.getInstance().getUrlPlatformBase() + VIDEO_TASK +  "/" + task; //视频任务更新接口
    }

    public static String getTeamVideoUpdateTask(String task) {
        return Api.getInstance().getUrlPlatformBase() + "team/app/tours/" + VIDEO_TASK + "/" + task; //团队视频任务更新接口
    }


    public static String getCreateRoam() {
        return Api.getInstance().getUrlPlatformBase() + "member/my/tour"; //创建全景
    }

    public static String getTeamCreateRoam() {
        return Api.getInstance().getUrlPlatformBase() + "team/app/tours/tour"; //创建团队全景
    }

    /**
     * roamId is inserted unencoded between the tour path and /scene; for example, 42 gives base +
     * member/my/tour/42/scene.
     */
    public static String getAddScene(String roamId) {
        return Api.getInstance().getUrlPlatformBase() + "member/my/tour/" + roamId + "/scene"; //创建全景场景
    }

    public static String getTeamAddScene(String roamId) {
        return Api.getInstance().getUrlPlatformBase() + "team/app/tours/" + roamId + "/scene"; //创建团队全景场景
    }
}
