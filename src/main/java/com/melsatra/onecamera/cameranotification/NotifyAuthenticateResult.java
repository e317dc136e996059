/*
 * Carries an authentication state and an operation type. Only the getters are public, so other
 * classes can read these values but cannot set them through this class.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 认证结果，通知认证操作的回调信息
 */
public class NotifyAuthenticateResult {
    private int state;
    private int operationType;

    private void setState(int state){
        this.state = state;
    }

    public int getState(){
        return this.state;
    }

    private void setOperationType(int operationType){
        this.operationType = operationType;
    }

    public int getOperationType(){
        return this.operationType;
    }
}
