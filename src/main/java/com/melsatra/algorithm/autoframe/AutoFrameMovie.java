/*
 * Wraps a native movie object that is assembled from fine shots and edited in place through native
 * calls. Each public method forwards to a native method and returns its status, flag, shot or
 * proposals buffer. Alongside the handle, the class carries two public Java-side fields,
 * musicTemplate and fineShots, which no shown Java method writes. The nested static classes are
 * plain data holders that carry music settings into native calls such as nativeSetMovieEditConfigs
 * and AutoFrameManager.montage. Several lookups take the filter resource kit as an argument, and
 * setFilterRes hands that kit to the movie itself.
 */
package com.melsatra.algorithm.autoframe;

import com.melsatra.algorithm.AutoPanoCutFilter;
import com.melsatra.arvbmg.aieditor.autopanoeditor.ProposalsBuffer;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;

import java.util.ArrayList;
import java.util.List;

public class AutoFrameMovie extends BMGNativeObjectRef {
    /**
     * Starts as null; nothing in this class assigns it, so callers must handle the null case.
     */
    public INSAutoFrameMusicTemplate musicTemplate;
    /**
     * Starts as an empty ArrayList rather than null, but the field is public and can be replaced
     * or mutated by any caller.
     */
    public List<AutoFrameShot> fineShots = new ArrayList<>();

    /**
     * Wraps an existing native handle and does not allocate a new one; "auto_frame_movie" is the
     * type tag for the base wrapper.
     */
    public AutoFrameMovie(long handle) {
        super(handle, "auto_frame_movie");
    }

    /**
     * Returns the native int status, which the Java side neither checks nor converts.
     */
    public int setMovieEditConfigs(INSAutoFrameEditConfigs video_edit_config) {
        return nativeSetMovieEditConfigs(video_edit_config);
    }

    public int setMovieUpdateDuration(boolean update_duration){
        return nativeSetMovieUpdateDuration(update_duration);
    }

    public int setMovieIsFirstCut(boolean isFirstCut){
        return nativeSetMovieIsFirstCut(isFirstCut);
    }

    /**
     * Returns the proposals buffer for the movie as a whole, while getSpecificTargetKeeperById
     * narrows it to one shot id.
     */
    public ProposalsBuffer getOriginTargetKeeper(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit) {
        return nativeGetOriginTargetKeeperBuffer(nativeKit);
    }

    public ProposalsBuffer getSpecificTargetKeeperById(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, int shot_id){
        return nativeGetSpecificTargetKeeperBuffer(nativeKit, shot_id);
    }

    /**
     * The id is a fine-cut id; the lookup needs nativeKit and returns whatever shot object native
     * code produces.
     */
    public AutoFrameShot findShotById(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, int fine_cut_id){
        return nativeFindShotById(nativeKit, fine_cut_id);
    }

    /**
     * Passes the edited shot to native code and returns the native result, which may be a
     * different object from new_shot.
     */
    public AutoFrameShot updateMovieShot(AutoFrameShot new_shot){
        return nativeUpdateMovieShot(new_shot);
    }

    /**
     * Both arguments are shot ids, not list indexes; fineShots on the Java side is not touched
     * here.
     */
    public int moveFineShots(int start_shot_id, int end_shot_id){
        return nativeMoveFineShots(start_shot_id, end_shot_id);
    }

    /**
     * Reads back the flag stored by setMovieUpdateDuration; getMovieIsFirstCut pairs with
     * setMovieIsFirstCut in the same way.
     */
    public boolean getMovieUpdateDuration() {
        return nativeGetMovieUpdateDuration();
    }

    public boolean getMovieIsFirstCut() {
        return nativeGetMovieIsFirstCut();
    }

    /**
     * Attaches the filter resource kit to the movie itself, whereas the lookup methods above take
     * the kit per call.
     */
    public void setFilterRes(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit) {nativeSetFilterRes(nativeKit);}

    private native AutoFrameShot nativeFindShotById(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, int fine_cut_id);

    private native AutoFrameShot nativeUpdateMovieShot(AutoFrameShot new_shot);

    private native ProposalsBuffer nativeGetOriginTargetKeeperBuffer(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit);

    private native ProposalsBuffer nativeGetSpecificTargetKeeperBuffer(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit, int fine_cut_id);

    private native int nativeSetMovieEditConfigs(INSAutoFrameEditConfigs video_edit_config);

    private native int nativeSetMovieIsFirstCut(boolean isFirstCut);

    private native int nativeSetMovieUpdateDuration(boolean update_duration);

    private native boolean nativeGetMovieIsFirstCut();

    private native boolean nativeGetMovieUpdateDuration();

    private native int nativeMoveFineShots(int start_shot_id, int end_shot_id);

    private native void nativeSetFilterRes(AutoPanoCutFilter.AutoPanoCutFilterResKit nativeKit);


    /**
     * Pairs a music file path with the interval of that file to use; the constructor stores both
     * references as given, so nulls pass through unchecked.
     */
    static public class INSAutoFrameEditConfigs {
        public String musicPath;
        public INSAutoFrameMusicInterval musicInterval;

        public INSAutoFrameEditConfigs(String musicPath, INSAutoFrameMusicInterval musicInterval) {
            this.musicPath = musicPath;
            this.musicInterval = musicInterval;
        }
    }

    /**
     * Holds a start, an end and a loop count with no validation, so start greater than end or a
     * negative loopTimes reaches native code unchanged.
     */
    static public class INSAutoFrameMusicInterval {
        public float start;
        public float end;
        public int loopTimes;
        public INSAutoFrameMusicInterval(float start, float end, int loopTimes) {
            this.start = start;
            this.end = end;
            this.loopTimes = loopTimes;
        }
    }

    /**
     * Has the same three fields as INSAutoFrameMusicInterval but is a separate type, so the two
     * cannot be assigned to each other.
     */
    static public class INSAutoFrameMusicTemplate {
        public float start;
        public float end;
        public int loopTimes;

        public INSAutoFrameMusicTemplate(float start, float end, int loopTimes) {
            this.start = start;
            this.end = end;
            this.loopTimes = loopTimes;
        }
    }

}
