/*
 * Reads the member's profile from getMemberInformation, sending no parameters, and maps the
 * memberinformation object field by field into a UserProfile returned by getUserInfo. userInfo
 * stays null before parsing or when that object is missing.
 */
package com.valmerex.TutwoStore.request.member;

import com.valmerex.TutwoStore.api.base.BaseApiRequest;
import com.valmerex.TutwoStore.constant.CommerceEnums.Gender;
import com.valmerex.TutwoStore.model.user.UserProfile;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Use : 获取用户信息
 */

public class MemberInformationRequest extends BaseApiRequest {

    private UserProfile userInfo;

    @Override
    public String getHost() {
        return super.getHost();
    }

    @Override
    public String getURL() {
        return "getMemberInformation";
    }

    @Override
    protected void fillBody(HashMap<String, Object> params) {

    }

    @Override
    protected void parseBody(JSONObject body) {
        JSONObject info = body.optJSONObject("memberinformation");
        if (info != null) {
            userInfo = new UserProfile();
            userInfo.setPersonName(info.optString("name"));              //人名
            userInfo.setNiceName(info.optString("nick"));                //呢称
            userInfo.setMemberLevel(info.optString("memberlevel"));      //会员等级
            // Gender.valueOf needs an exact constant name, so an absent sex key (read as "") or an
            // unknown value throws IllegalArgumentException, leaving userInfo with photo unset.
            userInfo.setSex(Gender.valueOf(info.optString("sex")));      //性别
            userInfo.setPhoto(info.optString("photo"));                  //头像
        }
    }

    public UserProfile getUserInfo() {
        return userInfo;
    }
}
