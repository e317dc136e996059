package media.util;

public abstract class StringUtils {
    /**
     * <p>Check if a CharSequence ends with a specified suffix, ignoring case.</p>
     *
     * <p>A <code>null</code> str matches only a <code>null</code> searchStr.</p>
     *
     * <pre>
     * StringUtils.endsWithIgnoreCase(null, null)      = true
     * StringUtils.endsWithIgnoreCase(null, "def")     = false
     * StringUtils.endsWithIgnoreCase("abcdef", "def")     = true
     * StringUtils.endsWithIgnoreCase("abcdef", "DEF")      = true
     * StringUtils.endsWithIgnoreCase("ABCDEF", "def")      = true
     * StringUtils.endsWithIgnoreCase("ABCDEF", "cde")      = false
     * </pre>
     *
     * @param str        the CharSequence to check, may be null
     * @param searchStr  the suffix to find
     * @return <code>true</code> if str ends with the specified suffix, otherwise <code>false</code>
     */
    public static boolean endsWithIgnoreCase(final CharSequence str, final String searchStr) {
        // A null str never throws, even when searchStr is null too.
        if (str == null) {
            return searchStr == null;
        }
        // searchStr must not be null when str is non-null, or this throws.
        if (searchStr.length() > str.length()) {
            // A suffix longer than str cannot match, and this keeps start below from going
            // negative.
            return false;
        }
        // Offset in str where the suffix would begin: "abcdef" and "def" give 6 - 3 = 3. An empty
        // suffix gives start = str.length().
        final int start = str.length() - searchStr.length();
        boolean m;
        if (str instanceof String) {
            // Strings use regionMatches with case ignored; other CharSequences are compared by
            // hand the same way.
            m = ((String) str).regionMatches(true, start, searchStr, 0, searchStr.length());
        } else {
            // Starts true so an empty suffix, whose loop never runs, matches any non-null str.
            m = true;
            // index walks str from start in step with j over searchStr.
            int index = start;
            for (int j = 0; j < searchStr.length(); j++) {
                char c1 = str.charAt(index++);
                char c2 = searchStr.charAt(j);
                // Upper and lower case are both checked because some characters match only in one
                // of them.
                if (c1 != c2 && Character.toUpperCase(c1) != Character.toUpperCase(c2)
                        && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                    m = false;
                    break;
                }
            }
        }

        return m;
    }

}
