package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.solrorix.poultryfarmcollection.R;

import java.util.ArrayList;

/**
 * Spinner of plain texts, each shown in the tv_item text view of row_spinner, both in the
 * spinner and in its drop-down. getItem returns the text itself.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
        super(context, R.layout.row_spinner, textViewResourceId, items);
    }
}
