/*
 * Holds a user's id, token and passport id, bound to lower-case JSON keys. Value equality is
 * defined over all three, so two instances parsed from the same values compare equal and hash
 * alike.
 */
package com.valmerex.TutwoStore.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class UserSafeInfo implements Serializable {

    private long userId;
    private String token;
    private long passPortId;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserSafeInfo that = (UserSafeInfo) o;

        if (userId != that.userId) return false;
        if (passPortId != that.passPortId) return false;
        // A null token equals only another null token; otherwise String.equals compares the text.
        return token != null ? token.equals(that.token) : that.token == null;

    }

    @JSONField(name = "passportid")
    public long getPassPortId() {
        return passPortId;
    }

    @JSONField(name = "token")
    public String getToken() {
        return token;
    }

    @JSONField(name = "userid")
    public long getUserId() {
        return userId;
    }

    @Override
    public int hashCode() {
        // Folds each long into an int by XORing its high and low 32 bits, then mixes the parts
        // with 31. For userId 1, a null token and passPortId 2, the result goes 1, then 31, then
        // 31*31+2 = 963.
        int result = (int) (userId ^ (userId >>> 32));
        result = 31 * result + (token != null ? token.hashCode() : 0);
        result = 31 * result + (int) (passPortId ^ (passPortId >>> 32));
        return result;
    }

    @JSONField(name = "passportid")
    public void setPassPortId(long passPortId) {
        this.passPortId = passPortId;
    }

    @JSONField(name = "token")
    public void setToken(String token) {
        this.token = token;
    }

    @JSONField(name = "userid")
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // The numeric ids are wrapped in quotes too, so userId 5 prints as userId='5'.
        return "UserSafeInfo{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", passPortId='" + passPortId + '\'' +
                '}';
    }
}
