/*
 * Mutable bean for a camera activation reply: an integer code, message and error strings, and two
 * DataBean payloads, one for success data and one for error data. Each DataBean wraps a single
 * ActivateBean that carries creation time, device type and serial. The toString methods nest, so
 * printing a response prints each DataBean as its ActivateBean's text.
 */
package com.melsatra.sdkcamera.api.bean;

public class CameraActivateResponse {
    private int code;
    private DataBean data;
    private String error;
    private DataBean errorData;
    private String msg;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public DataBean getErrorData() {
        return errorData;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setError(String error) {
        this.error = error;
    }

    public void setErrorData(DataBean errorData) {
        this.errorData = errorData;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Strings are quoted and nested beans are not; with nothing set this gives
     * CameraActivateResponse{code=0, data=null, error='null', errorData=null, msg='null'}.
     */
    @Override
    public String toString() {
        return "CameraActivateResponse{" +
                "code=" + code +
                ", data=" + data +
                ", error='" + error + '\'' +
                ", errorData=" + errorData +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Holds only the activation record, and toString prints just that record, so a DataBean
     * without one shows as "null" inside the response text.
     */
    public static class DataBean {
        private ActivateBean activation;

        public ActivateBean getActivation() {
            return activation;
        }

        public void setActivation(ActivateBean activation) {
            this.activation = activation;
        }

        @Override
        public String toString() {
            return "" + activation;
        }
    }

    public static class ActivateBean {
        /**
         * Defaults to 0 when never set; the underscored field names carry over into the getter and
         * setter names.
         */
        private long create_time;
        private String device_type;
        private String serial;

        public long getCreate_time() {
            return create_time;
        }

        public String getDevice_type() {
            return device_type;
        }

        public String getSerial() {
            return serial;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public void setDevice_type(String device_type) {
            this.device_type = device_type;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        @Override
        public String toString() {
            return "ActivateBean{" +
                    "create_time=" + create_time +
                    ", device_type='" + device_type + '\'' +
                    ", serial='" + serial + '\'' +
                    '}';
        }
    }
}
