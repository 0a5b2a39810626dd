// A small stand-in for FirebaseInstanceIdService, which firebase-iid once had and no served
// version still has, written for this app; it is not Firebase's code. Tokens now arrive through
// FirebaseMessagingService.onNewToken, so nothing calls onTokenRefresh here.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A service told when the instance id token changes. */
public class FirebaseInstanceIdService extends Service {

    /** Called when the token changes; subclasses send the new token on. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
