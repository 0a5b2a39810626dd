/*
 * Saves and restores a list of DataModel as one Gson JSON string in the app's default shared
 * preferences. writeListInPref serializes the whole list and overwrites whatever was stored
 * before. readingListFromPref reads that string back and parses it into a list again.
 */
package com.nornerix.nordarel.topup.nea.autocompleteData;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class prefConfig {

    //this key will use as tag
    private static final String LIST_KEY = "list_key";

    public static void writeListInPref(Context context, List<DataModel> list){
        Gson gson = new Gson();
        String jsonString = gson.toJson(list);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        // Both methods use the same LIST_KEY, so each write replaces the entire stored list rather
        // than adding to it.
        editor.putString(LIST_KEY,jsonString);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after this call already sees the new list.
        editor.apply();
    }
    public static List<DataModel> readingListFromPref(Context context){
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String jsonString = pref.getString(LIST_KEY,"");
        Gson gson = new Gson();
        // The token names a list of DataModel, matching what writeListInPref stores.
        Type type = new TypeToken<List<DataModel>>(){}.getType();
        List<DataModel> arrayList = gson.fromJson(jsonString,type);
        return arrayList;
    }
}
