/*
 * Helpers for the Robolectric booking tests. signIn grants the camera permission and then hands
 * over to TestSupport.signIn. shown waits for a dialog fragment of a given type and returns its
 * view, searching the activity's fragment manager and, recursively, the child managers of added
 * fragments.
 */
package com.nornerix.nordarel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;


import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Steps that the bus, hotel and flight booking tests take on the screens. */
public final class TravelSteps {

    /**
     * The class holds only static steps, so it is never instantiated.
     */
    private TravelSteps() {
    }

    /**
     * Signs the seeded customer in, with the camera already allowed: the home screen asks for it
     * otherwise, and its request would stand among the screens that the booking opens.
     */
    public static void signIn() throws ClassNotFoundException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TestSupport.signIn();
    }

    /** The view of the latest dialog fragment of the type that the activity or its fragments show. */
    public static View shown(FragmentActivity activity, Class<? extends DialogFragment> type) {
        TestSupport.waitFor(() -> {
            // Each check first moves the main looper's clock on by 50 ms, so posted fragment
            // transactions and dialog shows can run before the search.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return find(activity.getSupportFragmentManager(), type) != null;
        });
        return find(activity.getSupportFragmentManager(), type).getView();
    }

    /**
     * Returns the last match in list order, so a later fragment wins over an earlier one. A match
     * that has no view yet is passed over and its children are searched instead. Child managers
     * are read only from added fragments, because androidx throws for a fragment with no host.
     */
    private static Fragment find(FragmentManager manager, Class<? extends DialogFragment> type) {
        Fragment found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                found = fragment;
            } else if (fragment.isAdded() && find(fragment.getChildFragmentManager(), type) != null) {
                found = find(fragment.getChildFragmentManager(), type);
            }
        }
        return found;
    }
}
