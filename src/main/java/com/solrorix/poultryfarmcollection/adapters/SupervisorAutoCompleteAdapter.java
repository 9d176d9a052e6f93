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
import com.solrorix.poultryfarmcollection.pojo.SupervisorData;

import java.util.ArrayList;

/**
 * Suggestions for a supervisor name or code field: active, non-deleted supervisors of one role
 * (supervisorType 1 = lifting, 2 = vehicle) whose name or code contains the typed text, read
 * from the database. Each row shows the name and the code, so the same adapter serves both
 * fields; the screen tells lifting from vehicle by getSupervisorType and fills its fields from
 * getSupervisorData.
 */
public class SupervisorAutoCompleteAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private int supervisorType;
    private ArrayList<SupervisorData> supervisorList = new ArrayList<>();

    public SupervisorAutoCompleteAdapter(Context context, int supervisorType) {
        this.context = context;
        this.supervisorType = supervisorType;
    }

    /**
     * The supervisor role this adapter suggests: 1 = lifting, 2 = vehicle.
     */
    public int getSupervisorType() {
        return supervisorType;
    }

    @Override
    public int getCount() {
        return supervisorList.size();
    }

    @Override
    public SupervisorData getItem(int position) {
        return supervisorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The supervisor shown at this position of the current suggestions.
     */
    public SupervisorData getSupervisorData(int position) {
        return supervisorList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_spinner, parent, false);
        }
        try {
            SupervisorData supervisorData = supervisorList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_item)).setText(supervisorData.getSupervisorName() + " (" + supervisorData.getSupervisorCode() + ")");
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
                ArrayList<SupervisorData> supervisors = new ArrayList<>();
                try {
                    if (constraint != null) {
                        supervisors = MainActivity.getSupervisorManager(context).getAllSupervisors(constraint.toString(), supervisorType);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterResults.values = supervisors;
                filterResults.count = supervisors.size();
                return filterResults;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The shown list is swapped here, on the UI thread.
                if (results != null && results.values != null) {
                    supervisorList = (ArrayList<SupervisorData>) results.values;
                } else {
                    supervisorList = new ArrayList<>();
                }
                if (supervisorList.size() > 0) {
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
                if (resultValue instanceof SupervisorData) {
                    return ((SupervisorData) resultValue).getSupervisorName();
                }
                return super.convertResultToString(resultValue);
            }
        };
    }
}
