package stubserver;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Library.Book;
import stubserver.Library.Chapter;
import stubserver.StandInServer.Call;
import stubserver.State.User;

/**
 * What users keep: comments, bookmarks, favourites, reading history, subscribed catalogs,
 * auto-buy and update reminders, reader settings, downloads, shares and feedback.
 * Calls that carry source/userid/token in the path need the token of a live log in.
 */
final class ShelfRoutes {
    private final Library lib;
    private final State state;

    private ShelfRoutes(StandInServer server) {
        this.lib = server.library;
        this.state = server.state;
    }

    /** A handler that runs only for a live session (path parameters 1 and 2: userid, token). */
    private interface UserHandler {
        Object handle(Call c, User u);
    }

    private StandInServer.Handler withUser(UserHandler h) {
        return c -> {
            User u = state.session(c.p(1), c.p(2));
            if (u == null) {
                return Json.badToken();
            }
            synchronized (u) {
                return h.handle(c, u);
            }
        };
    }

    static void register(StandInServer s) {
        ShelfRoutes r = new ShelfRoutes(s);
        s.route("read/act/commentlist", r::comments);
        s.route("read/act/optcomment", r.withUser(r::comment));
        s.route("read/act/supportoperate", r.withUser(r::support));
        s.route("read/msg/bookmarkadd", r.withUser(r::addBookmark));
        s.route("read/msg/bookmarkmag", r.withUser(r::deleteBookmark));
        s.route("read/msg/bookmarklist", r.withUser(r::bookmarks));
        s.route("read/msg/cntmarklist", r.withUser(r::bookmarks));
        s.route("read/act/favmag", r.withUser(r::favourite));
        s.route("read/act/favlist", r.withUser(r::favourites));
        s.route("read/new/newreadadd", r.withUser(r::addHistory));
        s.route("read/new/bookmark/newreadlist", r.withUser(r::history));
        s.route("read/new/bookmark/newread", r.withUser(r::lastRead));
        s.route("read/new/newreaddel", r.withUser(r::deleteHistory));
        s.route("read/iosapp/userbehavior/synorderlist", r.withUser(r::boughtBooks));
        s.route("read/cat/querysubscriptions", r.withUser(r::subscriptions));
        s.route("read/cat/setsubscriptions", r.withUser(r::setSubscriptions));
        s.route("read/msg/remindlock", r.withUser(r::autoBuy));
        s.route("read/msg/remlockquery", r.withUser(r::autoBuyOf));
        s.route("read/msg/remlockqueryall", r.withUser(r::autoBuyAll));
        s.route("read/msg/manageremind", r.withUser(r::updateReminder));
        s.route("read/msg/remindupdatelist", r.withUser(r::updates));
        s.route("read/msg/getopenremind", r.withUser(r::openReminders));
        s.route("read/msg/uploadconfig", r.withUser(r::uploadConfig));
        s.route("read/msg/downloadconfig", r.withUser(r::downloadConfig));
        s.route("read/download", r::download);
        s.route("stubserver/book", r::bookFile);
        s.route("read/act/shareblog", r.withUser(r::share));
        s.route("read/act/suggest", r::suggest);
        s.route("read/act/graycomment", r::suggest);
        s.route("read/act/giveorreceivebook", r.withUser(r::gifts));
    }

    // ---- comments ----

    private Object comments(Call c) {
        List<Map<String, Object>> list = state.comments(c.arg("cntindex"));
        synchronized (state) {
            return Json.page(new ArrayList<>(list), c.intArg("pagenum", 1), c.intArg("pagecount", 0));
        }
    }

    /** optype 0 writes a comment, 1 and 2 rate one up or down, 3 deletes one's own. */
    private Object comment(Call c, User u) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        List<Map<String, Object>> list = state.comments(b.cntindex);
        synchronized (state) {
            String optype = c.arg("optype");
            if ("0".equals(optype) || optype.isEmpty()) {
                String text = c.arg("message");
                if (text.isEmpty()) {
                    return Json.refused("3001", "评论内容不能为空");
                }
                Map<String, Object> m = Json.obj("cmtindex", state.nextId(), "cntindex", b.cntindex, "cntid", b.cntid,
                        "cntname", b.cntname, "commentdesc", text, "goodcount", "0", "badcount", "0",
                        "createtime", State.now(), "userindex", u.userindex, "nickname", u.nickname,
                        "avatar_s", "", "avatar_m", "", "avatar_l", "", "servicekey", b.cntindex);
                list.add(0, m);
                return done("评论成功", m);
            }
            for (Iterator<Map<String, Object>> it = list.iterator(); it.hasNext();) {
                Map<String, Object> m = it.next();
                if (!m.get("cmtindex").equals(c.arg("cmtindex"))) {
                    continue;
                }
                if ("3".equals(optype)) {
                    if (!u.userindex.equals(m.get("userindex"))) {
                        return Json.refused("3002", "只能删除自己的评论");
                    }
                    it.remove();
                } else {
                    String key = "1".equals(optype) ? "goodcount" : "badcount";
                    m.put(key, String.valueOf(Json.toInt(String.valueOf(m.get(key)), 0) + 1));
                }
                return done("操作成功", m);
            }
            return Json.refused("3003", "评论不存在");
        }
    }

    private static Map<String, Object> done(String text, Map<String, Object> comment) {
        Map<String, Object> m = Json.ok(text);
        m.put("cmtindex", comment.get("cmtindex"));
        return m;
    }

    /** Likes of a book: operatetype 1 likes, 0 takes it back. */
    private Object support(Call c, User u) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        if ("0".equals(c.arg("operatetype"))) {
            u.likes.remove(b.cntindex);
        } else {
            u.likes.add(b.cntindex);
        }
        return Json.ok("操作成功");
    }

    // ---- bookmarks ----

    private Object addBookmark(Call c, User u) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        Chapter ch = lib.chapterByAllindex(c.arg("chapterallindex"));
        if (ch == null) {
            ch = b.chapters.get(0);
        }
        String id = state.nextId();
        u.bookmarks.add(0, Json.obj("bookmarkid", id, "bookmarkindex", id, "bookmarkname", ch.title,
                "cntindex", b.cntindex, "cntid", b.cntid, "cntname", b.cntname, "cnttype", b.cnttype,
                "charpterindex", ch.allindex(), "chapterallindex", ch.allindex(), "chapterseno", String.valueOf(ch.seno),
                "chaptertitle", ch.title, "volumeindex", b.volumeallindex(), "offset", c.arg("offset"),
                "paragraphindex", c.intArg("paragraphindex", 0), "wordindex", c.intArg("wordindex", 0),
                "charindex", c.intArg("charindex", 0), "productpkgindex", c.arg("productpkgindex"),
                "createtime", State.now(), "userindex", u.userindex, "servicekey", b.cntindex));
        return Json.ok(id);
    }

    private Object deleteBookmark(Call c, User u) {
        boolean removed = u.bookmarks.removeIf(m -> m.get("bookmarkindex").equals(c.arg("bookmarkindex")));
        return removed ? Json.ok("删除成功") : Json.refused("4001", "书签不存在");
    }

    private Object bookmarks(Call c, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> m : u.bookmarks) {
            if (!c.has("cntindex") || m.get("cntindex").equals(c.arg("cntindex"))) {
                list.add(m);
            }
        }
        return Json.page(list, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    // ---- favourites ----

    /** opttype 1 adds the book to the favourites, 2 takes it out. */
    private Object favourite(Call c, User u) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        // opttype: 1 adds, 2 takes back (FavmagReq)
        if ("2".equals(c.arg("opttype"))) {
            return u.favourites.remove(b.cntindex) != null ? Json.ok("已取消收藏") : Json.refused("5001", "未收藏该作品");
        }
        if (!"1".equals(c.arg("opttype"))) {
            return Json.refused("5003", "操作类型错误");
        }
        if (u.favourites.containsKey(b.cntindex)) {
            return Json.refused("5002", "已经收藏过了");
        }
        Map<String, Object> m = shelfItem(b);
        m.put("operatedate", State.now());
        m.put("createtime", State.now());
        m.put("productpkgindex", c.arg("productpkgindex").isEmpty() ? "0" : c.arg("productpkgindex"));
        m.put("userindex", u.userindex);
        u.favourites.put(b.cntindex, m);
        return Json.ok("收藏成功");
    }

    private Object favourites(Call c, User u) {
        List<Map<String, Object>> list = new ArrayList<>(u.favourites.values());
        java.util.Collections.reverse(list);
        return Json.page(list, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    /** A book as a shelf entry (favourites, history, cloud shelf). */
    private Map<String, Object> shelfItem(Book b) {
        Map<String, Object> m = lib.item(b);
        m.put("volumeindex", b.volumeallindex());
        m.put("subscribetime", "");
        return m;
    }

    // ---- reading history ----

    private Object addHistory(Call c, User u) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        Chapter ch = lib.chapterByAllindex(c.arg("chapterallindex"));
        if (ch == null || ch.book != b) {
            ch = b.chapters.get(0);
        }
        Map<String, Object> m = shelfItem(b);
        m.putAll(Json.obj("chapterindex", ch.allindex(), "chapterallindex", ch.allindex(),
                "chaptertitle", ch.title, "chapterseno", String.valueOf(ch.seno), "volumeallindex", b.volumeallindex(),
                "chapterflag", 1, "offset", c.intArg("offset", 0), "paragraphindex", c.intArg("paragraphindex", 0),
                "wordindex", c.intArg("wordindex", 0), "charindex", c.intArg("charindex", 0),
                "beffivechar", c.arg("beffivechar"), "beginchapter", c.intArg("beginchapter", 1),
                "operatedate", State.now(), "createtime", State.now(), "userindex", u.userindex, "ctsource", "0",
                "productpkgindex", c.arg("productpkgindex").isEmpty() ? "0" : c.arg("productpkgindex")));
        u.history.remove(b.cntindex);
        u.history.put(b.cntindex, m);
        return Json.ok("保存成功");
    }

    private List<Map<String, Object>> historyNewestFirst(User u) {
        List<Map<String, Object>> list = new ArrayList<>(u.history.values());
        java.util.Collections.reverse(list);
        return list;
    }

    private Object history(Call c, User u) {
        return Json.page(historyNewestFirst(u), c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    /** Where the user stopped in one book. */
    private Object lastRead(Call c, User u) {
        Map<String, Object> m = u.history.get(c.arg("cntindex"));
        if (m == null) {
            return Json.refused("6002", "没有阅读记录");
        }
        Map<String, Object> entry = new LinkedHashMap<>(m);
        entry.put("chapterseno", Json.toInt(String.valueOf(m.get("chapterseno")), 1));
        entry.put("finishflag", Json.toInt(String.valueOf(m.get("finishflag")), 0));
        entry.put("cnttype", Json.toInt(String.valueOf(m.get("cnttype")), 1));
        entry.put("chargetype", Json.toInt(String.valueOf(m.get("chargetype")), 0));
        entry.put("fee_2g", Json.toInt(String.valueOf(m.get("fee_2g")), 0));
        entry.put("fee_3g", Json.toInt(String.valueOf(m.get("fee_3g")), 0));
        entry.put("productpkgindex", Json.toInt(String.valueOf(m.get("productpkgindex")), 0));
        entry.put("status", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(entry);
        return Json.ok(list);
    }

    private Object deleteHistory(Call c, User u) {
        return u.history.remove(c.arg("cntindex")) != null ? Json.ok("删除成功") : Json.refused("6002", "没有阅读记录");
    }

    /** Books the user bought: the billing stand-in sells nothing, so only paid orders would show. */
    private Object boughtBooks(Call c, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : u.orders) {
            if ("1".equals(order.get("paid"))) {
                list.add(shelfItem(lib.book(String.valueOf(order.get("cntindex")))));
            }
        }
        return Json.page(list, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    // ---- subscribed catalogs ----

    private Object subscriptions(Call c, User u) {
        return Json.ok(new ArrayList<>(u.subscriptions));
    }

    /** Replaces the subscriptions with the "_"-joined lists the app sends. */
    private Object setSubscriptions(Call c, User u) {
        List<String> indexes = c.list("catalogindexs", "_");
        List<String> names = c.list("catalognames", "_");
        List<String> types = c.list("cnttypes", "_");
        List<String> seqnos = c.list("seqnos", "_");
        u.subscriptions.clear();
        for (int i = 0; i < indexes.size(); i++) {
            u.subscriptions.add(Json.obj("catalogindex", indexes.get(i),
                    "catalogname", i < names.size() ? names.get(i) : "",
                    "cnttype", i < types.size() ? Json.toInt(types.get(i), 0) : 0,
                    "seqno", i < seqnos.size() ? Json.toInt(seqnos.get(i), i) : i));
        }
        return Json.ok("同步成功");
    }

    // ---- reminders ----

    /** Auto-buy of the following chapters: opttype 1 on, anything else off. */
    /**
     * Continuous ordering: opttype 0 every book set up so far, 1 the given cntindex (several joined
     * by "," or "_"); locktype 1 turns it on, 0 off. A book turned off stays listed with flag "0".
     */
    private Object autoBuy(Call c, User u) {
        String flag = "1".equals(c.arg("locktype")) ? "1" : "0";
        if (!"1".equals(c.arg("opttype"))) {
            u.autoBuy.replaceAll((cntindex, old) -> flag);
            return Json.ok("设置成功");
        }
        String cntindex = c.arg("cntindex");
        for (String one : cntindex.split("[,_]")) {
            if (lib.book(one) == null) {
                return Json.refused("2001", "作品不存在");
            }
        }
        for (String one : cntindex.split("[,_]")) {
            u.autoBuy.put(one, flag);
        }
        return Json.ok("设置成功");
    }

    private Map<String, Object> lockOf(String cntindex, String flag) {
        Book b = lib.book(cntindex);
        return Json.obj("cntindex", cntindex, "cntname", b == null ? "" : b.cntname,
                "serialchargeflag", flag, "locktime", State.now());
    }

    private Object autoBuyOf(Call c, User u) {
        String cntindex = c.arg("cntindex");
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(lockOf(cntindex, u.autoBuy.getOrDefault(cntindex, "0")));
        return Json.ok(list);
    }

    private Object autoBuyAll(Call c, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> e : u.autoBuy.entrySet()) {
            list.add(lockOf(e.getKey(), e.getValue()));
        }
        return Json.page(list, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    /** Book update reminders: optype 0 turns one on, anything else off (the catalogue's switch). */
    private Object updateReminder(Call c, User u) {
        if ("0".equals(c.arg("optype"))) {
            u.updateReminders.add(c.arg("cntindex"));
        } else {
            u.updateReminders.remove(c.arg("cntindex"));
        }
        return Json.ok("设置成功");
    }

    private Object updates(Call c, User u) {
        List<Map<String, Object>> read = new ArrayList<>();
        for (String cntindex : u.updateReminders) {
            Book b = lib.book(cntindex);
            if (b != null) {
                Chapter last = b.chapters.get(b.chapters.size() - 1);
                read.add(Json.obj("cntindex", Json.toInt(b.cntindex, 0), "cntname", b.cntname,
                        "chapterallindex", Json.toInt(last.allindex(), 0), "chapterseno", last.seno,
                        "chaptertitle", last.title, "volumeallindex", Json.toInt(b.volumeallindex(), 0),
                        "useraccount", u.account, "source", 24, "state", 0, "id", Json.toInt(b.cntindex, 0)));
            }
        }
        return Json.ok(Json.obj("read", read));
    }

    /** message 0 when update reminders are on for the book, 1 when not (as optype codes them). */
    private Object openReminders(Call c, User u) {
        return Json.ok(u.updateReminders.contains(c.arg("cntindex")) ? 0 : 1);
    }

    // ---- reader settings ----

    private Object uploadConfig(Call c, User u) {
        for (String key : c.body.keySet()) {
            u.readerConfig.put(key, c.arg(key));
        }
        for (Map.Entry<String, String> e : c.query.entrySet()) {
            u.readerConfig.put(e.getKey(), e.getValue());
        }
        return Json.ok("保存成功");
    }

    /** The reader settings last uploaded, over the defaults of a new account. */
    private Object downloadConfig(Call c, User u) {
        Map<String, Object> config = Json.obj("loginindex", 0, "updateflag", !u.readerConfig.isEmpty(),
                "wordsize", 18, "linespace", 8, "bgcolor", 0xFFF5F0E6L, "wordcolor", 0xFF333333L,
                "readpglight", 50, "dayornight", 0, "readpgstyle", 0, "flipeffect", 1, "flipgesture", 0,
                "cptpredownld", 3, "pagespeed", 0, "seltwordcolor", 0xFF3366CCL, "synflag", true,
                "screenType", 0, "screenOutTime", 5, "isGetNotice", 1, "restreminder", 0);
        for (Map.Entry<String, Object> e : u.readerConfig.entrySet()) {
            if (config.containsKey(e.getKey())) {
                Object old = config.get(e.getKey());
                String v = String.valueOf(e.getValue());
                if (old instanceof Integer) {
                    config.put(e.getKey(), Json.toInt(v, (Integer) old));
                } else if (old instanceof Boolean) {
                    config.put(e.getKey(), Boolean.parseBoolean(v));
                } else if (old instanceof Long) {
                    try {
                        config.put(e.getKey(), Long.parseLong(v));
                    } catch (NumberFormatException ignored) {
                        // keep the default
                    }
                }
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(config);
        return Json.ok(list);
    }

    // ---- downloads ----

    /**
     * Where to fetch a book, a chapter or an audio chapter. Charged content is refused (order
     * first): the billing stand-in never marks anything paid.
     */
    private Object download(Call c) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        String chapter = c.arg("chapterallindex");
        List<Chapter> chapters = new ArrayList<>();
        if (chapter.isEmpty() || "-1".equals(chapter)) {
            chapters.addAll(b.chapters);
        } else {
            Chapter ch = lib.chapterByAllindex(chapter);
            if (ch == null) {
                ch = b.chapter(chapter);
            }
            if (ch == null) {
                return Json.refused("2002", "章节不存在");
            }
            chapters.add(ch);
        }
        for (Chapter ch : chapters) {
            if (!ch.free()) {
                return Json.refused(FeeRoutes.NEEDS_ORDER, "该作品需订购后下载");
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        if ("5".equals(b.cnttype)) {
            for (Chapter ch : chapters) {
                list.add(downloadEntry(b, ch, lib.base + "/stubserver/audio/" + ch.allindex() + ".wav",
                        Wav.tone(Math.max(1, ch.seconds), 220).length));
            }
        } else if (chapters.size() == 1) {
            Chapter ch = chapters.get(0);
            list.add(downloadEntry(b, ch, lib.base + "/stubserver/book/" + b.cntindex + "/" + ch.allindex() + ".txt",
                    lib.chapterText(ch, false).getBytes(java.nio.charset.StandardCharsets.UTF_8).length));
        } else {
            list.add(downloadEntry(b, null, lib.base + "/stubserver/book/" + b.cntindex + ".txt", wholeText(b).length));
        }
        return Json.ok(list);
    }

    private Map<String, Object> downloadEntry(Book b, Chapter ch, String url, int size) {
        return Json.obj("cntindex", b.cntindex, "cntid", b.cntid, "cntname", b.cntname, "cnttype", b.cnttype,
                // chapterallindex "0" marks the whole book, as the app reads it.
                "downloadurl", url, "chapterallindex", ch == null ? "0" : ch.allindex(),
                "chapertitle", ch == null ? b.cntname : ch.title, "segmentname", ch == null ? b.cntname : ch.title,
                "segmentindex", ch == null ? b.cntindex : ch.allindex(), "segmenttype", "1",
                "centsize", String.valueOf(size),
                // para1: an audio chapter's playing time (MM:SS), which the player shows and counts with
                "para1", ch != null && "5".equals(b.cnttype) ? String.format("%02d:%02d", Math.max(1, ch.seconds) / 60, Math.max(1, ch.seconds) % 60) : "",
                "servicekey", b.cntindex, "width", "");
    }

    private byte[] wholeText(Book b) {
        StringBuilder sb = new StringBuilder();
        for (Chapter ch : b.chapters) {
            sb.append(lib.chapterText(ch, false)).append("\n\n");
        }
        return sb.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** stubserver/book/{cntindex}.txt (whole book) or stubserver/book/{cntindex}/{chapterallindex}.txt. */
    private Object bookFile(Call c) {
        Book b = lib.book(c.p(0).replace(".txt", ""));
        if (b == null) {
            return null;
        }
        byte[] text;
        if (c.params.size() > 1) {
            Chapter ch = lib.chapterByAllindex(c.p(1).replace(".txt", ""));
            if (ch == null || !ch.free()) {
                return null;
            }
            text = lib.chapterText(ch, false).getBytes(java.nio.charset.StandardCharsets.UTF_8);
        } else {
            for (Chapter ch : b.chapters) {
                if (!ch.free()) {
                    return null;
                }
            }
            text = wholeText(b);
        }
        return new StandInServer.Raw("text/plain;charset=UTF-8", text);
    }

    // ---- sharing, feedback, gifts ----

    private Object share(Call c, User u) {
        state.report("shareblog:" + c.arg("sharetype"));
        u.score += 1;
        return Json.ok("分享成功");
    }

    private Object suggest(Call c) {
        String text = c.arg("content").isEmpty() ? c.arg("message") : c.arg("content");
        if (text.isEmpty()) {
            text = c.arg("commentdesc");
        }
        if (text.isEmpty() && c.bodyText.isEmpty() && c.query.isEmpty()) {
            return Json.refused("7001", "反馈内容不能为空");
        }
        synchronized (state) {
            state.suggestions.add(Json.obj("path", String.join("/", c.words), "text", text.isEmpty() ? c.bodyText : text,
                    "marks", c.arg("marks"), "time", State.now()));
        }
        return Json.ok("感谢您的反馈");
    }

    /** Gift records: gifts are orders, and the billing stand-in completes none. */
    private Object gifts(Call c, User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> order : u.orders) {
            if ("1".equals(order.get("paid")) && order.containsKey("receiver")) {
                list.add(order);
            }
        }
        return Json.page(list, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }
}
