/*
 * Reads the chosen hotel and the search (dates, guests, rooms, session id) from the launching
 * intent, builds the presenter, and asks it for the hotel's description and the user's accounts.
 * The presenter answers through the View methods, which fill in the description, the account
 * spinner and the bill. Booking takes two steps. Get price validates the form and requests a
 * quote; setUpHotelBill stores the quote and only then shows Book room, whose click checks the
 * form, the account and the quote again before booking. bookedRoom forwards the search and the
 * booking details to the price screen.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.oyo.HotelList;
import com.nornerix.nordarel.model.oyo.SelectedHotelBookDetails;
import com.nornerix.nordarel.model.oyo.SelectedHotelDetail;
import com.nornerix.nordarel.model.oyo.SelectedHotelPriceDetails;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.hotelbooking.hotelprice.SelectedHotelPriceActivity;
import com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.adapter.HotelBannerSnapperAdapter;
import com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.hotelDetail.HotelAmenitiesActivity;
import com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.hotelDetail.HotelDetailActivity;
import com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.hotelDetail.HotelPoliciesActivity;
import com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.hotelDetail.HotelRestrictionActivity;
import com.nornerix.nordarel.utility.Utility;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One hotel of the search: its pictures, description, amenities, policies, restrictions and meal
 * plan; the guest asks for the price of the stay, then holds the rooms and goes on to pay.
 */
public class SelectedHotelDetailActivity extends BaseActivity implements SelectedHotelDetailContract.View,
        HotelBannerSnapperAdapter.OnHotelBannerClickListener {

    private SelectedHotelDetailContract.Presenter presenter;
    private TmkSharedPreferences preferences;
    private MaterialDialog progressDialog;
    private HotelList hotelList;
    private SelectedHotelDetail hotelDetail;
    /**
     * Null until setUpHotelBill stores the quote; the amount sent with a booking is read from it.
     */
    private SelectedHotelPriceDetails priceDetails;
    /**
     * Search values copied from the intent as text and passed on unchanged to the price request,
     * the booking and the next screen.
     */
    private String checkindate, checkoutdate, adult_num, child_num, room_num, session_id;
    /**
     * Spinner entries keyed by account id. LinkedHashMap keeps insertion order, so the placeholder
     * stays first and accounts are listed in the order they arrived.
     */
    private final Map<Long, String> accountMap = new LinkedHashMap<>();
    /**
     * Maps the same ids to the full account but has no entry for the placeholder id -1, so looking
     * up the placeholder yields null.
     */
    private final Map<Long, AccountDetail> accountDetailMap = new LinkedHashMap<>();
    /**
     * Set by the spinner listener. Null means no real account is chosen, and isvalidforbooking
     * then refuses to book.
     */
    private AccountDetail selectedAccount;

    private TextView tvHotelDescription, tvStay, tvTotalPrice;
    private TextInputLayout tilEmail, tilFullName, tilMobile;
    private EditText etEmail, etFullName, etMobile;
    private Spinner spinnerAccount;
    private Button btnGetPrice, btnBookRoom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_hotel_detail);
        // The extras are a precondition: getExtras is dereferenced at once, and hotelList is used
        // without a null check.
        Bundle data = getIntent().getExtras();
        hotelList = Parcels.unwrap(data.getParcelable("selectedhotel"));
        checkindate = data.getString("CHECK_IN_DATE");
        checkoutdate = data.getString("CHECK_OUT_DATE");
        adult_num = data.getString("ADULT_NUM");
        child_num = data.getString("CHILD_NUM");
        room_num = data.getString("ROOM_NUM");
        session_id = data.getString("SESSION_ID");

        preferences = new TmkSharedPreferences(this);
        // presenter is assigned only in setPresenter, so the calls that follow rely on this
        // constructor having called it, as TicketListPresenter does with its view.
        new SelectedHotelDetailPresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), preferences, this);
        // The toolbar and views are set up before the requests, because the callbacks write into
        // views that initViews looks up.
        presenter.initToolbar();
        presenter.initViews();
        // Sends the first image URL, or an empty string when the hotel has no images, together
        // with the hotel id.
        presenter.getHotelDetail(hotelList.getImages().isEmpty() ? "" : hotelList.getImages().get(0), hotelList.getId());
        presenter.getAccount();
    }

    @Override
    public void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(hotelList.getName());
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    public void initViews() {
        RecyclerView recyclerBanner = findViewById(R.id.recyclerHotelBanner);
        // A horizontal strip of the hotel's images; clicks come back through onBannerClicked with
        // the adapter position.
        recyclerBanner.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerBanner.setAdapter(new HotelBannerSnapperAdapter(hotelList, this));
        ((TextView) findViewById(R.id.tvHotelName)).setText(hotelList.getName());
        ((TextView) findViewById(R.id.tvHotelAddress)).setText(hotelList.getAddress());
        tvHotelDescription = findViewById(R.id.tvHotelDescription);
        tvStay = findViewById(R.id.tvStay);
        // The format string takes check-in, check-out, rooms, adults and children, in that order.
        tvStay.setText(getString(R.string.travel_hotel_stay, checkindate, checkoutdate, room_num, adult_num, child_num));
        tvTotalPrice = findViewById(R.id.tvTotalPrice);
        tilEmail = findViewById(R.id.tilEmail);
        tilFullName = findViewById(R.id.tilFullName);
        tilMobile = findViewById(R.id.tilMobile);
        etEmail = findViewById(R.id.etEmail);
        etFullName = findViewById(R.id.etFullName);
        etMobile = findViewById(R.id.etMobile);
        spinnerAccount = findViewById(R.id.spinnerAccount);
        btnGetPrice = findViewById(R.id.btnGetPrice);
        btnBookRoom = findViewById(R.id.btnBookRoom);
        // Hidden until a quote arrives, which guarantees priceDetails is set whenever the booking
        // click runs.
        btnBookRoom.setVisibility(View.GONE);

        // Restrictions and meal plan need only the search result, so they open at once. Amenities
        // and policies wait for the full detail.
        findViewById(R.id.btnRestrictions).setOnClickListener(v -> startActivity(new Intent(this, HotelRestrictionActivity.class)
                .putExtra(HotelRestrictionActivity.HOTEL_LIST, Parcels.wrap(hotelList))));
        findViewById(R.id.btnMealPlan).setOnClickListener(v -> startActivity(new Intent(this, HotelDetailActivity.class)
                .putExtra(HotelDetailActivity.HOTEL_LIST, Parcels.wrap(hotelList))));
        findViewById(R.id.btnAmenities).setOnClickListener(v -> showHotelDetail(HotelAmenitiesActivity.class));
        findViewById(R.id.btnPolicies).setOnClickListener(v -> showHotelDetail(HotelPoliciesActivity.class));

        btnGetPrice.setOnClickListener(v -> {
            // isvalid checks email, name and mobile; the price request itself carries the email,
            // the name, the hotel id and the room count.
            if (presenter.isvalid()) {
                presenter.getHotelPrice(etEmail.getText().toString().trim(), etFullName.getText().toString().trim(),
                        hotelList.getId(), room_num);
            }
        });
        btnBookRoom.setOnClickListener(v -> {
            // isvalidforbooking also requires a chosen account and a quote, so selectedAccount and
            // priceDetails are not null inside this block.
            if (presenter.isvalidforbooking()) {
                // The amount is the quote's total turned into text with String.valueOf, and the
                // mPIN is read from preferences at click time.
                presenter.bookHotelRoom(hotelList.getId(), etEmail.getText().toString().trim(),
                        etFullName.getText().toString().trim(), etMobile.getText().toString().trim(),
                        String.valueOf(priceDetails.getTotalAmount()), session_id, selectedAccount.getAccountNumber(),
                        etFullName.getText().toString().trim(), room_num, preferences.getMpin());
            }
        });
    }

    /** Amenities and policies come from the hotel's full description, once it has arrived. */
    private void showHotelDetail(Class<?> screen) {
        // Both screens receive the detail under the same extra key.
        if (hotelDetail != null) {
            startActivity(new Intent(this, screen).putExtra(HotelAmenitiesActivity.HOTEL_LIST_DETAIL, Parcels.wrap(hotelDetail)));
        }
    }

    @Override
    public void onBannerClicked(int position) {
        // Opens the image URL at that position with whatever app handles ACTION_VIEW.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hotelList.getImages().get(position))));
    }

    @Override
    public void setUpHotelDetail(SelectedHotelDetail hotelDetail) {
        this.hotelDetail = hotelDetail;
        // The description arrives as HTML and is rendered as styled text.
        tvHotelDescription.setText(Html.fromHtml(hotelDetail.getDescription()));
    }

    @Override
    public void setUpHotelBill(SelectedHotelPriceDetails priceDetails) {
        this.priceDetails = priceDetails;
        tvTotalPrice.setText(getString(R.string.travel_hotel_price, String.valueOf(priceDetails.getTotalAmount()),
                priceDetails.getNoOfNights()));
        // Showing Book room only here ties every booking to a quote that has been received.
        btnBookRoom.setVisibility(View.VISIBLE);
    }

    @Override
    public void bookedRoom(SelectedHotelBookDetails hotelBookDetails) {
        // Passes the search on with the booking details. The extra keys, including the spelling
        // HOTElID, must match what the price screen reads.
        Intent intent = new Intent(this, SelectedHotelPriceActivity.class);
        intent.putExtra("CHECK_IN_DATE", checkindate);
        intent.putExtra("CHECK_OUT_DATE", checkoutdate);
        intent.putExtra("ADULT_NUM", adult_num);
        intent.putExtra("CHILD_NUM", child_num);
        intent.putExtra("ROOM_NUM", room_num);
        intent.putExtra("HOTEL_NAME", hotelList.getName());
        intent.putExtra("SESSION_ID", session_id);
        intent.putExtra("HOTElID", hotelList.getId());
        intent.putExtra(SelectedHotelPriceActivity.PRICE_LIST, Parcels.wrap(hotelBookDetails));
        startActivity(intent);
    }

    @Override
    public boolean isvalid() {
        boolean valid = true;
        // Errors are cleared first, so a field fixed since the last attempt loses its old message.
        tilEmail.setError(null);
        tilFullName.setError(null);
        tilMobile.setError(null);
        // Every field is checked with no early return, so all problems show at once.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(etEmail.getText().toString().trim()).matches()) {
            tilEmail.setError("Please enter a valid email");
            valid = false;
        }
        if (TextUtils.isEmpty(etFullName.getText().toString().trim())) {
            tilFullName.setError("Please enter full name");
            valid = false;
        }
        String mobile = etMobile.getText().toString().trim();
        // Only the length and the first character are checked. For example, "9812345678" passes,
        // "981234567" fails on length and "8812345678" fails on the first digit.
        if (mobile.length() != 10 || !mobile.startsWith("9")) {
            tilMobile.setError("Please enter a valid mobile number");
            valid = false;
        }
        return valid;
    }

    @Override
    public boolean isvalidforbooking() {
        // Form errors come first; the account toast appears only once the form is valid.
        if (!isvalid()) {
            return false;
        }
        if (selectedAccount == null) {
            Toast.makeText(this, "Please select account", Toast.LENGTH_LONG).show();
            return false;
        }
        // No message is shown when the quote is missing, since the button stays hidden until one
        // arrives.
        return priceDetails != null;
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accounts) {
        // Both maps are cleared so that a second call replaces the list rather than adding to it.
        accountMap.clear();
        accountDetailMap.clear();
        // The placeholder id -1 goes in first. It has no AccountDetail, so selecting it leaves
        // selectedAccount null.
        accountMap.put(-1L, "Select Account");
        for (AccountDetail account : accounts) {
            // Loan accounts, matched case-insensitively, are left out of both maps.
            if (!account.getAccountMode().equalsIgnoreCase("loan")) {
                accountMap.put(account.getId(), account.getAccountNumber());
                accountDetailMap.put(account.getId(), account);
            }
        }
        Utility.setValueToSpinner(this, spinnerAccount, accountMap.values().toArray(new String[0]), "Select Account");
        spinnerAccount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the selected account number back to its id through accountMap, then picks
                // the full account stored for that id.
                selectedAccount = accountDetailMap.get(Utility.getKey(accountMap, (String) spinnerAccount.getSelectedItem()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void setPresenter(SelectedHotelDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String message) {
        progressDialog = Utility.showProgressDialog(this, title, message);
    }

    @Override
    public void hideProgress() {
        // Null before the first showProgress, so a hide with no show before it does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showErrorMsg(String title, String message) {
        Utility.showInfoDialog(this, title, message);
    }

    /** Every call that the server refused for the token ends the session, whatever the flag. */
    @Override
    public void accessTokenFailed(boolean expired) {
        // The expired flag is stored before the dialog, so it holds even if the dialog is never
        // dismissed. The lock screen opens only on dismissal.
        preferences.setTokenExpired(true);
        Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.")
                .setOnDismissListener((DialogInterface dialog) -> showLockScreen(getClass().getSimpleName()));
    }

    @Override
    public void clearFields() {
        // Only the text fields are cleared; the chosen account and any quote stay as they were.
        etEmail.setText("");
        etFullName.setText("");
        etMobile.setText("");
    }
}
