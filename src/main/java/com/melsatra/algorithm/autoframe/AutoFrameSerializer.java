/*
 * Writes an AutoFrameMovie to a file path and reads one back through native methods; the instance
 * holds no state, so one object can serve any number of calls.
 */
package com.melsatra.algorithm.autoframe;

public class AutoFrameSerializer {
    public AutoFrameSerializer() {

    }

    public int serializeMovie(String movie_pkpak_path, AutoFrameMovie auto_frame_movie){
        return nativeSerializeMovie(movie_pkpak_path, auto_frame_movie);
    }

    public AutoFrameMovie deSerializeMovie(String resource_pkpak_path){
        return nativeDeSerializeMovie(resource_pkpak_path);
    }

    /**
     * Returns a native int status; the result of deserializing is whatever movie object the native
     * side produces.
     */
    private native int nativeSerializeMovie(String movie_pkpak_path, AutoFrameMovie auto_frame_movie);

    private native AutoFrameMovie nativeDeSerializeMovie(String resource_pkpak_path);
}
