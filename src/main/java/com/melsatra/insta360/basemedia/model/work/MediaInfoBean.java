/*
 * Mutable holder for the properties of one media stream: size, frame rate, bitrate, duration,
 * URLs, codec, render type, audio and track counts, stream flags, cube-map info and rotation. copy
 * produces an independent holder whose field values can be changed without touching the source.
 */
package com.melsatra.insta360.basemedia.model.work;

public class MediaInfoBean {
    // 视频原始height，width
    public int originHeight;
    public int originWidth;

    // 帧率
    public double fps;

    // 码率
    public int bitrate;

    // 时长
    public double durationMs;

    public String[] urls;

    public long extraInfoPos;


    public String videoCodecName;

    public boolean videoTrackReverse;

    // 最终使用的render type
    public StreamTypes.RenderType renderType;


    // 原片是否有音频
    public boolean hasAudio;
    /**
     * Kept alongside hasAudio; copy carries both over.
     */
    public int audioTrackCount;

    // 是否是视频文件
    public boolean isVideo;

    public boolean isPanoramaFormat;

    public RecordMode streamMediaProtocolType;

    // 允许部分信息不自动获取，使用默认值
    public boolean useDefaultInfo;

    // 是否是多视角流
    public boolean isDualStream;

    /**
     * Copied together with videoTrackReverse and isDualStream, so a copy keeps the same track
     * layout flags.
     */
    public int videoTrackCount;
    public IntTriple cubeMapInfo;
    public double rotateDegree;

    /**
     * Shallow copy: urls and cubeMapInfo are shared with the source.
     */
    public MediaInfoBean copy() {
        // All twenty fields are assigned here; a field added to the class must also be added to
        // this list, or copies will keep that field's default value.
        MediaInfoBean newMediaInfoBean = new MediaInfoBean();
        newMediaInfoBean.originWidth = originWidth;
        newMediaInfoBean.originHeight = originHeight;
        newMediaInfoBean.fps = fps;
        newMediaInfoBean.bitrate = bitrate;
        newMediaInfoBean.durationMs = durationMs;
        newMediaInfoBean.urls = urls;
        newMediaInfoBean.renderType = renderType;
        newMediaInfoBean.hasAudio = hasAudio;
        newMediaInfoBean.isVideo = isVideo;
        newMediaInfoBean.isPanoramaFormat = isPanoramaFormat;
        newMediaInfoBean.extraInfoPos = extraInfoPos;
        newMediaInfoBean.videoTrackCount = videoTrackCount;
        newMediaInfoBean.videoTrackReverse = videoTrackReverse;
        newMediaInfoBean.isDualStream = isDualStream;
        newMediaInfoBean.cubeMapInfo = cubeMapInfo;
        newMediaInfoBean.rotateDegree = rotateDegree;
        newMediaInfoBean.videoCodecName = videoCodecName;
        newMediaInfoBean.streamMediaProtocolType = streamMediaProtocolType;
        newMediaInfoBean.useDefaultInfo = useDefaultInfo;
        newMediaInfoBean.audioTrackCount = audioTrackCount;
        return newMediaInfoBean;
    }
}
