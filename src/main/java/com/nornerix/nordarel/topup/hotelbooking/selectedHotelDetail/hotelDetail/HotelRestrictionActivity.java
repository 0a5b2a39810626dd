/*
 * Lists the restriction strings of a HotelList, one row each, by reusing HotelAmenitiesAdapter,
 * which reads getRestrictions. The HotelList arrives Parceler-wrapped in the intent extras under
 * HOTEL_LIST. Without extras the list gets no adapter and stays empty.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.hotelDetail;

import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.oyo.HotelList;
import com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.adapter.HotelAmenitiesAdapter;

import org.parceler.Parcels;

public class HotelRestrictionActivity extends BaseActivity {
    public static final String HOTEL_LIST = "hotellist";
    RecyclerView recyclerrestriction;
    HotelList hotelList;
    private HotelAmenitiesAdapter amenitiesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_restriction);

        recyclerrestriction = findViewById(R.id.recyclerrestriction);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The unwrapped HotelList is the same model the adapter indexes into, so its
            // restrictions list decides the row count.
            hotelList = Parcels.unwrap(bundle.getParcelable(HOTEL_LIST));
            recyclerrestriction.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));
            // The shared adapter already binds getRestrictions, so no screen-specific adapter is
            // needed here.
            amenitiesAdapter = new HotelAmenitiesAdapter(this, hotelList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerrestriction.setLayoutManager(linearLayoutManager);
            recyclerrestriction.setAdapter(amenitiesAdapter);
        }


    }
}
