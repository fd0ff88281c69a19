/*
 * Sends a name, nick and sex to setMemberInformation and reads nothing from the reply; the getters
 * return the values as set.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums.Gender;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Use : 设置个人信息
 */

public class SetMemberInformationRequest extends BaseApiRequest {

    private String name;
    private String nick;
    private Gender sex;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "setMemberInformation";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {
        putIfNotNull(params, "name", name);
        putIfNotNull(params, "nick", nick);
        // Sex goes out as the enum constant name, the same form MemberInformationRequest reads
        // back with Gender.valueOf. A null sex stays null here, whereas MemberLoginRequest sends a
        // null login type as an empty string.
        putIfNotNull(params, "sex", sex == null ? null : sex.name());
    }

    @Override
    protected void parseBody(JSONObject body) {

    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setSex(Gender sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public Gender getSex() {
        return sex;
    }

}
