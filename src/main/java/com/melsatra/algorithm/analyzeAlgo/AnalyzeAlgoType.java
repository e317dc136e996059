/*
 * Lists the analysis algorithm kinds, each tied to a fixed integer code. fromInt maps a code back
 * to its constant by scanning values() in order, so fromInt(4) gives APEI_BEST_VIEW and an unknown
 * code such as 99 gives NONE.
 */
package com.melsatra.algorithm.analyzeAlgo;

public enum AnalyzeAlgoType {
    NONE(0),
    AUTO_EDITOR_V3(1),
    FORWARD(2),
    HERO_FOLLOW(3),
    APEI_BEST_VIEW(4),
    APEI_FRONT_END(5),
    APEi_BACK_END(6),
    HERO_FOLLOW_V2(7),
    APEI_FRONT_CYCLING_END(8),
    PANO_EDIT_FRONT(9),
    PANO_EDIT_FILTER(10),
    AUTO_EDIT_V35(11),
    HYBRID_EDIT(12),
    HYBRID_EDIT_UPDATE_MUSIC(13);

    private final int value;

    AnalyzeAlgoType() {
        value = 0;
    }

    AnalyzeAlgoType(int value) {this.value = value;}

    public int getValue() {
        return value;
    }

    public static AnalyzeAlgoType fromInt(int value) {
        for (AnalyzeAlgoType item : values()) {
            if (item.getValue() == value) {
                return item;
            }
        }
        // 默认返回 None，避免为 null
        return AnalyzeAlgoType.NONE;
    }
}
