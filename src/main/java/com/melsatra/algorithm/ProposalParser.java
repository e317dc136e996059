/*
 * Wraps a native proposal parser that is created from a config object, then parses the config's
 * asset with its stabilizer and hands back tracked sequences and filter materials. The config
 * passed to the constructor is kept by reference, so `parseAllData` and `getSequenceByType` read
 * its `asset` and `stabilizer` fields at call time, not at construction. `getSequenceByType` uses
 * the asset's video frame rate. `convertToTrackDataList` then reshapes those sequences into
 * `TrackerData` objects on the Java side.
 */
package com.melsatra.algorithm;

import com.melsatra.arvbmg.aieditor.autopanoeditor.FilterMaterials;
import com.melsatra.arvbmg.aieditor.autopanoeditor.ProposalsBuffer;
import com.melsatra.arvbmg.bigboom.OrientationState;
import com.melsatra.arvbmg.bigboom.TrackerData;
import com.melsatra.arvbmg.common.TrackerSequence;
import com.melsatra.arvbmg.render.gyro.BMGStabilizer;
import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.AssetInfo;

import java.util.ArrayList;
import java.util.List;

public class ProposalParser extends BMGNativeObjectRef {

    /**
     * Type codes passed as the `type` argument of `getSequenceByType`.
     */
    public static final int PROPOSAL_TYPE_FORWARD = 0;
    public static final int PROPOSAL_TYPE_HERO = 1;
    public static final int PROPOSAL_TYPE_BIGBOOM = 2;
    public static final int PROPOSAL_TYPE_SALIENCYs = 3;

    public static class ProposalParserConfig {
        public Asset asset;
        public String stabilizerPath = "";
        public BMGStabilizer stabilizer;
        public ProposalsBuffer panoEditorBuffer;
        public ProposalsBuffer forwardBuffer;
        public String cloudAnalyzeUrl;
    }

    private ProposalParserConfig config;

    public ProposalParser(ProposalParserConfig config) {
        // The native object is built from the config before the superclass constructor runs, and
        // its handle is passed up with a fixed label; the config is stored only afterwards.
        super(nativeCreateProposalParser(config), "SnapProposalParser");
        this.config = config;
    }

    private static native long nativeCreateProposalParser(ProposalParserConfig config);

    public boolean parseAllData() {
        return nativeParseAllData(config.asset, config.stabilizer);
    }

    private native boolean nativeParseAllData(Asset asset, BMGStabilizer stabilizerData);

    public List<TrackerSequence> getSequenceByType(int type) {
        AssetInfo info = new AssetInfo();
        // Returns null rather than an empty list when the asset info cannot be read, so callers
        // must check for null before using the result.
        if(!config.asset.getAssetInfo(info)) return null;
        return nativeGetSequenceByType(type, info.videoFramerate);
    }

    private native List<TrackerSequence> nativeGetSequenceByType(
            int type, double videofps);

    public FilterMaterials getFilterMaterials() {
        return nativeGetFilterMaterials();
    }

    private native FilterMaterials nativeGetFilterMaterials();

    /**
     * Builds one `TrackerData` per sequence, in input order; an empty input gives an empty list
     * and a null input throws `NullPointerException`.
     */
    public List<TrackerData> convertToTrackDataList(List<TrackerSequence> sequences) {
        List<TrackerData> trackDataList = new ArrayList<>();

        for(TrackerSequence sequence : sequences){
            TrackerData data = new TrackerData();
            data.targetId = sequence.targetId;
            data.objectName = sequence.targetName;

            // The path has exactly one entry per element of `positionOrientations`, at the same
            // index.
            OrientationState[] path = new OrientationState[sequence.positionOrientations.length];

            for(int index =0 ;index < sequence.positionOrientations.length; index++) {
                OrientationState state = new OrientationState();

                state.timestamp = sequence.positionOrientations[index].timestamp;
                // The quaternion values are copied into a new array, so a `TrackerData` does not
                // share its arrays with the source sequence.
                double [] tmp = new double[sequence.positionOrientations[index].quat.length];

                for(int i=0; i<sequence.positionOrientations[index].quat.length; ++i){
                    tmp[i] = sequence.positionOrientations[index].quat[i];
                }

                state.position = tmp;

                path[index] = state;
            }

            data.path = path;
            trackDataList.add(data);
        }
        return trackDataList;
    }

}
