package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

/**
 * Stand-in for the Flutter embedding's FlutterEngine. The engine (the Dart VM and the app's Dart UI) is a host
 * program that is not part of this build: this one holds the DartExecutor, whose channels keep the handlers the
 * app registers and record what the app sends, so that a caller can play the Dart side (see DartExecutor).
 */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Stops the engine: its channels drop their handlers and take no more messages. */
    public void destroy() {
        dartExecutor.onDetachedFromJNI();
    }
}
