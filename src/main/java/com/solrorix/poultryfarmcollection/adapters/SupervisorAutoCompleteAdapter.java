package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;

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
public class SupervisorAutoCompleteAdapter extends SearchAutoCompleteAdapter<SupervisorData> {

    private int supervisorType;

    public SupervisorAutoCompleteAdapter(Context context, int supervisorType) {
        super(context);
        this.supervisorType = supervisorType;
    }

    /**
     * The supervisor role this adapter suggests: 1 = lifting, 2 = vehicle.
     */
    public int getSupervisorType() {
        return supervisorType;
    }

    /**
     * The supervisor shown at this position of the current suggestions.
     */
    public SupervisorData getSupervisorData(int position) {
        return getItem(position);
    }

    @Override
    protected ArrayList<SupervisorData> search(String constraint) {
        return MainActivity.getSupervisorManager(context).getAllSupervisors(constraint, supervisorType);
    }

    @Override
    protected String rowText(SupervisorData supervisorData) {
        return supervisorData.getSupervisorName() + " (" + supervisorData.getSupervisorCode() + ")";
    }

    @Override
    protected String fieldText(SupervisorData supervisorData) {
        return supervisorData.getSupervisorName();
    }
}
