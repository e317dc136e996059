package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding's BasicMessageChannel: sends messages of type T to the Dart side. */
public final class BasicMessageChannel<T> {
    private final BinaryMessenger messenger;
    private final String name;

    /**
     * The codec is ignored, unlike Flutter's.
     */
    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec<T> codec) {
        this.messenger = messenger;
        this.name = name;
    }

    public void send(T message) {
        send(message, null);
    }

    public void send(T message, Reply<T> callback) {
        messenger.send(name, message, callback);
    }

    /** Receives the Dart side's reply to a message. */
    public interface Reply<T> {
        void reply(T reply);
    }
}
