package com.melsatra.sdkcamera.camera.model.proto;

import java.util.Objects;

/**
 * A setting value named by its key in the camera's protocol description (proto.json); the
 * camera's number for it is looked up by key.
 */
public abstract class DynamicJson {

    public final String jsonKey;

    protected DynamicJson(String jsonKey) {
        this.jsonKey = jsonKey;
    }

    public abstract Integer getNativeValue();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass rather than instanceof, so two subclasses with the same key are not equal and
        // equals stays symmetric.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only jsonKey counts; a null key is accepted and equals another null key.
        return Objects.equals(jsonKey, ((DynamicJson) obj).jsonKey);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(jsonKey);
    }

    @Override
    public String toString() {
        return jsonKey;
    }
}
