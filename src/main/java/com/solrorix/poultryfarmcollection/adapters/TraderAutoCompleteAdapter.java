package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;

import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.TraderData;

import java.util.ArrayList;

/**
 * Suggestions for the trader name and trader code fields: active, non-deleted traders whose name
 * or code contains the typed text, read from the database. Each row shows the name and the code,
 * so the same adapter serves both fields; the screen fills both fields from getTraderData.
 */
public class TraderAutoCompleteAdapter extends SearchAutoCompleteAdapter<TraderData> {

    public TraderAutoCompleteAdapter(Context context) {
        super(context);
    }

    /**
     * The trader shown at this position of the current suggestions.
     */
    public TraderData getTraderData(int position) {
        return getItem(position);
    }

    @Override
    protected ArrayList<TraderData> search(String constraint) {
        return MainActivity.getTraderManager(context).getAllTraders(constraint);
    }

    @Override
    protected String rowText(TraderData traderData) {
        return traderData.getTraderName() + " (" + traderData.getTraderCode() + ")";
    }

    @Override
    protected String fieldText(TraderData traderData) {
        return traderData.getTraderName();
    }
}
