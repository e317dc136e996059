package app.render.export;

// Throws ClassCastException for any non-null value.
public abstract class NullChecks {

    /**
     * Null passes silently; every other value, whatever its type, fails.
     */
    public static void requireNull(Object candidate) {
        if (candidate != null) {
            throw new ClassCastException();
        }
    }
}
