package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding's MethodChannel: the app's handler of the method calls that the Dart side
 * makes on a named channel (see DartExecutor.invokeFromDart, which plays the Dart side).
 */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    /** The answer to one method call; it is given once, now or later. */
    public interface Result {
        /**
         * Flutter's Result also has error(); not here.
         */
        void success(Object result);

        void notImplemented();
    }
}
