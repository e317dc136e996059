/*
 * Holds one P2P transfer status code as an int, with a setter, a getter and toString for logging.
 * The value is stored without checks.
 */
package com.melsatra.onecamera.cameranotification;

public class NotifyP2pTransStatus {
    private int p2pTransStatus;

    public int getP2pTransStatus() {
        return p2pTransStatus;
    }

    public void setP2pTransStatus(int p2pTransStatus) {
        this.p2pTransStatus = p2pTransStatus;
    }

    @Override
    public String toString() {
        return "NotifyP2pTransStatus{" +
                "p2pTransStatus=" + p2pTransStatus +
                '}';
    }
}
