/*
 * Carries the amounts and details of a water bill payment between screens: money values, a list of
 * bills, the customer details and a date string. Parceler's @Parcel marks it for the paired
 * wrapper, which reads and writes the package-private fields directly, so that wrapper does not
 * use the getters and setters.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill;

import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetail;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaWaterSeperation;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class HetaudaKhanepaniPaymentData {

    /**
     * Money values are boxed Doubles, so null stays distinct from 0.0, and the wrapper keeps that
     * difference with a presence flag.
     */
    Double amount;

    Double fine;

    Double discount;

    /**
     * bills may be null or empty, and both survive a parcel round trip unchanged.
     */
    List<HetaudaWaterSeperation> bills;

    HetaudaKhanepaniDetail customerDetails;

    Double totalCost;
    Double totalPayableCost;
    Double billsPayable;

    Double advance;
    Double cons;
    /**
     * Unlike the other fields this one is public, so code outside the package can set it without
     * the setter.
     */
    public String paymentTillDate;

    public Double getBillsPayable() {
        return billsPayable;
    }

    public void setBillsPayable(Double billsPayable) {
        this.billsPayable = billsPayable;
    }

    public Double getTotalPayableCost() {
        return totalPayableCost;
    }

    public void setTotalPayableCost(Double totalPayableCost) {
        this.totalPayableCost = totalPayableCost;
    }

    public List<HetaudaWaterSeperation> getBills() {
        return bills;
    }

    public void setBills(List<HetaudaWaterSeperation> bills) {
        this.bills = bills;
    }

    public HetaudaKhanepaniDetail getCustomerDetails() {
        return customerDetails;
    }

    public void setCustomerDetails(HetaudaKhanepaniDetail customerDetails) {
        this.customerDetails = customerDetails;
    }

    public Double getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(Double totalCost) {
        this.totalCost = totalCost;
    }

    public Double getDiscount() {
        return discount;
    }

    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    public Double getFine() {
        return fine;
    }

    public void setFine(Double fine) {
        this.fine = fine;
    }

    public Double getAdvance() {
        return advance;
    }

    public void setAdvance(Double advance) {
        this.advance = advance;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Double getCons() {
        return cons;
    }

    public void setCons(Double cons) {
        this.cons = cons;
    }

    public String getPaymentTillDate() {
        return paymentTillDate;
    }

    public void setPaymentTillDate(String paymentTillDate) {
        this.paymentTillDate = paymentTillDate;
    }
}
