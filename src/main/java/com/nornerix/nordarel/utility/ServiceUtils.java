/*
 * Stops a service named only by an intent action by first resolving it to an explicit component;
 * when resolution fails the stop is skipped silently.
 */
package com.nornerix.nordarel.utility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

public class ServiceUtils {

    public static void stopService(String action,Context context){
        Intent intent = new Intent();
        intent.setAction(action);
        intent = convertImplicitIntentToExplicitIntent(intent, context);
        // No stopService call happens for an unresolved action, so the caller gets no signal that
        // nothing was stopped.
        if(intent!=null) context.stopService(intent);
    }

    // Resolves the action to a single service; returns null when none or several match.
    private static Intent convertImplicitIntentToExplicitIntent(Intent implicitIntent, Context context) {
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentServices(implicitIntent, 0);

        // A null list is treated the same as no match.
        if (resolveInfoList == null || resolveInfoList.size() != 1) {
            return null;
        }

        ResolveInfo serviceInfo = resolveInfoList.get(0);
        ComponentName component = new ComponentName(serviceInfo.serviceInfo.packageName, serviceInfo.serviceInfo.name);
        // Copying keeps the action and any other fields; setting the component turns it into an
        // explicit intent for that one service.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }
}
