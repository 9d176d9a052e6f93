package com.solrorix.poultryfarmcollection;

import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.fragments.TransactionFragment;
import com.solrorix.poultryfarmcollection.pojo.BillData;
import com.solrorix.poultryfarmcollection.pojo.BillItemData;
import com.solrorix.poultryfarmcollection.utils.FragmentUtils;

import java.util.ArrayList;

/** What the bill tests share: a bill as Start transaction hands it on, and Transaction opened on it. */
public abstract class BillTestBase extends AppTestBase {

    /** A bill of AG1_42 as Start transaction fills it, with items sl 1 (12 birds, 24.6 kg) and sl 2 (10, 20.5). */
    protected static BillData draftBill() {
        BillData bill = new BillData();
        bill.setBillId(USER_CODE + "_42");
        bill.setUserId(USER_ID);
        bill.setTraderName("Sri Traders");
        bill.setTraderCode("TR01");
        bill.setLiftingSupervisor("Anil");
        bill.setLiftingSupervisorCode("LS01");
        bill.setVehicleSupervisor("Vijay");
        bill.setVehicleSupervisorCode("VS01");
        bill.setFarmerName("Ramesh");
        bill.setFarmerCode("FA01");
        bill.setVillage("Kothur");
        bill.setArea("North");
        bill.setDivision("Div 1");
        bill.setVehicleNo("AP09AB1234");
        bill.setDriverName("Suresh");
        bill.setMachineSerialNo("M-7");
        bill.setStartTransaction("2024-05-01 09:00:00");
        ArrayList<BillItemData> items = new ArrayList<>();
        items.add(item(bill.getBillId(), 1, 12, 24.6));
        items.add(item(bill.getBillId(), 2, 10, 20.5));
        bill.setBillItems(items);
        return bill;
    }

    private static BillItemData item(String billId, int slNo, int birds, double weight) {
        BillItemData item = new BillItemData();
        item.setBillId(billId);
        item.setSlNo(slNo);
        item.setBirds(birds);
        item.setWeight(weight);
        item.setAvgWeight(weight / birds);
        item.setCreated("2024-05-01 09:0" + slNo + ":00");
        item.setUpdated(item.getCreated());
        return item;
    }

    /** Opens Transaction on the bill as Start transaction's Submit does. */
    protected static TransactionFragment openTransaction(MainActivity activity, BillData bill) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bill_data", bill);
        FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, TransactionFragment.class, bundle);
        return visibleFragment(activity, TransactionFragment.class);
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        idle();
    }

    /** Submit on Transaction, then Yes in its confirm dialog. */
    protected static void submitAndConfirm(TransactionFragment transaction) {
        click(transaction.requireView(), R.id.btn_submit);
        AlertDialog confirm = latestAlert();
        assertNotNull("no submit confirm", confirm);
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }
}
