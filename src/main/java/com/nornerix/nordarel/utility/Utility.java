/*
 * Gathers static helpers used by the library's screens, and none of them keeps state apart from
 * one constant. They build and show dialogs, including a date picker fragment that passes its
 * result to a callback. They parse Retrofit error bodies into one of two models, check
 * connectivity, and normalise phone numbers picked from contacts. They read contacts and spinner
 * values, reach the local DAO session for favourites, branches and tokens, and format sizes, dates
 * and chart maxima. Signing out runs three steps in order: delete the stored tokens, set the
 * token-expired flag, then start sign-in on a cleared task.
 */
package com.nornerix.nordarel.utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.model.BranchDetail;
import com.nornerix.nordarel.model.BranchDetailDao;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Helpers shared by every screen of the bank library.
 */
public class Utility {

    /**
     * deleteCountry strips these leading digits, so the helpers that build on it do too.
     */
    private static final String COUNTRY_CODE = "977";

    /**
     * show() returns the dialog already on screen, so the caller can keep it to dismiss it later.
     */
    public static MaterialDialog showInfoDialog(Context context, String title, String message) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .positiveText("OK")
                .show();
    }

    /**
     * progress(true, 0) gives an indeterminate spinner, and because the dialog can't be cancelled
     * the caller must dismiss the returned dialog itself.
     */
    public static MaterialDialog showProgressDialog(Context context, String title, String message) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(message)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }

    public static CustomProgressDialogFragment showCustomDialog(AppCompatActivity activity) {
        CustomProgressDialogFragment dialog = new CustomProgressDialogFragment();
        // The tag is empty, so the fragment can't usefully be found by tag; the caller closes it
        // through the returned reference.
        dialog.show(activity.getSupportFragmentManager(), "");
        return dialog;
    }

    public static MaterialDialog showAirlineDialog(Activity activity, String title, String message, String positive,
                                                   String negative, final DialogInteractionListener listener) {
        // Back presses and outside touches don't close this dialog, so the listener hears of it
        // through one of its two button callbacks.
        return new MaterialDialog.Builder(activity)
                .title(title)
                .content(message)
                .positiveText(positive)
                .negativeText(negative)
                .cancelable(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onPositiveButtonClicked(dialog);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        listener.onNegativeButtonClicked(dialog);
                    }
                })
                .show();
    }

    /**
     * An OAuth error body ({"error": ...}) means the token is no longer accepted; any other body is
     * the server's ErrorResponse. Returns null when the body can't be read.
     */
    public static Object getErrorObjectFromResponse(Response<?> response, Retrofit retrofit) {
        try {
            // The check comes first because a response without an error body has nothing to parse.
            if (response.errorBody() == null) {
                return null;
            }
            // string() reads the body stream to its end, and the body can't be read a second time
            // after this.
            JsonElement body = JsonParser.parseString(response.errorBody().string());
            // A body that parses to an array or a primitive is not one of the two models, so it
            // gives null.
            if (!body.isJsonObject()) {
                return null;
            }
            JsonObject json = body.getAsJsonObject();
            Gson gson = new Gson();
            // The presence of the "error" key alone decides the model: {"error": "x"} becomes
            // OauthError, and any other object becomes ErrorResponse.
            if (json.has("error")) {
                return gson.fromJson(json, OauthError.class);
            }
            return gson.fromJson(json, ErrorResponse.class);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static boolean isNetworkConnected() {
        // The application context is used, so this can be called without a Context.
        ConnectivityManager manager = (ConnectivityManager) MoboScanApplication.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getToken(TokenResponse tokenResponse) {
        // A token type "bearer" with access token "abc" gives "Bearer abc", the form used for an
        // Authorization header.
        return capitalize(tokenResponse.getTokenType()) + " " + tokenResponse.getAccessToken();
    }

    public static void changeDrawableColor(Context context, ImageView imageView, @ColorRes int color) {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // mutate() keeps the tint off other views that share this drawable's state, and wrap()
            // lets the tint apply on older API levels.
            drawable = DrawableCompat.wrap(drawable.mutate());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, color));
            imageView.setImageDrawable(drawable);
        }
    }

    /** A picked phone number as the local 10-digit mobile number. */
    public static String deleteCountry(String phone) {
        // Non-digits are dropped first: "+977-98-1111-2222" becomes "9779811112222", 13 digits,
        // and losing its 977 gives "9811112222".
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        // The length test keeps a 10-digit local number that happens to begin with 977 whole.
        if (digits.startsWith(COUNTRY_CODE) && digits.length() > 10) {
            digits = digits.substring(COUNTRY_CODE.length());
        }
        return digits;
    }

    /** A picked landline number without the country code, keeping its area code. */
    public static String deleteCountryforLandline(String phone) {
        String digits = deleteCountry(phone);
        // "+977 1 4444555" becomes "97714444555", then "14444555", and finally "014444555" with
        // the leading 0 added.
        return digits.startsWith("0") ? digits : "0" + digits;
    }

    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        // Locale.US keeps the upper-casing free of locale rules such as the Turkish dotted i.
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }

    public static double round(double value, int places) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so round(2.675, 2)
        // gives 2.68 under HALF_UP.
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }

    public static void showDatePickerDialog(FragmentManager fragmentManager, String tag,
                                            DatePickerFragment.DateSelectionCallback callback) {
        DatePickerFragment fragment = new DatePickerFragment();
        // The callback is set straight on the field before show(); it is not part of the
        // fragment's saved state.
        fragment.callback = callback;
        fragment.show(fragmentManager, tag);
    }

    /**
     * A date picker starting at today; the month it reports is zero-based.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        /**
         * This is held in memory only, so a fragment restored from saved state starts with it
         * null.
         */
        private DateSelectionCallback callback;

        public interface DateSelectionCallback {
            void onDateSet(int year, int month, int day);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A picker recreated from saved state has no callback, so it closes rather than
            // ignore the date picked in it.
            if (callback == null) {
                dismissAllowingStateLoss();
            }
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            // Calendar's month is zero-based, the same as DatePickerDialog's, so today is passed
            // without adjustment.
            return new DatePickerDialog(requireContext(), this, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The null check keeps a picker left without a callback from throwing when a date is
            // set.
            if (callback != null) {
                callback.onDateSet(year, month, day);
            }
        }
    }

    public interface DialogInteractionListener {
        void onPositiveButtonClicked(MaterialDialog dialog);

        void onNegativeButtonClicked(MaterialDialog dialog);
    }

    /** The phone contacts as rows with the keys "Name" and "Phone"; empty without permission. */
    public static ArrayList<Map<String, String>> getContactList(Context context) {
        ArrayList<Map<String, String>> contacts = new ArrayList<>();
        // Without the permission the result is an empty list and the content resolver is never
        // queried.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            return contacts;
        }
        // The projection fixes the column order, name at 0 and number at 1; rows come sorted by
        // name, one for each phone number, so a contact with two numbers appears twice.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("Name", cursor.getString(0));
                contact.put("Phone", cursor.getString(1));
                contacts.add(contact);
            }
            // The cursor is closed only after every row has been copied into maps.
            cursor.close();
        }
        return contacts;
    }

    /** The number of the contact that the contact picker returned. */
    public static String contactPicked(Intent data, Activity activity) {
        // A cancelled picker returns no intent or no URI, and either case gives "".
        Uri uri = data == null ? null : data.getData();
        if (uri == null) {
            return "";
        }
        String number = "";
        Cursor cursor = activity.getContentResolver().query(uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            // Only the first row is read; an empty cursor or a null number gives "".
            if (cursor.moveToFirst()) {
                number = cursor.getString(0);
            }
            cursor.close();
        }
        return number == null ? "" : number;
    }

    public static void setValueToSpinner(Context context, Spinner spinner, String[] items, String selected) {
        // The row layout's text view id is the same one getValueFromSpinner falls back to.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.row_spinner_text, R.id.spinnerTextView, items);
        spinner.setAdapter(adapter);
        // The first equal item is selected; when none matches, the spinner keeps its default
        // selection.
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].equals(selected)) {
                spinner.setSelection(i);
                break;
            }
        }
    }

    /** The text of the spinner's selection, also for adapters whose getItem gives nothing. */
    public static String getValueFromSpinner(Spinner spinner) {
        Object item = spinner.getSelectedItem();
        if (item != null) {
            return item.toString();
        }
        // The fallback reads the text shown: either the selected view itself or its
        // spinnerTextView, and "" when nothing is selected.
        View view = spinner.getSelectedView();
        TextView textView = view instanceof TextView ? (TextView) view
                : view == null ? null : (TextView) view.findViewById(R.id.spinnerTextView);
        return textView == null ? "" : textView.getText().toString();
    }

    public static <K, V> K getKey(Map<K, V> map, V value) {
        for (Map.Entry<K, V> entry : map.entrySet()) {
            // This returns the key of the first equal value in the map's iteration order, so with
            // duplicate values the key depends on the map type; a null value always gives null.
            if (value != null && value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    public static String getDeviceId(AppCompatActivity activity) {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void hideKeyboard(AppCompatActivity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is no window token to pass, so nothing is done.
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Marks or unmarks the service as a favourite on this device; true once it is stored. */
    public static boolean setFavouriteService(ServiceDetail serviceDetail, boolean favourite, DaoSession daoSession) {
        try {
            serviceDetail.setFavourite(favourite);
            // insertOrReplace writes the whole object, overwriting any row with the same primary
            // key.
            daoSession.getServiceDetailDao().insertOrReplace(serviceDetail);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The file name of the URL without its extension. */
    public static String getFileNameFromURL(String url) {
        // A URL ending in /docs/report.v2.pdf gives "report.v2.pdf", and cutting at the last dot
        // gives "report.v2".
        String name = url == null ? "" : Uri.parse(url).getLastPathSegment();
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name such as ".hidden" whole instead of returning "".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getRootDirPath(Context context) {
        // getExternalFilesDir returns null when shared storage is unavailable, and in that case
        // the internal files directory is used.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    public static String getProgressDisplayLine(long currentBytes, long totalBytes) {
        return getBytesToMBString(currentBytes) + "/" + getBytesToMBString(totalBytes);
    }

    private static String getBytesToMBString(long bytes) {
        // 1572864 bytes gives "1.50Mb"; Locale.ENGLISH keeps the decimal point a dot.
        return String.format(Locale.ENGLISH, "%.2fMb", bytes / (1024.00 * 1024.00));
    }

    /** Adds the names of the asset files under path to files; false when the folder can't be read. */
    public static boolean listAssetFiles(String path, Context context, ArrayList<String> files) {
        AssetManager assets = context.getAssets();
        try {
            // list() returns bare names from the given folder only, without paths or the contents
            // of subfolders.
            String[] names = assets.list(path);
            if (names == null) {
                return false;
            }
            for (String name : names) {
                files.add(name);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends the session on this device and returns to sign-in. */
    public static void logOutUser(Context context) {
        ((MoboScanApplication) context.getApplicationContext()).getDaoSession().getTokenResponseDao().deleteAll();
        // The flag is set after the tokens are deleted, so the app is marked expired with no token
        // left to use.
        new TmkSharedPreferences(context).setTokenExpired(true);
        // CLEAR_TASK removes the signed-in screens from the back stack, and NEW_TASK lets this
        // start from a non-Activity context.
        context.startActivity(new Intent(context, LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    public static String getBranchByCode(DaoSession daoSession, String branchCode) {
        List<BranchDetail> branches = daoSession.getBranchDetailDao().queryBuilder()
                .where(BranchDetailDao.Properties.BranchCode.eq(branchCode)).list();
        // This gives the first match's name, or "" when no branch has the code.
        return branches.isEmpty() ? "" : branches.get(0).getName();
    }

    /** Gives the floating hint the typeface of the field it labels. */
    public static void applyHintTypeFaceCorrection(TextInputLayout textInputLayout, Context context) {
        if (textInputLayout.getEditText() != null) {
            textInputLayout.setTypeface(textInputLayout.getEditText().getTypeface());
        }
    }

    public static String getDate() {
        // The result is today's date in the device's time zone; Locale.ENGLISH keeps the digits
        // ASCII.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
    }

    /** The fields of a Gson model as a map of strings. */
    public static HashMap<String, String> pojo2Map(Object pojo) {
        HashMap<String, String> map = new HashMap<>();
        // getAsJsonObject throws for values that don't serialise to an object, such as a String.
        // Gson leaves out null fields by default, so they are absent from the map.
        JsonObject json = new Gson().toJsonTree(pojo).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
            map.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                    ? entry.getValue().getAsString() : entry.getValue().toString());
        }
        return map;
    }

    /**
     * A chart's axis maximum for the given highest value: the value rounded up to the next step
     * of its own order of magnitude (4567.8 gives 5000).
     */
    public static String compareMaxValueAndReturnMax(String maximum) {
        // Text that isn't a number throws NumberFormatException.
        double value = Double.parseDouble(maximum);
        if (value <= 0) {
            // log10 is undefined for zero and negatives, so those get a fixed maximum.
            return "10";
        }
        double step = Math.pow(10, Math.floor(Math.log10(value)));
        // 4567.8 has log10 of about 3.66, so the step is 1000; 4.5678 rounds up to 5, and
        // String.valueOf gives "5000.0". An exact 1000 stays "1000.0".
        return String.valueOf(Math.ceil(value / step) * step);
    }

    public static String getUUID() {
        // This gives a random version-4 UUID in its 36-character text form.
        return UUID.randomUUID().toString();
    }
}
