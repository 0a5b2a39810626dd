/*
 * Generic envelope whose details type is chosen per call. Gson needs the full parameterized type,
 * such as a TypeToken or a Retrofit return type; given only the raw class, details becomes nested
 * maps.
 */
package com.nornerix.nordarel.model.airlines;

import com.google.gson.annotations.SerializedName;

/**
 * The envelope of the airline calls: the server's message and what it found.
 */
public class AirlinesResponse<T> {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("details")
    private T mDetails;

    public String getMessage() {
        return mMessage;
    }

    public T getDetails() {
        return mDetails;
    }
}
