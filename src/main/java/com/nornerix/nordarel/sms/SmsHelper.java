/*
 * Builds SMS-banking request texts and sends them. Both compose methods start from header, which
 * is built from the first stored SMS token row. When no row exists they return an empty string,
 * which callers need to check before calling sendSMS. sendSMS checks the SEND_SMS permission,
 * picks single or multipart sending by length and reports back to the callback before it returns.
 * The daoSession field is the fallback when a compose method is passed null.
 */
package com.nornerix.nordarel.sms;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.SmsManager;

import androidx.core.content.ContextCompat;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.SmsTokenDetails;
import com.nornerix.nordarel.utility.Constant;

import java.util.List;

/**
 * SMS banking, the way requests go when the phone is offline: composes the request text, headed
 * by the customer's SMS-banking client code and token, and sends it to the bank's SMS number.
 */
public class SmsHelper {

    private final DaoSession daoSession;
    private final Context context;

    public interface SmsCallback {
        void onSmsSent(String message);

        void onSmsFailed(String message);
    }

    public SmsHelper(DaoSession daoSession, Context context) {
        this.daoSession = daoSession;
        this.context = context;
    }

    /** A top-up request; empty when the customer has no SMS-banking registration or no account. */
    public String composeTopUpSMS(DaoSession daoSession, Constant.Service service, AccountDetail accountDetail,
                                  String pin, String amount, String serviceTo) {
        // Example: with client "C1" and token "T9", service name X, serviceTo "98", amount "100",
        // account "0012" and pin "1234", the text is "MB C1 T9 TOPUP X 98 100 0012 1234".
        String header = header(daoSession);
        // Also empty when there is no account, since its number is part of the text.
        if (header.isEmpty() || accountDetail == null) {
            return "";
        }
        return header + " TOPUP " + service.name() + " " + serviceTo + " " + amount + " "
                + accountDetail.getAccountNumber() + " " + pin;
    }

    /** A request for the transactions of the given type; empty without SMS-banking registration. */
    public String composeTransactionSms(DaoSession daoSession, String type) {
        String header = header(daoSession);
        if (header.isEmpty()) {
            return "";
        }
        // Example: with header "MB C1 T9" and type "LAST", the text is "MB C1 T9 TXN LAST".
        return header + " TXN " + type;
    }

    private String header(DaoSession daoSession) {
        // The session passed in wins over the field whenever it is non-null.
        List<SmsTokenDetails> details = (daoSession == null ? this.daoSession : daoSession).getSmsTokenDetailsDao().loadAll();
        if (details.isEmpty()) {
            return "";
        }
        // Only the first stored row is used, even when there are several.
        return "MB " + details.get(0).getClient() + " " + details.get(0).getToken();
    }

    /** Sends the text to the bank's SMS number and tells the callback what to show the customer. */
    public void sendSMS(String text, SmsCallback callback) {
        String number = context.getString(R.string.sms_banking_number);
        // Without permission the callback hears of the failure at once, and no exception is
        // thrown.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            callback.onSmsFailed(context.getString(R.string.kit_sms_failed));
            return;
        }
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // 160 characters is the length of one SMS in the GSM 7-bit alphabet. Longer text is
            // split by divideMessage and sent as parts.
            if (text.length() <= 160) {
                smsManager.sendTextMessage(number, null, text, null, null);
            } else {
                smsManager.sendMultipartTextMessage(number, null, smsManager.divideMessage(text), null, null);
            }
            // No sent or delivery intents are passed, so this reports only that the text was
            // handed to SmsManager, not that it arrived.
            callback.onSmsSent(context.getString(R.string.kit_sms_sent, number));
        } catch (RuntimeException e) {
            callback.onSmsFailed(context.getString(R.string.kit_sms_failed));
        }
    }
}
