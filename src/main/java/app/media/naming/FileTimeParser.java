/*
 * Recovers a capture timestamp in epoch milliseconds from a media file name. parseCreationTime
 * keeps the last '/' segment, cuts it at the first dot, and splits the rest on underscores. It
 * then classifies each token with isDigitsOfLength. The result is 0 when a date, time or
 * millisecond token is missing, or when parsing throws; a throw is logged as a warning.
 */
package app.media.naming;

import com.melsatra.insta360.basemedia.log.MediaLogger;

import java.util.Calendar;

public abstract class FileTimeParser {
    public static final MediaLogger LOGGER = MediaLogger.getLogger(FileTimeParser.class);

    /**
     * True only for a non-null string of exactly length characters, each of them a digit.
     */
    public static boolean isDigitsOfLength(int length, String checkString) {
        if ((checkString != null) && (checkString.length() == length)) {
            for (int i=0;i<checkString.length();i++) {
                if (!Character.isDigit(checkString.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static long parseCreationTime(String inputName) {
        try {
            final String[] split1 = inputName.split("/");
            if (split1.length != 0) {
                final String[] split2 = split1[split1.length - 1].split("\\.");
                if (split2.length != 0) {
                    final String[] split3 = split2[0].split("_");
                    String dateStr = null;
                    String timeStr = null;
                    String msStr = null;
                    // Each token is tested as a date (8 digits), then a time (6), then
                    // milliseconds (3 digits or containing '('). A later token of the same kind
                    // overwrites an earlier one, and other tokens, such as 2-digit ones, are
                    // ignored.
                    for (String str : split3) {
                        if (isDigitsOfLength(8, str)) {
                            dateStr = str;
                        } else if (isDigitsOfLength(6, str)) {
                            timeStr = str;
                        } else if (isDigitsOfLength(3, str) || (str.contains("("))) {
                            msStr = str;
                        }
                    }
                    if (dateStr != null && timeStr != null && msStr != null) {
                        final Calendar calendar = Calendar.getInstance();
                        // The date splits 4/2/2 into year, month and day, with the month reduced
                        // by one because Calendar months start at zero. The time splits 2/2/2 into
                        // hour, minute and second in the default time zone, and the lenient
                        // default calendar rolls out-of-range values forward.
                        calendar.set(Integer.parseInt(dateStr.substring(0, 4)), Integer.parseInt(dateStr.substring(4, 6)) - 1, Integer.parseInt(dateStr.substring(6, 8)), Integer.parseInt(timeStr.substring(0, 2)), Integer.parseInt(timeStr.substring(2, 4)), Integer.parseInt(timeStr.substring(4, 6)));
                        int ms;
                        // A token like "045(2)" keeps the part before '(' and gives 45. A token
                        // with '(' but no ')' falls to the plain parse, which throws, so the
                        // method returns 0.
                        if(msStr.contains("(") && msStr.contains(")")){
                            ms = Integer.parseInt(msStr.split("\\(")[0]);
                        }
                        else{
                            ms = Integer.parseInt(msStr);
                        }
                        calendar.set(Calendar.MILLISECOND, ms);
                        return calendar.getTimeInMillis();
                    }
                }
            }
        } catch (Exception e) {
            LOGGER.w("parse file name for creation time error, file name is: " + inputName);
        }
        return 0L;
    }
}
