/*
 * Reports the lifecycle state and loaded models of analysis algorithms, as read from native code.
 * findAlgo returns the entries for one AnalyzeAlgoType, and findAllAlgo returns a list of such
 * lists. Each entry is an AnalyzeAlgoMemoryStateWrap holding a type, a state and a list of
 * AnalyzeAlgoModelInfo. The int setters convert raw codes through the enums' fromInt methods, so
 * an unknown code becomes NONE or None rather than null. The static block loads the native
 * libraries before either query runs.
 */
package com.melsatra.algorithm.analyzeAlgo.analyzeAlgoStat;

import com.melsatra.algorithm.analyzeAlgo.AnalyzeAlgoType;
import com.melsatra.arvbmg.util.ARVBMGLibsLoader;

import java.util.ArrayList;

public class AnalyzeAlgoStat {

    static {
        ARVBMGLibsLoader.load();
    }

    public enum AnalyzeAlgoMemoryState {

        /**
         * None uses -1, so it stays distinct from Init at 0 and serves as the fallback for unknown
         * codes.
         */
        None(-1),
        Init(0),
        Process(1),
        Pause(2),
        Resume(3),
        Cancel(4),
        Release(5);

        private final int value;

        AnalyzeAlgoMemoryState() {
            value = 0;
        }

        AnalyzeAlgoMemoryState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * A linear scan over the constants. For example, fromInt(3) gives Resume and fromInt(9)
         * gives None.
         */
        public static AnalyzeAlgoMemoryState fromInt(int value) {
            for (AnalyzeAlgoMemoryState item : values()) {
                if (item.getValue() == value) {
                    return item;
                }
            }
            return AnalyzeAlgoMemoryState.None;
        }
    }

    public static final class AnalyzeAlgoMemoryStateWrap {

        public static class AnalyzeAlgoModelInfo {
            public int modelId;
            public String modelName;
            public AnalyzeAlgoModelInfo(int id, String name) {
                modelId = id;
                modelName = name;
            }

            @Override
            public String toString() {
                return "AnalyzeAlgoModelInfo{" +
                        "id=" + modelId +
                        ", name='" + modelName + '\'' +
                        '}';
            }
        }

        // Getter for 'type' field
        public AnalyzeAlgoType getType() {
            return type;
        }

        public AnalyzeAlgoMemoryState getState() {
            return state;
        }

        /**
         * Takes a raw code, for example setType(7) gives HERO_FOLLOW_V2 and setType(50) gives
         * NONE.
         */
        public void setType(int v) {
            type = AnalyzeAlgoType.fromInt(v);
        }

        public void setState(int v) {
            state = AnalyzeAlgoMemoryState.fromInt(v);
        }

        public ArrayList<AnalyzeAlgoModelInfo> getModelInfos() {
            // Returns the stored list itself, so changes the caller makes show up in this wrap.
            return modelInfos;
        }

        /**
         * Stores the given reference, which may be null. addModelInfo and toString both check for
         * that case.
         */
        public void setModelInfos(ArrayList<AnalyzeAlgoModelInfo> modelInfos) {
            this.modelInfos = modelInfos;
        }

        /**
         * This method is private, so it can only be reached from inside the class or from native
         * code through JNI. It recreates the list when it is null, which can happen after
         * setModelInfos(null).
         */
        private void addModelInfo(int id, String name)
        {
            if (null == modelInfos) {
                modelInfos = new ArrayList<>();
            }
            modelInfos.add(new AnalyzeAlgoModelInfo(id, name));
        }

        /**
         * The type and state stay null here, and toString calls name() on both, so setType and
         * setState must be called before toString.
         */
        public AnalyzeAlgoMemoryStateWrap() {
            modelInfos = new ArrayList<>();
        }

        public AnalyzeAlgoMemoryStateWrap(AnalyzeAlgoType type, AnalyzeAlgoMemoryState state) {
            this.type = type;
            this.state = state;
            modelInfos = new ArrayList<>();
        }

        private AnalyzeAlgoType type;
        private AnalyzeAlgoMemoryState state;
        private ArrayList<AnalyzeAlgoModelInfo> modelInfos;

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Each model is printed on its own line. A null list prints as an empty models
            // section.
            if (null != modelInfos) {
                for (AnalyzeAlgoModelInfo m : modelInfos) {
                    sb.append(m.toString());
                    sb.append("\n");
                }
            }
            return "algoMemoryStat {type: " + type.name() + ", state: " + state.name() + ", modelInfos: " + sb.toString() + "}";
        }
    }
    public static ArrayList<AnalyzeAlgoMemoryStateWrap> findAlgo(AnalyzeAlgoType type)
    {
        return nativeFindAlgo(type);
    }

    public static ArrayList<ArrayList<AnalyzeAlgoMemoryStateWrap>> findAllAlgo()
    {
        return nativeFindAllAlgo();
    }

    private static native ArrayList<AnalyzeAlgoMemoryStateWrap> nativeFindAlgo(AnalyzeAlgoType type);

    private static native ArrayList<ArrayList<AnalyzeAlgoMemoryStateWrap>> nativeFindAllAlgo();
}
