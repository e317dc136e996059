package io.flutter.embedding.engine.loader;

/**
 * Stand-in for the Flutter embedding's FlutterLoader: it only names where the Dart bundle would be; no bundle
 * is shipped or loaded in this build.
 */
public final class FlutterLoader {
    /** The Flutter tool's default assets folder inside the APK. */
    private static final String DEFAULT_FLUTTER_ASSETS_DIR = "flutter_assets";

    public String findAppBundlePath() {
        return DEFAULT_FLUTTER_ASSETS_DIR;
    }
}
