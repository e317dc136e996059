/*
 * Holds two lists in public final fields, each assigned once in the constructor and never
 * reassigned.
 */
package app.media.preview;

import java.util.ArrayList;
import java.util.List;

public final class ListPair {
    public final List firstList;
    public final List secondList;

    public ListPair(final ArrayList arrayList, final ArrayList list) {
        firstList = arrayList;
        secondList = list;
    }
}
