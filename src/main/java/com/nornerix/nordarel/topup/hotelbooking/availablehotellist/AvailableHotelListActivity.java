/*
 * Shows the hotels from a search result in a list sorted by nightly price, and opens the detail
 * screen for the hotel that is tapped. onCreate reads the hotel list and the stay details (dates,
 * guest and room counts) from the launching intent. It fills a HotelListAdapter sorted lowest
 * price first and re-sorts it whenever the price radio group changes. The activity is also the
 * adapter's click listener, so onHotelClicked forwards the chosen hotel, the stored stay details
 * and the result's session id to SelectedHotelDetailActivity.
 */
package com.nornerix.nordarel.topup.hotelbooking.availablehotellist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.oyo.HotelList;
import com.nornerix.nordarel.model.oyo.HotelListDetails;
import com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.SelectedHotelDetailActivity;

import java.util.ArrayList;

import org.parceler.Parcels;

public class AvailableHotelListActivity extends BaseActivity implements HotelListAdapter.HotelDetailInterface {
  public static final String HOTELLIST = "hotel_list";
    RadioGroup radioGrouphotelPrice;
    AppCompatRadioButton radioButtonlowest;
    AppCompatRadioButton radioButtonhighest;
    RecyclerView recyclerhotel;
    String selectedtext;
    Toolbar toolbar;
    TextView textViewCheckinDate;
    TextView textViewCheckout;

    /**
     * These stay details are kept only to be passed on to the next screen, and each one is null if
     * the intent lacks that extra.
     */
    String checkindate,checkoutdate,adult_num,child_num,room_num;
    private HotelListDetails hotelListDetails;
    String order="Lowest";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_hotel_list);
        radioGrouphotelPrice = (RadioGroup) findViewById(R.id.radioGrouphotelPrice);
        radioButtonlowest = (AppCompatRadioButton) findViewById(R.id.radioButtonlowest);
        radioButtonhighest = (AppCompatRadioButton) findViewById(R.id.radioButtonhighest);
        textViewCheckinDate = (TextView) findViewById(R.id.textViewCheckinDate);
        textViewCheckout = (TextView) findViewById(R.id.textViewCheckout);
        recyclerhotel = (RecyclerView) findViewById(R.id.recyclerhotel);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("OYO");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter, the sorting and the click wiring below are set up only when the intent
        // carries extras; without extras the RecyclerView gets no adapter.
        final Bundle data = getIntent().getExtras();
        if (data != null) {
            hotelListDetails = Parcels.unwrap(data.getParcelable(HOTELLIST));
            checkindate=getIntent().getStringExtra("CHECK_IN_DATE");
            checkoutdate=getIntent().getStringExtra("CHECK_OUT_DATE");
            adult_num=getIntent().getStringExtra("ADULT_NUM");
            child_num=getIntent().getStringExtra("CHILD_NUM");
            room_num=getIntent().getStringExtra("ROOM_NUM");
            textViewCheckinDate.setText(checkindate);
            textViewCheckout.setText(checkoutdate);

            // The adapter sorts this same list object in place, so each radio change re-sorts the
            // list that the previous choice already sorted.
            ArrayList<HotelList> hotelLists = (ArrayList<HotelList>) hotelListDetails.getHotels();
            final HotelListAdapter hotelListAdapter = new HotelListAdapter(getApplicationContext());
            recyclerhotel.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            hotelListAdapter.addAll(hotelLists, "Lowest");
            // Any checked id other than the highest button falls back to lowest-first, including
            // -1 when the group is cleared.
            radioGrouphotelPrice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.radioButtonhighest) {
                        hotelListAdapter.addAll(hotelLists,"Highest");
                    } else {
                        hotelListAdapter.addAll(hotelLists,"Lowest");
                    }
                }
            });
            recyclerhotel.setAdapter(hotelListAdapter);
            // This registers the activity so that row taps reach onHotelClicked.
            hotelListAdapter.setItemClickListener(this);
        }
    }




    @Override
    public void onHotelClicked(int position, HotelList hotelList) {
        // The hotel is wrapped by Parceler under "selectedhotel", and the stay details are copied
        // under the same keys they arrived with.
        Intent intent = new Intent(AvailableHotelListActivity.this,SelectedHotelDetailActivity.class);
        Bundle bundle=new Bundle();
      bundle.putParcelable("selectedhotel", Parcels.wrap(hotelList));
      intent.putExtra("CHECK_IN_DATE",checkindate);
      intent.putExtra("CHECK_OUT_DATE",checkoutdate);
      intent.putExtra("ADULT_NUM",adult_num);
      intent.putExtra("CHILD_NUM",child_num);
      intent.putExtra("ROOM_NUM",room_num);
      // putExtras merges the bundle into the extras already set, so the stay details and the
      // wrapped hotel travel in one extras set.
      intent.putExtras(bundle);
        // The session id comes from the result list that was unwrapped in onCreate and is sent as
        // a string.
        intent.putExtra("SESSION_ID",String.valueOf(hotelListDetails.getSessionId()));
      startActivityForResult(intent,1122);

    }
}
