package io.flutter.plugin.common;

/** Stand-in for the Flutter embedding's MethodCall: a method name and its arguments, as sent by the Dart side. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }
}
