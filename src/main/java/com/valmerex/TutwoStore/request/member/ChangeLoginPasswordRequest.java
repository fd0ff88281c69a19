/*
 * Posts the old and new passwords to changeLoginPassword and keeps the token returned in the
 * reply. The token is only read from the response and is never sent.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangeLoginPasswordRequest extends BaseApiRequest {


    private String oldPassword;
    private String newPassword;
    /**
     * Null until parseBody runs with a non-null body; if the body has no token key, it becomes an
     * empty string, because optString falls back to "".
     */
    private String token;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "changeLoginPassword";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "oldpassword", oldPassword);
        putIfNotNull(params, "newpassword", newPassword);
    }

    @Override
    protected void parseBody(JSONObject body) {
        if (body != null)
            token = body.optString("token");
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getToken() {
        return token;
    }
}
