/*
 * Carries the product identity and mobile number that ToootleModel.makeTootlePayment packs into
 * one object and hands to the payment request.
 */
package com.nornerix.nordarel.topup.ride.tootleDetails.model;

public class TootleTopupParam {
    private String product_identity;
    private String mobile_number;

    public TootleTopupParam() {
    }

    /**
     * The argument order is product identity first and then mobile number, the reverse of the
     * order makeTootlePayment receives them in.
     */
    public TootleTopupParam(String product_identity, String mobile_number) {
        this.product_identity = product_identity;
        this.mobile_number = mobile_number;
    }

    public String getProduct_identity() {
        return product_identity;
    }

    public void setProduct_identity(String product_identity) {
        this.product_identity = product_identity;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    public void setMobile_number(String mobile_number) {
        this.mobile_number = mobile_number;
    }
}
