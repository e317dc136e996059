/*
 * Wraps a native similarity-cut engine. It is built from a model path, which is either passed
 * directly or picked out of a ModelIDPath list. FeedFrame runs the native feed on a new thread and
 * stores the callback that the progress and result forwarders use. Results are kept in fields
 * reachable only through private setters, plus one shared CacheData instance. That instance is
 * handed to onResult and emptied right after.
 */
package com.melsatra.arvbmg.Applets;

import com.melsatra.arvbmg.render.rendermodel.BMGNativeObjectRef;
import com.melsatra.arvbmg.scenemodelutil.AlgorithmModelMatcher;
import com.melsatra.arvbmg.scenemodelutil.AlgorithmType;
import com.melsatra.arvbmg.scenemodelutil.ModelIDPath;
import com.melsatra.arvbmg.util.SerializablePair;
import com.melsatra.graphicpath.render.util.Stabilizer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public class SimilarityCut extends BMGNativeObjectRef {

    private OutputVideo[] outputVideos;
    private String[] errorUrls;

    /**
     * Created with five empty cut buckets and reused for every result. Its lists are emptied after
     * each onResult call.
     */
    private CacheData cacheData = new CacheData();
    private SimilarityCutCallback callback;

    private void setOutputVideos(OutputVideo[] outputVideos){
        this.outputVideos = outputVideos;
    }

    private void setErrorUrls(String[] errorUrls){
        this.errorUrls = errorUrls;
    }

    private void setCacheData(CacheData cacheData){
        this.cacheData = cacheData;
    }

    private CacheData getCacheData() {
        return cacheData;
    }

    /**
     * Relies on callback having already been stored by a FeedFrame thread.
     */
    private void GetProgressByCallBack(double progress){
        callback.onProgress(progress);
    }

    /**
     * onResult receives the live cacheData, and its lists are cleared as soon as the call returns.
     * A callback that needs the cuts later must copy them inside onResult.
     */
    private void GetResultByCallBack(int status){
        callback.onResult(status, cacheData);
        cacheData.clearArrayList();
    }

    public OutputVideo[] getOutputVideos() {
        return outputVideos;
    }

    public String[] getErrorUrls(){
        return this.errorUrls;
    }

    @Deprecated
    public SimilarityCut(String modelPath) {
        super(nativeSimilarityCutInit(modelPath), "SimilarityCut");
    }

    public SimilarityCut(ModelIDPath[] modelIDPathList){
        super(wrapModelIDPathListConstruct(modelIDPathList), "SimilarityCut");
    }

    /**
     * Copies the array into a mutable list for the matcher. If the matcher accepts the list, the
     * first entry's modelPath is used. Otherwise null is passed to native init.
     */
    private static long wrapModelIDPathListConstruct(ModelIDPath[] modelIDPathList) {
        ArrayList<ModelIDPath> list = new ArrayList<>(Arrays.asList(modelIDPathList));
        String modelPath = AlgorithmModelMatcher.matchAlgorithm(AlgorithmType.SIMILARITY_CUT, list) ? new String(list.get(0).modelPath) : null;

        return nativeSimilarityCutInit(modelPath);
    }

    private static native long nativeSimilarityCutInit(String modelPath);

    public native int AddCut2Buffer(CacheData cacheData);

    /**
     * Returns at once. Each call starts a new thread, and that thread overwrites the single shared
     * callback field before feeding.
     */
    public void FeedFrame(FeedFrameConfig feedFrameConfig, SimilarityCutCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                SimilarityCut.this.callback = callback;
                nativeSimilarityCutFeedFrame(feedFrameConfig);
            }
        }).start();
    }

    public native void Cancel();

    private native void nativeSimilarityCutFeedFrame(FeedFrameConfig feedFrameConfig);

    public native int Detect();
    public static class FeedFrameConfig {
        public String url;
        public String offset;

        private Stabilizer getStabilizer() {
            return stabilizer;
        }
        public Stabilizer stabilizer;
        public double fps;
        public int width;
        public int height;
        public float yFov_rad;
        public float distance;
        public boolean debug;
        public boolean is_flow_state_online;
        public String cache_dir;
    }

    public static class OutputVideo{
        public String url;
        public double start_ms;
        public double end_ms;
    }

    /**
     * Holds five buckets of (start_index, end_index) pairs plus a backup set of the same shape.
     * The add methods take a bucket index from 0 to 4; any other index throws
     * IndexOutOfBoundsException.
     */
    public static class CacheData implements Serializable {
        private String url = "";
        private ArrayList<ArrayList<SerializablePair<Integer,Integer>>> frame_cuts_list = new ArrayList<>();
        private ArrayList<ArrayList<SerializablePair<Integer,Integer>>> frame_cuts_list_backup = new ArrayList<>();
        private double [] index_to_time;

        public CacheData() {
            for (int i = 0; i < 5; i++) {
                frame_cuts_list.add(new ArrayList<>());
                frame_cuts_list_backup.add(new ArrayList<>());
            }
        }

        /**
         * Empties every bucket but keeps all five. It leaves url and index_to_time untouched.
         */
        public void clearArrayList(){
            for (int i = 0; i < 5; i++) {
                frame_cuts_list.get(i).clear();
                frame_cuts_list_backup.get(i).clear();
            }
        }

        private void addFrameCutsListItem(int index, int start_index, int end_index){
            SerializablePair<Integer, Integer> cutItem = new SerializablePair<>(start_index, end_index);
            frame_cuts_list.get(index).add(cutItem);
        }

        private void addFrameCutsListBackupItem(int index, int start_index, int end_index){
            SerializablePair<Integer, Integer> cutItem = new SerializablePair<>(start_index, end_index);
            frame_cuts_list_backup.get(index).add(cutItem);
        }


        private void setUrl(String url) {
            this.url = url;
        }

        private void setIndex_to_time(double[] index_to_time) {
            this.index_to_time = index_to_time;
        }
    }
}
