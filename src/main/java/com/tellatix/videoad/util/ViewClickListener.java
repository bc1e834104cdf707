/*
 * Sends every View click straight to the abstract onViewClick, so subclasses never override
 * onClick.
 */
package com.tellatix.videoad.util;

import android.view.View;

/**
 * A click listener whose subclasses implement onViewClick.
 */
public abstract class ViewClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        onViewClick(view);
    }

    public abstract void onViewClick(View mView);
}
