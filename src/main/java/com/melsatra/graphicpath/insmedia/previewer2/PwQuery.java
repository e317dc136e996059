/*
 * Integer query type codes plus mutable holders for query arguments and results, both starting
 * from fixed defaults.
 */
package com.melsatra.graphicpath.insmedia.previewer2;

public class PwQuery {

    public static final int kCameraIOState = 0;

    public static final int kPrepare = 1;

    public static class Result {
        public boolean queryOk = false;
        public String jsonContent = "";
    }

    public static class Args {
        public int type;
        public int cameraIOStateLastNSeconds = 1;
    }
}
