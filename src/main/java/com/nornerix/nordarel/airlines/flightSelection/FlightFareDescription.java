/*
 * Plain holder of one fare line whose total is computed on request, not stored.
 */
package com.nornerix.nordarel.airlines.flightSelection;

/**
 * One line of a fare breakdown: what is charged, at what rate, for how many travellers.
 */
public class FlightFareDescription {

    private String descriptions;
    private Double rate;
    private int quantity;

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Rate times quantity: a rate of 1500.0 with quantity 2 gives 3000.0. A null rate throws
     * NullPointerException when it is unboxed, and a quantity that was never set is 0, giving 0.0.
     */
    public Double getTotalCost() {
        return rate * quantity;
    }
}
