/*
 * Spells a text character by character in toneless lower-case pinyin. A character with several
 * readings gets its first one, and one with no reading is kept as itself, lower-cased.
 */
package com.tools;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** The pinyin of a text (lower case, no tones); characters that are no Chinese stay as they are. */
public class PinyinUtil {

    public static String toPinyin(String text) {
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder pinyin = new StringBuilder();
        // The output has no separators, so the readings of consecutive characters run together.
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // The format set above is a fixed combination, so this checked exception is turned
                // into an unchecked one.
                throw new IllegalStateException(e);
            }
            // Example: "A1" has no Chinese readings, so it comes out as "a1".
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(Character.toLowerCase(c)) : readings[0]);
        }
        return pinyin.toString();
    }
}
