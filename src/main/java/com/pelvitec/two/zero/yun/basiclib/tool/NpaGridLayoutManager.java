package com.pelvitec.two.zero.yun.basiclib.tool;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager with no predictive item animations, so a list whose data is replaced
 * without precise notify calls does not crash with "Inconsistency detected".
 */
public class NpaGridLayoutManager extends GridLayoutManager {

    public NpaGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Without predictive animations RecyclerView skips the pre-layout pass; simple add and
        // remove animations remain.
        return false;
    }
}
