package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding's StringCodec: the codec of channels whose messages are strings. */
public final class StringCodec implements MessageCodec<String> {
    public static final StringCodec INSTANCE = new StringCodec();

    private StringCodec() {
    }
}
