/*
 * Shared base for the app's screens: it caches the hosting MainActivity, forwards header, listener
 * and logout calls to it, and shows snackbars and a progress dialog. It switches screens through
 * FragmentUtils, guarded by the class name held in Constant.WHICH_SCREEN. createPdf builds a
 * landscape report from a list of CylinderData, with header and footer lines read from
 * PreferenceUtils. The activity field is filled in onAttach or lazily by getContext and
 * getMainActivity, and most helpers read it directly. Until one of those has run, those helpers
 * quietly do nothing.
 */
package com.solrorix.poultryfarmcollection.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.solrorix.poultryfarmcollection.App;
import com.solrorix.poultryfarmcollection.R;
import com.solrorix.poultryfarmcollection.activity.MainActivity;
import com.solrorix.poultryfarmcollection.listeners.WeightListener;
import com.solrorix.poultryfarmcollection.pojo.CylinderData;
import com.solrorix.poultryfarmcollection.utils.Constant;
import com.solrorix.poultryfarmcollection.utils.FragmentUtils;
import com.solrorix.poultryfarmcollection.utils.PreferenceUtils;
import com.solrorix.poultryfarmcollection.utils.Utils;
import com.solrorix.poultryfarmcollection.widget.TSnackBar.TSnackbar;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfName;
import com.itextpdf.text.pdf.PdfNumber;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfPage;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BaseFragment extends Fragment {
    /**
     * Host activity cached from onAttach or resolved lazily; every header, listener and navigation
     * helper reads this field directly, so it must be set before they can act.
     */
    private MainActivity activity;
    /**
     * Single dialog created on the first showProgress and reused by later calls, so repeated
     * show/hide pairs never stack dialogs.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the attach context is not the activity itself, the host is taken from getActivity
        // instead; either way the result is cast to MainActivity.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        } else {
            activity = (MainActivity) getActivity();
        }
    }

    /**
     * Returns the cached host, resolving it from getActivity on first use; if resolving throws,
     * the application context is returned instead, so callers get either an activity or the app
     * context. When no activity is attached, getActivity gives null and so does this method.
     */
    @Override
    public Context getContext() {
        try {
            if (activity == null) {
                activity = (MainActivity) getActivity();
            }
            return activity;
        } catch (Exception e) {
            e.printStackTrace();
            return App.getAppContext();
        }
    }

    /**
     * Same lazy lookup as getContext, but there is no fallback: a failed lookup is only logged and
     * the current field value, possibly null, is returned.
     */
    public MainActivity getMainActivity() {
        try {
            if (activity == null) {
                activity = (MainActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return activity;
    }

    /**
     * This and the header, listener and logout helpers below all forward to MainActivity and
     * become no-ops while the field is null, for example before onAttach runs.
     */
    public void startReconnectionHandler() {
        if (activity != null) {
            activity.startReconnectionHandler();
        }
    }

    public void setTitleOnHeader(String title) {
        if (activity != null) {
            activity.setTitleOnHeader(title);
        }
    }

    public void showMenuOnHeader() {
        if (activity != null) {
            activity.showMenuOnHeader();
        }
    }

    public void showBackOnHeader() {
        if (activity != null) {
            activity.showBackOnHeader();
        }
    }

    public void hideBackFromHeader() {
        if (activity != null) {
            activity.hideBackFromHeader();
        }
    }

    public void showConnectionStatusOnHeader() {
        if (activity != null) {
            activity.showConnectionStatusOnHeader();
        }
    }

    public void hideConnectionStatusFromHeader() {
        if (activity != null) {
            activity.hideConnectionStatusFromHeader();
        }
    }

    public void showDeleteAllOnHeader() {
        if (activity != null) {
            activity.showDeleteAllOnHeader();
        }
    }

    public void hideDeleteAllFromHeader() {
        if (activity != null) {
            activity.hideDeleteAllFromHeader();
        }
    }
    public void setDeleteAllClickListener(View.OnClickListener clickListener) {
        if (activity != null) {
            activity.setDeleteAllClickListener(clickListener);
        }
    }
    public void showReconnectOnHeader() {
        if (activity != null) {
            activity.showReconnectOnHeader();
        }
    }

    public void hideReconnectFromHeader() {
        if (activity != null) {
            activity.hideReconnectFromHeader();
        }
    }
    public void showCloseHeader() {
        if (activity != null) {
            activity.showCloseHeader();
        }
    }

    public void hideCloseOnHeader() {
        if (activity != null) {
            activity.hideCloseOnHeader();
        }
    }
    public void setCloseClickListener(View.OnClickListener clickListener) {
        if (activity != null) {
            activity.setCloseClickListener(clickListener);
        }
    }
    public void setWeightListener(WeightListener weightListener) {
        if (activity != null) {
            activity.setWeightListener(weightListener);
        }
    }
    public void performLogout(){
        if (activity != null) {
            activity.performLogout();
        }
    }
    /**
     * Builds one newline per configured line-feed count, e.g. a count of 3 gives "\n\n\n"; a count
     * of zero or less gives an empty string.
     */
    protected String getLineFeed(){
        String linefeed = "";
        for (int i=0;i<PreferenceUtils.getInstance().getLineFeedCount();i++){
            linefeed+="\n";
        }
        return linefeed;
    }
    /**
     * Uses the fragment's root view, so this overload needs onCreateView to have returned a view;
     * use the View overload otherwise.
     */
    public void showSnackbarFailed(String txt) {
        showSnackbar(getView(), txt, getResources().getColor(R.color.Red_button));
    }
    public void showSnackbarFailed(View view, String txt) {
        showSnackbar(view, txt, getResources().getColor(R.color.Red_button));
    }
    public void showSnackbarSuccess(String txt) {
        showSnackbar(getView(), txt, getResources().getColor(R.color.LimeGreen));
    }
    public void showSnackbarSuccess(View view, String txt) {
        showSnackbar(view, txt, getResources().getColor(R.color.LimeGreen));
    }
    /**
     * Any failure while building or showing the snackbar, Errors included, is logged and
     * swallowed, so a missing view never crashes the caller.
     */
    public void showSnackbar(View view, String txt, int bgcolor) {
        try {
            final TSnackbar snackbar = TSnackbar.make(view, txt, -1);
            final View snackbarView = snackbar.getView();
            try {
                // The cast only works when the snackbar's parent lays it out with FrameLayout
                // params; if it fails, the inner catch keeps the default placement and the
                // snackbar is still shown.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
                params.gravity = Gravity.CENTER_HORIZONTAL;
                snackbarView.setLayoutParams(params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            snackbarView.setBackgroundColor(bgcolor);
            snackbar.show();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }
    /**
     * Writes one PDF per call and reports the file path in a toast on success. Any exception
     * inside is caught here, the stream is closed and an alert is shown instead, so the declared
     * checked exceptions do not escape from the body.
     */
    protected void createPdf(final String prefix, final ArrayList<CylinderData> cylinderDataArrayList) throws FileNotFoundException, DocumentException {
        FileOutputStream fOut = null;
        try {
            Date date = new Date();
            // Name is the prefix followed by the current time as yyyyMMdd_HHmmss and ".pdf", so
            // exports made in different seconds get distinct names.
            String fileName = prefix+""+new SimpleDateFormat("yyyyMMdd_HHmmss").format(date)+".pdf";

            File file = new File(Utils.getStorageDirectory("PDF"), fileName);
            fOut = new FileOutputStream(file);
            Document document = new Document();
            PdfWriter pdfw = PdfWriter.getInstance(document, fOut);

            // The page event must be registered before open() so it receives page-start callbacks;
            // the orientation it writes is whatever was set when each page starts.
            Rotate event = new Rotate();
            pdfw.setPageEvent(event);

            document.open();
            // Pages started after this call get a landscape /Rotate entry in their page
            // dictionary.
            event.setOrientation(PdfPage.LANDSCAPE);


            String printHeader = PreferenceUtils.getInstance().getPrintHeader();
            String printSubHeader1 = PreferenceUtils.getInstance().getPrintSubHeader1();
            String printSubHeader2 = PreferenceUtils.getInstance().getPrintSubHeader2();
            String printSubHeader3 = PreferenceUtils.getInstance().getPrintSubHeader3();
            String printSubHeader4 = PreferenceUtils.getInstance().getPrintSubHeader4();
            String printFooter1 = PreferenceUtils.getInstance().getPrintFooter1();
            String printFooter2 = PreferenceUtils.getInstance().getPrintFooter2();
            String printFooter3 = PreferenceUtils.getInstance().getPrintFooter3();
            String printFooter4 = PreferenceUtils.getInstance().getPrintFooter4();


            //header
            Font fontHeader = FontFactory.getFont("Helvetica-Bold",25, BaseColor.BLACK);
            // The main header is added even when its preference text is empty, unlike the
            // sub-headers and footers below, which are skipped when blank.
            Paragraph pHeader = new Paragraph(printHeader,fontHeader);
            pHeader.setAlignment(Element.ALIGN_CENTER);
            document.add(pHeader);

            //subheader 1
            Font fontSubHeader = FontFactory.getFont("Helvetica",20, BaseColor.BLACK);
            if(!printSubHeader1.equals("")) {
                Paragraph pSubHeader1 = new Paragraph(printSubHeader1, fontSubHeader);
                pSubHeader1.setAlignment(Element.ALIGN_CENTER);
                document.add(pSubHeader1);
            }
            //subheader 2
            if(!printSubHeader2.equals("")) {
                Paragraph pSubHeader2 = new Paragraph(printSubHeader2, fontSubHeader);
                pSubHeader2.setAlignment(Element.ALIGN_CENTER);
                document.add(pSubHeader2);
            }
            //subheader 3
            if(!printSubHeader3.equals("")) {
                Paragraph pSubHeader3 = new Paragraph(printSubHeader3, fontSubHeader);
                pSubHeader3.setAlignment(Element.ALIGN_CENTER);
                document.add(pSubHeader3);
            }
            //subheader 4
            if(!printSubHeader4.equals("")) {
                Paragraph pSubHeader4 = new Paragraph(printSubHeader4, fontSubHeader);
                pSubHeader4.setAlignment(Element.ALIGN_CENTER);
                document.add(pSubHeader4);
            }

            // A single-space paragraph serves as a blank spacer line; the same trick separates the
            // sections below.
            document.add( new Paragraph(" ") );


            Font fontReport = FontFactory.getFont("Helvetica-Bold",18, BaseColor.BLACK);
            Paragraph pReport = new Paragraph(getString(R.string.report),fontReport);
            pReport.setAlignment(Element.ALIGN_CENTER);
            document.add(pReport);

            document.add( new Paragraph(" ") );
            document.add( new Paragraph(" ") );

            // Fourteen columns: addCell fills rows left to right, so the 14 header cells form
            // exactly one row and each record below must add exactly 14 cells. A column added here
            // needs a matching header cell and data cell.
            PdfPTable table = new PdfPTable(14);

            table.setWidthPercentage(100);
            table.setHorizontalAlignment(Element.ALIGN_LEFT);

            // Cells added through addCell(Phrase) copy this default cell's border, alignment and
            // padding.
            PdfPCell pdfPCell = table.getDefaultCell();
            pdfPCell.setBorder(Rectangle.BOX);
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setPadding(5);
            Font fontHeaderTxt = new Font(Font.FontFamily.HELVETICA, 10, Font.BOLD, GrayColor.BLACK);

            //table header
            table.addCell(new Phrase(getString(R.string.scale_id), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.cylinder_no), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.sln_no), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.empty_cylinder_weight), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.actual_gas), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.current_gas), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.total_cylinder_wight), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.gas_percentage), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.cylinder_refill_date), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.cylinder_due_date), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.cylinder_last_hp_test), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.cylinder_next_hp_test), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.low_gas_alert), fontHeaderTxt));
            table.addCell(new Phrase(getString(R.string.date_time), fontHeaderTxt));

            //table data
            Font fontDataTxt =  new Font(Font.FontFamily.HELVETICA, 10, Font.NORMAL, GrayColor.BLACK);

            pdfPCell = table.getDefaultCell();
            pdfPCell.setBorder(Rectangle.BOX);
            pdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
            pdfPCell.setPadding(5);
            // An empty list yields a table holding only the header row.
            for(CylinderData cylinderData : cylinderDataArrayList){
                // Appending "" turns numbers, and any null value, into text for the cell.
                table.addCell(new Phrase(cylinderData.getScaleId()+"", fontDataTxt));
                table.addCell(new Phrase(cylinderData.getCylinderNo()+"", fontDataTxt));
                table.addCell(new Phrase(cylinderData.getSlnNo()+"", fontDataTxt));
                table.addCell(new Phrase(cylinderData.getEmptyCylinderWeight()+"", fontDataTxt));
                table.addCell(new Phrase(cylinderData.getActualGas()+"", fontDataTxt));
                table.addCell(new Phrase(cylinderData.getCurrentGas()+"", fontDataTxt));
                table.addCell(new Phrase(cylinderData.getTotalCylinderWeight()+"", fontDataTxt));
                table.addCell(new Phrase(cylinderData.getGasPercentage()+"", fontDataTxt));
                // Stored timestamps in yyyy-MM-dd HH:mm:ss are re-rendered as dd/MM/yyyy, so the
                // time of day is dropped from these columns.
                table.addCell(new Phrase(Utils. getDateInFormat(cylinderData.getCylinderRefillDate(), "yyyy-MM-dd HH:mm:ss","dd/MM/yyyy"), fontDataTxt));
                table.addCell(new Phrase(Utils. getDateInFormat(cylinderData.getCylinderDueDate(), "yyyy-MM-dd HH:mm:ss","dd/MM/yyyy"), fontDataTxt));
                table.addCell(new Phrase(Utils. getDateInFormat(cylinderData.getCylinderLastHpTest(), "yyyy-MM-dd HH:mm:ss","dd/MM/yyyy"), fontDataTxt));
                table.addCell(new Phrase(Utils. getDateInFormat(cylinderData.getCylinderNextHpTest(), "yyyy-MM-dd HH:mm:ss","dd/MM/yyyy"), fontDataTxt));
                table.addCell(new Phrase(cylinderData.getLowGasAlert()+"", fontDataTxt));
                table.addCell(new Phrase(Utils. getDateInFormat(cylinderData.getDateTime(), "yyyy-MM-dd HH:mm:ss","dd/MM/yyyy"), fontDataTxt));
            }
            document.add(table);


            document.add( new Paragraph(" ") );
            document.add( new Paragraph(" ") );

            //footer
            Font fontFooter = FontFactory.getFont("Helvetica",18, BaseColor.BLACK);
            if(!printFooter1.equals("")) {
                Paragraph pFooter1 = new Paragraph(printFooter1, fontFooter);
                pFooter1.setAlignment(Element.ALIGN_CENTER);
                document.add(pFooter1);
            }
            if(!printFooter2.equals("")) {
                Paragraph pFooter2 = new Paragraph(printFooter2, fontFooter);
                pFooter2.setAlignment(Element.ALIGN_CENTER);
                document.add(pFooter2);
            }
            if(!printFooter3.equals("")) {
                Paragraph pFooter3 = new Paragraph(printFooter3, fontFooter);
                pFooter3.setAlignment(Element.ALIGN_CENTER);
                document.add(pFooter3);
            }
            if(!printFooter4.equals("")) {
                Paragraph pFooter4 = new Paragraph(printFooter4, fontFooter);
                pFooter4.setAlignment(Element.ALIGN_CENTER);
                document.add(pFooter4);
            }

            // Closing the document flushes the PDF and also closes fOut, which is why the catch
            // block only closes the stream after a failure.
            document.close();

            Utils.ShowToast(getMainActivity(),""+file.getAbsolutePath());
        }catch (Exception e) {
            e.printStackTrace();
            // document.close() closes the stream on success; a failure leaves it to this catch.
            try {
                if (fOut != null) {
                    fOut.close();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            Utils.DefaultAlertDialog(getMainActivity(), getString(R.string.alert), getString(R.string.something_went_wrong));
        }
    }


    /**
     * Page event that stamps a /Rotate value on each new page; it stays portrait until
     * setOrientation is called.
     */
    public class Rotate extends PdfPageEventHelper {
        protected PdfNumber orientation = PdfPage.PORTRAIT;

        public void setOrientation(final PdfNumber orientation) {
            this.orientation = orientation;
        }

        @Override
        public void onStartPage(final PdfWriter writer, final Document document) {
            // Runs at the start of every page, so a later setOrientation call changes only the
            // pages that follow it.
            writer.addPageDictEntry(PdfName.ROTATE, orientation);
        }
    }

    protected void showProgress() {
        try {
            if (progressDialog == null) {
                // Built against the host activity and made non-cancelable, so the user cannot
                // dismiss it; only hideProgress closes it.
                progressDialog = new ProgressDialog(getMainActivity());
                progressDialog.setCancelable(false);
                progressDialog.setMessage(getString(R.string.please_wait));
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void hideProgress() {
        try {
            // Guarded so that calling hide without a prior show, or twice in a row, does nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each goto method skips navigation when WHICH_SCREEN already names the target class, which
     * fragments set in onCreateView, so tapping the current screen again does not stack a copy.
     * Home replaces the root; every other target is pushed onto the back stack.
     */
    protected void gotoHomeFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(HomeFragment.class.getName())) {
            FragmentUtils.loadFragmentInRoot(activity, R.id.fl_fragment_container, HomeFragment.class, bundle);
        }
    }
    protected void gotoStartTransactionFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(StartTransactionFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, StartTransactionFragment.class, bundle);
        }
    }

    protected void gotoTransactionFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(TransactionFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, TransactionFragment.class, bundle);
        }
    }
    protected void gotoProfileFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(ProfileFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, ProfileFragment.class, bundle);
        }
    }
    protected void gotoHistoryFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(HistoryFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, HistoryFragment.class, bundle);
        }
    }
    protected void gotoHistoryDetailFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(HistoryDetailFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, HistoryDetailFragment.class, bundle);
        }
    }
    protected void gotoSettingsFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(SettingsFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, SettingsFragment.class, bundle);
        }
    }

    protected void gotoCompanyDetailFragment(Bundle bundle) {
        if (!Constant.WHICH_SCREEN.equals(CompanyDetailFragment.class.getName())) {
            FragmentUtils.loadFragmentInBackstack(activity, R.id.fl_fragment_container, CompanyDetailFragment.class, bundle);
        }
    }
}
