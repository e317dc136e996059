/*
 * Holds the camera's own Wi-Fi settings as private fields: name, password, channel, state, mode
 * and password version. Each field has a plain getter and setter that do no checks, so a null or
 * empty name or password is stored and returned as given, and the int fields start at 0 until they
 * are set.
 */
package com.melsatra.onecamera.camerarequest;

/**
 * Name and password of the camera's own Wi-Fi.
 */
public class WifiInfo {
    private String ssid;
    private String pwd;
    private int channel;
    private int state;
    private int mode;
    private int pwdVersion;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getPwdVersion() {
        return pwdVersion;
    }

    public void setPwdVersion(int pwdVersion) {
        this.pwdVersion = pwdVersion;
    }
}
