/*
 * Holds four optional offset strings, one each for the V1, V2, V3 and V6 versions, as a mutable
 * value object. Any field may be null, and equality compares all four fields.
 */
package com.melsatra.insta360.basemedia.model.offset;

import java.util.Objects;

/**
 * Holds the offset strings of the versions V1, V2, V3 and V6.
 */
public class OffsetData {
    private String offsetV1;
    private String offsetV2;
    private String offsetV3;
    private String offsetV6;

    /**
     * The three-argument form leaves the V6 offset null, so it is equal to the four-argument form
     * called with a null V6.
     */
    public OffsetData(String offsetV1, String offsetV2, String offsetV3) {
        this.offsetV1 = offsetV1;
        this.offsetV2 = offsetV2;
        this.offsetV3 = offsetV3;
        this.offsetV6 = null;
    }

    public OffsetData(String offsetV1, String offsetV2, String offsetV3, String offsetV6) {
        this.offsetV1 = offsetV1;
        this.offsetV2 = offsetV2;
        this.offsetV3 = offsetV3;
        this.offsetV6 = offsetV6;
    }

    /**
     * Leaves all four offsets null until the setters fill them.
     */
    public OffsetData() {

    }

    /**
     * Matches only other OffsetData instances, comparing each field with Objects.equals so two
     * null offsets count as equal; for example, two objects built with ("a", "b", null) are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof OffsetData) {
            OffsetData in = (OffsetData) obj;
            return Objects.equals(offsetV1, in.getOffsetV1()) &&
                    Objects.equals(offsetV2, in.getOffsetV2()) &&
                    Objects.equals(offsetV3, in.getOffsetV3()) &&
                    Objects.equals(offsetV6, in.getOffsetV6());
        }
        return false;
    }

    public String getOffsetV1() {
        return offsetV1;
    }

    public String getOffsetV2() {
        return offsetV2;
    }

    public String getOffsetV3() {
        return offsetV3;
    }

    public String getOffsetV6() {
        return offsetV6;
    }

    public void setOffsetV1(String offsetV1) {
        this.offsetV1 = offsetV1;
    }

    public void setOffsetV2(String offsetV2) {
        this.offsetV2 = offsetV2;
    }

    public void setOffsetV3(String offsetV3) {
        this.offsetV3 = offsetV3;
    }

    public void setOffsetV6(String offsetV6) {
        this.offsetV6 = offsetV6;
    }

    @Override
    public String toString() {
        return "OffsetData{" +
                "mOffsetV1='" + offsetV1 + '\'' +
                ", mOffsetV2='" + offsetV2 + '\'' +
                ", mOffsetV3='" + offsetV3 + '\'' +
                ", mOffsetV6='" + offsetV6 + '\'' +
                '}';
    }
}
