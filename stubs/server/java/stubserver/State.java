package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/** What the stand-in remembers while it runs: accounts, tokens and everything users store. */
final class State {

    static final class User {
        String userid;
        String userindex;
        String account;
        String useridtype;
        String pass;
        String nickname;
        String email = "";
        String signature = "";
        /** The avatar's address, ending in the built-in picture's number ("" = none). */
        String avatar = "";
        String token;
        int invalidPasswordTimes;
        int score = 100;
        final List<Map<String, Object>> bookmarks = new ArrayList<>();
        final Map<String, Map<String, Object>> favourites = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> history = new LinkedHashMap<>();
        final List<Map<String, Object>> subscriptions = new ArrayList<>();
        /** Books set up for continuous ordering: cntindex to serialchargeflag, "1" on, "0" off. */
        final Map<String, String> autoBuy = new LinkedHashMap<>();
        final Set<String> updateReminders = new LinkedHashSet<>();
        final Set<String> likes = new LinkedHashSet<>();
        final List<Map<String, Object>> orders = new ArrayList<>();
        final Set<String> signDays = new LinkedHashSet<>();
        final Map<String, Object> readerConfig = new LinkedHashMap<>();
        /** The number bound as wallet account ("" = none). */
        String walletNumber = "";
    }

    final Library library;
    private final Map<String, User> byAccount = new HashMap<>();
    private final Map<String, User> byId = new HashMap<>();
    private final Map<String, User> byToken = new HashMap<>();
    private final Map<String, String> issuedCodes = new HashMap<>();
    /** Comments per cntindex, newest first. */
    final Map<String, List<Map<String, Object>>> comments = new HashMap<>();
    /** Counters of the statistics calls (clientdot, access, download status), per path. */
    final Map<String, AtomicInteger> reports = new LinkedHashMap<>();
    final List<Map<String, Object>> suggestions = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(10000);
    private final Random random = new Random();

    State(Library library) {
        this.library = library;
    }

    /** The time of a call in the app's server form, yyyyMMddHHmmss. */
    static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    String nextId() {
        return String.valueOf(ids.incrementAndGet());
    }

    synchronized User account(String account) {
        return byAccount.get(account);
    }

    synchronized User register(String account, String useridtype, String pass, String nickname, String email) {
        User u = new User();
        u.userid = nextId();
        u.userindex = u.userid;
        u.account = account;
        u.useridtype = useridtype;
        u.pass = pass;
        u.nickname = nickname.isEmpty() ? account : nickname;
        u.email = email;
        byAccount.put(account, u);
        byId.put(u.userid, u);
        return u;
    }

    /** Hands out a fresh token; earlier ones stay valid, as issued tokens do until they expire. */
    synchronized String login(User u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        u.invalidPasswordTimes = 0;
        byToken.put(u.token, u);
        return u.token;
    }

    /** The user a userid/token pair belongs to, or null when the token is not that user's live one. */
    synchronized User session(String userid, String token) {
        User u = byToken.get(token);
        return u != null && (userid.isEmpty() || u.userid.equals(userid)) ? u : null;
    }

    /** Records one more name (an e-mail, a bound number) for the account; false when another account has it. */
    synchronized boolean addName(String name, User u) {
        User holder = byAccount.get(name);
        if (holder != null && holder != u) {
            return false;
        }
        byAccount.put(name, u);
        return true;
    }

    synchronized User byId(String userid) {
        return byId.get(userid);
    }

    synchronized String issueCode(String account) {
        String code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        issuedCodes.put(account, code);
        System.out.println("[stand-in] verification code for " + account + ": " + code);
        return code;
    }

    /** Makes a new password of eight digits and texts (prints) it to the account. */
    synchronized String textPassword(String account) {
        String pass = String.format(Locale.ROOT, "%08d", random.nextInt(100000000));
        System.out.println("[stand-in] new password for " + account + ": " + pass);
        return pass;
    }

    synchronized String issuedCode(String account) {
        return issuedCodes.get(account);
    }

    synchronized void report(String what) {
        reports.computeIfAbsent(what, k -> new AtomicInteger()).incrementAndGet();
    }

    synchronized List<Map<String, Object>> comments(String cntindex) {
        return comments.computeIfAbsent(cntindex, k -> new ArrayList<>());
    }
}
