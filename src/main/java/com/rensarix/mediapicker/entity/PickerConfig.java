/*
 * Holds picker settings in static fields behind a single INSTANCE, so every accessor reads and
 * writes one shared set of values. The defaults are a maximum of 9, 3 columns, ratio 0 and
 * selectable on, and reset restores them and empties the clip list.
 */
package com.rensarix.mediapicker.entity;

import com.rensarix.mediapicker.bean.ClipBean;

import java.util.ArrayList;
import java.util.List;

public final class PickerConfig {
    public static final PickerConfig INSTANCE = new PickerConfig();

    private static int maxCount = 9;

    private static int columnCount = 3;

    private static float ratio;

    private static List<ClipBean> clips = new ArrayList<>();
    private static boolean selectable = true;
    private static String label = "";

    private PickerConfig() {
    }

    public final int getMaxCount() {
        return maxCount;
    }

    public final void setMaxCount(int maxCount) {
        PickerConfig.maxCount = maxCount;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    public final void setColumnCount(int columnCount) {
        PickerConfig.columnCount = columnCount;
    }

    public final void setRatio(float ratio) {
        PickerConfig.ratio = ratio;
    }

    public final float getRatio() {
        return ratio;
    }


    /**
     * Returns the live list, so callers add or remove clips on it directly; reset clears this same
     * list instead of replacing it, so held references see it empty.
     */
    public final List<ClipBean> getClips() {
        return clips;
    }

    public final void setSelectable(boolean selectable) {
        PickerConfig.selectable = selectable;
    }

    public final boolean isSelectable() {
        return selectable;
    }

    public final void reset() {
        PickerConfig.maxCount = 9;
        PickerConfig.columnCount = 3;
        PickerConfig.ratio = 0f;
        PickerConfig.label = "";
        PickerConfig.selectable = true;
        PickerConfig.clips.clear();
    }

}
