/*
 * Works out how a clip's filter list changed between two render states, telling apart color-adjust
 * edits that can be sent as per-setting updates from changes that make the whole list count as
 * different. compareFilters first requires every filter not named in excludedFilterNames to match
 * in order, then finds the first color-adjust filter on each side. It reads each one's integer
 * settings through extractColorAdjust and getIntParam into two fresh AdjustColorParams and
 * compares them field by field, using isSameActiveState. The result is a ColorAdjustDiff whose
 * params map is null for a coarse change and holds new values for a fine-grained one.
 */
package app.filter.coloradjust;

import android.text.TextUtils;

import app.player.params.AdjustColorParams;

import com.melsatra.arvbmg.previewer.ClipRenderInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class ColorAdjustComparator {
    /**
     * Copies each color-adjust setting present in the filter's params into the matching field of
     * params. Keys that are absent leave that field as it was, and a filter with any other name
     * leaves params untouched. Keys and fields pair one to one, so a new setting needs a branch
     * here and a matching comparison block in compareFilters.
     */
    public static void extractColorAdjust(ClipRenderInfo.FilterInfo filter, AdjustColorParams params) {
        if ("color_adjust_filter".equals(filter.getFilterName())) {
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.EXPOSURE)) {
                params.exposureFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.EXPOSURE);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.SATURATION)) {
                params.saturationFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.SATURATION);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.CONTRAST)) {
                params.contrastFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.CONTRAST);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.WARMTH)) {
                params.colorTemperatureFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.WARMTH);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.HIGHLIGHTS)) {
                params.highLightFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.HIGHLIGHTS);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.SHADOWS)) {
                params.shadowFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.SHADOWS);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.TINT)) {
                params.toneFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.TINT);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.BRILLIACE)) {
                params.brillianceFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.BRILLIACE);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.BRIGHTNESS)) {
                params.brightnessFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.BRIGHTNESS);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.BLACKPOINT)) {
                params.blackPointFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.BLACKPOINT);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.VIBRANCE)) {
                params.vibranceFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.VIBRANCE);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.DEFINITION)) {
                params.definitionFilter = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.DEFINITION);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.AUTO_ADJUST)) {
                params.autoFlag = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.AUTO_ADJUST);
            }
            if (filter.getFilterParams().containsKey(ClipRenderInfo.Filters.ColorAdjustParam.CA_MODE)) {
                params.mode = getIntParam(filter, ClipRenderInfo.Filters.ColorAdjustParam.CA_MODE);
            }
        }
    }

    /**
     * Returns the value under key only when it is boxed as an Integer. A null map, a missing key,
     * or a value of another type such as Long or String all yield 0, which isSameActiveState then
     * treats as inactive.
     */
    public static int getIntParam(ClipRenderInfo.FilterInfo filterInfo, String key) {
        final Map<String, Object> filterParams = filterInfo.getFilterParams();
        if (filterParams != null) {
            final Object o = filterParams.get(key);
            if (o instanceof Integer) {
                return (int) o;
            }
        }
        return 0;
    }

    // True when both values are zero or both are non-zero.
    public static boolean isSameActiveState(int a, int b) {
        return a != 0 && b != 0 || a == 0 && b == 0;
    }

    /**
     * If either argument is null, the result has changed false and null params, which looks the
     * same as an unchanged pair to the caller.
     */
    public final ColorAdjustDiff compareFilters(ClipRenderInfo.FilterInfo[] oldFilters, ClipRenderInfo.FilterInfo[] newFilters) {
        final ColorAdjustDiff diff = new ColorAdjustDiff();
        if (oldFilters == null || newFilters == null) {
            return diff;
        }
        // Removing the color-adjust filter keeps edits to it from counting as a structural change.
        // Every other filter must then match by position, name and param map.
        final ClipRenderInfo.FilterInfo[] newOtherFilters =
                Arrays.stream(newFilters)
                        .filter(f -> !excludedFilterNames.contains(f.getFilterName()))
                        .toArray(ClipRenderInfo.FilterInfo[]::new);
        final ClipRenderInfo.FilterInfo[] oldOtherFilters =
                Arrays.stream(oldFilters)
                        .filter(f -> !excludedFilterNames.contains(f.getFilterName()))
                        .toArray(ClipRenderInfo.FilterInfo[]::new);
        if (oldOtherFilters != newOtherFilters) {
            if (oldOtherFilters == null || newOtherFilters == null || oldOtherFilters.length != newOtherFilters.length) {
                // A different count of other filters ends the comparison at once with null params,
                // so no per-setting values are produced.
                diff.changed = true;
                return diff;
            } else {
                // Filters are compared by index, so the same filters in a different order count as
                // changed. Param maps are compared through Map.equals over their entries.
                final int n = oldOtherFilters.length;
                for (int i = 0; i < n; i++) {
                    if (!TextUtils.equals(oldOtherFilters[i].getFilterName(), newOtherFilters[i].getFilterName())
                            || !Objects.equals(oldOtherFilters[i].getFilterParams(), newOtherFilters[i].getFilterParams())) {
                        diff.changed = true;
                        return diff;
                    }
                }
            }
        }
        // Only the first color-adjust filter on each side is compared, and any later ones are
        // ignored. This search matches the literal name rather than reading excludedFilterNames.
        ClipRenderInfo.FilterInfo newColorFilter = null;
        for (ClipRenderInfo.FilterInfo newFilter : newFilters) {
            if ("color_adjust_filter".equals(newFilter.getFilterName())) {
                newColorFilter = newFilter;
                break;
            }
        }
        ClipRenderInfo.FilterInfo oldColorFilter = null;
        for (ClipRenderInfo.FilterInfo oldFilter : oldFilters) {
            if ("color_adjust_filter".equals(oldFilter.getFilterName())) {
                oldColorFilter = oldFilter;
                break;
            }
        }
        // If only one side has a color-adjust filter, changed is reported with null params; if
        // neither does, the method falls through with changed still false.
        if ((newColorFilter == null) != (oldColorFilter == null)) {
            diff.changed = true;
            return diff;
        }
        if (newColorFilter != null && oldColorFilter != null) {
            // Because both sides start from fresh objects, a key missing from both filters leaves
            // both fields at the same default, and they compare equal.
            final AdjustColorParams oldParams = new AdjustColorParams();
            final AdjustColorParams newParams = new AdjustColorParams();
            extractColorAdjust(oldColorFilter, oldParams);
            extractColorAdjust(newColorFilter, newParams);
            final HashMap<String, Integer> changedParams = new HashMap<>();
            // Every tracked value follows one rule. Equal values add nothing. A move between zero
            // and non-zero, such as exposure going from 0 to 5, returns changed with null params.
            // A move between two non-zero values, such as exposure going from 10 to 20, records
            // the new value 20 under its key and carries on.
            if (newParams.exposureFilter != oldParams.exposureFilter) {
                if (!isSameActiveState(oldParams.exposureFilter, newParams.exposureFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.EXPOSURE, newParams.exposureFilter);
            }
            if (newParams.saturationFilter != oldParams.saturationFilter) {
                if (!isSameActiveState(oldParams.saturationFilter, newParams.saturationFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.SATURATION, newParams.saturationFilter);
            }
            if (newParams.contrastFilter != oldParams.contrastFilter) {
                if (!isSameActiveState(oldParams.contrastFilter, newParams.contrastFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.CONTRAST, newParams.contrastFilter);
            }
            if (newParams.colorTemperatureFilter != oldParams.colorTemperatureFilter) {
                if (!isSameActiveState(oldParams.colorTemperatureFilter, newParams.colorTemperatureFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.WARMTH, newParams.colorTemperatureFilter);
            }
            if (newParams.highLightFilter != oldParams.highLightFilter) {
                if (!isSameActiveState(oldParams.highLightFilter, newParams.highLightFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.HIGHLIGHTS, newParams.highLightFilter);
            }
            if (newParams.shadowFilter != oldParams.shadowFilter) {
                if (!isSameActiveState(oldParams.shadowFilter, newParams.shadowFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.SHADOWS, newParams.shadowFilter);
            }
            if (newParams.toneFilter != oldParams.toneFilter) {
                if (!isSameActiveState(oldParams.toneFilter, newParams.toneFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.TINT, newParams.toneFilter);
            }
            if (newParams.brillianceFilter != oldParams.brillianceFilter) {
                if (!isSameActiveState(oldParams.brillianceFilter, newParams.brillianceFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.BRILLIACE, newParams.brillianceFilter);
            }
            if (newParams.brightnessFilter != oldParams.brightnessFilter) {
                if (!isSameActiveState(oldParams.brightnessFilter, newParams.brightnessFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.BRIGHTNESS, newParams.brightnessFilter);
            }
            if (newParams.blackPointFilter != oldParams.blackPointFilter) {
                if (!isSameActiveState(oldParams.blackPointFilter, newParams.blackPointFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.BLACKPOINT, newParams.blackPointFilter);
            }
            if (newParams.vibranceFilter != oldParams.vibranceFilter) {
                if (!isSameActiveState(oldParams.vibranceFilter, newParams.vibranceFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.VIBRANCE, newParams.vibranceFilter);
            }
            if (newParams.definitionFilter != oldParams.definitionFilter) {
                if (!isSameActiveState(oldParams.definitionFilter, newParams.definitionFilter)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.DEFINITION, newParams.definitionFilter);
            }
            // The auto flag follows the same rule, so turning it from zero to non-zero, or back,
            // forces the coarse result.
            if (newParams.autoFlag != oldParams.autoFlag) {
                if (!isSameActiveState(oldParams.autoFlag, newParams.autoFlag)) {
                    diff.changed = true;
                    return diff;
                }
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.AUTO_ADJUST, newParams.autoFlag);
            }
            // Mode gets no active-state check. Its new value is added whenever it differs or
            // whenever any other setting was recorded, so every fine-grained update carries the
            // current mode. For example, exposure going from 10 to 20 with mode 1 on both sides
            // yields a map holding both EXPOSURE and CA_MODE.
            if (newParams.mode != oldParams.mode || !changedParams.isEmpty()) {
                changedParams.put(ClipRenderInfo.Filters.ColorAdjustParam.CA_MODE, newParams.mode);
            }
            // changed ends true here however the values compare. An empty map means every tracked
            // value and the mode matched.
            diff.changed = true;
            diff.params = changedParams;
        }
        return diff;
    }

    /**
     * Names listed here are left out of the positional comparison of other filters. The list is
     * public and mutable, so adding a name after construction changes what counts as a structural
     * change for this instance.
     */
    public final ArrayList excludedFilterNames = new ArrayList<>(
            List.of("color_adjust_filter")
    );
}
