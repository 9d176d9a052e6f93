package com.solrorix.poultryfarmcollection.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrorix.poultryfarmcollection.databinding.ListItemBillBinding;
import com.solrorix.poultryfarmcollection.listeners.OnItemClickListener;
import com.solrorix.poultryfarmcollection.pojo.BillData;

import java.util.ArrayList;

/**
 * The bills of the History screen: date, trader name, vehicle no, farmer code and bill no, with a
 * check mark on a synchronized bill. A tap on a bill calls the listener with its position.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {

    private ArrayList<BillData> billList;
    private OnItemClickListener onItemClickListener;

    public HistoryAdapter(ArrayList<BillData> billList, OnItemClickListener onItemClickListener) {
        this.billList = billList;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the given list. The list is kept, not copied: the History screen hands back the same
     * list object it filters, so clearing and refilling a copy would lose the rows.
     */
    public void setList(ArrayList<BillData> billList) {
        this.billList = billList;
        notifyDataSetChanged();
    }

    public BillData getItem(int position) {
        return billList.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemBillBinding binding = ListItemBillBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        try {
            BillData billData = billList.get(position);

            holder.binding.tvDate.setText("" + billData.getCreated());
            holder.binding.tvTraderName.setText("" + billData.getTraderName());
            holder.binding.tvVehicleNo.setText("" + billData.getVehicleNo());
            holder.binding.tvFarmerCode.setText("" + billData.getFarmerCode());
            holder.binding.tvBillNo.setText("" + billData.getBillId());
            // Only the value 1 counts as synchronized, as on the History detail screen.
            holder.binding.ivCheck.setVisibility(billData.getIsSynchronized() == 1 ? View.VISIBLE : View.INVISIBLE);

            holder.binding.lnrBill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so it follows the list as it is now.
                    int clickedPosition = holder.getAdapterPosition();
                    if (onItemClickListener != null && clickedPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClickListener(v, clickedPosition, billList.get(clickedPosition), 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return billList == null ? 0 : billList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ListItemBillBinding binding;

        public ViewHolder(ListItemBillBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
