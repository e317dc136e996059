package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding's BinaryMessenger, the link the channels use to reach the Dart side. In this
 * build there is no Dart VM, so messages cross as Java objects (see DartExecutor, which implements it).
 */
public interface BinaryMessenger {
    /** Sends a message to the Dart side of the channel; the callback gets Dart's reply. */
    <T> void send(String channel, T message, BasicMessageChannel.Reply<T> callback);

    /** Sets (or with null clears) the handler of calls that the Dart side makes on the channel. */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);
}
