/*
 * Value object for one view candidate: a list of FOV values plus two float scores. The constructor
 * and setFovs copy the incoming list into a new ArrayList, so later edits to the caller's list do
 * not reach the frame. getFovs returns the internal list itself, so edits made through it do.
 */
package com.melsatra.arvbmg.apei.viewframe;

import java.util.ArrayList;
import java.util.List;

public class ViewFrame {
    private List<Double> fovs;
    private float score;
    private float viewScore;

    public ViewFrame() {
        this.fovs = new ArrayList<>();
        this.score = 0;
        this.viewScore = 0;
    }

    public ViewFrame(List<Double> fovs, float score, float viewScore) {
        // The ArrayList copy constructor throws NullPointerException if fovs is null.
        this.fovs = new ArrayList<>(fovs);
        this.score = score;
        this.viewScore = viewScore;
    }

    public List<Double> getFovs() {
        return fovs;
    }

    public void setFovs(List<Double> fovs) {
        this.fovs = new ArrayList<>(fovs);
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public float getViewScore() {
        return viewScore;
    }

    public void setViewScore(float viewScore) {
        this.viewScore = viewScore;
    }

    @Override
    public String toString() {
        return "ViewFrame{" +
                "fovs=" + fovs +
                ", score=" + score +
                ", viewScore=" + viewScore +
                '}';
    }
}
