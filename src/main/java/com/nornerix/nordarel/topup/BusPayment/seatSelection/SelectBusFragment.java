/*
 * Lets the user pick up to six seats on one bus and then start the booking. The fragment receives
 * BusBookingParams through its arguments, marks each BusSeat as bookable or not, and feeds the
 * seat list into the nested SelectBus grid adapter. Because the adapter holds that same list, a
 * selected flag toggled in checkSelectedSeats shows up when the grid redraws the cell. The book
 * button hands the ticket price, bus id and chosen seat names to the presenter, which answers
 * through the BusInterface.View callbacks. onBookSuccess then stores the seats, the booking
 * response and the total in the params and opens the payment activity.
 */
package com.nornerix.nordarel.topup.BusPayment.seatSelection;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.base.BaseActivity;
import com.nornerix.nordarel.databinding.DialogSelectBusSeatBinding;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentActivity;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentResponse;
import com.nornerix.nordarel.topup.BusPayment.busView.mvp.BusInterface;
import com.nornerix.nordarel.topup.BusPayment.busView.mvp.BusPresenter;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusBookingParams;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusSeat;
import com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookResponse;
import com.nornerix.nordarel.utility.CustomProgressDialogFragment;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

public class SelectBusFragment extends Fragment implements BusInterface.View{

    BusInterface.Presenter presenter;
    DaoSession daoSession;
    TmkSharedPreferences preferences;
    DialogSelectBusSeatBinding binding;
    BusDetails busDetails;
    SelectBus selectBus;
    com.nornerix.nordarel.utility.CustomProgressDialogFragment customProgressDialogFragment;
    private RecyclerView recyclerView;
    Toolbar toolbar;
    /**
     * Display names of the currently selected seats, rebuilt from the seat list in list order
     * after every toggle rather than in tap order.
     */
    List<String> selectedSeatList = new ArrayList<>();
    BusBookingParams busBookingParams;

    /**
     * Wraps the params with Parceler under the "datas" key, which onCreate reads back;
     * onCreateView needs busDetails from those arguments, so the fragment has to be created
     * through this method.
     */
    public static SelectBusFragment getInstance(BusBookingParams busBookingParams){
        SelectBusFragment selectBusFragment = new SelectBusFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("datas",Parcels.wrap(busBookingParams));
        selectBusFragment.setArguments(bundle);
        return selectBusFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null){
            busBookingParams = Parcels.unwrap(getArguments().getParcelable("datas"));
            busDetails = busBookingParams.getSelectedBusDetails();
        }
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter is built with this fragment as its view, so booking results, errors and
        // progress come back through the callbacks below.
        presenter = new BusPresenter(this,daoSession,preferences);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogSelectBusSeatBinding.inflate(inflater, container, false);
        selectBus = new SelectBus(getContext());
        // In effect only a booking status of "no", ignoring case, makes a seat bookable; "yes",
        // "na" and any other status mark it unbookable, and the adapter checks this flag before
        // reporting a tap.
        for (BusSeat busSeat : busDetails.getBusSeats()){
            if(busSeat.getDisplayName().equalsIgnoreCase("na") && busSeat.getBookingStatus().equalsIgnoreCase("na")){
                busSeat.setCanBeBooked(false);
            }else if(busSeat.getBookingStatus().equalsIgnoreCase("yes")){
                busSeat.setCanBeBooked(false);
            }else if(busSeat.getBookingStatus().equalsIgnoreCase("no")){
                busSeat.setCanBeBooked(true);
            }
            else{
                busSeat.setCanBeBooked(false);
            }
        }
        // The column count comes from the selected bus and falls back to 5 when it is null.
        binding.recyclerBusSeatSelect.setLayoutManager(new GridLayoutManager(getContext(), busBookingParams.getSelectedBusDetails().getNoOfColumn()!=null?busBookingParams.getSelectedBusDetails().getNoOfColumn():5));
        binding.recyclerBusSeatSelect.setHasFixedSize(true);
        binding.recyclerBusSeatSelect.setNestedScrollingEnabled(false);
        // The adapter keeps a reference to this same list, so selection flags later set on these
        // BusSeat objects appear when a position is redrawn.
        selectBus.updateSeatData(busDetails.getBusSeats());
        binding.recyclerBusSeatSelect.setAdapter(selectBus);
        selectBus.onSeatSelectedListener(new SelectBus.onSeatSelected() {
            @Override
            public void onSeatDeselect(BusSeat busSeat) {

            }

            @Override
            public void onSeatSelect(BusSeat busSeat, int position) {
                checkSelectedSeats(busSeat,position);
            }
        });
        binding.selectSeat.setVisibility(View.VISIBLE);
        binding.busTitle.setText(busDetails.getOperator());
        binding.busDesc.setText(busDetails.getBusType());
        // Counts seats whose display name is not "na" and whose status is "no", so seats A1 to A4
        // with statuses no, yes, no, no show 3.
        int avialableSeats= 0;
        for (BusSeat busSeat : busDetails.getBusSeats()){
            if(!busSeat.getDisplayName().equalsIgnoreCase("na") && busSeat.getBookingStatus().equalsIgnoreCase("no")){
                avialableSeats++;
            }
        }
        binding.availableseats.setText(String.valueOf(avialableSeats));
        // The button starts grey and unclickable until checkSelectedSeats finds at least one
        // selection.
        binding.bookNow.setBackgroundColor(getResources().getColor(R.color.secondaryText));
        binding.bookNow.setClickable(false);
        binding.bookNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection only shows a toast; otherwise the presenter books with the
                // ticket price, the bus id and the seat display names.
                if(selectedSeatList.size()!=0){
                    presenter.bookBus(busBookingParams.getSelectedBusDetails().getTicketPrice(),busDetails.getId(),selectedSeatList);
                }else{
                    Toast.makeText(getContext(),"Please select at least one seat",Toast.LENGTH_SHORT).show();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void showErrorMessageWithDate(String msg, String header, String nepDate) {
        // The date argument is ignored, and any exception thrown while showing the dialog is
        // printed and swallowed.
        try{
            Utility.showInfoDialog(getContext(),msg,header);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void showErrorMsg(String error_title, String error_detail) {
        // Shows the two strings in an info dialog, printing and swallowing any exception in the
        // same way as showErrorMessageWithDate.
        try{
            Utility.showInfoDialog(getContext(),error_title,error_detail);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void onPaymentSuccess(BusSeatPaymentResponse busSeatPaymentResponse) {

    }

    @Override
    public void onBookSuccess(BusBookResponse busBookResponse) {
        // A null response does nothing, so the user stays on the seat grid.
        if(busBookResponse!=null){
            busBookingParams.setSelectedBusSeats(selectedSeatList);
            busBookingParams.setBookedBusDetails(busBookResponse);
            // The total is the ticket price times the seat count; for example, a price of 1200
            // with 3 seats gives 3600.
            busBookingParams.setTotalAmount(busDetails.getTicketPrice()*selectedSeatList.size());
            Bundle bundle = new Bundle();
            // Stored under "data", the same key BusSelectSeatActivity reads for its own launch
            // params.
            bundle.putParcelable("data", Parcels.wrap(busBookingParams));
            startActivity(new Intent(getActivity(),BusSeatPaymentActivity.class).putExtras(bundle));
                }
    }

    @Override
    public void onBusListFetched(List<BusDetails> busDetailsList) {

    }

    @Override
    public void setUpRoutes(List<String> busLocations) {

    }

    @Override
    public void setPresenter(BusInterface.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String error_title, String error_detail) {
        // Both arguments are ignored, and the dialog is kept in customProgressDialogFragment so
        // hideProgress can dismiss it. A host that is not an AppCompatActivity raises a
        // ClassCastException that is only printed.
        try{
            customProgressDialogFragment = Utility.showCustomDialog((AppCompatActivity) getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void hideProgress() {
        // This is a no-op when showProgress never created a dialog; dismissAllowingStateLoss
        // allows dismissal even after the host has saved its state.
        if(customProgressDialogFragment!=null){
            customProgressDialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void accessTokenFailed(boolean error) {
        // On expiry the flag is persisted before the dialog appears, and closing the dialog asks
        // the host, which must be a BaseActivity, to show its lock screen.
        if (error){
            preferences.setTokenExpired(true);
            Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.")
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ((BaseActivity)getActivity()).showLockScreen(getClass().getSimpleName());
                        }
                    });
        }

    }

    /**
     * Grid adapter that draws one cell per BusSeat: an unselected-seat icon for status "no", a
     * booked icon for "yes", and a transparent blank for an "na" name or any other status. It then
     * colours bookable seats green when they are selected.
     */
    public static class SelectBus extends RecyclerView.Adapter<SelectBus.MyViewHolder>{

        Context context;
        onSeatSelected onSeatSelected;
        List<BusSeat> busSeats;


        SelectBus(Context context){
            this.context=context;
            this.busSeats = new ArrayList<>();
        }

        /**
         * Null is ignored; otherwise the held list is emptied and replaced by the given list
         * itself, not a copy, before a full redraw.
         */
        public void updateSeatData(List<BusSeat> busSeatList){
            if(busSeatList!=null){
                this.busSeats.clear();
                this.busSeats = busSeatList;
                notifyDataSetChanged();
            }
        }

        @NonNull
        @Override
        public SelectBus.MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_select_seat, viewGroup, false);
            return new MyViewHolder(view);
        }

        /**
         * Tinting runs only on API 21 and above, so older devices show the icons untinted and a
         * selected seat differs only by its green text.
         */
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onBindViewHolder(@NonNull SelectBus.MyViewHolder holder, int position) {
            if (!busSeats.get(position).getDisplayName().equalsIgnoreCase("na") && busSeats.get(position).getBookingStatus().equalsIgnoreCase("no")) {
                Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_seat_unselected)).into(holder.selectedBus);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Utility.changeDrawableColor(context,holder.selectedBus,R.color.secondaryText);
                }
                holder.seatNumber.setText(busSeats.get(position).getDisplayName());
            } else if (!busSeats.get(position).getDisplayName().equalsIgnoreCase("na") && busSeats.get(position).getBookingStatus().equalsIgnoreCase("yes")) {
                Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_seat_booked)).into(holder.selectedBus);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Utility.changeDrawableColor(context,holder.selectedBus,R.color.secondaryText);
                }
                holder.seatNumber.setText(busSeats.get(position).getDisplayName());
            } else {
                holder.seatNumber.setText("");
                try{
                    Glide.with(context).load(context.getResources().getDrawable(R.drawable.ic_transparent)).into(holder.selectedBus);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Utility.changeDrawableColor(context,holder.selectedBus,R.color.colorWhite);
                    }
                }catch (Resources.NotFoundException e){
                    e.printStackTrace();
                }
            }
            // Taps are forwarded only for bookable seats and only once a listener is set; the
            // listener decides whether the seat toggles.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(busSeats.get(position).getCanBeBooked()&&onSeatSelected!=null){
                        onSeatSelected.onSeatSelect(busSeats.get(position),position);
                    }
                }
            });
            // Selection colours apply only to bookable seats; booked and blank cells keep the tint
            // chosen above.
            if(busSeats.get(position).getCanBeBooked()){
                if(busSeats.get(position).getIsSelected()){
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Utility.changeDrawableColor(context, holder.selectedBus, R.color.colorGreen);
                    }
                    holder.seatNumber.setTextColor(context.getResources().getColor(R.color.colorGreen));
                }else{
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                        Utility.changeDrawableColor(context, holder.selectedBus, R.color.secondaryText);
                        holder.seatNumber.setTextColor(context.getResources().getColor(R.color.secondaryText));
                    }
                }
            }
        }

        public void onSeatSelectedListener(onSeatSelected onSeatSelected){
            this.onSeatSelected = onSeatSelected;
        }

        @Override
        public int getItemCount() {
            return busSeats.size();
        }

        /**
         * The adapter only calls onSeatSelect, both for taps that select a seat and for taps that
         * deselect it.
         */
        public interface onSeatSelected{
            void onSeatSelect(BusSeat busSeat,int position);
            void onSeatDeselect(BusSeat busSeat);
        }

        /**
         * Holds the seat icon (seat_status) and the seat label (seat_number) of one grid cell.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView selectedBus;
            TextView seatNumber;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                selectedBus = itemView.findViewById(R.id.seat_status);
                seatNumber = itemView.findViewById(R.id.seat_number);
            }
        }
    }

    /**
     * Toggles one seat and refreshes the summary, capping the selection at six. With six already
     * chosen (size > 5), tapping a seventh unselected seat only shows a toast, while tapping a
     * chosen seat still deselects it.
     */
    public void checkSelectedSeats(BusSeat busSeat,int position){
        if(selectedSeatList.size()>5&&!busDetails.getBusSeats().get(position).getIsSelected()){
            Toast.makeText(getContext(),"Only 6 seats allowed at a time",Toast.LENGTH_SHORT).show();
        }else{
            if(busSeat.getIsSelected()){
                busSeat.setIsSelected(false);
            }else{
                busSeat.setIsSelected(true);

            }
            // Only the tapped cell is redrawn; the name list is then rebuilt by scanning all
            // seats, so it matches the flags after each toggle.
            selectBus.notifyItemChanged(position);
            selectedSeatList.clear();
            for (BusSeat busSeat1 : busDetails.getBusSeats()){
                if(busSeat1.getIsSelected()){
                    selectedSeatList.add(busSeat1.getDisplayName());
                }
            }
            if(selectedSeatList.size()!=0){
                binding.bookNow.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                binding.bookNow.setClickable(true);
                // The names are joined by commas, so [A1, B2] becomes "A1, B2". The total is the
                // price times the count, so a price of 500 with 2 seats reads "NPR 1000".
                binding.selectedSeats.setText(selectedSeatList.toString().replace("[","").replace("]",""));
                binding.totalWorth.setText(String.format("NPR %s",String.valueOf(busDetails.getTicketPrice()*selectedSeatList.size())));
            }else{
                // With nothing selected the button goes back to grey and unclickable, and both
                // summary fields are cleared.
                binding.bookNow.setBackgroundColor(getResources().getColor(R.color.secondaryText));
                binding.bookNow.setClickable(false);
                binding.selectedSeats.setText("");
                binding.totalWorth.setText("");
            }
        }

    }

}
