/*
 * Shows a hotel's description, which may contain HTML markup, as one styled text row in a white
 * vertical list. onCreate uses Parceler to unwrap a SelectedHotelDetail from the intent extras
 * under HOTEL_LIST_DETAIL, then hands it to the inner adapter. The adapter renders the description
 * through Html.fromHtml. When the intent has no extras, no adapter is set and the list stays
 * empty.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail.hotelDetail;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.model.oyo.SelectedHotelDetail;

import org.parceler.Parcels;

public class HotelAmenitiesActivity extends BaseActivity {
    /**
     * The launching intent must put the Parceler-wrapped SelectedHotelDetail under this key; the
     * other detail screens here use the same key string.
     */
    public static final String HOTEL_LIST_DETAIL = "hotellist";
    RecyclerView recyclerpolicy;
    SelectedHotelDetail selectedHotelDetail;
    private HotelAmenitieAdapter policiesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_amenities);

        recyclerpolicy = findViewById(R.id.recyclerpolicies);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // Parcels.unwrap turns the Parcelable wrapper back into the model object the adapter
            // reads.
            selectedHotelDetail = Parcels.unwrap(bundle.getParcelable(HOTEL_LIST_DETAIL));
            // The white background is set in code only once data is present, so an intent without
            // extras leaves the layout's own background.
            recyclerpolicy.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorWhite, null));
            policiesAdapter = new HotelAmenitieAdapter(this, selectedHotelDetail);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            recyclerpolicy.setLayoutManager(linearLayoutManager);
            recyclerpolicy.setAdapter(policiesAdapter);
        }
    }

    /**
     * Inner adapter that is tied to one SelectedHotelDetail and binds its description to every row
     * regardless of position.
     */
    private class HotelAmenitieAdapter extends RecyclerView.Adapter<HotelAmenitieAdapter.ViewHolder> {
        private SelectedHotelDetail selectedHotelDetail;
        private Context context;

        public HotelAmenitieAdapter(Context context, SelectedHotelDetail selectedHotelDetail) {
            this.selectedHotelDetail = selectedHotelDetail;
            this.context = context;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_amenitie, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Position is ignored because getItemCount reports exactly one row.
            final String amenities = selectedHotelDetail.getDescription();
            // Html.fromHtml turns tags in the description into styled spans, so markup is rendered
            // instead of shown as raw text.
            holder.tvamenitties.setText(Html.fromHtml(amenities));
        }

        @Override
        public int getItemCount() {
            // A single row shows the description, whatever the number of policies.
            return 1;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvamenitties;
            WebView webview;

            public ViewHolder(View itemView) {
                super(itemView);
                tvamenitties = itemView.findViewById(R.id.tvamenitties);
                webview = itemView.findViewById(R.id.webview);
            }
        }
    }
}
