package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.pojo.FarmerData;

import java.util.ArrayList;

/**
 * Suggestions for the farmer name and farmer code fields: active, non-deleted farmers whose name
 * or code contains the typed text, read from the database. Each row shows the name and the code,
 * so the same adapter serves both fields; the screen fills its farmer fields from getFarmerData.
 */
public class FarmerAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayList<FarmerData> farmerList = new ArrayList<>();

    public FarmerAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return farmerList.size();
    }

    @Override
    public FarmerData getItem(int position) {
        return farmerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The farmer shown at this position of the current suggestions.
     */
    public FarmerData getFarmerData(int position) {
        return farmerList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner, parent, false);
        }
        try {
            FarmerData farmerData = farmerList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item)).setText(farmerData.getFarmerName() + " (" + farmerData.getFarmerCode() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Runs on the filter's worker thread; only the database is read here.
                FilterResults filterResults = new FilterResults();
                ArrayList<FarmerData> farmers = new ArrayList<>();
                try {
                    if (constraint != null) {
                        farmers = MainActivity.getFarmerManager(context).getAllFarmers(constraint.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterResults.values = farmers;
                filterResults.count = farmers.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is swapped here, on the UI thread.
                if (results != null && results.values != null) {
                    farmerList = (ArrayList<FarmerData>) results.values;
                } else {
                    farmerList = new ArrayList<>();
                }
                if (farmerList.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            /**
             * The text a picked row puts in the field before the screen's item click listener
             * sets the name and code fields.
             */
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                if (resultValue instanceof FarmerData) {
                    return ((FarmerData) resultValue).getFarmerName();
                }
                return super.convertResultToString(resultValue);
            }
        };
    }
}
