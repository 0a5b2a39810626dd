/*
 * RecyclerView adapter that shows the booking's passengers as read-only rows. Each row has a
 * numbered name line and a line with the seat kind and nationality. It keeps the caller's list as
 * given and binds straight from it by position.
 */
package com.nornerix.nordarel.airlines.bookingSummary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.airlines.PassengerDetail;

import java.util.List;

/**
 * The booking's passengers, one row each: name with title, and whether adult or child.
 */
public class PassengerAdapter extends RecyclerView.Adapter<PassengerAdapter.ViewHolder> {

    private final Context context;
    private final List<PassengerDetail.Passenger> passengers;

    public PassengerAdapter(Context context, List<PassengerDetail.Passenger> passengers) {
        this.context = context;
        this.passengers = passengers;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the adapter's context. attachToRoot is false because RecyclerView
        // adds each row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_passenger_summary, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PassengerDetail.Passenger passenger = passengers.get(position);
        // Numbering starts at 1 from the adapter position, so position 2 reads "3. <title> <first>
        // <last>".
        holder.tvPassengerName.setText(String.format("%d. %s %s %s", position + 1, passenger.getTitle(),
                passenger.getFirstName(), passenger.getLastName()));
        // A passenger without a nationality still gets the comma, e.g. "Adult, " followed by
        // nothing.
        holder.tvPassengerType.setText(String.format("%s, %s", passenger.getSeatFor(),
                passenger.getNationality() == null ? "" : passenger.getNationality().getNationalityName()));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never calls passengers.get on it.
        return passengers == null ? 0 : passengers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPassengerName;
        final TextView tvPassengerType;

        ViewHolder(View itemView) {
            super(itemView);
            tvPassengerName = itemView.findViewById(R.id.tvPassengerName);
            tvPassengerType = itemView.findViewById(R.id.tvPassengerType);
        }
    }
}
