/*
 * Sorts CityItem objects: by section key first with "#" always last, then within one section by
 * the pinyin string. Any other object type fails the cast with a ClassCastException.
 */
package com.tools;

import java.util.Comparator;

/** Orders cities by section ("#" last) and then by pinyin. */
public class PinyinComparator implements Comparator<Object> {

    @Override
    public int compare(Object a, Object b) {
        CityItem first = (CityItem) a;
        CityItem second = (CityItem) b;
        String keyA = first.getSectionKey();
        String keyB = second.getSectionKey();
        // Example: keys "#" and "B" give 1, so "#" goes after "B".
        if (!keyA.equals(keyB)) {
            if (keyA.equals("#")) {
                return 1;
            }
            if (keyB.equals("#")) {
                return -1;
            }
            return keyA.compareTo(keyB);
        }
        return first.getPinyin().compareTo(second.getPinyin());
    }
}
