/*
 * Shows the meal plan of a HotelList that arrives Parceler-wrapped in the intent extras under
 * HOTEL_LIST; when the intent has no extras, the text view keeps whatever the layout gives it.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.hotelDetail;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.oyo.HotelList;

import org.parceler.Parcels;

public class HotelDetailActivity extends AppCompatActivity {
    public static final String HOTEL_LIST = "hotellist";
    HotelList hotelList;
    TextView txt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        txt = findViewById(R.id.txt);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Unwrapping restores the HotelList model so its meal plan string can be put into the
            // text view.
            hotelList = Parcels.unwrap(bundle.getParcelable(HOTEL_LIST));
            txt.setText(hotelList.getMealPlan());

        }
    }
}
