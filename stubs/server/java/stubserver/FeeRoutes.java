/*
 * Registers billing and account routes on the server and answers each from the library data, the
 * user's session state or fixed replies. Handlers wrapped by withUser look up a session from the
 * first two path parts, answer with the bad-token reply when none is found, and otherwise run
 * while holding that user's lock, so calls for one user do not change its order list at the same
 * time. Order routes append an unpaid order record to the user and then refuse with innercode
 * 1506, while the pay and recharge routes refuse with that code without recording anything.
 * Listing routes build pages from the library's products and books or from the user's orders,
 * where free books and chapters count as owned.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Library.Book;
import stubserver.Library.Chapter;
import stubserver.StandInServer.Call;
import stubserver.State.User;

/**
 * The billing stand-in. It prices from the data and records every order, but takes no money:
 * ordering, package subscription and recharge always answer unpaid (innercode 1506, "balance
 * not enough"), so nothing charged is ever opened. Free chapters and free books count as owned.
 */
final class FeeRoutes {
    static final String UNPAID = "1506";
    /** innercode of charged content asked for without an order. */
    static final String NEEDS_ORDER = "9100";
    private final Library lib;
    private final State state;

    private FeeRoutes(StandInServer server) {
        this.lib = server.library;
        this.state = server.state;
    }

    private StandInServer.Handler withUser(java.util.function.BiFunction<Call, User, Object> h) {
        return c -> {
            User u = state.session(c.p(1), c.p(2));
            if (u == null) {
                return Json.badToken();
            }
            synchronized (u) {
                return h.apply(c, u);
            }
        };
    }

    static void register(StandInServer s) {
        FeeRoutes r = new FeeRoutes(s);
        s.route("read/fee/order", r.withUser(r::order));
        s.route("read/fee/ordertimelimitpkg", r.withUser(r::order));
        s.route("read/fee/todatabase", r.withUser(r::order));
        s.route("read/fee/todatabasewo", c -> r.payByAccount(c));
        s.route("read/fee/todatabasewo2", c -> r.payByAccount(c));
        s.route("read/fee/queryorder", r.withUser(r::queryOrder));
        s.route("read/fee/productlist", r.withUser(r::products));
        s.route("read/fee/sublist", r.withUser(r::purchases));
        s.route("read/fee/pkgtlist", r::packages);
        s.route("read/fee/indeppkgspecialzonelist", r::packages);
        s.route("read/fee/querypkg", r.withUser(r::userPackages));
        s.route("read/fee/queryuserpkg", r.withUser(r::userPackages));
        s.route("read/fee/queryuserpkgbypkgid", c -> Json.ok(Json.obj("isorder", "0", "isordered", "0")));
        s.route("read/fee/getProductpkgList", r.withUser(r::userPackageBooks));
        s.route("read/fee/pkgcntlist", r::packageBooks);
        s.route("read/fee/getactivebooks", r::packageBooks);
        s.route("read/fee/addtopgk", r.withUser(r::notSubscribed));
        s.route("read/fee/deltopkg", r.withUser(r::notSubscribed));
        s.route("read/fee/unsubscribe", r.withUser(r::notSubscribed));
        s.route("read/fee/userbooktoken", r.withUser(r::bookTokens));
        s.route("read/fee/getbooktoken", r.withUser(r::exchangePoints));
        s.route("read/booktoken/exchange", c -> Json.refused("8002", "兑换码无效"));
        s.route("read/msg/needconfirm", c -> Json.ok(Json.obj("isNetSafe", true, "isLimit", false)));
        s.route("unipay/queryrecord/useraccountinfo", r::account);
        s.route("unipay/queryrecord/userrecordlist", c -> Json.page(new ArrayList<>(), 1, 0));
        s.route("unipay/prepaid", r::recharge);
        s.route("virtualcoin/pay", r::recharge);
        s.route("read/activity/getActivityYd", r::recharge);
    }

    /** An order of a book, chapter or package: recorded, never paid. */
    private Object order(Call c, User u) {
        Book b = lib.book(c.arg("cntindex"));
        u.orders.add(Json.obj("orderid", state.nextId(), "cntindex", b == null ? c.arg("cntindex") : b.cntindex,
                "chapterallindex", c.arg("chapterallindex"), "productpkgindex", c.arg("productpkgindex"),
                "paytype", c.arg("paytype"), "receiver", c.has("dstnumber") ? c.arg("dstnumber") : null,
                "createtime", State.now(), "paid", "0"));
        return Json.refused(UNPAID, "账户余额不足，本次购买未完成");
    }

    private Object payByAccount(Call c) {
        return Json.refused(UNPAID, "账户余额不足，本次购买未完成");
    }

    /** isordered 1 for what is free, 0 for anything charged (nothing charged is ever paid). */
    private Object queryOrder(Call c, User u) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        boolean owned;
        String chapter = c.arg("chapterindex");
        Chapter ch = chapter.isEmpty() ? null : lib.chapterByAllindex(chapter);
        if (ch == null && !chapter.isEmpty()) {
            ch = b.chapter(chapter);
        }
        if (ch != null) {
            owned = ch.free();
        } else {
            owned = "1".equals(b.chargetype);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(Json.obj("cntindex", b.cntindex, "userid", u.userid, "userindex", u.userindex,
                "chargetype", b.chargetype, "isordered", owned ? 1 : 0, "orderindex", "",
                "paytype", "", "statistictype", "0", "servicekey", b.cntindex));
        return Json.ok(list);
    }

    /** What a book can be bought as: the whole book at its price, or one chapter at a tenth. */
    private Object products(Call c, User u) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        int price = Json.toInt(b.price, 0);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(product(b, "1", "整本购买", price));
        list.add(product(b, "2", "按章购买", Math.max(1, price / 10)));
        return Json.ok(list);
    }

    private Map<String, Object> product(Book b, String type, String name, int fee) {
        return Json.obj("feeindex", b.cntindex + type, "feeid", b.cntindex + type, "chargeIndex", b.cntindex + type,
                "chargename", name, "feecase", name, "type", type, "fee_2g", String.valueOf(fee),
                "fee_3g", String.valueOf(fee), "isordered", "0", "pkgstatus", "0", "pkgflag", "0",
                "productnum", "1", "subproductnum", "0", "userprdtnum", "0", "payproduct", "0",
                "fivepkgfree", "0", "servicekey", b.cntindex);
    }

    /**
     * What the user owns by order, of the kind asked (chargetype 2 whole books, 3 chapters): paid
     * orders and orders of free content; an unpaid order of charged content is not listed.
     */
    private Object purchases(Call c, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> o : u.orders) {
            Book b = lib.book(String.valueOf(o.get("cntindex")));
            if (b == null) {
                continue;
            }
            Chapter ch = lib.chapterByAllindex(String.valueOf(o.get("chapterallindex")));
            String kind = ch == null ? "2" : "3";
            boolean owned = "1".equals(o.get("paid")) || (ch == null ? "1".equals(b.chargetype) : ch.free());
            if (!owned || (c.has("chargetype") && !kind.equals(c.arg("chargetype")))) {
                continue;
            }
            String seno = ch == null ? "" : String.valueOf(ch.seno);
            list.add(Json.obj("cntindex", b.cntindex, "cntname", b.cntname, "cntid", b.cntid,
                    "chargetype", kind, "chapterallindex", o.get("chapterallindex"),
                    "startchapterseno", seno, "endchapterseno", seno,
                    "productpkgindex", o.get("productpkgindex"), "subscribetime", o.get("createtime"),
                    "servicekey", b.cntindex, "productid", "P" + b.cntindex,
                    "serialnewestchaptitle", b.chapters.get(b.chapters.size() - 1).title));
        }
        return Json.page(list, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    private Map<String, Object> packageOf(JsonObject p, boolean ordered) {
        String index = Library.s(p, "productpkgindex");
        String fee = Library.s(p, "fee");
        return Json.obj("productpkgindex", index, "pkgproductindex", index, "pkgindex", index, "pkgid", index,
                "indepindex", index, "productpkgid", index, "productpkgname", Library.s(p, "productpkgname"),
                "pkgproductname", Library.s(p, "productpkgname"), "pkgname", Library.s(p, "productpkgname"),
                "indepname", Library.s(p, "productpkgname"), "pkgdesc", Library.s(p, "description"),
                "indepdesc", Library.s(p, "description"), "cnttype", Library.s(p, "cnttype"),
                "pkgcnttype", Library.s(p, "cnttype"), "fee_2g", fee, "fee_3g", fee, "pkgfee2g", fee,
                "pkgfee3g", fee, "primecost", fee, "chargeindex", index, "pkgchargeindex", index,
                "isordered", ordered ? "1" : "0", "isorder", ordered ? "1" : "0", "status", ordered ? "1" : "0",
                "pkgflag", Library.s(p, "pkgflag"), "servicekey", index, "updatenumber", String.valueOf(p.getAsJsonArray("books").size()),
                "updatetime", State.now(), "pkgimageurl", "", "indepimagename", "");
    }

    private Object packages(Call c) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject p : lib.products) {
            list.add(packageOf(p, false));
        }
        Map<String, Object> m = Json.page(list, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
        m.put("total", String.valueOf(list.size()));
        return m;
    }

    /** The packages the user holds: none, since subscribing is never paid. */
    private Object userPackages(Call c, User u) {
        return Json.ok(new ArrayList<>());
    }

    private Object userPackageBooks(Call c, User u) {
        return Json.ok(new ArrayList<>());
    }

    private Object packageBooks(Call c) {
        String wanted = c.arg("productpkgid").isEmpty() ? c.arg("productpkgindex") : c.arg("productpkgid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject p : lib.products) {
            if (wanted.isEmpty() || Library.s(p, "productpkgindex").equals(wanted)) {
                for (JsonElement e : p.getAsJsonArray("books")) {
                    Map<String, Object> item = lib.item(lib.book(e.getAsString()));
                    item.put("productpkgindex", Library.s(p, "productpkgindex"));
                    item.put("isdelable", "0");
                    list.add(item);
                }
            }
        }
        return Json.page(list, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    private Object notSubscribed(Call c, User u) {
        return Json.refused("8001", "您尚未订购该包月");
    }

    private Object bookTokens(Call c, User u) {
        return Json.page(new ArrayList<>(), c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    /**
     * Exchanging points for book tokens: 100 points a token; tokens only pay, so none are given.
     * The outcome travels as message[0].result (0 done, -100 too few points), code 0000 either way.
     */
    private Object exchangePoints(Call c, User u) {
        int number = Math.max(1, c.intArg("number", 1));
        String result = u.score < number * 100 ? "-100" : UNPAID;
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(Json.obj("result", result));
        return Json.ok(list);
    }

    /** The balance of a user's account (path: source/useraccount): always zero, nothing can be recharged. */
    private Object account(Call c) {
        if (state.account(c.p(1)) == null) {
            return Json.refused("1001", "账户不存在");
        }
        return Json.ok(Json.obj("useraccount", c.p(1), "accountdesc", "阅点账户", "status", 2, "cpid", "",
                "openingtime", State.now(), "modifytime", State.now(), "totalmoney", 0, "entitymoney", 0,
                "userSubAccountInfoList", new ArrayList<>()));
    }

    private Object recharge(Call c) {
        return Json.refused(UNPAID, "充值未完成，账户未扣款");
    }
}
