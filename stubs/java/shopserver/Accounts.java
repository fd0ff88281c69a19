/*
 * Stand-in for the shop's API server: accounts (login, register, codes, password, phone, cards, profile).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Members and their sessions. Verification codes are six random digits per request, "sent" by
 * printing them to stdout as the SMS gateway would deliver them; a code stays valid for five
 * minutes (or until a newer code is sent to the same phone) and may be used more than once in that
 * time, so registering and then binding the same phone with the same code both pass.
 */
final class Accounts {
    static final long CODE_LIFETIME = 5 * Store.MINUTE;

    private final Store store;
    private final Map<String, String> codes = new HashMap<String, String>();
    private final Map<String, Long> codeExpiry = new HashMap<String, Long>();

    Accounts(Store store) {
        this.store = store;
    }

    static boolean isPhone(String value) {
        return value != null && value.matches("1\\d{10}");
    }

    private static String phone(Call call, String key) {
        String value = call.need(key);
        if (!isPhone(value)) {
            throw new ApiError(ApiError.BAD_PARAM, "手机号格式不正确");
        }
        return value;
    }

    private static String newPassword(Call call, String key) {
        String value = call.need(key);
        if (value.length() < 6) {
            throw new ApiError(ApiError.BAD_PARAM, "密码至少6位");
        }
        return value;
    }

    String lastCode(String phone) {
        return codes.get(phone);
    }

    void pushVerificationCode(Call call, JSONObject reply) {
        String phone = phone(call, "pushtarget");
        String code = store.digits(6);
        codes.put(phone, code);
        codeExpiry.put(phone, store.now() + CODE_LIFETIME);
        System.out.println("[sms] " + phone + " code " + code);
    }

    private void checkCode(String phone, Call call) {
        String code = call.str("verificationcode");
        if (code == null || code.length() == 0) {
            throw new ApiError(ApiError.BAD_PARAM, "请输入验证码");
        }
        if (!code.equals(codes.get(phone))) {
            throw new ApiError(ApiError.BAD_CODE, "验证码错误");
        }
        if (store.now() > codeExpiry.get(phone)) {
            throw new ApiError(ApiError.BAD_CODE, "验证码已过期，请重新获取");
        }
    }

    /** A phone is taken when another member logs in with it or has it bound. */
    private boolean phoneTaken(String phone, JSONObject except) {
        for (JSONObject member : store.members.values()) {
            if (member != except && (phone.equals(member.getString("phone")) || phone.equals(member.getString("mobile")))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject newMember() {
        long userId = 10000;
        long passportId = 20000;
        for (JSONObject member : store.members.values()) {
            userId = Math.max(userId, member.getLongValue("userid"));
            passportId = Math.max(passportId, member.getLongValue("passportid"));
        }
        JSONObject member = new JSONObject(true);
        member.put("userid", userId + 1);
        member.put("passportid", passportId + 1);
        member.put("name", "");
        member.put("sex", "secret");
        member.put("level", "普通会员");
        member.put("photo", "");
        member.put("openids", new JSONObject());
        for (String list : new String[]{"addresses", "pointslist", "balancelist", "favorites", "footmarks", "cart"}) {
            member.put(list, new JSONArray());
        }
        member.put("points", 0);
        member.put("balance", 0.0);
        store.members.put(userId + 1, member);
        Member.addPoints(store, member, 100, "注册赠送积分");
        return member;
    }

    void memberRegister(Call call, JSONObject reply) {
        String phone = phone(call, "loginid");
        String password = newPassword(call, "password");
        checkCode(phone, call);
        if (phoneTaken(phone, null)) {
            throw new ApiError(ApiError.STATE, "该手机号已注册");
        }
        JSONObject member = newMember();
        member.put("phone", phone);
        member.put("password", password);
        member.put("nick", "用户" + phone.substring(7));
        // Every new member gets an electronic card, shown with its barcode.
        JSONObject card = new JSONObject(true);
        card.put("cardid", "88" + store.digits(8));
        card.put("cardtype", "electronic");
        card.put("name", "");
        card.put("mobile", phone);
        card.put("owner", member.getLongValue("userid"));
        Store.array(store.data, "cards").add(card);
        reply.put("logininformation", store.login(member, call.deviceId));
    }

    void memberLogin(Call call, JSONObject reply) {
        String loginId = call.need("loginid");
        String password = call.need("password");
        String type = call.str("logintype");
        JSONObject member;
        if (type == null || type.length() == 0 || "general".equals(type)) {
            member = store.memberByPhone(loginId);
        } else if ("membercard".equals(type)) {
            // A member card logs in with its holder's password.
            JSONObject card = store.card(loginId);
            member = card == null ? null : store.members.get(card.getLong("owner"));
        } else {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的登录方式");
        }
        if (member == null || !password.equals(member.getString("password"))) {
            throw new ApiError(ApiError.LOGIN_FAILED, "账号或密码错误");
        }
        reply.put("logininformation", store.login(member, call.deviceId));
    }

    /** The first sign-in with an openid creates its member (no phone, no password yet). */
    void memberThirdPartyLogin(Call call, JSONObject reply) {
        String openId = call.need("openid");
        call.need("accesstoken");
        String type = call.need("logintype");
        if (!"wechat".equals(type) && !"qq".equals(type)) {
            throw new ApiError(ApiError.BAD_PARAM, "不支持的登录方式");
        }
        JSONObject found = null;
        for (JSONObject member : store.members.values()) {
            JSONObject openIds = member.getJSONObject("openids");
            if (openIds != null && openId.equals(openIds.getString(type))) {
                found = member;
            }
        }
        if (found == null) {
            found = newMember();
            found.getJSONObject("openids").put(type, openId);
            String suffix = Integer.toString(openId.hashCode() & 0xffff, 16);
            found.put("nick", ("wechat".equals(type) ? "微信用户" : "QQ用户") + suffix);
        }
        reply.put("logininformation", store.login(found, call.deviceId));
    }

    /** Sets the new password and ends every older login of the account. */
    void resetLoginPassword(Call call, JSONObject reply) {
        String phone = phone(call, "loginid");
        String password = newPassword(call, "newpassword");
        checkCode(phone, call);
        JSONObject member = store.memberByPhone(phone);
        if (member == null) {
            throw new ApiError(ApiError.NOT_FOUND, "该手机号未注册");
        }
        member.put("password", password);
        Iterator<Store.Session> it = store.sessions.values().iterator();
        while (it.hasNext()) {
            if (it.next().userId == member.getLongValue("userid")) {
                it.remove();
            }
        }
        reply.put("logininformation", store.login(member, call.deviceId));
    }

    /** Checks the old password and swaps the caller's token for a new one. */
    void changeLoginPassword(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        String old = call.need("oldpassword");
        String password = newPassword(call, "newpassword");
        if (!old.equals(member.getString("password"))) {
            throw new ApiError(ApiError.LOGIN_FAILED, "原密码错误");
        }
        member.put("password", password);
        Store.Session session = store.sessions.remove(call.token);
        session.token = store.hex(32);
        session.expires = store.now() + Store.SESSION_LIFETIME;
        store.sessions.put(session.token, session);
        reply.put("token", session.token);
    }

    void checkMobileBind(Call call, JSONObject reply) {
        String phone = phone(call, "mobile");
        reply.put("bind", Store.yesNo(phoneTaken(phone, store.optionalMember(call))));
    }

    /** "yes" while the account has no password (it came from a third-party sign-in). */
    void checkThirdPartyFirstBindMobile(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        String password = member.getString("password");
        reply.put("firstbind", Store.yesNo(password == null || password.length() == 0));
    }

    /**
     * Binds the phone. An account without a password sets it here (and may then log in with the
     * phone); otherwise the password must be the account's own.
     */
    void bindMobile(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        String phone = phone(call, "mobile");
        checkCode(phone, call);
        if (phoneTaken(phone, member)) {
            throw new ApiError(ApiError.STATE, "该手机号已被其他账号绑定");
        }
        String current = member.getString("password");
        if (current == null || current.length() == 0) {
            member.put("password", newPassword(call, "password"));
        } else if (!current.equals(call.str("password"))) {
            throw new ApiError(ApiError.LOGIN_FAILED, "密码错误");
        }
        member.put("mobile", phone);
        if (member.getString("phone") == null) {
            member.put("phone", phone);
        }
    }

    /** Links the caller's account to the passport of the phone + password given. */
    void associatePassport(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        String loginId = call.need("loginid");
        String password = call.need("password");
        JSONObject other = store.memberByPhone(loginId);
        if (other == null || !password.equals(other.getString("password"))) {
            throw new ApiError(ApiError.LOGIN_FAILED, "账号或密码错误");
        }
        if (other == member) {
            throw new ApiError(ApiError.STATE, "不能关联当前登录的账号");
        }
        member.put("passportid", other.getLongValue("passportid"));
        reply.put("logininformation", store.loginInformation(member, call.token));
    }

    /** A card binds when it is free, the member has a phone bound and the card was issued to it. */
    void bindMembershipCard(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject card = store.card(call.need("cardid"));
        if (card == null) {
            throw new ApiError(ApiError.NOT_FOUND, "会员卡不存在");
        }
        Long owner = card.getLong("owner");
        if (owner != null && owner == member.getLongValue("userid")) {
            throw new ApiError(ApiError.STATE, "该会员卡已绑定");
        }
        if (owner != null) {
            throw new ApiError(ApiError.DENIED, "该会员卡已被其他会员绑定");
        }
        String mobile = member.getString("mobile");
        if (mobile == null || mobile.length() == 0) {
            throw new ApiError(ApiError.STATE, "请先绑定手机号");
        }
        String cardMobile = card.getString("mobile");
        if (cardMobile != null && cardMobile.length() > 0 && !cardMobile.equals(mobile)) {
            throw new ApiError(ApiError.DENIED, "会员卡预留手机号与绑定手机号不一致");
        }
        card.put("owner", member.getLongValue("userid"));
    }

    void getPowerControlBindList(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONArray list = new JSONArray();
        String mobile = member.getString("mobile");
        if (mobile != null && mobile.length() > 0) {
            JSONObject content = new JSONObject();
            content.put("mobile", mobile);
            list.add(bind("mobile", content));
        }
        for (JSONObject card : Store.objects(store.data.getJSONArray("cards"))) {
            if (member.getLongValue("userid") == card.getLongValue("owner")) {
                JSONObject content = new JSONObject(true);
                content.put("cardid", card.getString("cardid"));
                content.put("cardtype", card.getString("cardtype"));
                content.put("name", card.getString("name"));
                content.put("mobile", card.getString("mobile"));
                list.add(bind("membershipcard", content));
            }
        }
        reply.put("bindlist", list);
    }

    private static JSONObject bind(String type, JSONObject content) {
        JSONObject item = new JSONObject(true);
        item.put("bindtype", type);
        item.put("content", content);
        return item;
    }

    void getMemberInformation(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        JSONObject info = new JSONObject(true);
        info.put("name", member.getString("name"));
        info.put("nick", member.getString("nick"));
        info.put("memberlevel", member.getString("level"));
        info.put("sex", member.getString("sex"));
        info.put("photo", store.picture(member.getString("photo")));
        reply.put("memberinformation", info);
    }

    void setMemberInformation(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        String name = call.str("name");
        String nick = call.str("nick");
        String sex = call.str("sex");
        if (nick != null && (nick.length() == 0 || nick.length() > 20)) {
            throw new ApiError(ApiError.BAD_PARAM, "昵称须为1到20个字");
        }
        if (name != null && name.length() > 20) {
            throw new ApiError(ApiError.BAD_PARAM, "姓名不能超过20个字");
        }
        if (sex != null && !"male".equals(sex) && !"female".equals(sex) && !"secret".equals(sex)) {
            throw new ApiError(ApiError.BAD_PARAM, "性别取值无效");
        }
        if (name != null) {
            member.put("name", name);
        }
        if (nick != null) {
            member.put("nick", nick);
        }
        if (sex != null) {
            member.put("sex", sex);
        }
    }

    /** One chat token per member, made on first request. */
    void getRongCloudToken(Call call, JSONObject reply) {
        JSONObject member = store.member(call);
        if (member.getString("rongtoken") == null) {
            member.put("rongtoken", "rc" + member.getLongValue("userid") + "-" + store.hex(24));
        }
        reply.put("rongcloudtoken", member.getString("rongtoken"));
    }
}
