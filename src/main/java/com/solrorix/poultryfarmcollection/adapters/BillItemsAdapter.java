package com.solrorix.poultryfarmcollection.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.poultryfarmcollection.databinding.ListItemTransactionBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.utils.Utils;

import java.util.ArrayList;

/**
 * The items of one bill: serial no, birds, weight, average and the marks the slip prints ("*"
 * edited once, "**" edited more than once, "#" supervised), with the supervised box.
 */
public class BillItemsAdapter extends RecyclerView.Adapter<BillItemsAdapter.ViewHolder> {

    /**
     * Action type passed to the listener when the supervised box is ticked or cleared.
     */
    public static final int ACTION_SUPERVISED = 6;

    private Context context;
    private ArrayList<BillItemData> billItemList;
    private OnItemClickListener onItemClickListener;
    /**
     * True when the list shows a bill saved in history (History detail), false for the bill being
     * weighed (Transaction). Both screens treat the rows the same way.
     */
    private boolean isFromHistory;

    public BillItemsAdapter(Context context, ArrayList<BillItemData> billItemList, OnItemClickListener onItemClickListener, boolean isFromHistory) {
        this.context = context;
        this.billItemList = billItemList;
        this.onItemClickListener = onItemClickListener;
        this.isFromHistory = isFromHistory;
    }

    /**
     * Shows the given list. The list is kept, not copied: the screens hand back the bill's own
     * item list, the same object the adapter already holds.
     */
    public void setList(ArrayList<BillItemData> billItemList) {
        this.billItemList = billItemList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemTransactionBinding binding = ListItemTransactionBinding.inflate(LayoutInflater.from(context != null ? context : parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        try {
            BillItemData billItemData = billItemList.get(position);

            holder.binding.tvSlNo.setText("" + billItemData.getSlNo());
            holder.binding.tvBirds.setText("" + billItemData.getBirds());
            holder.binding.tvWeight.setText(Utils.formatDecimal(3, 3, billItemData.getWeight()));
            holder.binding.tvAvWeight.setText(Utils.formatDecimal(3, 3, billItemData.getAvgWeight()));
            // Same marks as the printed slip, the PDF and the CSV.
            holder.binding.tvExtra.setText((billItemData.getIsUpdated() > 1 ? "**" : billItemData.getIsUpdated() == 1 ? "*" : "")
                    + (billItemData.getIsSupervised() == 1 ? "#" : ""));

            holder.binding.cbSupervised.setChecked(billItemData.getIsSupervised() == 1);
            // A click listener rather than a checked-change listener, so setting the state above
            // while binding does not report a tick.
            holder.binding.cbSupervised.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int clickedPosition = holder.getAdapterPosition();
                    if (clickedPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    BillItemData clickedItem = billItemList.get(clickedPosition);
                    clickedItem.setIsSupervised(holder.binding.cbSupervised.isChecked() ? 1 : 0);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClickListener(v, clickedPosition, clickedItem, ACTION_SUPERVISED);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return billItemList == null ? 0 : billItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ListItemTransactionBinding binding;

        public ViewHolder(ListItemTransactionBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
