/*
 * A LinearLayoutManager that reports it can never scroll vertically, so a RecyclerView using it
 * does not scroll vertically on its own.
 */
package com.melvevia.moneyfy.Utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
