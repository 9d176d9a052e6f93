package com.solrorix.poultryfarmcollection.listeners;

import android.view.View;

/**
 * Click callback of the list adapters. type tells the action (for example 6 = supervised box
 * ticked) and object is the row's item.
 */
public interface OnItemClickListener {
    void onItemClickListener(View view, int position, Object object, int type);
}
