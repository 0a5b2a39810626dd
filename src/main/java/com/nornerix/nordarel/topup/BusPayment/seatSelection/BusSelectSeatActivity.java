/*
 * Hosts the seat-selection screen: it sets up the toolbar with an up arrow that finishes the
 * activity and a fixed title. When launched with extras, it unwraps the BusBookingParams parcel
 * stored under "data" and shows a SelectBusFragment built from it in the frame container.
 */
package com.nornerix.nordarel.topup.BusPayment.seatSelection;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusBookingParams;

import org.parceler.Parcels;

public class BusSelectSeatActivity extends AppCompatActivity {

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_select_seat);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView textView= (TextView) toolbar.findViewById(R.id.toolbar_title);
        textView.setText("Bus Sewa");
        // Without extras no fragment is added and the frame stays empty; commitAllowingStateLoss
        // lets the transaction go through even if the activity's state was already saved.
        if(getIntent().getExtras()!=null){
            getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer,SelectBusFragment.getInstance((BusBookingParams) Parcels.unwrap(getIntent().getExtras().getParcelable("data")))).commitAllowingStateLoss();
        }
    }
}
