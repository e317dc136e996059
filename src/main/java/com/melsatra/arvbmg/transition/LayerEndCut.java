/*
 * Holds a start point, an end point and an end-cut JSON id, and toString prints all three fields.
 */
package com.melsatra.arvbmg.transition;

public class LayerEndCut {
    public int startPoint;
    public int endPoint;
    public String endCutJsonId;

    @Override
    public String toString() {
        return "LayerEndCut{" +
                "startPoint=" + startPoint +
                ", endPoint=" + endPoint +
                ", endCutJsonId='" + endCutJsonId + '\'' +
                '}';
    }
}
