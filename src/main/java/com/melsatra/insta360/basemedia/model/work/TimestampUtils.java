package com.melsatra.insta360.basemedia.model.work;

/**
 * Checks on timestamped extra data.
 */
public final class TimestampUtils {

    private TimestampUtils() {
    }

    public static final class TimestampChecker {

        private TimestampChecker() {
        }

        /**
         * Fails when a timestamped item is present where none may be.
         */
        public static void requireNull(Object item) {
            // Null passes; any other item throws IllegalStateException with the item in the
            // message.
            if (item != null) {
                throw new IllegalStateException("no first gps timestamp for timestamped data " + item);
            }
        }
    }
}
