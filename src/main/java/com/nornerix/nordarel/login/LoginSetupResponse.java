/*
 * Gson target for the sign-in setup reply, read by LoginModel.keepSetup. details may be absent and
 * smsTokenDetails may be null. The branch list starts empty, so a reply without branches still
 * gives a list.
 */
package com.nornerix.nordarel.login;

import com.google.gson.annotations.SerializedName;
import com.nornerix.nordarel.model.BranchDetail;
import com.nornerix.nordarel.model.SmsTokenDetails;

import java.util.ArrayList;

/**
 * What the app keeps after sign-in: the bank's branches and the customer's SMS-banking
 * registration.
 */
public class LoginSetupResponse {

    @SerializedName("details")
    private Details mDetails;

    public Details getDetails() {
        return mDetails;
    }

    public static class Details {
        @SerializedName("branches")
        private ArrayList<BranchDetail> mBranches = new ArrayList<>();
        @SerializedName("smsTokenDetails")
        private SmsTokenDetails mSmsTokenDetails;

        public ArrayList<BranchDetail> getBranches() {
            return mBranches;
        }

        public SmsTokenDetails getSmsTokenDetails() {
            return mSmsTokenDetails;
        }
    }
}
