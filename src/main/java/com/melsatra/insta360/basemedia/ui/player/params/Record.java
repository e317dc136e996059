/*
 * Holds a time-ordered list of view StatePoints, the interpolator used between them, and a set of
 * processing flags. Two copies of the points are kept: the full list passed to setPointList, and a
 * working list cut to a trim window. setPointList and clone both run trim, which binary-searches
 * the full list for the window's bounds. getFirstPoint, getLastPoint and the getStatePoint
 * overloads read from the working list, clone the point, pin its time to the trim bounds and add
 * any whole-record PointOffset. The interpolator is built lazily from its stored name, so equals
 * and hashCode resolve it before comparing.
 */
package com.melsatra.insta360.basemedia.ui.player.params;

import interpolators.EasingInterpolator;
import interpolators.LinearInterpolator;
import com.melsatra.insta360.basemedia.ui.player.image.PlayerHandler;
import interpolators.ProjectTaskHolder;
import interpolators.StabilizerCallback;

import android.text.TextUtils;

import app.player.interp.PointOffset;
import app.player.params.StatePointProvider;
import com.melsatra.arvbmg.fovInterpCurve.FovInterpCurve;
import com.melsatra.insta360.basemedia.log.MediaLogger;
import com.melsatra.insta360.basemedia.ui.player.interpolation.Insta360Interpolator;
import com.melsatra.insta360.basemedia.ui.player.params.playstate.StatePoint;
import com.melsatra.insta360.basemedia.util.EventIdUtils;
import com.google.gson.annotations.JsonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import easing.InterpolatorTypes;

/**
 * Gson serializes and deserializes this class through ParamTypeAdapter instead of its default
 * reflective adapter.
 */
@JsonAdapter(ParamTypeAdapter.class)
public class Record implements IRecord, Comparable<Record>, Cloneable {
    /**
     * Marks a trim bound as unset. When compared with the double trim fields it widens to -1.0,
     * which matches their defaults.
     */
    private static final long INVALID_TIME = -1L;
    public static final long MIN_PIVOT_POINT_GAP = 100;
    public static final int RECORD_CONVERT_TYPE_DEFAULT = 0;
    public static final int RECORD_CONVERT_TYPE_JUMP_PLANET = 3;
    public static final int RECORD_CONVERT_TYPE_SPINVIEW = 1;
    public static final int RECORD_CONVERT_TYPE_TIMEFLIP2 = 2;
    private static MediaLogger sLogger = MediaLogger.getLogger(Record.class);
    private String mBelongToId;
    private MultipleType mCombinationType;
    private String mConstraintName;
    private int mId;
    /**
     * Cache built from mInterpolatorName by getInterpolator and cleared by setInterpolatorName.
     * Being transient, it is left out of Java serialization.
     */
    private transient Insta360Interpolator mInterpolator;
    private String mInterpolatorName;
    private double mOriginEndTime;
    /**
     * Full point list as last given to setPointList. trim cuts from this list, so a later, wider
     * trim can bring back points that an earlier trim dropped.
     */
    private List<StatePoint> mOriginPointList;
    private double mOriginStartTime;
    /**
     * Working list that the getters read. It holds the whole origin list, the slice inside the
     * trim window, or a single point when the window contains none.
     */
    private List<StatePoint> mPointList;
    private String mPrimaryId;
    private int mPriority = 0;
    private int[] mRatios;
    /**
     * Optional offset added to roll, pitch and yaw (or pre-roll) of every point handed out. When
     * it is null, points are returned without that adjustment.
     */
    private PointOffset mStatePointOffset;
    private List<StatePoint> mStatePointWithoutBottomList = new ArrayList();
    private IRecord.Type mType;
    private boolean mNeedConvert = true;
    private boolean mSmoothBySlerp = true;
    @Deprecated
    private boolean mSpinView = false;
    private boolean mNeedConstraint = true;
    private boolean mNeedSmooth = true;
    /**
     * -1 is the default when no window has been set.
     */
    private int mSmoothQuaternionWindow = -1;
    private boolean mCanTrim = true;

    private int mExtraFlags = 0;
    private float mExtraFov = 0.0f;
    private float mExtraDistance = 0.0f;
    private List<Float> pitchCacheList = new ArrayList();

    /**
     * Trim bounds in the same time units as StatePoint.getTime. -1 in either bound means no trim
     * is applied.
     */
    private double mTrimStartTime = -1.0d;
    private double mTrimEndTime = -1.0d;
    private boolean mDewarp = false;


    /**
     * Returns true when the other record has the same type and, index by index, every point passes
     * StatePoint.equalOtherRollPitchYaw. The same list instance returns true at once, and lists of
     * different sizes return false. All other fields are ignored.
     */
    public boolean equalByRollPitchYaw(Record other) {
        if (other == null) {
            return false;
        }
        if (this.mType != other.mType) {
            return false;
        }
        if (getPointList() == other.getPointList()) {
            return true;
        }
        if (getPointList().size() != other.getPointList().size()) {
            return false;
        }
        for (int i = 0; i < getPointList().size(); i++) {
            StatePoint point1 = getPointList().get(i);
            StatePoint point2 = other.getPointList().get(i);
            if (!point1.equalOtherRollPitchYaw(point2)) {
                return false;
            }
        }
        return true;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Record record = (Record) obj;
        // Make sure both interpolators are resolved before comparing them
        getInterpolator();
        record.getInterpolator();
        // Point lists are compared element by element through their arrays, and the interpolator
        // is compared as an object after both sides have been resolved. mPrimaryId, mBelongToId,
        // mCombinationType, mPriority and mNeedConstraint are not part of the comparison.
        if (mId != record.mId || mType != record.mType || !Arrays.equals(mRatios, record.mRatios) || !Objects.equals(mConstraintName, record.mConstraintName) || !Arrays.deepEquals(mPointList.toArray(), record.mPointList.toArray()) || !Arrays.deepEquals(mOriginPointList.toArray(), record.mOriginPointList.toArray()) || !Arrays.equals(mStatePointWithoutBottomList.toArray(), record.mStatePointWithoutBottomList.toArray()) || !Objects.equals(mInterpolatorName, record.mInterpolatorName) || !Objects.equals(mInterpolator, record.mInterpolator) || mNeedConvert != record.mNeedConvert || mNeedSmooth != record.mNeedSmooth || mSmoothQuaternionWindow != record.mSmoothQuaternionWindow || mSmoothBySlerp != record.mSmoothBySlerp || mCanTrim != record.mCanTrim || mOriginStartTime != record.mOriginStartTime || mOriginEndTime != record.mOriginEndTime || mTrimStartTime != record.mTrimStartTime || mTrimEndTime != record.mTrimEndTime || mExtraFlags != record.mExtraFlags || mExtraFov != record.mExtraFov || mExtraDistance != record.mExtraDistance || mDewarp != record.mDewarp || !Objects.equals(mStatePointOffset, record.mStatePointOffset) || !Arrays.deepEquals(pitchCacheList.toArray(), record.pitchCacheList.toArray())) {
            return false;
        }
        return true;
    }

    public String getBelongToId() {
        return this.mBelongToId;
    }

    public MultipleType getCombinationType() {
        return this.mCombinationType;
    }

    public String getConstraintName() {
        return this.mConstraintName;
    }

    public double getEndTime() {
        // Yields -1 when getLastPoint() returns null, the same value used elsewhere for an unset
        // time.
        StatePoint lastPoint = getLastPoint();
        if (lastPoint != null) {
            return lastPoint.getTime();
        }
        return -1.0d;
    }

    public float getExtraDistance() {
        return this.mExtraDistance;
    }

    public int getExtraFlags() {
        return this.mExtraFlags;
    }

    public float getExtraFov() {
        return this.mExtraFov;
    }

    /**
     * Returns a clone of the first working point, so callers can change it without touching the
     * list. An empty list or a null first element gives null.
     */
    public StatePoint getFirstPoint(int[] times) {
        if (this.mPointList.size() <= 0) {
            return null;
        }
        StatePoint myStatePoint = this.mPointList.get(0);
        if (mStatePointOffset != null) {
            if (myStatePoint == null) {
                return null;
            }
            StatePoint sp = myStatePoint.clone();
            float fov = myStatePoint.getFov() + 0.0f;
            // Distance is clamped to [0, 1]. For example, 1.3 becomes 1.0 and -0.2 becomes 0.0.
            // Fov is left unchanged.
            float distance = Math.min(Math.max(myStatePoint.getDistance() + 0.0f, 0.0f), 1.0f);
            sp.setFov(fov);
            sp.setDistance(distance);
            sp.setRoll(sp.getRoll() + mStatePointOffset.rollOffset);
            sp.setPitch(sp.getPitch() + mStatePointOffset.pitchOffset);
            sp.setYaw(sp.getYaw() + mStatePointOffset.yawOffset);
            // The time is pinned to the trim start. With a trim start of 1500 and a first kept
            // point at 1600, the returned point reports 1500.
            if (mTrimStartTime != INVALID_TIME) {
                sp.setTime(mTrimStartTime);
            }
            return sp;
        }
        if (myStatePoint == null) {
            return null;
        }
        StatePoint sp = myStatePoint.clone();
        if (mTrimStartTime != INVALID_TIME) {
            sp.setTime(mTrimStartTime);
        }
        return sp;
    }

    public int getId() {
        return this.mId;
    }

    /**
     * Builds a string from the type, interpolator name, constraint name, trim bounds, every
     * point's values and the offset. Records with matching content give the same key. It uses the
     * stored name, not the resolved interpolator, and a null name or type appends "null".
     */
    public String getIdenticalKey() {
        StringBuilder sb = new StringBuilder();
        sb.append(mType).append(mInterpolatorName).append(mConstraintName);
        sb.append(String.valueOf(mTrimStartTime)).append(String.valueOf(mTrimEndTime));
        if (mPointList != null) {
            for (StatePoint point : mPointList) {
                sb.append(point.getFov()).append(point.getPreRoll()).append(point.getDistance()).append(point.getRoll()).append(point.getPitch()).append(point.getYaw()).append(point.getTime()).append(point.getPositionValues() == null ? "" : Arrays.toString(point.getPositionValues()));
            }
        }
        if (mStatePointOffset != null) {
            // A fixed prefix comes first, then the yaw, pitch, roll and fov offsets, concatenated
            // as strings with no separators.
            sb.append("0.00.0" + mStatePointOffset.yawOffset + mStatePointOffset.pitchOffset + mStatePointOffset.rollOffset + mStatePointOffset.realFovOffset);
        }
        return sb.toString();
    }

    /**
     * Resolves the cached interpolator only once, until setInterpolatorName clears it. An empty
     * name, or a name that matches none of the five type names, falls back to type 1.
     */
    public Insta360Interpolator getInterpolator() {
        if (this.mInterpolator == null) {
            int type;
            String interpolatorName = this.mInterpolatorName;
            // Look up the interpolator type by its stored name, falling back to type 1
            int typeVal = 1;
            if (!TextUtils.isEmpty(interpolatorName)) {
                // Only the first five entries of InterpolatorTypes.DEFAULT_TYPES are scanned. That
                // array must hold at least five, or arraycopy throws.
                int[] types = new int[5];
                System.arraycopy(InterpolatorTypes.DEFAULT_TYPES, 0, types, 0, 5);
                for (int index = 0; index < 5; ++index) {
                    type = types[index];
                    String typeName;
                    switch (type) {
                        case 1:
                            typeName = "linear";
                            break;
                        case 2:
                            typeName = "QuarticEaseIn";
                            break;
                        case 3:
                            typeName = "QuarticEaseInOut";
                            break;
                        case 4:
                            typeName = "QuarticEaseOut";
                            break;
                        case 5:
                            typeName = "SlipInSlipOutInterpolator";
                            break;
                        default:
                            // A type outside 1 to 5 reaches throw null, which raises a
                            // NullPointerException.
                            throw null;
                    }
                    if (TextUtils.equals(interpolatorName, typeName)) {
                        typeVal = type;
                        break;
                    }
                }
            }
            // InterpolatorTypes.resolve maps the type to a case from 0 to 4, each of which builds
            // a different interpolator class. Any other result also gets a LinearInterpolator.
            switch (InterpolatorTypes.resolve(typeVal)) {
                case 0:
                    this.mInterpolator = new LinearInterpolator();
                    break;
                case 1:
                    this.mInterpolator = new StabilizerCallback();
                    break;
                case 2:
                    this.mInterpolator = new ProjectTaskHolder();
                    break;
                case 3:
                    this.mInterpolator = new EasingInterpolator();
                    break;
                case 4:
                    this.mInterpolator = new PlayerHandler();
                    break;
                default:
                    this.mInterpolator = new LinearInterpolator();
                    break;
            }
        }
        return this.mInterpolator;
    }

    public String getInterpolatorName() {
        return this.mInterpolatorName;
    }

    /**
     * Mirrors getFirstPoint for the last working point. It uses the same offset and distance
     * clamp, and pins the time to the trim end instead of the trim start.
     */
    public StatePoint getLastPoint(int[] times) {
        if (this.mPointList.size() <= 0) {
            return null;
        }
        StatePoint myStatePoint = this.mPointList.get(this.mPointList.size() - 1);
        if (mStatePointOffset != null) {
            if (myStatePoint == null) {
                return null;
            }
            StatePoint sp = myStatePoint.clone();
            float fov = myStatePoint.getFov() + 0.0f;
            float distance = Math.min(Math.max(myStatePoint.getDistance() + 0.0f, 0.0f), 1.0f);
            sp.setFov(fov);
            sp.setDistance(distance);
            sp.setRoll(sp.getRoll() + mStatePointOffset.rollOffset);
            sp.setPitch(sp.getPitch() + mStatePointOffset.pitchOffset);
            sp.setYaw(sp.getYaw() + mStatePointOffset.yawOffset);
            if (mTrimEndTime != INVALID_TIME) {
                sp.setTime(mTrimEndTime);
            }
            return sp;
        }
        if (myStatePoint == null) {
            return null;
        }
        StatePoint sp = myStatePoint.clone();
        if (mTrimEndTime != INVALID_TIME) {
            sp.setTime(mTrimEndTime);
        }
        return sp;
    }

    /**
     * Averages the start and end times. For example, 1000 and 3000 give 2000. A record with no
     * points gives -1, since both ends are -1.
     */
    public double getMiddleTime() {
        return (getStartTime() + getEndTime()) / 2.0d;
    }

    @Override
    public double getOriginEndTime() {
        // Origin times are read from the untrimmed list, so they ignore trimming. For example,
        // with points at 0 to 5000 trimmed to 1000 to 2000, this still returns 5000.
        if (this.mOriginPointList.isEmpty()) {
            return -1.0;
        }
        return mOriginPointList.get(mOriginPointList.size() - 1).getTime();
    }

    public List<StatePoint> getOriginPointList() {
        return this.mOriginPointList;
    }

    @Override
    public double getOriginStartTime() {
        if (!mOriginPointList.isEmpty()) {
            return mOriginPointList.get(0).getTime();
        }
        return -1.0;
    }

    public List<Float> getPitchCacheList() {
        return this.pitchCacheList;
    }

    public List<StatePoint> getPointList() {
        return this.mPointList;
    }

    public String getPrimaryId() {
        return this.mPrimaryId;
    }

    public int getPriority() {
        return this.mPriority;
    }

    public int[] getRatios() {
        return this.mRatios;
    }

    public int getSmoothQuaternionWindow() {
        return this.mSmoothQuaternionWindow;
    }

    public double getStartTime() {
        StatePoint firstPoint = getFirstPoint();
        if (firstPoint != null) {
            return firstPoint.getTime();
        }
        return -1.0d;
    }

    /**
     * Looks up the point at time in the working list. A miss returns null, even when a provider is
     * given.
     */
    public StatePoint getStatePoint(double time, int[] times, boolean isSet, StatePointProvider provider, FovInterpCurve fovEase, StatePoint fovStartPoint) {
        StatePoint originStatePoint = getStatePoint(time);
        if (originStatePoint == null) {
            return null;
        }
        PointOffset statePointOffset = getWholeRecordOffset();
        // When both a provider and times are supplied, the provider's point is returned as is,
        // without the whole-record offset.
        if (provider != null && times != null) {
            return provider.getStatePoint();
        }
        if (statePointOffset != null) {
            StatePoint sp = originStatePoint.clone();
            float fov = originStatePoint.getFov() + 0.0f;
            float distance = (float) Math.min(Math.max(originStatePoint.getDistance() + 0.0d, 0.0d), 1.0d);
            sp.setFov(fov);
            sp.setDistance(distance);
            // Here the roll offset is added to pre-roll, whereas getFirstPoint and getLastPoint
            // add it to roll.
            sp.setPreRoll(originStatePoint.getPreRoll() + statePointOffset.rollOffset);
            sp.setPitch(originStatePoint.getPitch() + statePointOffset.pitchOffset);
            sp.setYaw(originStatePoint.getYaw() + statePointOffset.yawOffset);
            return sp;
        }
        return originStatePoint;
    }

    public List<StatePoint> getStatePointWithoutBottomList() {
        return this.mStatePointWithoutBottomList;
    }

    /**
     * Falls back to the last working point's time when no trim end is set. getTrimStartTime does
     * the same with the first point.
     */
    public double getTrimEndTime() {
        if (this.mTrimEndTime != INVALID_TIME) {
            return this.mTrimEndTime;
        }
        return getEndTime();
    }

    public double getTrimStartTime() {
        if (this.mTrimStartTime != INVALID_TIME) {
            return this.mTrimStartTime;
        }
        return getStartTime();
    }

    public IRecord.Type getType() {
        return this.mType;
    }

    public PointOffset getWholeRecordOffset() {
        return this.mStatePointOffset;
    }

    /**
     * Resolves the interpolator first, so that the hash reflects the same built object that equals
     * compares.
     */
    public int hashCode() {
        getInterpolator();
        return Objects.hash(new Object[]{Integer.valueOf(this.mId), this.mType, this.mRatios, this.mConstraintName, this.mPointList, this.mInterpolatorName, this.mInterpolator, Boolean.valueOf(this.mNeedConvert), Boolean.valueOf(this.mSmoothBySlerp), Integer.valueOf(this.mExtraFlags), Float.valueOf(this.mExtraFov), Float.valueOf(this.mExtraDistance), this.pitchCacheList, Double.valueOf(this.mTrimStartTime), Double.valueOf(this.mTrimEndTime), Double.valueOf(this.mOriginStartTime), Double.valueOf(this.mOriginEndTime), Boolean.valueOf(this.mDewarp), this.mStatePointOffset});
    }

    public boolean isCanTrim() {
        return this.mCanTrim;
    }

    public boolean isDeletable() {
        return true;
    }

    public boolean isDewarp() {
        return this.mDewarp;
    }

    public boolean isNeedConstraint() {
        return this.mNeedConstraint;
    }

    public boolean isNeedConvert() {
        return this.mNeedConvert;
    }

    public boolean isNeedSmooth() {
        return this.mNeedSmooth;
    }

    public boolean isSmoothBySlerp() {
        return this.mSmoothBySlerp;
    }

    @Deprecated
    public boolean isSpinView() {
        return this.mSpinView;
    }

    public void setBelongToId(String belongToId) {
        this.mBelongToId = belongToId;
    }

    public void setCanTrim(boolean canTrim) {
        this.mCanTrim = canTrim;
    }

    @Override
    public void setCombinationType(MultipleType combinationType) {
        this.mCombinationType = combinationType;
    }

    public void setConstraintName(String name) {
        this.mConstraintName = name;
    }

    public void setDewarp(boolean dewarp) {
        this.mDewarp = dewarp;
    }

    public void setExtraDistance(float extraDistance) {
        this.mExtraDistance = extraDistance;
    }

    public void setExtraFlags(int flags) {
        this.mExtraFlags = flags;
    }

    public void setExtraFov(float extraFov) {
        this.mExtraFov = extraFov;
    }

    public void setId(int id) {
        this.mId = id;
    }

    /**
     * A null argument is replaced by a LinearInterpolator. The stored name is taken from the
     * interpolator itself, so the name and the object stay in step.
     */
    public void setInterpolator(Insta360Interpolator interpolator) {
        if (interpolator == null) {
            interpolator = new LinearInterpolator();
        }
        this.mInterpolator = interpolator;
        this.mInterpolatorName = interpolator.getName();
    }

    /**
     * Clearing the cache makes the next getInterpolator call rebuild the interpolator from this
     * name.
     */
    public void setInterpolatorName(String mInterpolatorName) {
        this.mInterpolatorName = mInterpolatorName;
        this.mInterpolator = null;
    }

    public void setNeedConstraint(boolean needConstraint) {
        this.mNeedConstraint = needConstraint;
    }

    public void setNeedConvert(boolean needConvert) {
        this.mNeedConvert = needConvert;
    }

    public void setNeedSmooth(boolean needSmooth) {
        this.mNeedSmooth = needSmooth;
    }

    /**
     * A null argument becomes an empty list, so the field is never null after this call.
     */
    public void setPitchCacheList(ArrayList<Float> list) {
        if (list == null) {
            list = new ArrayList();
        }
        this.pitchCacheList = list;
    }

    /**
     * A null list is treated as empty. Null elements are logged but kept, so later code that calls
     * getTime on them will still meet the null.
     */
    public void setPointList(List<StatePoint> list) {
        if (list == null) {
            list = new ArrayList();
        }
        for (StatePoint point : list) {
            if (point == null) {
                RuntimeException e = new RuntimeException("pointList contains null point");
                sLogger.t(e);
            }
        }
        // The caller's list itself becomes the origin list, while the working list is a separate
        // copy.
        this.mOriginPointList = list;
        this.mPointList = new ArrayList(list);
        // Re-applies the current trim bounds to the new points. During construction both bounds
        // are still -1, so the working list keeps every point.
        trim(this.mTrimStartTime, this.mTrimEndTime);
    }

    public void setPrimaryId(String id) {
        this.mPrimaryId = id;
    }

    public void setPriority(int priority) {
        this.mPriority = priority;
    }

    public void setRatios(int[] ratios) {
        this.mRatios = ratios;
    }

    public void setSmoothBySlerp(boolean smoothBySlerp) {
        this.mSmoothBySlerp = smoothBySlerp;
    }

    public void setSmoothQuaternionWindow(int smoothQuaternionWindow) {
        this.mSmoothQuaternionWindow = smoothQuaternionWindow;
    }

    @Deprecated
    public void setSpinView(boolean spinView) {
        this.mSpinView = spinView;
    }

    public void setStatePointWithoutBottomList(List<StatePoint> statePointWithoutBottomList) {
        this.mStatePointWithoutBottomList = statePointWithoutBottomList;
    }

    public void setType(IRecord.Type type) {
        this.mType = type;
    }

    public void setWholeRecordOffset(PointOffset offset) {
        this.mStatePointOffset = offset;
    }

    public String toString() {
        return "Record{mId=" + this.mId + ", mType=" + this.mType + ", mRatios=" + Arrays.toString(this.mRatios) + ", mConstraintName='" + this.mConstraintName + '\'' + ", mPointList=" + this.mPointList + ", mInterpolatorName='" + this.mInterpolatorName + '\'' + ", mInterpolator=" + this.mInterpolator + ", mNeedConvert=" + this.mNeedConvert + ", mSmoothBySlerp=" + this.mSmoothBySlerp + ", mSpinView=" + this.mSpinView + ", mNeedSmooth=" + this.mNeedSmooth + ", mSmoothQuaternionWindow=" + this.mSmoothQuaternionWindow + ", mCanTrim=" + this.mCanTrim + ", mExtraFlags=" + this.mExtraFlags + ", mExtraFov=" + this.mExtraFov + ", mExtraDistance=" + this.mExtraDistance + ", pitchCacheList=" + this.pitchCacheList + ", mOriginStartTime=" + this.mOriginStartTime + ", mOriginEndTime=" + this.mOriginEndTime + ", mTrimStartTime=" + this.mTrimStartTime + ", mTrimEndTime=" + this.mTrimEndTime + ", mDewarp=" + this.mDewarp + ", mStatePointOffset=" + this.mStatePointOffset + '}';
    }

    @Override
    public void trim(double startTime, double endTime) {
        this.mTrimStartTime = startTime;
        this.mTrimEndTime = endTime;
        // If either bound is unset, the working list is left exactly as it was, including any
        // earlier cut.
        if (this.mTrimStartTime == -1.0d || this.mTrimEndTime == -1.0d) {
            return;
        }
        if (this.mOriginPointList == null || this.mOriginPointList.isEmpty()) {
            RuntimeException e = new RuntimeException("mOriginPointList is empty");
            sLogger.t(e);
            return;
        }
        int size = this.mOriginPointList.size();
        int firstIndex = binarySearchFirstGreaterEqual(this.mTrimStartTime, this.mOriginPointList);
        int lastIndex = binarySearchLastLessEqual(this.mTrimEndTime, this.mOriginPointList);
        // A window with no point inside it keeps only the last origin point. For example, with
        // times 0, 100, 200, 300 and a trim of 210 to 290, firstIndex is 3 and lastIndex is 2, so
        // only the point at 300 remains.
        if (firstIndex > lastIndex || firstIndex == -1 || lastIndex == -1) {
            StatePoint point = this.mOriginPointList.get(size - 1);
            this.mPointList = new ArrayList();
            this.mPointList.add(point);
            return;
        }
        // The slice is copied into a new ArrayList, so the working list does not share structure
        // with the origin list. With times 0, 100, 200, 300 and a trim of 150 to 250, only the
        // point at 200 remains.
        List<StatePoint> trimList = this.mOriginPointList.subList(firstIndex, lastIndex + 1);
        this.mPointList = new ArrayList(trimList);
    }

    /**
     * Returns the index of the first point whose time is at least key, or -1 if no such point
     * exists. The list must be sorted by time. Example with times 0, 100, 200, 300 and key 150:
     * mid 1 (100) moves low to 2, then mid 2 (200) records index 2 and moves high to 1, so the
     * result is 2.
     */
    private int binarySearchFirstGreaterEqual(double key, List<StatePoint> list) {
        int low = 0;
        int high = list.size() - 1;
        int index = -1;
        while (low <= high) {
            int mid = low + ((high - low) / 2);
            StatePoint midValue = list.get(mid);
            if (midValue.getTime() >= key) {
                high = mid - 1;
                index = mid;
            } else {
                low = mid + 1;
            }
        }
        return index;
    }

    /**
     * Returns the index of the last point whose time is at most key, or -1 if no such point
     * exists. Example with times 0, 100, 200, 300 and key 250: mid 1 records 1, mid 2 records 2,
     * then mid 3 (300) moves high down, so the result is 2.
     */
    private int binarySearchLastLessEqual(double key, List<StatePoint> list) {
        int low = 0;
        int high = list.size() - 1;
        int index = -1;
        while (low <= high) {
            int mid = low + ((high - low) / 2);
            StatePoint midValue = list.get(mid);
            if (midValue.getTime() <= key) {
                low = mid + 1;
                index = mid;
            } else {
                high = mid - 1;
            }
        }
        return index;
    }

    /**
     * An exact match on a trim bound returns a clone whose time is set to that bound. Any other
     * time returns the first working point at or after it, and a time past every point returns
     * null.
     */
    private StatePoint getStatePoint(double time) {
        StatePoint point = null;
        if (!this.mPointList.isEmpty()) {
            // The end bound is checked before the start bound. On an untrimmed record both are -1,
            // so a lookup at -1 returns the last point with its time set to -1.
            if (time == this.mTrimEndTime) {
                point = this.mPointList.get(this.mPointList.size() - 1).clone();
                point.setTime(this.mTrimEndTime);
            } else if (time == this.mTrimStartTime) {
                point = this.mPointList.get(0).clone();
                point.setTime(this.mTrimStartTime);
            } else {
                for (int i = 0; i < this.mPointList.size(); i++) {
                    // This branch returns the stored instance, not a clone, so changes made by the
                    // caller reach the working list.
                    if (this.mPointList.get(i) != null && this.mPointList.get(i).getTime() >= time) {
                        point = this.mPointList.get(i);
                        break;
                    }
                }
            }
        }
        if (point == null) {
            return null;
        }
        return point;
    }

    /**
     * Clones every origin point, so the copy holds its own points. The interpolator instance and
     * the ratios array are passed on as the same references.
     */
    public Record clone() {
        ArrayList<StatePoint> clonePoints = new ArrayList();
        for (StatePoint point : new ArrayList<>(this.mOriginPointList)) {
            clonePoints.add(point.clone());
        }
        // The full constructor gives the copy a new random primary id and an untrimmed point list.
        // The fields below then overwrite the constructor's defaults.
        Record copyRecord = new Record(this.mId, this.mType, this.mRatios, this.mConstraintName, clonePoints, getInterpolator(), this.mNeedConvert, this.mSmoothBySlerp, this.mExtraFlags);
        copyRecord.mNeedSmooth = this.mNeedSmooth;
        copyRecord.mSmoothQuaternionWindow = this.mSmoothQuaternionWindow;
        copyRecord.mCanTrim = this.mCanTrim;
        copyRecord.mExtraFov = this.mExtraFov;
        copyRecord.mExtraDistance = this.mExtraDistance;
        copyRecord.pitchCacheList = new ArrayList();

        copyRecord.mBelongToId = this.mBelongToId;
        copyRecord.mCombinationType = this.mCombinationType;
        copyRecord.mTrimEndTime = this.mTrimEndTime;
        copyRecord.mTrimStartTime = this.mTrimStartTime;
        copyRecord.mOriginEndTime = this.mOriginEndTime;
        copyRecord.mOriginStartTime = this.mOriginStartTime;
        if (this.pitchCacheList != null) {
            copyRecord.pitchCacheList.addAll(new ArrayList(this.pitchCacheList));
        }

        copyRecord.mPriority = this.mPriority;
        if (this.mStatePointOffset != null) {
            copyRecord.mStatePointOffset = this.mStatePointOffset.clone();
        } else {
            copyRecord.mStatePointOffset = null;
        }

        if (this.mStatePointWithoutBottomList != null) {
            ArrayList<StatePoint> cloneStatePointWithoutBottomPoints = new ArrayList();
            for (StatePoint point : new ArrayList<>(this.mStatePointWithoutBottomList)) {
                cloneStatePointWithoutBottomPoints.add(point.clone());
            }
            copyRecord.mStatePointWithoutBottomList = cloneStatePointWithoutBottomPoints;
        } else {
            copyRecord.mStatePointWithoutBottomList = null;
        }

        // Trimming runs last, after the trim fields were copied, so the working list is cut from
        // the cloned origin points.
        copyRecord.trim(this.mTrimStartTime, this.mTrimEndTime);
        copyRecord.mDewarp = this.mDewarp;
        return copyRecord;
    }

    /**
     * The body is empty, and isDeletable returns true regardless.
     */
    public void setDeletable(boolean deleteAble) {

    }

    /**
     * The body is empty. Origin times are always derived from the origin point list. The same
     * holds for setOriginStartTime.
     */
    public void setOriginEndTime(double originEndTime) {

    }

    public void setOriginStartTime(double mOriginStartTime) {

    }

    /**
     * Orders records by their middle time, and the difference is truncated to an int. For example,
     * 1500.0 against 1499.6 differs by 0.4 and gives 0, so records less than one time unit apart
     * compare as equal. A null argument also gives 0.
     */
    public int compareTo(Record o) {
        if (o == null) {
            return 0;
        }
        double t = getMiddleTime() - o.getMiddleTime();
        return (int) t;
    }

    /**
     * Each of these shorter constructors takes its id from EventIdUtils.getEventId and passes
     * defaults of convert true, smoothBySlerp true and flags 0 for any argument it omits.
     */
    public Record(IRecord.Type type, int[] ratios, String constraintName, List<StatePoint> pointList, Insta360Interpolator interpolator) {
        this(EventIdUtils.getEventId(), type, ratios, constraintName, pointList, interpolator, true, true, 0);
    }

    public Record(IRecord.Type type, int[] ratios, String constraintName, List<StatePoint> pointList, Insta360Interpolator interpolator, boolean convert) {
        this(EventIdUtils.getEventId(), type, ratios, constraintName, pointList, interpolator, convert, true, 0);
    }

    public Record(IRecord.Type type, int[] ratios, String constraintName, List<StatePoint> pointList, Insta360Interpolator interpolator, boolean convert, boolean smoothBySlerp) {
        this(EventIdUtils.getEventId(), type, ratios, constraintName, pointList, interpolator, convert, smoothBySlerp, 0);
    }

    public Record(IRecord.Type type, int[] ratios, String constraintName, List<StatePoint> pointList, Insta360Interpolator interpolator, boolean convert, boolean smoothBySlerp, int extraFlags) {
        this(EventIdUtils.getEventId(), type, ratios, constraintName, pointList, interpolator, convert, smoothBySlerp, extraFlags);
    }

    public Record(int id, IRecord.Type type, int[] ratios, String constraintName, List<StatePoint> pointList, Insta360Interpolator interpolator, boolean convert, boolean smoothBySlerp, int extraFlags) {

        // Every construction, including one made through clone, draws a new random UUID as the
        // primary id.
        setPrimaryId(UUID.randomUUID().toString());
        setId(id);
        setType(type);
        setRatios(ratios);
        setConstraintName(constraintName);
        // The point list is set while the trim fields still hold -1, so no cut happens yet.
        setPointList(pointList);
        setInterpolator(interpolator);
        setNeedConvert(convert);
        setSmoothBySlerp(smoothBySlerp);
        setExtraFlags(extraFlags);
        setExtraFov(0.0f);
        setExtraDistance(0.0f);

        setCombinationType(MultipleType.NO_MULTIPLE);

    }
}
