/*
 * Lists a hotel's policies, one text row per policy string, in a white vertical list. onCreate
 * uses Parceler to unwrap a SelectedHotelDetail from the intent extras under HOTEL_LIST_DETAIL and
 * passes it to the inner adapter. The adapter reads getExtraInfo().getPolicies() both for the row
 * count and for each row's text. When the intent carries no extras, no adapter is attached and
 * nothing is shown.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.hotelDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.oyo.SelectedHotelDetail;

import org.parceler.Parcels;

public class HotelPoliciesActivity extends BaseActivity {
    /**
     * The launching intent must store the Parceler-wrapped SelectedHotelDetail under this key.
     */
    public static final String HOTEL_LIST_DETAIL = "hotellist";
    RecyclerView recyclerpolicy;
    SelectedHotelDetail selectedHotelDetail;
    private HotelPoliciesAdapter policiesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_policies);

        recyclerpolicy = findViewById(R.id.recyclerpolicies);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // The unwrapped object is kept in a field and also passed to the adapter, which reads
            // the policies list from it on demand.
            selectedHotelDetail = Parcels.unwrap(bundle.getParcelable(HOTEL_LIST_DETAIL));
            recyclerpolicy.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));
            policiesAdapter = new HotelPoliciesAdapter(this, selectedHotelDetail);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerpolicy.setLayoutManager(linearLayoutManager);
            recyclerpolicy.setAdapter(policiesAdapter);
        }
    }

    /**
     * Inner adapter that reads the policies list live on every call instead of copying it, so
     * getExtraInfo and getPolicies must stay non-null while the list is shown.
     */
    private class HotelPoliciesAdapter extends RecyclerView.Adapter<HotelPoliciesAdapter.ViewHolder> {
        private SelectedHotelDetail selectedHotelDetail;
        private Context context;

        public HotelPoliciesAdapter(Context context, SelectedHotelDetail selectedHotelDetail) {
            this.selectedHotelDetail = selectedHotelDetail;
            this.context = context;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The amenities row layout is reused, which is why the holder looks up the same
            // tvamenitties id.
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_amenities, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Because getItemCount returns this list's size, each bound position is a valid index;
            // for three policies the positions are 0, 1 and 2.
            final String amenities = selectedHotelDetail.getExtraInfo().getPolicies().get(position);
            holder.tvamenitties.setText(amenities);
        }

        @Override
        public int getItemCount() {
            // An empty policies list gives zero rows, so the screen shows only its white
            // background.
            return selectedHotelDetail.getExtraInfo().getPolicies().size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvamenitties;

            public ViewHolder(View itemView) {
                super(itemView);
                tvamenitties = itemView.findViewById(R.id.tvamenitties);
            }
        }
    }
}
