package cn.jpush.android.api;

/** Stand-in for the JPush SDK's JPushMessage: the result of an alias operation (error code 0 is success). */
public class JPushMessage {
    private int errorCode;
    private String alias;
    private int sequence;

    public int getErrorCode() {
        return errorCode;
    }

    public String getAlias() {
        return alias;
    }

    public int getSequence() {
        return sequence;
    }
}
