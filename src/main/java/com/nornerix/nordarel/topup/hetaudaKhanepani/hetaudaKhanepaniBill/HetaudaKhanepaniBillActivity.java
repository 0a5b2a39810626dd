/*
 * Shows a customer's water bill and lets the user pick the unpaid months to pay. onCreate reads
 * the customer details and caller identifiers from the Intent, fills the header fields and the
 * bill list, and builds the presenter. Each selection from the adapter recomputes the totals into
 * a HetaudaKhanepaniPaymentData and the summary text views. The proceed button, set up in
 * initViews, passes the details, payment data and identifiers to the confirmation screen. Dialog
 * methods handle success, errors and an expired session.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetail;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetails;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaWaterSeperation;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.hetaudaKhanepani.adapter.HetaudaKhanepaniAdapter;
import com.nornerix.nordarel.topup.hetaudaKhanepani.confirmation.HetaudaKhanepaniConfirmationActivity;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts as both the adapter's selection listener and the contract view, so bill selections and
 * presenter callbacks arrive at the same instance.
 */
public class HetaudaKhanepaniBillActivity extends BaseActivity implements HetaudaKhanepaniAdapter.KhanepaniBillSelectionListener, HetaudaKhanepaniBillContract.View {

    /**
     * Extras key under which the parceled bill details are expected, both when this screen is
     * opened and when it is forwarded.
     */
    public static final String HETAUDAKHANEPANI = "hetaudakhanepani";

    private HetaudaKhanepaniDetails hetaudaKhanepaniDetails;
Toolbar toolbar;
    private List<HetaudaWaterSeperation> paymentFor;

    /**
     * Rebuilt on every selection; proceed requires it to be non-null once any bill is selected.
     */
    private HetaudaKhanepaniPaymentData paymentData;

TextView tvcustmername,tvmeternum,tvareanum,tvadvanceavailable,tvamountpayable;
    CheckBox cbdetail;
    CardView llBillDetailHolder;
    TextView textViewAmount;
    TextView textViewTotalFine;
    TextView textViewTotal;
    TextView textViewDiscount;
    TextView textViewBillsPayable;
    TextView textViewPaid;
    TextView textViewTotalPayable;
    Button btnproceed;
    RecyclerView recyclerbillsdetail;
    private HetaudaKhanepaniBillContract.Presenter presenter;
    private MaterialDialog progressDialog;

    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    /**
     * Copied from the launching Intent and forwarded unchanged to the confirmation screen.
     */
    String unique_identifier,customerID,mobnum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_hetauda_khanepani_bill);
        toolbar=findViewById(R.id.toolbar);
        tvcustmername=findViewById(R.id.tvcustmername);
        tvmeternum=findViewById(R.id.tvmeternum);
        tvareanum=findViewById(R.id.tvareanum);
        tvadvanceavailable=findViewById(R.id.tvadvanceavailable);
        tvamountpayable=findViewById(R.id.tvamountpayable);
        cbdetail=findViewById(R.id.cbdetail);
        llBillDetailHolder=findViewById(R.id.llBillDetailHolder);
        textViewAmount=findViewById(R.id.textViewAmount);
        textViewTotalFine=findViewById(R.id.textViewTotalFine);
        textViewTotal=findViewById(R.id.textViewTotal);
        textViewDiscount=findViewById(R.id.textViewDiscount);
        textViewBillsPayable=findViewById(R.id.textViewBillsPayable);
        textViewPaid=findViewById(R.id.textViewPaid);
        textViewTotalPayable=findViewById(R.id.textViewTotalPayable);
        btnproceed=findViewById(R.id.btnproceed);
        recyclerbillsdetail=findViewById(R.id.recyclerbillsdetail);

        // The breakdown card starts hidden and appears on the first bill selection or when the
        // detail checkbox is ticked.
        llBillDetailHolder.setVisibility(View.GONE);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Hetauda KhanePani");

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

  // The three identifiers are read even when there are no extras, in which case they stay null.
  Bundle bundle=getIntent().getExtras();
        unique_identifier= getIntent().getStringExtra("UNIQUE_IDENTIFIER");
        customerID= getIntent().getStringExtra("CUSTOMER_ID");
        mobnum= getIntent().getStringExtra("Mobile_Num");
      if (bundle !=null){
    // Unwraps the Parceler-wrapped details stored under HETAUDAKHANEPANI; getDetail may be null,
    // which skips filling the header and list.
    hetaudaKhanepaniDetails = Parcels.unwrap(bundle.getParcelable(HETAUDAKHANEPANI));
    HetaudaKhanepaniDetail detail=hetaudaKhanepaniDetails.getDetail();
    if (detail != null) {
        tvcustmername.setText(detail.getCustomerName());
        tvmeternum.setText(detail.getMeterNumber());
        tvareanum.setText(detail.getAreaNumber());
        tvadvanceavailable.setText(detail.getAdvanceAvailable());
        tvamountpayable.setText(String.valueOf(detail.getAmountPayable()));

        // The adapter receives this activity as its listener, so selecting rows calls
        // onBillSelected.
        ArrayList<HetaudaWaterSeperation> billsDetail = (ArrayList<HetaudaWaterSeperation>) detail.getHetaudaWaterSeperations();
        HetaudaKhanepaniAdapter adapter = new HetaudaKhanepaniAdapter(this, this);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerbillsdetail.setLayoutManager(manager);
        adapter.addAll(billsDetail);
        recyclerbillsdetail.setAdapter(adapter);


    }

    // The DAO session, preferences and presenter are created only when extras were present.
    daoSession = ((MoboScanApplication) getApplicationContext()).getDaoSession();
    preferences = new TmkSharedPreferences(this);
    new HetaudaKhanepaniBillPresenter(this, daoSession, preferences,this);
    // Relies on the presenter field having been set through setPresenter while the presenter was
    // being built; otherwise this call throws a NullPointerException.
    presenter.initViews();
}

        // The checkbox only toggles the breakdown card; it does not change the selection or the
        // totals.
        cbdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox=(CheckBox)v;
                if (checkBox.isChecked()){
                    llBillDetailHolder.setVisibility(View.VISIBLE);
                }
                if ( ! checkBox.isChecked()){
                    llBillDetailHolder.setVisibility(View.GONE);
                }
            }
        });





    }
    /**
     * Recomputes every total from the full selected list rather than adding to earlier values. A
     * negative rebate adds to discount and a positive one to fine. For example, two bills with
     * amounts 100 and 50 and rebates -5 and 10 give discount 5, fine 10 and billsPayable 155; with
     * advance 20, totalPayableCost is 135. Every numeric string must parse, or Double.parseDouble
     * throws.
     */
    @Override
    public void onBillSelected(List<HetaudaWaterSeperation> paymentFor) {
        llBillDetailHolder.setVisibility(View.VISIBLE);
       // Opening is parsed when present but not used in the totals below.
       double opening = 0;
        if (hetaudaKhanepaniDetails.getDetail().getOpening() != null) {
            opening = Double.parseDouble(hetaudaKhanepaniDetails.getDetail().getOpening());
        }
        this.paymentFor = paymentFor;
        // ConSData and totalCost are stored in the payment data but are not shown in any text
        // view.
        double amtData = 0, ConSData = 0, fine = 0, discount = 0, totalCost = 0;

        for (HetaudaWaterSeperation hetaudaWaterSeperation : paymentFor) {
            double total = Double.parseDouble(hetaudaWaterSeperation.getTotal());
            totalCost += total;
            double amt = Double.parseDouble(hetaudaWaterSeperation.getAmount());
            amtData += amt;
            double conS = Double.parseDouble(hetaudaWaterSeperation.getConS());
            ConSData += conS;
            double rebate = Double.parseDouble(hetaudaWaterSeperation.getRebate());
            if (rebate < 0) {
                discount += Math.abs(rebate);
            } else {
                fine += Math.abs(rebate);
            }
        }
        paymentData = new HetaudaKhanepaniPaymentData();
        paymentData.customerDetails = hetaudaKhanepaniDetails.getDetail();
        paymentData.bills = paymentFor;
        paymentData.amount = amtData;
        paymentData.cons = ConSData;
        paymentData.discount = discount;
        paymentData.fine = fine;
        // The advance string is parsed again here, and must not be null.
        paymentData.advance = Double.valueOf(hetaudaKhanepaniDetails.getDetail().getAdvanceAvailable());
        paymentData.totalCost = totalCost;
        // The last element of the list sets the payment-till date, so the list must be non-empty
        // and in the order the adapter delivers.
        paymentData.paymentTillDate = paymentFor.get(paymentFor.size() - 1).getDate();
        paymentData.billsPayable = Utility.round(amtData + fine - discount, 2);
        // Advance is subtracted only from the payable total. A result of zero or less blocks
        // proceed in initViews.
        paymentData.totalPayableCost = Utility.round(amtData + fine - discount - Double.parseDouble(hetaudaKhanepaniDetails.getDetail().getAdvanceAvailable()), 2);
        // The displayed total is amount plus fine before discount; each value is rounded to 2
        // places.
        textViewTotal.setText(String.format(getString(R.string.flight_cost), "Rs.", String.valueOf(Utility.round(amtData + fine, 2))));
        textViewBillsPayable.setText(String.format(getString(R.string.flight_cost), "Rs.", String.valueOf(paymentData.billsPayable)));
        textViewAmount.setText(String.format(getString(R.string.flight_cost), "Rs.", String.valueOf(Utility.round(amtData, 2))));
        textViewPaid.setText(String.format(getString(R.string.flight_cost), "Rs.", hetaudaKhanepaniDetails.getDetail().getAdvanceAvailable()));
        textViewTotalFine.setText(String.format(getString(R.string.flight_cost), "Rs.", String.valueOf(Utility.round(fine, 2))));
        textViewDiscount.setText(String.format(getString(R.string.flight_cost), "Rs.", String.valueOf(Utility.round(discount, 2))));
        textViewTotalPayable.setText(String.format(getString(R.string.flight_cost), "Rs.", String.valueOf(paymentData.totalPayableCost)));
    }

    @Override
    public void onPaymentSuccess(final String msg) {
        new MaterialDialog.Builder(this)
                .title("Success")
                .content(msg)
                .neutralText(R.string.ok)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(HetaudaKhanepaniBillActivity.this, MainActivity.class);
                        // CLEAR_TOP brings an existing MainActivity forward and finishes the
                        // activities above it, so the user returns to the main screen instead of
                        // this bill.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                })
                .show();
    }


    @Override
    public void setPresenter(HetaudaKhanepaniBillContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        progressDialog = Utility.showProgressDialog(this, title, msg);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void initToolbar() {
    }

    @Override
    public void showSuccessSms(String msg) {
    }

    /**
     * Pressing OK also leaves this screen through onBackPressed, so any error closes the bill
     * view.
     */
    @Override
    public void showErrorMsg(String title, String msg) {
        new MaterialDialog.Builder(this)
                .title(title)
                .content(msg)
                .neutralText(R.string.ok)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        onBackPressed();
                    }
                })
                .show();
    }

    /**
     * The isExpired argument is ignored; the stored expired flag is always set to true before the
     * dialog appears.
     */
    @Override
    public void accessTokenFailed(boolean isExpired) {
        TmkSharedPreferences preferences = new TmkSharedPreferences(this);
        preferences.setTokenExpired(true);
        MaterialDialog accessTokenFailedDialog = Utility.showInfoDialog(this, "Session Expired",
                "Your session has expired. Please login again to continue.");
        accessTokenFailedDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The lock screen opens only after the info dialog is dismissed, tagged with this
                // activity's simple class name.
                showLockScreen(getClass().getSimpleName());
            }
        });
    }

    @Override
    public void clearFields() {

    }

    /**
     * Installs the proceed handler; it is not set up if the presenter never calls initViews.
     */
    @Override
    public void initViews() {
        btnproceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No selection gives a prompt to pick months. A selection with null payment data
                // is treated as a broken state and throws.
                if (paymentFor != null && !paymentFor.isEmpty()) {
                    if (paymentData == null) {
                        throw new IllegalStateException("Payment data for hetauda khanepani was found null");
                    }
                    //payment proceed
                    if (paymentData.totalPayableCost > 0) {
                            //navigate to confirmation screen
                            Intent intent = new Intent(HetaudaKhanepaniBillActivity.this, HetaudaKhanepaniConfirmationActivity.class);
                            // Details and payment data travel as Parceler wraps under "payment"
                            // and "Paymentdata", next to the plain identifiers.
                            Bundle bundle = new Bundle();
                            Parcelable wpd = Parcels.wrap(hetaudaKhanepaniDetails);
                            Parcelable Pd = Parcels.wrap(paymentData);
                            bundle.putParcelable("payment", wpd);
                            bundle.putParcelable("Paymentdata", Pd);

                        intent.putExtra("UNIQUE_IDENTIFIER", unique_identifier);
                        intent.putExtra("CUSTOMER_ID", customerID);
                        intent.putExtra("Mobile_Num", mobnum);
                        // The total is sent as the formatted text from the view, including the
                        // "Rs." prefix, not as the number.
                        intent.putExtra("TOTAL_AMT",textViewTotalPayable.getText().toString());

                        intent.putExtras(bundle);
                            // Started for a result with request code 1122; this activity has no
                            // result handler.
                            startActivityForResult(intent, 1122);
                    } else {
                        // Reached when the advance covers or exceeds the selected bills, so there
                        // is nothing to pay.
                        Utility.showInfoDialog(HetaudaKhanepaniBillActivity.this, "Info", "Bill amount sufficient in advance.");
                    }
                } else {
                    Utility.showInfoDialog(HetaudaKhanepaniBillActivity.this, "Info", "Please select the month(s).");

                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
