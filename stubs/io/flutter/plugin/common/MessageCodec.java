package io.flutter.plugin.common;

/**
 * Stand-in for the Flutter embedding's MessageCodec. It only carries the message type of a BasicMessageChannel:
 * messages cross as Java objects in this build (see BinaryMessenger), so nothing is encoded.
 */
public interface MessageCodec<T> {
}
