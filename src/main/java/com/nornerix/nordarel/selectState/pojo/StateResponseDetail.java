/*
 * Wraps one picked place name. Gson writes it under the key "name", for example {"name":"C"} for
 * "C".
 */
package com.nornerix.nordarel.selectState.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * A place picked in SelectStateActivity; it comes back as JSON in the result extra "states".
 */
public class StateResponseDetail {

    @SerializedName("name")
    private String mName;

    public StateResponseDetail(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
