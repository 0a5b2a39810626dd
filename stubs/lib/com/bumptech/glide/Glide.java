// A small stand-in for the Glide library (com.github.bumptech.glide), written for this app; it
// is not Glide's code. Glide is not served by any Maven registry here, so the image loads that
// the app starts with Glide.with(...) are handed to Picasso 2.5.2, which is on the class path.
package com.bumptech.glide;

import android.content.Context;

/** Entry point: {@code Glide.with(context).load(model)...into(imageView)}. */
public final class Glide {

    private Glide() {
    }

    /** Every call site passes a Context (an Activity, an application context or an adapter's). */
    public static RequestManager with(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        // A new manager on every call, with no lifecycle tracking, unlike Glide.
        return new RequestManager(context);
    }
}
