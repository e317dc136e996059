/*
 * Video parameters bound to one work. On top of the shared settings they add a trim window, an
 * optional LRV work, a crop list and an LRV media-info provider. Name, video flag, duration and
 * media info are read from the work on each call. A trim end of -1 stands for the end of the work.
 * getTrimEnd resolves it through the work's duration, and both calculateMediaDuration and
 * getIdenticalKey go through getTrimEnd.
 */
package com.melsatra.insta360.basemedia.ui.player.video;

import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.work.IBaseWork;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;
import com.melsatra.insta360.basemedia.model.work.Work;
import com.melsatra.insta360.basemedia.ui.player.SimplePlayerParams;

import com.melsatra.arvbmg.exporter.ViewRect;

import java.util.ArrayList;
import java.util.List;

import media.lrv.LrvMediaInfoProvider;

/**
 * Plain video player parameters: the values are set on it and read back by the player and its
 * helpers.
 */
public class SimpleVideoParams extends SimplePlayerParams implements IVideoParams, Cloneable {

    private final IBaseWork mWork;
    private long mTrimStart;
    private long mTrimEnd;
    private Work mLrvWork;
    /**
     * Built by the field initializer before the constructor assigns mWork, and bound to this
     * instance. clone rebuilds it for the copy.
     */
    private ISubMediaInfoBeanProvider mLrvMediaInfoProvider = new LrvMediaInfoProvider(this);
    /**
     * There is no setter; callers change the crop through the live list that getCropViewRectList
     * returns.
     */
    private List<ViewRect> mCropViewRectList = new ArrayList<>();

    /**
     * Plays the whole of the work until a trim is set.
     */
    public SimpleVideoParams(IBaseWork work) {
        mWork = work;
        mTrimStart = 0;
        mTrimEnd = -1;
    }

    @Override
    public IBaseWork getInnerWork() {
        return mWork;
    }

    @Override
    public String getName() {
        return mWork.getName();
    }

    @Override
    public boolean isVideo() {
        return mWork.isVideo();
    }

    @Override
    public long getDurationInMs() {
        return mWork.getDurationInMs();
    }

    @Override
    public long getTrimStart() {
        return mTrimStart;
    }

    /**
     * The end of the work when no trim end is set.
     */
    @Override
    public long getTrimEnd() {
        // Example: for a 10000 ms work, setTrim(2000, -1) gives 10000 here, and setTrim(2000,
        // 6000) gives 6000. Any negative end counts as unset.
        return mTrimEnd < 0 ? mWork.getDurationInMs() : mTrimEnd;
    }

    public void setTrim(long trimStart, long trimEnd) {
        mTrimStart = trimStart;
        mTrimEnd = trimEnd;
    }

    @Override
    public MediaInfoBean getMediaInfoBeanByType(WorkUrlQualityType type) {
        return mWork.getMediaInfoBeanByType(type);
    }

    @Override
    public MediaInfoBean getLrvMediaInfoBean() {
        // init runs on every request, and get is called only when init answers true.
        return mLrvMediaInfoProvider.init() ? mLrvMediaInfoProvider.get() : null;
    }

    @Override
    public Work getInnerLrvWork() {
        return mLrvWork;
    }

    public void setInnerLrvWork(Work lrvWork) {
        mLrvWork = lrvWork;
    }

    @Override
    public List<ViewRect> getCropViewRectList() {
        return mCropViewRectList;
    }

    /**
     * The trimmed part of the media.
     */
    @Override
    public double calculateMediaDuration() {
        // With a trim of 2000 to 10000 this gives 8000.0. Start and end are not checked against
        // each other.
        return getTrimEnd() - mTrimStart;
    }

    @Override
    public String getIdenticalKey() {
        // For that trim the key is the work's key followed by _2000_10000, so the same work
        // trimmed differently gets a different key.
        return mWork.getIdenticalKey() + "_" + mTrimStart + "_" + getTrimEnd();
    }

    /**
     * A copy that shares the work; null when cloning is refused.
     */
    @Override
    public IVideoParams clone() {
        try {
            SimpleVideoParams copy = (SimpleVideoParams) super.clone();
            // The list is new, but its ViewRect elements are shared. The work, the LRV work, the
            // constraint and the ratio array are shared as well.
            copy.mCropViewRectList = new ArrayList<>(mCropViewRectList);
            copy.mLrvMediaInfoProvider = new LrvMediaInfoProvider(copy);
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
