package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;

import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;

import java.util.ArrayList;

/**
 * Suggestions for the farmer name and farmer code fields: active, non-deleted farmers whose name
 * or code contains the typed text, read from the database. Each row shows the name and the code,
 * so the same adapter serves both fields; the screen fills its farmer fields from getFarmerData.
 */
public class FarmerAutoCompleteAdapter extends SearchAutoCompleteAdapter<FarmerData> {

    public FarmerAutoCompleteAdapter(Context context) {
        super(context);
    }

    /**
     * The farmer shown at this position of the current suggestions.
     */
    public FarmerData getFarmerData(int position) {
        return getItem(position);
    }

    @Override
    protected ArrayList<FarmerData> search(String constraint) {
        return MainActivity.getFarmerManager(context).getAllFarmers(constraint);
    }

    @Override
    protected String rowText(FarmerData farmerData) {
        return farmerData.getFarmerName() + " (" + farmerData.getFarmerCode() + ")";
    }

    @Override
    protected String fieldText(FarmerData farmerData) {
        return farmerData.getFarmerName();
    }
}
