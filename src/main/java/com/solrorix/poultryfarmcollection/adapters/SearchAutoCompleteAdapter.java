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

import java.util.ArrayList;

/**
 * Suggestions read from the database as the user types: search gives the rows that match the
 * typed text, each shown in row_spinner as rowText, and a picked row puts fieldText in the field
 * before the screen's item click listener fills its fields.
 */
public abstract class SearchAutoCompleteAdapter<T> extends BaseAdapter implements Filterable {

    protected Context context;
    private ArrayList<T> list = new ArrayList<>();

    protected SearchAutoCompleteAdapter(Context context) {
        this.context = context;
    }

    /** The rows matching the typed text; runs on the filter's worker thread. */
    protected abstract ArrayList<T> search(String constraint);

    protected abstract String rowText(T item);

    protected abstract String fieldText(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner, parent, false);
        }
        try {
            ((TextView) convertView.findViewById(R.id.tv_item)).setText(rowText(list.get(position)));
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
                ArrayList<T> items = new ArrayList<>();
                try {
                    if (constraint != null) {
                        items = search(constraint.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterResults.values = items;
                filterResults.count = items.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is swapped here, on the UI thread.
                if (results != null && results.values != null) {
                    list = (ArrayList<T>) results.values;
                } else {
                    list = new ArrayList<>();
                }
                if (list.size() > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public CharSequence convertResultToString(Object resultValue) {
                try {
                    if (resultValue != null) {
                        return fieldText((T) resultValue);
                    }
                } catch (ClassCastException e) {
                    // not one of this adapter's rows
                }
                return super.convertResultToString(resultValue);
            }
        };
    }
}
