package com.melsatra.insta360.basemedia.ui.player.video;

import app.player.params.ModelKeyPointProvider;
import app.render.clip.StabController;

import com.melsatra.insta360.basemedia.model.WorkUrlQualityType;
import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.model.work.IBaseWork;
import com.melsatra.insta360.basemedia.model.work.MediaInfoBean;
import com.melsatra.insta360.basemedia.model.work.Work;

import com.melsatra.arvbmg.exporter.ViewRect;

import java.util.List;

/**
 * Parameters of a video player: view constraint, content rotation and stabilizer settings.
 */
public interface IVideoParams extends StabController {

    /**
     * The first six members are the same as IImageParams'; change both interfaces together.
     */
    ModelKeyPointProvider getModelKeyPointProvider();

    Constraint getConstraint();

    int[] getConstraintRatio();

    int getRotateDegreeContent();

    boolean isRotateContentEnabled();

    boolean isUpdateStabilizerParamsByPanini();

    /**
     * The work (camera file set) this clip plays.
     */
    IBaseWork getInnerWork();

    String getName();

    boolean isVideo();

    /**
     * In SimpleVideoParams this is the length of the whole work, not of the trimmed clip.
     */
    long getDurationInMs();

    /**
     * Where the clip starts and ends in its media, in milliseconds.
     */
    long getTrimStart();

    /**
     * SimpleVideoParams answers the work's duration here when no trim end has been set.
     */
    long getTrimEnd();

    MediaInfoBean getMediaInfoBeanByType(WorkUrlQualityType type);

    /**
     * The media info of the work's low-resolution proxy video; null when it has none.
     */
    MediaInfoBean getLrvMediaInfoBean();

    /**
     * The low-resolution proxy work recorded beside this clip's work; null when there is none.
     */
    Work getInnerLrvWork();

    /**
     * The crop rectangles set on the clip's view; empty when it is not cropped.
     */
    List<ViewRect> getCropViewRectList();

    /**
     * How long the clip plays, in milliseconds.
     */
    double calculateMediaDuration();

    /**
     * A key that is the same for two clips showing the same media the same way.
     */
    String getIdenticalKey();

    /**
     * SimpleVideoParams answers null when cloning is refused, so callers must check the result.
     */
    IVideoParams clone();
}
