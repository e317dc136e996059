package convert;

/**
 * Converts loosely typed values (numbers or their text) to numbers.
 */
public final class ValueConverter {

    private ValueConverter() {
    }

    /**
     * A number's double value, or the double a text holds; null for null.
     */
    public static Double toDouble(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        // Text is trimmed first, so " 3.5 " gives 3.5; text that holds no number throws
        // NumberFormatException.
        return Double.valueOf(value.toString().trim());
    }
}
