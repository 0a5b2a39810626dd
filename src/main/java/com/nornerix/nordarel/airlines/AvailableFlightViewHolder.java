/*
 * Holds the views of one flight row, looked up once by id when the holder is created, so the
 * adapter can fill them on each bind without searching again. Every field is package-private and
 * read directly by the adapter in the same package. The inflated row layout must contain each of
 * these ids with a compatible view type, or the casts fail.
 */
package com.nornerix.nordarel.airlines;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornerix.nordarel.R;

public class AvailableFlightViewHolder extends RecyclerView.ViewHolder {
    /**
     * Its type is the image view from the Fresco library (com.facebook.drawee), so the adapter can
     * pass it an image address string instead of a local resource.
     */
    SimpleDraweeView imageViewAirlines;
    LinearLayout layoutFlightDetail;
    TextView textViewAirlinesName;
    TextView textViewFlightTime;
    TextView textViewFlightCost;
    TextView textViewPriceBreakDown;
    TextView textViewRefundable;
    TextView textViewFareBreakDown;
    ImageButton imageButtonNext;
    TextView textViewAirlinesBaggage,tvAirlianceClass, tvAirlianceCashBack;
    LinearLayout lvAirlanceCashBackNew;
    TextView newtvAirlianceDetails;
    TextView newtvAirlianceBuyNow,newtextViewFlightDiff;

    public AvailableFlightViewHolder(View itemView) {
        super(itemView);

        imageViewAirlines = (SimpleDraweeView) itemView.findViewById(R.id.imageViewAirlines);
        layoutFlightDetail = (LinearLayout) itemView.findViewById(R.id.layoutFlightDetail);
        textViewAirlinesName = (TextView) itemView.findViewById(R.id.textViewAirlinesName);
        textViewFlightTime = (TextView) itemView.findViewById(R.id.textViewFlightTime);
        textViewFlightCost = (TextView) itemView.findViewById(R.id.textViewFlightCost);
        textViewPriceBreakDown = (TextView) itemView.findViewById(R.id.textViewPriceBreakDown);
        textViewRefundable = (TextView) itemView.findViewById(R.id.textViewRefundable);
        textViewFareBreakDown = (TextView) itemView.findViewById(R.id.textViewFareBreakDown);
        imageButtonNext = (ImageButton) itemView.findViewById(R.id.imageButtonNext);
        textViewAirlinesBaggage = (TextView) itemView.findViewById(R.id.textViewAirlinesBaggage);
        tvAirlianceClass = (TextView) itemView.findViewById(R.id.tvAirlianceClass);
        tvAirlianceCashBack = (TextView) itemView.findViewById(R.id.tvAirlianceCashBack);

        // Fields named with a "new" prefix map to ids without that prefix, e.g. this field is
        // bound to lvAirlanceCashBack.
        lvAirlanceCashBackNew = (LinearLayout) itemView.findViewById(R.id.lvAirlanceCashBack);
        newtvAirlianceDetails = (TextView) itemView.findViewById(R.id.tvAirlianceDetails);
        newtvAirlianceBuyNow = (TextView) itemView.findViewById(R.id.tvAirlianceBuyNow);
        newtextViewFlightDiff = (TextView)itemView.findViewById(R.id.textViewFlightDiff);

    }
}
