/*
 * Pairs a view that receives its presenter with a presenter that registers device tokens.
 */
package com.nordarel.centralfinance.firebase.instanceId;

public interface MyFirebaseContract {
    interface View {
        void setPresenter(Presenter presenter);
    }
    interface Presenter {
        void registerDeviceToken(String deviceToken);
    }
}
