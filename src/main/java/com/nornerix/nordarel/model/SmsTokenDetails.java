package com.nornerix.nordarel.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * Client id and token used by the SMS banking path and by the Goodwill build.
 */
@Entity
public class SmsTokenDetails {

    @Id
    private Long id;
    private String client;
    private String token;

    @Generated
    public SmsTokenDetails(Long id, String client, String token) {
        this.id = id;
        this.client = client;
        this.token = token;
    }

    @Generated
    public SmsTokenDetails() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClient() {
        return this.client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
