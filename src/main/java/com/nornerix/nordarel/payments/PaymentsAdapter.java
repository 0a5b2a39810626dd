/*
 * Only wraps PaymentsModel, which Gson fills from an object's "services" array. getServices
 * returns null, not an empty list, when that key is absent.
 */
package com.nornerix.nordarel.payments;

import com.google.gson.annotations.SerializedName;
import com.nornerix.nordarel.model.ServiceDetail;

import java.util.List;

/**
 * The payments pages: one PaymentGridFragment per group of services.
 */
public class PaymentsAdapter {

    /**
     * One page of payments: its services.
     */
    public static class PaymentsModel {

        @SerializedName("services")
        private List<ServiceDetail> mServices;

        public List<ServiceDetail> getServices() {
            return mServices;
        }
    }
}
