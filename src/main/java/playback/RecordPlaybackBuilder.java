/*
 * Builds the playback view path from a video's recorded states. applyRecords reads records, trims,
 * speed, constraint and play-state type from the params and turns them into segments and
 * boundaries through SegmentPairBuilder. It then passes both lists to pathBuilder and keeps the
 * boundaries in resultList, replacing resultList on each call.
 */
package playback;

import app.render.export.IteratorCasts;

import com.melsatra.insta360.basemedia.model.viewconstraint.Constraint;
import com.melsatra.insta360.basemedia.ui.player.params.Record;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;
import com.melsatra.insta360.basemedia.ui.player.video.IVideoParams;
import com.melsatra.insta360.basemedia.util.FovDistanceUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.player.interp.CurveTrack;
import app.player.interp.TransitionType;

import app.media.preview.PlayStateMapper;
import app.media.preview.ListPair;
import app.media.preview.SegmentPairBuilder;

public final class RecordPlaybackBuilder {

    public final CurveTrack pathBuilder = new CurveTrack();
    public final IVideoParams params;
    /**
     * Empty until applyRecords runs; afterwards it is the same list given to the track as
     * boundaries.
     */
    public List resultList = new ArrayList();


    public RecordPlaybackBuilder(IVideoParams params) {
        this.params = params;
    }

    public final void applyRecords() {
        // Any entry in either callback list fails here.
        Iterator<Object> callbackIterator = this.params.getRecordCallbackList().iterator();
        if (callbackIterator.hasNext()) {
            throw IteratorCasts.castFailure(callbackIterator);
        }

        Iterator<Object> bottomCallbackIterator = this.params.getBottomRecordCallbackList().iterator();
        if (bottomCallbackIterator.hasNext()) {
            throw IteratorCasts.castFailure(bottomCallbackIterator);
        }

        List<Record> recordList = this.params.getRecordList();

        List callbacks = this.params.getRecordCallbackList();

        ArrayList combined = new ArrayList();

        // Records come first, then callback entries, and a null list contributes nothing.
        combined.addAll(recordList != null ? recordList : new ArrayList());

        combined.addAll(callbacks != null ? callbacks : new ArrayList());

        List trimOverlays = this.params.getBottomRecordCallbackList();
        double trimForward = this.params.getTrimStart();
        double trimBackward = this.params.getTrimEnd();
        double speedFactor = this.params.getSpeedFactor();
        int[] constraintRatio = this.params.getConstraintRatio();
        Constraint constraint = this.params.getConstraint();
        this.params.getRecordConverter();
        // Turns a time and an optional source state into a state point. A source is cloned with
        // the new time and keeps its own distance and fov. Without a source, the constraint's
        // defaults are used, read from params on each call rather than from the local copy; with
        // neither, a plain StatePoint is returned.
        PlayStateMapper mapper = (time, source) -> {
            if (source != null) {
                StatePoint point = source.clone();
                point.setTime(time);
                point.setDistance(source.getDistance());
                point.setFov(source.getFov());
                return point;
            } else if (this.params.getConstraint() != null) {
                StatePoint point = new StatePoint();
                point.setTime(time);
                point.setDistance(this.params.getConstraint().getDefaultDistance());
                point.setFov(this.params.getConstraint().getDefaultFov());
                return point;
            } else {
                return new StatePoint();
            }
        };
        TransitionType stateGenerator = this.params.getPlayStateType();
        double duration = this.params.getDurationInMs();
        this.params.getFovInterpConfig();

        ListPair pair = SegmentPairBuilder.build(combined, trimOverlays, trimForward,
                trimBackward, speedFactor, constraintRatio, constraint,
                mapper, stateGenerator, duration,
                FovDistanceUtils.getFovInterpCurve(null), this.params.isStabAlwaysStill());
        CurveTrack curveTrack = pathBuilder;
        List segments = pair.firstList;
        // The second list must be an ArrayList, or this cast throws.
        ArrayList boundaries = (ArrayList) pair.secondList;
        curveTrack.setSegments((ArrayList) segments, boundaries);
        resultList = pair.secondList;
    }
}
