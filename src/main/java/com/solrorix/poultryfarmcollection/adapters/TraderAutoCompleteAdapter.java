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
import com.solrorix.poultryfarmcollection.pojo.TraderData;

import java.util.ArrayList;

/**
 * Suggestions for the trader name and trader code fields: active, non-deleted traders whose name
 * or code contains the typed text, read from the database. Each row shows the name and the code,
 * so the same adapter serves both fields; the screen fills both fields from getTraderData.
 */
public class TraderAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private ArrayList<TraderData> traderList = new ArrayList<>();

    public TraderAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return traderList.size();
    }

    @Override
    public TraderData getItem(int position) {
        return traderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The trader shown at this position of the current suggestions.
     */
    public TraderData getTraderData(int position) {
        return traderList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner, parent, false);
        }
        try {
            TraderData traderData = traderList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item)).setText(traderData.getTraderName() + " (" + traderData.getTraderCode() + ")");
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
                ArrayList<TraderData> traders = new ArrayList<>();
                try {
                    if (constraint != null) {
                        traders = MainActivity.getTraderManager(context).getAllTraders(constraint.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterResults.values = traders;
                filterResults.count = traders.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is swapped here, on the UI thread.
                if (results != null && results.values != null) {
                    traderList = (ArrayList<TraderData>) results.values;
                } else {
                    traderList = new ArrayList<>();
                }
                if (traderList.size() > 0) {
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
                if (resultValue instanceof TraderData) {
                    return ((TraderData) resultValue).getTraderName();
                }
                return super.convertResultToString(resultValue);
            }
        };
    }
}
