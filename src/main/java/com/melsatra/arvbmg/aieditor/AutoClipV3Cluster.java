/*
 * Holds the input and output types for one static native call, RecommendCluster, which receives a
 * caller-supplied RecResult and a RecInput, and returns the shared AutoClipV3.Error. A RecInput
 * carries earlier Cluster groups plus new ClusterItem entries, and each ClusterItem bundles a
 * name, a RecordTime, a duration, a byte buffer and that clip's AutoClipV3.Section list. Enum
 * fields are set from ints: Cluster maps algorithm and app to 0 and 1 in both directions, and
 * RecResult.setStatus maps 0, 1 and 2 onto its three statuses.
 */
package com.melsatra.arvbmg.aieditor;

import java.util.ArrayList;

public class AutoClipV3Cluster {

    /**
     * isDebug starts false; both lists start null until the caller assigns them.
     */
    public static class RecInput {
        public boolean isDebug = false;
        public ArrayList<Cluster> historyClusters;
        public ArrayList<ClusterItem> inputClusters;
    }

    /**
     * One clip entry; the sections list reuses AutoClipV3.Section, so its spans share that type's
     * fields and type mapping.
     */
    public static class ClusterItem {
        public String name;
        public RecordTime recordTime;
        public float duration;
        public byte[] buffer;
        public ArrayList<AutoClipV3.Section> sections;

        public void setName(String name) {
            this.name = name;
        }

        public void setRecordTime(RecordTime recordTime) {
            this.recordTime = recordTime;
        }

        public void setDuration(float duration) {
            this.duration = duration;
        }

        public void setBuffer(byte[] buffer) {
            this.buffer = buffer;
        }

        public void setSections(ArrayList<AutoClipV3.Section> sections) {
            this.sections = sections;
        }
    }

    public enum ClusterType {
        algorithm,
        app
    }

    /**
     * A group of clips; type starts as algorithm and repeated starts false.
     */
    public static class Cluster {
        public ArrayList<ClusterItem> clusterItems;
        public ClusterType type = ClusterType.algorithm;
        public boolean repeated;
        public float clusterDuration;

        public void setClusterItems(ArrayList<ClusterItem> clusterItems) {
            this.clusterItems = clusterItems;
        }

        public void setType(int index) {
            // Index 0 selects algorithm and 1 selects app; any other index leaves type unchanged.
            if (index == 0) {
                this.type = ClusterType.algorithm;
            } else if (index == 1) {
                this.type = ClusterType.app;
            }
        }

        /**
         * A null type, possible because the field is public, falls through to the final branch and
         * reads as 0.
         */
        public int getType() {
            if (this.type == ClusterType.algorithm) {
                return 0;
            } else if (this.type == ClusterType.app) {
                return 1;
            } else {
                return 0;
            }
        }
    }

    /**
     * All six fields start at 0, so a RecordTime left unset carries zeros for every component.
     */
    public static class RecordTime {
        public int year = 0;
        public int month = 0;
        public int day = 0;
        public int hour = 0;
        public int minute = 0;
        public int second = 0;

        public void setYear(int year) {
            this.year = year;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }

    public enum RecStatus {
        success,
        failVideoNotEnough,
        failSectionRepeated
    }

    public static class RecResult {
        public ArrayList<Cluster> clusters;
        public String message;
        public RecStatus status = RecStatus.success;

        public void setClusters(ArrayList<Cluster> clusters) {
            this.clusters = clusters;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * Maps 0, 1 and 2 to the three statuses; any other index, for example 5, leaves status as
         * it was, which is success for a fresh RecResult.
         */
        public void setStatus(int index) {
            if (index == 0) {
                this.status = RecStatus.success;
            } else if (index == 1) {
                this.status = RecStatus.failVideoNotEnough;
            } else if (index == 2) {
                this.status = RecStatus.failSectionRepeated;
            }
        }
    }

    /**
     * Static entry point with no instance or handle; result comes first and input second, the same
     * order as the native method.
     */
    public static AutoClipV3.Error RecommendCluster(RecResult result, RecInput input) {
        return nativeRecommendCluster(result, input);
    }

    private static native AutoClipV3.Error nativeRecommendCluster(RecResult result, RecInput input);

}
