package media.util;

import convert.ValueConverter;

import java.util.List;
import java.util.stream.Collectors;

public abstract class DoubleListUtils {

    public static int findNearestIndex(double target, List doubles) {
        // The list must be sorted ascending for the binary search; an empty list gives -1.
        return NearestSearch.findClosestIndex((List) doubles.stream().map(ValueConverter::toDouble).collect(Collectors.toList()), target);
    }

}
