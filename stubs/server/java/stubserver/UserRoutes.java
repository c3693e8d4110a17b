package stubserver;

import java.util.Locale;

import java.util.ArrayList;
import java.util.Map;

import stubserver.StandInServer.Call;
import stubserver.State.User;

/**
 * Accounts: verification codes, register, log in (password, automatic, refresh), passwords,
 * profile, sign-in, and the third-party / carrier account look-ups.
 *
 * Passwords travel as the app encodes them; the stand-in stores that text as given and compares it
 * as given, it never decodes it. A password it sets itself (a reset) it encodes as the app does.
 */
final class UserRoutes {
    private final State state;
    private final Library library;

    private UserRoutes(StandInServer server) {
        this.state = server.state;
        this.library = server.library;
    }

    static void register(StandInServer s) {
        UserRoutes r = new UserRoutes(s);
        s.route("read/user/getcode", r::getCode);
        s.route("read/user/checkcode", r::checkCode);
        s.route("read/user/qryuserstatus", r::userStatus);
        s.route("read/user/register", r::register);
        s.route("read/user/ulogin", r::login);
        s.route("read/user/autoreglogin", r::autoLogin);
        s.route("read/user/refreshlogin", r::refresh);
        s.route("read/user/modifypass", r::modifyPass);
        s.route("read/user/resetpass", r::resetPass);
        s.route("read/user/getclientip", c -> Json.ok(Json.obj("ip", "127.0.0.1", "clientip", "127.0.0.1")));
        s.route("read/user/thirdAccountInfo", r::thirdAccount);
        s.route("read/user/thirdRegister", r::thirdRegister);
        s.route("read/user/wostatus", r::woStatus);
        s.route("read/user/wobind", r::woBind);
        s.route("read/msg/wonobind", r::woBind);
        s.route("read/user/bind360account", r::bindAccount);
        s.route("read/user/getthrpartcltid", r::thirdPartyClientId);
        s.route("read/user/commitClientduration", c -> {
            s.state.report("commitClientduration");
            return Json.ok();
        });
        s.route("sns/profile/read", r::profile);
        s.route("sns/profile/update", r::updateProfile);
        s.route("sns/score/readoldscore", r::oldScore);
        s.route("read/client/sign", r::sign);
        s.route("read/client/getsignstate", r::signState);
        s.route("read/client/getuserinfowrapissign", r::userInfoWithSign);
    }

    /** Sends (here: prints) a verification code; says whether the number already has an account. */
    private Object getCode(Call c) {
        String account = c.arg("userlabel");
        if (account.isEmpty()) {
            return Json.refused("1010", "请输入手机号码");
        }
        state.issueCode(account);
        return Json.ok(Json.obj("existuser", state.account(account) != null, "userlabel", account));
    }

    private Object checkCode(Call c) {
        String issued = state.issuedCode(c.arg("userlabel"));
        if (issued == null || !issued.equals(c.arg("validatecode"))) {
            return Json.refused("1011", "验证码错误");
        }
        return Json.ok("验证码正确");
    }

    /** "-9999" when no account has this name, "0" when one has. */
    private Object userStatus(Call c) {
        User u = state.account(c.p(1));
        return Json.ok(Json.obj("status", u == null ? "-9999" : "0", "useraccount", c.p(1)));
    }

    private Object register(Call c) {
        String account = c.arg("userlabel");
        String pass = c.arg("pass");
        if (account.isEmpty() || pass.isEmpty()) {
            return Json.refused("1012", "请输入账号和密码");
        }
        if (state.account(account) != null) {
            return Json.refused("1013", "该账号已注册");
        }
        // a mobile number (useridtype 1) registers with the code texted to it; the other-carrier
        // form (useridtype 3) checks its picture code on the phone
        if ("1".equals(c.arg("useridtype"))) {
            String issued = state.issuedCode(account);
            if (issued == null || !issued.equals(c.arg("validatecode"))) {
                return Json.refused("1011", "验证码错误");
            }
        }
        String email = c.arg("email");
        if (!email.isEmpty() && state.account(email) != null) {
            return Json.refused("1018", "该邮箱已注册");
        }
        User u = state.register(account, c.arg("useridtype"), pass, c.arg("nickname"), email);
        if (!email.isEmpty()) {
            state.addName(email, u);
        }
        Map<String, Object> m = Json.ok("注册成功");
        m.putAll(Json.obj("userid", u.userid, "useraccount", u.account));
        return m;
    }

    /**
     * Password log in: path source/userlabel/useridtype/logintype/password. A wrong password is
     * refused (innercode 1002) and counts the failures in a row in invalidPWDTimes.
     */
    private Object login(Call c) {
        String account = c.p(1);
        String pass = c.rest(4);
        User u = state.account(account);
        if (u == null) {
            return Json.refused("1001", "该账号不存在，请先注册");
        }
        // logintype 1 carries no password: only accounts made by a third-party sign-in (qq/sn), vouched for by it, use it
        boolean vouched = "1".equals(c.p(3)) && (account.startsWith("qq") || account.startsWith("sn"));
        if (!vouched && !u.pass.equals(pass)) {
            Map<String, Object> m = Json.refused("1002", "密码错误，请重新输入");
            synchronized (state) {
                m.put("invalidPWDTimes", String.valueOf(u.invalidPasswordTimes));
                u.invalidPasswordTimes++;
            }
            return m;
        }
        state.login(u);
        return Json.ok(loginMessage(u));
    }

    /** Automatic log in by device: the device's account (uuid) is made on first use. */
    private Object autoLogin(Call c) {
        String uuid = c.arg("uuid");
        if (uuid.isEmpty()) {
            return Json.refused("1014", "缺少设备标识");
        }
        String account = "device-" + uuid;
        User u;
        synchronized (state) {
            u = state.account(account);
            if (u == null) {
                u = state.register(account, "3", c.arg("unikey"), "", "");
            }
        }
        if (!u.pass.equals(c.arg("unikey"))) {
            return Json.refused("1002", "设备校验失败");
        }
        state.login(u);
        return Json.ok(loginMessage(u));
    }

    private Object refresh(Call c) {
        User u = state.session(c.p(1), c.p(2));
        return u == null ? Json.badToken() : Json.ok(loginMessage(u));
    }

    static Map<String, Object> loginMessage(User u) {
        Map<String, Object> account = Json.obj("userid", u.userid, "userindex", u.userindex, "usercode", u.account,
                "userpwd", u.pass, "verifycode", u.pass, "checkcode", "", "nickname", u.nickname,
                "provindex", "0", "wobindflag", "0");
        return Json.obj("token", u.token, "accountinfo", account, "nickname", u.nickname,
                "logintime", State.now(), "signature", u.signature, "iconurl", "", "avatar_m", u.avatar,
                "totalscore", String.valueOf(u.score), "snsid", u.userid, "snstoken", u.token,
                "bateupgradeflag", "0",
                "cndescription", "", "imsilogin", "0", "width", "");
    }

    /** Change password: the old one as the account holds it, the new one twice alike. */
    private Object modifyPass(Call c) {
        User u = state.account(c.arg("userlabel"));
        if (u == null) {
            return Json.refused("1001", "该账号不存在");
        }
        if (!u.pass.equals(c.arg("oldpassword"))) {
            return Json.refused("1002", "原密码错误");
        }
        String next = c.arg("newpassword");
        if (next.isEmpty() || !next.equals(c.arg("repeatpassword"))) {
            return Json.refused("1015", "两次输入的新密码不一致");
        }
        u.pass = next;
        return Json.ok("密码修改成功");
    }

    /**
     * Forgotten password: a new one is set and texted (printed as the codes are); the account keeps
     * it in the form the app sends passwords in.
     */
    private Object resetPass(Call c) {
        User u = state.account(c.arg("userlabel"));
        if (u == null) {
            return Json.refused("1001", "该账号不存在");
        }
        u.pass = unnamed.AppKeyLoader.encrypt(state.textPassword(c.arg("userlabel")), 0x14);
        return Json.ok("密码已通过短信发送到您的手机");
    }

    /** The account name the app reads as a sign-in by Sina ("sn", type 4) or QQ ("qq"): prefix and nine digits. */
    private static String thirdAccountName(Call c) {
        String prefix = "4".equals(c.arg("type")) ? "sn" : "qq";
        return prefix + String.format(Locale.ROOT, "%09d", Math.floorMod(String.valueOf(c.arg("thirduserid")).hashCode(), 1000000000));
    }

    private Object thirdAccount(Call c) {
        User u = state.account(thirdAccountName(c));
        if (u == null) {
            return Json.refused("1001", "未绑定账号");
        }
        return Json.ok(Json.obj("useraccount", u.account, "phonenum", u.account));
    }

    private Object thirdRegister(Call c) {
        String account = thirdAccountName(c);
        User u;
        synchronized (state) {
            u = state.account(account);
            if (u == null) {
                u = state.register(account, c.arg("type"), c.arg("password"), c.arg("nickname"), "");
            }
        }
        return Json.ok(Json.obj("useraccount", u.account, "userid", u.userid, "password", u.pass,
                "phonenum", c.arg("phonenum")));
    }

    /** Whether the user's wallet account is bound (reg_state "1"); path: source/userlabel/useridtype/userid. */
    private Object woStatus(Call c) {
        User u = state.byId(c.p(3));
        if (u == null) {
            return Json.refused("1001", "用户不存在");
        }
        String bound = u.walletNumber.isEmpty() ? "0" : "1";
        return Json.ok(Json.obj("reg_state", bound, "user_state", "1", "bind_state", bound,
                "passport", c.p(1), "userid", u.userid));
    }

    /**
     * Binds the user's own number as payment account: read/user/wobind as wallet (kept),
     * read/msg/wonobind for the phone bill. Paying through either is still refused as unpaid.
     */
    private Object woBind(Call c) {
        User u = state.byId(c.arg("userid"));
        if (u == null) {
            return Json.refused("1001", "用户不存在");
        }
        String number = c.arg("userlabel");
        if (!number.equals(u.account)) {
            return Json.refused("1016", "只能绑定本账号的手机号码");
        }
        if (c.words.contains("wobind")) {
            synchronized (u) {
                u.walletNumber = number;
            }
        }
        return Json.ok(Json.obj("passport", number, "userid", u.userid, "resp_time", State.now()));
    }

    /** Binds a mobile number (path: source/account/number) as a further name of the account. */
    private Object bindAccount(Call c) {
        User u = state.account(c.p(1));
        if (u == null) {
            return Json.refused("1001", "该账号不存在");
        }
        if (!state.addName(c.p(2), u)) {
            return Json.refused("1019", "该号码已被其他账号绑定");
        }
        return Json.ok("绑定成功");
    }

    private Object thirdPartyClientId(Call c) {
        User u = state.session(c.p(1), c.p(2));
        if (u == null) {
            return Json.badToken();
        }
        return Json.ok(Json.obj("clientid", c.p(3), "key", ""));
    }

    private Object profile(Call c) {
        User u = state.byId(c.arg("userid"));
        if (u == null) {
            return Json.refused("1001", "用户不存在");
        }
        return Json.ok(profileOf(u));
    }

    private Map<String, Object> profileOf(User u) {
        return Json.obj("userid", u.userid, "nickname", u.nickname, "signature", u.signature,
                "iconurl", "", "avatar_s", "", "avatar_m", u.avatar, "avatar_l", "",
                "totalscore", String.valueOf(u.score), "score", String.valueOf(u.score),
                "level", String.valueOf(1 + u.score / 500), "_id", u.userid, "account3rd", new ArrayList<>());
    }

    private Object updateProfile(Call c) {
        User u = state.byId(c.arg("userid"));
        if (u == null || !u.pass.equals(c.arg("oldpassword"))) {
            return Json.refused("1002", "身份校验失败");
        }
        if (c.has("nickname")) {
            u.nickname = c.arg("nickname");
        }
        if (c.has("signature")) {
            u.signature = c.arg("signature");
        }
        if (c.has("avatar_m")) {
            String name = c.arg("avatar_m");
            u.avatar = library.base + "/stubserver/avatar/" + name.substring(name.lastIndexOf('/') + 1);
        }
        return Json.ok("修改成功");
    }

    private Object oldScore(Call c) {
        User u = state.byId(c.p(1));
        return u == null ? Json.refused("1001", "用户不存在") : Json.ok(Json.obj("totalscore", String.valueOf(u.score)));
    }

    /** Daily sign-in: 5 points once a day. */
    private Object sign(Call c) {
        User u = state.session(c.p(1), c.p(2));
        if (u == null) {
            return Json.badToken();
        }
        synchronized (state) {
            if (!u.signDays.add(State.today())) {
                return Json.refused("1017", "今天已经签到过了");
            }
            u.score += 5;
        }
        Map<String, Object> m = Json.ok("签到成功");
        m.putAll(Json.obj("continuous_d", String.valueOf(continuousDays(u)), "accumulate_d",
                String.valueOf(u.signDays.size()), "actionscore", "5", "totalscore", String.valueOf(u.score), "giveyd", "0"));
        return m;
    }

    /** The days signed in a row up to today (or up to yesterday, when today is not signed yet). */
    private static int continuousDays(User u) {
        java.time.LocalDate day = java.time.LocalDate.now();
        if (!u.signDays.contains(day.toString())) {
            day = day.minusDays(1);
        }
        int n = 0;
        while (u.signDays.contains(day.toString())) {
            n++;
            day = day.minusDays(1);
        }
        return n;
    }

    /** message "true" when the user signed in today, "false" when not (SignStatusRes). */
    private Object signState(Call c) {
        User u = state.byId(c.p(1));
        if (u == null) {
            return Json.refused("1001", "用户不存在");
        }
        int days = u.signDays.size();
        Map<String, Object> m = Json.ok(String.valueOf(u.signDays.contains(State.today())));
        m.putAll(Json.obj("continuous_d", String.valueOf(continuousDays(u)), "accumulate_d", String.valueOf(days)));
        return m;
    }

    /** The user's profile with today's sign-in flag. */
    private Object userInfoWithSign(Call c) {
        User u = state.byId(c.p(1));
        if (u == null) {
            return Json.refused("1001", "用户不存在");
        }
        Map<String, Object> info = profileOf(u);
        info.put("issign", u.signDays.contains(State.today()) ? "1" : "0");
        info.put("signdays", new ArrayList<>(u.signDays));
        return Json.ok(info);
    }
}
