/*
 * Holds one result of the jump-planet step: an integer code, a timestamp and an array of
 * quaternion floats. The setters write the public fields directly, and toString prints all three.
 */
package com.melsatra.arvbmg.jumpplanet;

import java.util.Arrays;

/*
* Jump Planet Result
*/
public class JumpResult {
    public int code;
    public long timestamp;
    public float[] quats;

    public void setCode(int code) {
        this.code = code;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setQuats(float[] quats) {
        this.quats = quats;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when quats was never set, so toString is safe to call on a
        // fresh object.
        return "JumpResult{" +
                "code=" + code +
                ", timestamp=" + timestamp +
                ", quats=" + Arrays.toString(quats) +
                '}';
    }
}
