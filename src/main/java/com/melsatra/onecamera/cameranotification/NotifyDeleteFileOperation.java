/*
 * Holds the result of a delete-file operation as one integer, with a setter, a getter and toString
 * for logging.
 */
package com.melsatra.onecamera.cameranotification;

/**
 * 删除文件操作结果
 */
public class NotifyDeleteFileOperation {
    /**
     * Defaults to 0 until setDeleteOperation is called.
     */
    private int deleteOperation;//删除文件结果

    public int getDeleteOperation() {
        return deleteOperation;
    }

    public void setDeleteOperation(int operation) {
        this.deleteOperation = operation;
    }

    @Override
    public String toString() {
        return "NotifyDeleteFileOperation{" +
                "deleteOperation=" + deleteOperation +
                '}';
    }
}
