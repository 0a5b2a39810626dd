/*
 * Keeps the app's settings and session values in one private SharedPreferences file, with one key
 * per value. Each setter writes its key with apply(). Each getter returns a fixed default when the
 * key was never written: false for most flags, true for the service first-call flag, and null for
 * strings. The mPIN alone passes through AESHelper, encrypted on write and decrypted on read.
 * Instances are stateless apart from the handle, so any number of them read and write the same
 * stored values.
 */
package com.nornerix.nordarel.persitance;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornerix.nordarel.utility.AESHelper;

/**
 * The app's settings and session values on this device.
 */
public class TmkSharedPreferences {

    /**
     * Every instance opens the file under this name, so values written through one instance are
     * read by any other.
     */
    private static final String PREFERENCES = "tmk_preferences";

    private final SharedPreferences preferences;

    public TmkSharedPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app's own user id.
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void setFingerPrintDialog(boolean value) {
        // apply() updates the in-memory copy at once and writes to disk in the background,
        // reporting no failure; the other setters follow the same pattern.
        preferences.edit().putBoolean("finger_print_dialog", value).apply();
    }

    public void setFingerPrintPaymentEnableClicked(boolean value) {
        preferences.edit().putBoolean("finger_print_payment_enable_clicked", value).apply();
    }

    public boolean getFingerPrintPaymentEnableClicked() {
        return preferences.getBoolean("finger_print_payment_enable_clicked", false);
    }

    public void setFingerPrintLoginEnableClicked(boolean value) {
        preferences.edit().putBoolean("finger_print_login_enable_clicked", value).apply();
    }

    public boolean getFingerPrintLoginEnableClicked() {
        return preferences.getBoolean("finger_print_login_enable_clicked", false);
    }

    public void setTokenExpired(boolean value) {
        preferences.edit().putBoolean("token_expired", value).apply();
    }

    public boolean isTokenExpired() {
        return preferences.getBoolean("token_expired", false);
    }

    /** The mPIN is kept AES-encrypted, as the one for biometrics is. */
    public void setMpin(String value) {
        try {
            // When encryption throws, nothing is written and the caller gets an unchecked
            // IllegalStateException that wraps the cause.
            preferences.edit().putString("mpin", AESHelper.encrypt(value)).apply();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored mPIN; one kept in plain text by an earlier version is read as it is. */
    public String getMpin() {
        String stored = preferences.getString("mpin", null);
        try {
            // Null means no mPIN was ever stored, and it is returned without calling decrypt.
            return stored == null ? null : AESHelper.decrypt(stored);
        } catch (Exception plainText) {
            // Any exception from decrypt ends here, so a value that is not valid cipher text comes
            // back unchanged.
            return stored;
        }
    }

    public void setMpinForEnableBiometric(String value) {
        preferences.edit().putString("mpin_for_enable_biometric", value).apply();
    }

    public String getMpinForEnableBiometric() {
        return preferences.getString("mpin_for_enable_biometric", null);
    }

    public boolean isAccountsFirstCall() {
        // The default is false when the key was never written.
        return preferences.getBoolean("accounts_first_call", false);
    }

    public void setServiceFirstCall(boolean value) {
        preferences.edit().putBoolean("service_first_call", value).apply();
    }

    public boolean isServiceFirstCall() {
        // Unlike the other first-call flags this one defaults to true, so a fresh install reports
        // a first call until it is set to false.
        return preferences.getBoolean("service_first_call", true);
    }

    public void setGraphStatementFirstCall(boolean value) {
        preferences.edit().putBoolean("graph_statement_first_call", value).apply();
    }

    public boolean getGraphStatementFirstCall() {
        return preferences.getBoolean("graph_statement_first_call", false);
    }

    public void setUserDetails(String value) {
        preferences.edit().putString("user_details", value).apply();
    }

    public String getUserDetails() {
        return preferences.getString("user_details", null);
    }

    public void setProfileImageDetails(String value) {
        preferences.edit().putString("profile_image_details", value).apply();
    }

    public String getProfileImageDetails() {
        return preferences.getString("profile_image_details", null);
    }

    public void setIshideShowUserView(boolean value) {
        preferences.edit().putBoolean("ishide_show_user_view", value).apply();
    }

    public boolean getIshideShowUserView() {
        return preferences.getBoolean("ishide_show_user_view", false);
    }

    public void setIsSavePaymentsChecked(boolean value) {
        preferences.edit().putBoolean("is_save_payments_checked", value).apply();
    }

    public boolean getIsSavePaymentsChecked() {
        return preferences.getBoolean("is_save_payments_checked", false);
    }

    public void setMerchantCode(String value) {
        preferences.edit().putString("merchant_code", value).apply();
    }

    public String getMerchantCode() {
        return preferences.getString("merchant_code", null);
    }

    public String getNeaDetails() {
        return preferences.getString("nea_details", null);
    }

    public void setDeviceToken(String value) {
        preferences.edit().putString("device_token", value).apply();
    }

    public void setPrimaryAcoountId(Long value) {
        // putLong takes a primitive, so a null id is stored as -1 rather than failing on unboxing.
        preferences.edit().putLong("primary_acoount_id", value == null ? -1L : value).apply();
    }

    public void setBankingServices(String value) {
        preferences.edit().putString("banking_services", value).apply();
    }

    public void setLastPage(String value) {
        preferences.edit().putString("last_page", value).apply();
    }

    public String getLastPage() {
        return preferences.getString("last_page", null);
    }

    public void setCurrentPage(String value) {
        preferences.edit().putString("current_page", value).apply();
    }

    public String getCurrentPage() {
        return preferences.getString("current_page", null);
    }

    public void setMobileNumber(String value) {
        preferences.edit().putString("mobile_number", value).apply();
    }

    public String getMobileNumber() {
        return preferences.getString("mobile_number", null);
    }
}
