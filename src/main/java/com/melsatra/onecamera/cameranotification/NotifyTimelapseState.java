/*
 * Holds one interval count with a public getter and a private setter, so other classes can only
 * read it.
 */
package com.melsatra.onecamera.cameranotification;

public class NotifyTimelapseState {
    private int interval_count;

    public int getInterval_count(){
        return this.interval_count;
    }
    private void setInterval_count(int interval_count){
        this.interval_count = interval_count;
    }

}
