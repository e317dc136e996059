/*
 * Describes a request to attach extra data to a file: its path, an extra type code and the content
 * bytes. The public setters fill it, while the getters are private.
 */
package com.melsatra.onecamera.camerarequest;

public class SetFileExtra {
        // 文件路径
        public String uri;
        // 设置extra的类型
        public int extra_type;
        // 设置extra的内容
        public byte[] data;

        public void setUri(String uri) {
            this.uri = uri;
        }

        public void setExtra_type(int extra_type) {
            this.extra_type = extra_type;
        }
        public void setData(byte[] data) {
            this.data = data;
        }
        private String getUri() {
            return uri;
        }

        private int getExtra_type() {
            return extra_type;
        }
        private byte[] getData() {
            return data;
        }
}
