/*
 * Gives typed access to every view of the bus seat payment layout, plus the included toolbar's
 * binding, all fixed at construction. The inflate and bind factories differ only in where the root
 * goes and which binding component they pass; those without a component use DataBindingUtil's
 * default. Instances come from ViewDataBinding.inflateInternal or bind, which build the concrete
 * subclass for this layout.
 */
package com.nornerix.nordarel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nornerix.nordarel.R;

/**
 * Generated binding for activity_bus_seat_payment: the held seats, the countdown and the form that pays for them.
 */
public abstract class ActivityBusSeatPaymentBinding extends ViewDataBinding {
    @NonNull
    public final TextView busDescPayment;

    @NonNull
    public final TextView busTitlePayment;

    /**
     * The pay button; this binding attaches no listener to it, so the owning screen has to.
     */
    @NonNull
    public final Button buttonPay;

    @NonNull
    public final EditText etBoardingPoints;

    @NonNull
    public final EditText etCustomerName;

    @NonNull
    public final EditText etEmail;

    @NonNull
    public final EditText etMobileNumber;

    @NonNull
    public final EditText etRemarks;

    @NonNull
    public final TextView occupiedDate;

    @NonNull
    public final TextView occupiedRoute;

    @NonNull
    public final TextView seatsNumber;

    @NonNull
    public final TextView seatsOccupied;

    /**
     * Account picker; this layout binds no data, so the owning screen must fill it.
     */
    @NonNull
    public final Spinner spinnerAccount;

    @NonNull
    public final TextInputLayout tlBoardingPoint;

    @NonNull
    public final TextInputLayout tlCustomerName;

    @NonNull
    public final TextInputLayout tlEmail;

    @NonNull
    public final TextInputLayout tlMobileNumber;

    @NonNull
    public final TextInputLayout tlRemarks;

    /**
     * A nested binding for the included layout_bus_toolbar rather than a view; its own fields
     * reach the toolbar's views.
     */
    @NonNull
    public final LayoutBusToolbarBinding toolbarTop;

    @NonNull
    public final TextView totalAmount;

    @NonNull
    public final TextView tvTimer;

    /**
     * _localFieldCount tells the base class how many observed local fields to track. The view
     * arguments must arrive in the same order as the fields they fill.
     */
    protected ActivityBusSeatPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView busDescPayment, TextView busTitlePayment, Button buttonPay, EditText etBoardingPoints, EditText etCustomerName, EditText etEmail, EditText etMobileNumber, EditText etRemarks, TextView occupiedDate, TextView occupiedRoute, TextView seatsNumber, TextView seatsOccupied, Spinner spinnerAccount, TextInputLayout tlBoardingPoint, TextInputLayout tlCustomerName, TextInputLayout tlEmail, TextInputLayout tlMobileNumber, TextInputLayout tlRemarks, LayoutBusToolbarBinding toolbarTop, TextView totalAmount, TextView tvTimer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.busDescPayment = busDescPayment;
        this.busTitlePayment = busTitlePayment;
        this.buttonPay = buttonPay;
        this.etBoardingPoints = etBoardingPoints;
        this.etCustomerName = etCustomerName;
        this.etEmail = etEmail;
        this.etMobileNumber = etMobileNumber;
        this.etRemarks = etRemarks;
        this.occupiedDate = occupiedDate;
        this.occupiedRoute = occupiedRoute;
        this.seatsNumber = seatsNumber;
        this.seatsOccupied = seatsOccupied;
        this.spinnerAccount = spinnerAccount;
        this.tlBoardingPoint = tlBoardingPoint;
        this.tlCustomerName = tlCustomerName;
        this.tlEmail = tlEmail;
        this.tlMobileNumber = tlMobileNumber;
        this.tlRemarks = tlRemarks;
        this.toolbarTop = toolbarTop;
        this.totalAmount = totalAmount;
        this.tvTimer = tvTimer;
    }

    @NonNull
    public static ActivityBusSeatPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, the root only supplies layout parameters, and the caller must
        // add the returned root view itself.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBusSeatPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Every inflate overload ends here or in the variant below, always with the same layout
        // id.
        return ViewDataBinding.<ActivityBusSeatPaymentBinding>inflateInternal(inflater, R.layout.activity_bus_seat_payment, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBusSeatPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityBusSeatPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so no parent supplies layout parameters
        // to the root view.
        return ViewDataBinding.<ActivityBusSeatPaymentBinding>inflateInternal(inflater, R.layout.activity_bus_seat_payment, null, false, component);
    }

    /**
     * The view must be the root of an already inflated activity_bus_seat_payment layout.
     */
    public static ActivityBusSeatPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityBusSeatPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts whatever the base bind returns for this layout id to this type.
        return (ActivityBusSeatPaymentBinding) bind(component, view, R.layout.activity_bus_seat_payment);
    }
}
