package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.FlutterInjector;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Stand-in for the Flutter embedding's DartExecutor, the messenger between the app and its Dart code. The Dart VM
 * and the app's Dart UI are not part of this build, so messages cross as Java objects rather than encoded bytes,
 * and the Dart side is played by whoever holds the engine (a test, the start command):
 * <ul>
 *   <li>{@link #invokeFromDart} calls the handler the app registered on a method channel, as a Dart
 *       {@code invokeMethod} would, and returns a {@link CallFromDart} that holds what the handler answered through
 *       its Result (now or later);</li>
 *   <li>{@link #getMessagesToDart} lists what the app sent to Dart on a message channel, in order.</li>
 * </ul>
 * Handlers run on the main thread, as on the platform thread of a real engine.
 */
public class DartExecutor implements BinaryMessenger {
    private static final String TAG = "DartExecutor";

    private final Map<String, MethodChannel.MethodCallHandler> methodCallHandlers = new HashMap<>();
    private final Map<String, List<Object>> messagesToDart = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DartEntrypoint runningEntrypoint;
    private boolean detached;

    /** Starts the given entrypoint; an executor runs one entrypoint only, later calls are ignored. */
    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (runningEntrypoint != null) {
            Log.w(TAG, "Attempted to run a DartExecutor that is already running.");
            return;
        }
        runningEntrypoint = dartEntrypoint;
    }

    /** The entrypoint this executor runs, or null before executeDartEntrypoint. */
    public DartEntrypoint getRunningEntrypoint() {
        return runningEntrypoint;
    }

    /** Called when the engine is destroyed: handlers are dropped and messages are no longer taken. */
    public synchronized void onDetachedFromJNI() {
        detached = true;
        methodCallHandlers.clear();
    }

    @Override
    public synchronized void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (detached) {
            return;
        }
        if (handler == null) {
            methodCallHandlers.remove(channel);
        } else {
            methodCallHandlers.put(channel, handler);
        }
    }

    @Override
    public <T> void send(String channel, T message, BasicMessageChannel.Reply<T> callback) {
        synchronized (this) {
            if (detached) {
                Log.w(TAG, "Message on " + channel + " dropped: the engine was destroyed.");
                return;
            }
            // Unlike Flutter, nothing is encoded or handed to Dart: the message is only kept for
            // getMessagesToDart, and these lists are never trimmed.
            List<Object> sent = messagesToDart.get(channel);
            if (sent == null) {
                sent = new ArrayList<>();
                messagesToDart.put(channel, sent);
            }
            sent.add(message);
        }
        if (callback != null) {
            // No Dart handler answers, so the reply is null, as for a channel nobody listens to on the Dart side.
            mainHandler.post(() -> callback.reply(null));
        }
    }

    /** What the app sent to Dart on the given message channel, oldest first. */
    public synchronized List<Object> getMessagesToDart(String channel) {
        List<Object> sent = messagesToDart.get(channel);
        return sent == null ? new ArrayList<>() : new ArrayList<>(sent);
    }

    /**
     * Calls method on the app's handler of the given method channel, as the Dart side would. With no handler
     * registered the call is answered "not implemented" (Dart's MissingPluginException).
     */
    public CallFromDart invokeFromDart(String channel, String method, Object arguments) {
        CallFromDart call = new CallFromDart(channel, new MethodCall(method, arguments));
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(call);
        } else {
            mainHandler.post(() -> deliver(call));
        }
        return call;
    }

    private void deliver(CallFromDart call) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = methodCallHandlers.get(call.channel);
        }
        if (handler == null) {
            call.notImplemented();
            return;
        }
        // Flutter answers a handler's RuntimeException with an error reply; here it is not caught,
        // so it reaches the invokeFromDart caller or the main looper.
        handler.onMethodCall(call.call, call);
    }

    /** A method call made from the Dart side, and the answer the app gave through its Result. */
    public static final class CallFromDart implements MethodChannel.Result {
        public final String channel;
        public final MethodCall call;
        private boolean answered;
        private boolean notImplemented;
        private Object result;

        CallFromDart(String channel, MethodCall call) {
            this.channel = channel;
            this.call = call;
        }

        @Override
        public synchronized void success(Object result) {
            answer();
            this.result = result;
        }

        @Override
        public synchronized void notImplemented() {
            answer();
            notImplemented = true;
        }

        private void answer() {
            if (answered) {
                throw new IllegalStateException("Reply already submitted");
            }
            answered = true;
        }

        public synchronized boolean isAnswered() {
            return answered;
        }

        public synchronized boolean isNotImplemented() {
            return notImplemented;
        }

        /** The value passed to success, or null. */
        public synchronized Object getResult() {
            return result;
        }

        @Override
        public synchronized String toString() {
            String answer = !answered ? "no answer yet" : notImplemented ? "not implemented" : "success(" + result + ")";
            return channel + " " + call.method + ": " + answer;
        }
    }

    /** The Dart function to run, and the bundle it is in. */
    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app bundle's "main". */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint(FlutterInjector.instance().flutterLoader().findAppBundlePath(), "main");
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + pathToBundle + ", function: " + dartEntrypointFunctionName + " )";
        }
    }
}
