/*
 * Carries a snapshot of WiFi link figures (noise, signal strength, transmit rate and channel) as
 * raw integers with plain accessors.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 获取当前信道参数、当前发送速率等信息
 */
public class NotifyGetWifiInterfStatusResult {
    /**
     * Values are stored exactly as given, with no unit conversion. rxNoise and rssi sit side by
     * side so a caller can compare them.
     */
    private int rxNoise; //当前环境干扰信号强度，也就是噪声
    private int rssi; //当前连接接收到的WiFi信号强度
    private int txRate; //当前连接的发送速率
    private int channel; //当前WiFi连接的频道



    public int getRxNoise() {
        return rxNoise;
    }

    public void setRxNoise(int rxNoise) {
        this.rxNoise = rxNoise;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getTxRate() {
        return txRate;
    }

    public void setTxRate(int txRate) {
        this.txRate = txRate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * Prints all four fields in declaration order for logging.
     */
    @Override
    public String toString() {
        return "NotifyGetWifiInterfStatusResult{" +
                "rxNoise=" + rxNoise +
                ", rssi=" + rssi +
                ", txRate=" + txRate +
                ", channel=" + channel +
                '}';
    }
}
