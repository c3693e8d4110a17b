package com.unicom.zworeader.testsupport;

import android.widget.AbsListView;
import android.widget.ListAdapter;
import java.util.ArrayList;
import java.util.List;

/** What a list shows: each row as its adapter makes it, given as its visible texts joined by spaces. */
public final class ListRows {
    private ListRows() {
    }

    public static List<String> of(AbsListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.join(" ", AppStarter.visibleTexts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /** True when some row shows the text. */
    public static boolean shows(AbsListView list, String text) {
        for (String row : of(list)) {
            if (row.contains(text)) {
                return true;
            }
        }
        return false;
    }
}
