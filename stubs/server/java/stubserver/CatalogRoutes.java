package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.Library.Book;
import stubserver.Library.Chapter;
import stubserver.StandInServer.Call;

/** Book city: store pages, categories, lists, rankings, banners, book detail, chapters, search. */
final class CatalogRoutes {
    /**
     * Both are taken from the server when the instance is made, so every handler reads the same
     * library data and user state as the server's other routes.
     */
    private final Library lib;
    private final State state;
    /** How often each keyword was searched with a result; feeds the hot words. */
    private final Map<String, Integer> searched = new LinkedHashMap<>();

    private CatalogRoutes(StandInServer server) {
        this.lib = server.library;
        this.state = server.state;
    }

    /**
     * Aliases share a handler: catband/cntlist and bandcntlist go to band, which tells catband
     * apart by its path words, and every H5 action page goes to h5Page, which tells pages apart by
     * the lower-cased path.
     */
    static void register(StandInServer s) {
        CatalogRoutes r = new CatalogRoutes(s);
        s.route("read/cat/catalog/catalogandcontent", r::catalogAndContent);
        s.route("read/activity/getcatlistbyactivityid", r::catalogAndContent);
        s.route("read/cat/catalog/list", r::catalogList);
        s.route("read/cat/catalog/cntlist", r::catalogCntList);
        s.route("read/cat/category/list", r::categoryList);
        s.route("read/cat/category/cntlist", r::categoryCntList);
        s.route("read/cat/band/cntlist", r::band);
        s.route("read/cat/catband/cntlist", r::band);
        s.route("bandcntlist", r::band);
        s.route("read/recommend/banner", r::banners);
        s.route("read/recommend/getBannerByPageIndex", r::banners);
        s.route("read/cnt/cntdetail", r::detail);
        s.route("read/cnt/chalist", r::chapterList);
        s.route("read/cnt/chapter", r::chapter);
        s.route("read/cnt/wordsdetail", r::words);
        s.route("read/cnt/getEpubCntMenu", r::epubMenu);
        s.route("read/cnt/typecom/cntlist", r::sameType);
        s.route("read/cat/guessYouLikeByCnt", r::guessByBook);
        s.route("read/cat/guessYouLike", r::guessForUser);
        s.route("read/search", r::search);
        s.route("read/searchpublib", r::search);
        s.route("read/hotword", r::hotWords);
        s.route("read/hotauthor", r::hotAuthors);
        s.route("read/author/info", r::author);
        s.route("read/cat/bookmark/cntlist", r::byMark);
        s.route("read/cnt/cp/getcpbooklist", r::byPublisher);
        s.route("read/client/getsamemagazine", r::sameMagazine);
        s.route("read/client/getra4themagazine", r::magazineArticles);
        s.route("read/cat/queryclientrecomm", r::clientRecommend);
        s.route("h5", r::h5Page);
        for (String page : new String[] {"firstLevelCategory.action", "rankPublishVersion.action",
                "rankNationalDayVersion.action", "rankListIndex.action", "Recharge.action", "wonderapp/listWonderApp.action"}) {
            s.route(page, r::h5Page);
        }
        // Covers and audio are files named by the first path parameter, such as an index plus
        // ".png" or a chapter allindex plus ".wav".
        s.route("stubserver/cover", r::cover);
        s.route("stubserver/audio", r::audio);
    }

    // ---- store pages ----

    /** A store page: its catalogs (栏目), each with up to containbooknum books. */
    private Object catalogAndContent(Call c) {
        String pageindex = c.arg("pageindex");
        String cnttype = c.arg("cnttype");
        List<JsonObject> page = new ArrayList<>();
        for (JsonObject cat : lib.catalogs) {
            // && binds tighter than ||, so a catalog is taken when a non-empty pageindex matches
            // its own, or when its catalogindex equals the first path parameter. With pageindex
            // empty and p(1) "12", only catalog 12 is taken.
            if (!pageindex.isEmpty() && Library.s(cat, "pageindex").equals(pageindex) || Library.s(cat, "catalogindex").equals(c.p(1))) {
                page.add(cat);
            }
        }
        // When nothing matched, every catalog of the requested cnttype is taken instead, and an
        // empty cnttype or "0" takes all of them.
        if (page.isEmpty()) {
            for (JsonObject cat : lib.catalogs) {
                if (cnttype.isEmpty() || "0".equals(cnttype) || Library.s(cat, "cnttype").equals(cnttype)) {
                    page.add(cat);
                }
            }
        }
        // Books are included unless containbook is exactly "0". Each catalog's books go through
        // Json.slice as page 1 with containbooknum as the count, while "total" still reports the
        // catalog's full book count.
        int perCatalog = c.intArg("containbooknum", 0);
        boolean withBooks = !"0".equals(c.arg("containbook"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject cat : page) {
            List<Book> books = lib.booksOf(Library.s(cat, "catalogindex"));
            JsonObject partner = lib.partnerOf(Library.s(cat, "pageindex"));
            List<Map<String, Object>> content = new ArrayList<>();
            if (withBooks) {
                for (Book b : Json.slice(books, 1, perCatalog)) {
                    content.add(lib.upperItem(b));
                }
            }
            out.add(Json.obj("catindex", Library.s(cat, "catalogindex"), "catname", Library.s(cat, "catalogname"),
                    "catdescription", Library.s(cat, "description"), "discountindex", "0",
                    "logo_l_url", "", "logo_m_url", "", "logo_s_url", "", "catalogcontentlist", content,
                    "indepindex", "", "pkgflag", "0", "total", books.size(), "createtime", State.now(),
                    "bannertype", 0, "layoutstyle", 1, "direction", 0, "partnername", Library.s(partner, "partnername"),
                    "catapageindex", Library.s(partner, "catapageindex"), "recopageindex", Library.s(partner, "recopageindex"),
                    "cnttype", Library.s(cat, "cnttype")));
        }
        // The total is counted before paging, so catNum and the paging fields describe every
        // matched catalog while only the pagenum/limitnum slice is sent.
        int total = out.size();
        List<Map<String, Object>> shown = Json.slice(out, c.intArg("pagenum", 1), c.intArg("limitnum", 0));
        Map<String, Object> m = Json.ok(shown);
        m.put("catNum", String.valueOf(total));
        m.putAll(Json.paging(total, c.intArg("pagenum", 1), c.intArg("limitnum", 0)));
        return m;
    }

    /** The catalogs (栏目) of a content type with the books in each: CntdetailtypeRes. */
    private Object catalogList(Call c) {
        // An empty showtype or "0" lists every catalog. Paging comes from path parameters 1 and 2,
        // defaulting to page 1 and count 0.
        String showtype = c.arg("showtype");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject cat : lib.catalogs) {
            if (!showtype.isEmpty() && !"0".equals(showtype) && !Library.s(cat, "cnttype").equals(showtype)) {
                continue;
            }
            List<Map<String, Object>> cnts = new ArrayList<>();
            for (Book b : lib.booksOf(Library.s(cat, "catalogindex"))) {
                cnts.add(Json.obj("cntindex", b.cntindex, "cntname", b.cntname));
            }
            out.add(Json.obj("catalogindex", Library.s(cat, "catalogindex"), "catalogname", Library.s(cat, "catalogname"),
                    "cnttype", Library.s(cat, "cnttype"), "catadesc", Library.s(cat, "description"),
                    "cataselfdesc", Library.s(cat, "description"), "larImage", "", "midImage", "", "smaImage", "",
                    "cntList", cnts));
        }
        return Json.page(out, Json.toInt(c.p(1), 1), Json.toInt(c.p(2), 0));
    }

    /** The books of one catalog, newest or hottest first, finished or free only when asked. */
    private Object catalogCntList(Call c) {
        // When neworhot is given, "1" orders the books by board "3" and any other value by board
        // "1". The finished and free filters then drop books whose finishflag or chargetype is not
        // "1".
        List<Book> books = lib.booksOf(c.p(1));
        if (!c.arg("neworhot").isEmpty()) {
            books = order(books, "1".equals(c.arg("neworhot")) ? "3" : "1");
        }
        if ("1".equals(c.arg("finishflag"))) {
            books.removeIf(b -> !"1".equals(b.finishflag));
        }
        if ("1".equals(c.arg("onlyfree"))) {
            books.removeIf(b -> !"1".equals(b.chargetype));
        }
        return bookPage(books, Json.toInt(c.p(2), 1), Json.toInt(c.p(3), 0));
    }

    /**
     * Takes the full ranking of all content types for the board and keeps only the books the list
     * contains (retainAll, so by Book.equals). The result follows ranking order, and a book
     * missing from that ranking drops out.
     */
    private List<Book> order(List<Book> books, String boardtype) {
        List<Book> ranked = lib.ranking("", boardtype);
        ranked.retainAll(books);
        return ranked;
    }

    /**
     * An empty catindex lists every category, otherwise only the matching one. A catalog with that
     * index is appended as well, so one index can answer both as category and as topic. Paging
     * comes from path parameters 2 and 3.
     */
    private Object categoryList(Call c) {
        String catindex = c.arg("catindex");
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject cat : lib.categories) {
            if (catindex.isEmpty() || Library.s(cat, "catindex").equals(catindex)) {
                out.add(categoryItem(Library.s(cat, "catindex"), Library.s(cat, "catname"),
                        Library.s(cat, "catshortname"), Library.s(cat, "cnttype"), Library.s(cat, "description")));
            }
        }
        // a topic (栏目) that the store pages link answers with its own name and description
        JsonObject topic = lib.catalog(catindex);
        if (topic != null) {
            out.add(categoryItem(catindex, Library.s(topic, "catalogname"), Library.s(topic, "catalogname"),
                    Library.s(topic, "cnttype"), Library.s(topic, "description")));
        }
        int pagenum = Json.toInt(c.p(2), 1);
        int pagecount = Json.toInt(c.p(3), 0);
        Map<String, Object> m = Json.ok();
        m.put("categorys", Json.slice(out, pagenum, pagecount));
        m.putAll(Json.paging(out.size(), pagenum, pagecount));
        return m;
    }

    /**
     * The index fills both catindex and catid. Total uses the same booksOf lookup as
     * categoryCntList, so the count matches what that list returns.
     */
    private Map<String, Object> categoryItem(String idx, String name, String shortname, String type, String description) {
        return Json.obj("catindex", idx, "catid", idx, "catname", name, "catshortname", shortname, "cattype", type,
                "description", description, "allreadflag", "0", "ownertype", "0", "ownerindex", "", "ownerid", "",
                "logo_l_url", "", "logo_m_url", "", "logo_s_url", "", "total", String.valueOf(lib.booksOf(idx).size()));
    }

    /** The books of a category or catalog; an index the data lacks is refused. */
    private Object categoryCntList(Call c) {
        // The refusal needs all three lookups to fail: an existing category or catalog that holds
        // no books gets an empty page, not 2004.
        String index = c.p(1);
        List<Book> books = lib.booksOf(index);
        if (books.isEmpty() && lib.category(index) == null && lib.catalog(index) == null) {
            return Json.refused("2004", "栏目不存在");
        }
        return bookPage(books, Json.toInt(c.p(2), 1), Json.toInt(c.p(3), 0));
    }

    /**
     * Search and list answers share this form, so the empty searchid and correctwords are sent
     * even where no search took place.
     */
    private Map<String, Object> bookPage(List<Book> books, int pagenum, int pagecount) {
        List<Map<String, Object>> items = lib.items(books);
        Map<String, Object> m = Json.page(items, pagenum, pagecount);
        m.put("searchid", "");
        m.put("correctwords", "");
        return m;
    }

    /**
     * Ranking boards. The path carries source/cnttype/boardtype/timetype/pagenum/pagecount (band)
     * or source/cnttype/catalogindex/boardtype/timetype/pagenum/pagecount (catband), or the same
     * as key=value segments.
     */
    private Object band(Call c) {
        // Key=value arguments are read first, with page and count defaulting to 0. Positional
        // reading applies only when cnttype is absent and there are at least six path parameters.
        // For band, p(1..5) are cnttype, boardtype, timetype, pagenum, pagecount. For catband
        // everything after cnttype shifts one place: [src,1,C9,2,0,1,20] gives cnttype 1, board 2,
        // page 1, count 20.
        String cnttype = c.arg("cnttype");
        String boardtype = c.arg("boardtype");
        int pagenum = c.intArg("pagenum", 0);
        int pagecount = c.intArg("pagecount", 0);
        if (cnttype.isEmpty() && c.params.size() >= 6) {
            int shift = c.words.contains("catband") ? 1 : 0;
            cnttype = c.p(1);
            boardtype = c.p(2 + shift);
            pagenum = Json.toInt(c.p(4 + shift), 1);
            pagecount = Json.toInt(c.p(5 + shift), 0);
        }
        List<Book> ranked = lib.ranking(cnttype, boardtype);
        // The board is narrowed to the catalog in path parameter 2 only if that catalog has books,
        // so an unknown or empty catalog leaves the whole board.
        if (c.words.contains("catband") && c.params.size() >= 3) {
            List<Book> inCatalog = lib.booksOf(c.p(2));
            if (!inCatalog.isEmpty()) {
                ranked.retainAll(inCatalog);
            }
        }
        if ("1".equals(c.arg("onlyfree"))) {
            ranked.removeIf(b -> !"1".equals(b.chargetype));
        }
        List<Map<String, Object>> items = lib.items(ranked);
        // Numbering runs over the filtered board before paging, so seqno is a book's place on the
        // whole board, not within the page sent.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).put("seqno", String.valueOf(i + 1));
        }
        Map<String, Object> m = Json.page(items, pagenum, pagecount);
        m.put("correctwords", "");
        return m;
    }

    /**
     * Each banner is joined to its book for covers and names. Paging takes the last two path
     * parameters whatever the path shape; with fewer than two it uses page 1 and count 0.
     */
    private Object banners(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject b : lib.banners) {
            Book book = lib.book(Library.s(b, "cntindex"));
            int index = Json.toInt(Library.s(b, "bannerindex"), 0);
            out.add(Json.obj("bannerindex", index, "cindex", Json.toInt(book.cntindex, 0),
                    "cname", Library.s(b, "cname"), "descr", Library.s(b, "descr"),
                    "recommendpic", lib.cover(book), "image", lib.cover(book), "activeurl", "",
                    "bindType", 1, "displayflag", 1, "cntindex", Json.toInt(book.cntindex, 0),
                    "cntname", book.cntname, "shortdesc", book.shortdesc, "commonindex", book.cntindex,
                    "cnttype", book.cnttype, "cntsource", 0, "productpkgindex", 0));
        }
        int n = c.params.size();
        return Json.page(out, n >= 2 ? Json.toInt(c.p(n - 2), 1) : 1, n >= 2 ? Json.toInt(c.p(n - 1), 0) : 0);
    }

    // ---- a book and its chapters ----

    private Object detail(Call c) {
        // An unknown cntindex is refused with 2001. isfavorite is set only when userid names a
        // known user, and comcount always counts the stored comments.
        Book b = lib.book(c.p(1));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        Map<String, Object> d = lib.detail(b);
        State.User u = state.byId(c.arg("userid"));
        if (u != null) {
            d.put("isfavorite", u.favourites.containsKey(b.cntindex));
        }
        d.put("comcount", String.valueOf(state.comments(b.cntindex).size()));
        // A free book counts as owned, as in the order query; the app downloads an owned book
        // without an order.
        d.put("isordered", "1".equals(b.chargetype) ? "1" : "0");
        return Json.ok(d);
    }

    /** The chapter list of a book, one volume, paged over its chapters. */
    private Object chapterList(Call c) {
        // The chapters are copied so that the reverse sort for order "2" (path parameter 4) never
        // reorders the book's own list. The paging fields count all chapters, and the single
        // volume "正文" carries only the page's entries.
        Book b = lib.book(c.p(1));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        List<Chapter> chapters = new ArrayList<>(b.chapters);
        if ("2".equals(c.p(4))) {
            chapters.sort(Comparator.comparingInt((Chapter ch) -> ch.seno).reversed());
        }
        int pagenum = Json.toInt(c.p(2), 1);
        int pagecount = Json.toInt(c.p(3), 0);
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Chapter ch : Json.slice(chapters, pagenum, pagecount)) {
            infos.add(lib.chapterInfo(ch));
        }
        List<Map<String, Object>> volumes = new ArrayList<>();
        volumes.add(Json.obj("cntindex", b.cntindex, "cntid", b.cntid, "cntname", b.cntname,
                "volumeindex", "1", "volumeallindex", b.volumeallindex(), "volumename", "正文",
                "productindex", "P" + b.cntindex, "servicekey", b.cntindex, "charptercontent", infos));
        Map<String, Object> m = Json.ok(volumes);
        m.putAll(Json.paging(chapters.size(), pagenum, pagecount));
        return m;
    }

    /**
     * A chapter's entry with the ones beside it (previous, this, next), found by cntindex and
     * chapter number (or chapterallindex): the reader takes its next/previous chapter from them.
     */
    private Object chapter(Call c) {
        // Relies on chapter seno n sitting at list index n-1. The loop takes indexes seno-2 to
        // seno, that is chapters n-1, n and n+1, clipped at both ends. For chapter 1 of a
        // 10-chapter book it takes indexes 0 and 1, so there is no previous entry; for chapter 10
        // it takes indexes 8 and 9.
        Book b = lib.book(c.p(1));
        Chapter ch = b == null ? null : b.chapter(c.p(2));
        if (ch == null) {
            return Json.refused("2002", "章节不存在");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(0, ch.seno - 2); i < Math.min(b.chapters.size(), ch.seno + 1); i++) {
            list.add(lib.chapterInfo(b.chapters.get(i)));
        }
        return Json.ok(list);
    }

    /**
     * A chapter's text. Free chapters come back to anyone; a charged chapter is refused with
     * innercode 9100 (order first), since the billing stand-in never marks anything paid.
     */
    private Object words(Call c) {
        // A chapterallindex, when given, picks the chapter. Otherwise cntindex with chapterseno
        // picks it, and chapterseno defaults to "1", so a book index alone opens its first
        // chapter.
        Chapter ch = null;
        if (!c.arg("chapterallindex").isEmpty()) {
            ch = lib.chapterByAllindex(c.arg("chapterallindex"));
        }
        Book b = lib.book(c.arg("cntindex"));
        if (ch == null && b != null) {
            ch = b.chapter(c.arg("chapterseno").isEmpty() ? "1" : c.arg("chapterseno"));
        }
        if (ch == null) {
            return Json.refused("2002", "章节不存在");
        }
        if (!ch.free()) {
            return Json.refused(FeeRoutes.NEEDS_ORDER, "本章为收费章节，请先订购");
        }
        // Text comes as HTML when cntfmt asks for it or the book is of content type "3", the type
        // h5Page uses for magazines.
        boolean html = "html".equals(c.arg("cntfmt")) || "3".equals(ch.book.cnttype);
        Map<String, Object> m = Json.ok(lib.chapterText(ch, html));
        m.putAll(Json.obj("chapterallindex", ch.allindex(), "chaptertitle", ch.title,
                "chapterseno", String.valueOf(ch.seno), "cntindex", ch.book.cntindex,
                "volumeallindex", ch.book.volumeallindex(), "total", ch.book.chapters.size()));
        return m;
    }

    /**
     * An unknown book gives an empty menu answered ok, not a refusal. Every chapter is a level-1
     * entry under parent "0".
     */
    private Object epubMenu(Call c) {
        Book b = lib.book(c.p(1));
        List<Map<String, Object>> out = new ArrayList<>();
        if (b != null) {
            for (Chapter ch : b.chapters) {
                out.add(Json.obj("CHAPTERTITLE", ch.title, "CHAPTERALLINDEX", ch.allindex(),
                        "PARENTCHAPINDEX", "0", "LEVEL", 1, "SEGMENTNAME", ch.title));
            }
        }
        return Json.ok(out);
    }

    /** Other books of the same content type as the given one. */
    private Object sameType(Call c) {
        // Lists the books of the content type in path parameter 1, minus the one named by the
        // cntindex argument. finishflag is turned into a number and volumeseno fixed at 1, unlike
        // the string fields of other lists.
        List<Book> books = lib.booksOfType(c.p(1));
        books.removeIf(b -> b.cntindex.equals(c.arg("cntindex")));
        List<Map<String, Object>> items = lib.items(books);
        for (Map<String, Object> i : items) {
            i.put("finishflag", Json.toInt(String.valueOf(i.get("finishflag")), 0));
            i.put("volumeseno", 1);
        }
        return Json.page(items, Json.toInt(c.p(2), 1), Json.toInt(c.p(3), 0));
    }

    /** Books like the given one: same category first, then the most read. */
    private Object guessByBook(Call c) {
        // The b != given checks compare identity, so they rely on book, booksOf and ranking
        // handing back the same Book instances. Example: given has category siblings X and Y, and
        // board 1 is [Y, Z, given]; the result is [X, Y, Z].
        Book given = lib.book(c.arg("cntindex"));
        List<Book> out = new ArrayList<>();
        if (given != null) {
            for (Book b : lib.booksOf(given.catindex)) {
                if (b != given) {
                    out.add(b);
                }
            }
        }
        for (Book b : lib.ranking("", "1")) {
            if (b != given && !out.contains(b)) {
                out.add(b);
            }
        }
        Map<String, Object> m = guessPage(out, c);
        if (given != null) {
            m.put("longdesc", given.longdesc);
            m.put("scomment", given.shortdesc);
        }
        return m;
    }

    /** Books the user has not read yet, from the categories of what they read, then the most read. */
    private Object guessForUser(Call c) {
        // Categories come from the keys of the user's reading history; an unknown user has none,
        // so the result is just the board for cnttype.
        State.User u = state.byId(c.arg("userid"));
        List<Book> out = new ArrayList<>();
        List<String> readCats = new ArrayList<>();
        if (u != null) {
            for (String cntindex : u.history.keySet()) {
                Book b = lib.book(cntindex);
                if (b != null) {
                    readCats.add(b.catindex);
                }
            }
        }
        // Read books are skipped. A book from a read category is put at the front, which reverses
        // the board order among those books. For board [A(c1), B(c2), C(c1)] with c1 read, the
        // list becomes [A], [A,B], then [C,A,B].
        for (Book b : lib.ranking(c.arg("cnttype"), "1")) {
            if (u != null && u.history.containsKey(b.cntindex)) {
                continue;
            }
            if (readCats.contains(b.catindex)) {
                out.add(0, b);
            } else {
                out.add(b);
            }
        }
        return guessPage(out, c);
    }

    /**
     * The ownername1/ownerindex1/ownerid1 fields copy the item's catalogname and catindex. Paging
     * comes from path parameters 1 and 2.
     */
    private Map<String, Object> guessPage(List<Book> books, Call c) {
        List<Map<String, Object>> items = lib.items(books);
        for (Map<String, Object> i : items) {
            i.put("finishflag", Json.toInt(String.valueOf(i.get("finishflag")), 0));
            i.put("volumeseno", 1);
            i.put("ownername1", i.get("catalogname"));
            i.put("ownerindex1", i.get("catindex"));
            i.put("ownerid1", i.get("catindex"));
        }
        return Json.page(items, Json.toInt(c.p(1), 1), Json.toInt(c.p(2), 0));
    }

    // ---- search ----

    private Object search(Call c) {
        // A keyword is counted only when it found something. It is counted exactly as sent, so
        // case or spacing variants count apart.
        String keyword = c.arg("condition");
        List<Book> found = lib.search(keyword, c.arg("type"));
        if (!found.isEmpty()) {
            synchronized (searched) {
                searched.merge(keyword, 1, Integer::sum);
            }
        }
        return bookPage(found, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    /** Hot words: what was searched with results, then book titles by reads. */
    private Object hotWords(Call c) {
        // Keywords are sorted by count, highest first. The stream sort is stable, so equal counts
        // keep the LinkedHashMap's first-search order: counts {a:1, b:3, c:1} give b, a, c. Book
        // titles from board 1 not already present follow.
        List<String> words = new ArrayList<>();
        synchronized (searched) {
            searched.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                    .forEach(e -> words.add(e.getKey()));
        }
        for (Book b : lib.ranking("", "1")) {
            if (!words.contains(b.cntname)) {
                words.add(b.cntname);
            }
        }
        return Json.page(words, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    /** Hot authors: the authors of the most read books. */
    private Object hotAuthors(Call c) {
        // Authors appear once each, in the order their first book appears on board 1, and total
        // counts the distinct authors.
        List<Map<String, Object>> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Book b : lib.ranking("", "1")) {
            if (!seen.contains(b.authorname)) {
                seen.add(b.authorname);
                out.add(Json.obj("authorname", b.authorname, "authorindex", b.authorindex,
                        "authorid", b.authorindex, "hotword", b.authorname, "keyword", b.authorname));
            }
        }
        Map<String, Object> m = Json.page(out, Json.toInt(c.p(1), 1), Json.toInt(c.p(2), 0));
        m.put("total", String.valueOf(out.size()));
        return m;
    }

    /**
     * Scans every book for an authorindex equal to path parameter 1. A book's newest chapter is
     * taken as the last in its list. The intro and author fields come from the last matching book
     * in iteration order, and no match is refused with 2003.
     */
    private Object author(Call c) {
        List<Map<String, Object>> works = new ArrayList<>();
        Book any = null;
        for (Book b : lib.books.values()) {
            if (b.authorindex.equals(c.p(1))) {
                any = b;
                Chapter last = b.chapters.get(b.chapters.size() - 1);
                works.add(Json.obj("cntindex", b.cntindex, "cntname", b.cntname, "shortdesc", b.shortdesc,
                        "catalogname", lib.catname(b), "catalogindex", b.catindex, "cnttype", b.cnttype,
                        "finishflag", b.finishflag, "serialnewestchap", String.valueOf(last.seno),
                        "serialnewestchaptitle", last.title, "updatetime", b.createtime,
                        "callcount", String.valueOf(b.readcount), "volumeseno", "1", "icon_file", lib.iconFiles(b)));
            }
        }
        if (any == null) {
            return Json.refused("2003", "作者不存在");
        }
        return Json.ok(Json.obj("authorindex", any.authorindex, "authorid", any.authorindex,
                "authorname", any.authorname, "penname", any.authorname, "authorpic", "", "initialletter", "",
                "area", "", "sex", "", "intro", any.authorname + "，著有《" + any.cntname + "》等作品。",
                "content", works));
    }

    /** Books carrying a content mark; the data marks books by their category. */
    private Object byMark(Call c) {
        // Marks are answered from the category data, so path parameter 1 is looked up like a
        // category or catalog index.
        return bookPage(lib.booksOf(c.p(1)), Json.toInt(c.p(2), 1), Json.toInt(c.p(3), 0));
    }

    /** Books of a publisher (cpindex); every book of the data has publisher 1. */
    private Object byPublisher(Call c) {
        // Only cpindex "1" gets books, a copy of every book in the library; any other publisher
        // gets an empty page.
        List<Book> books = "1".equals(c.p(1)) ? new ArrayList<>(lib.books.values()) : new ArrayList<>();
        return bookPage(books, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    /** Other issues of the same magazine as cntindex. */
    private Object sameMagazine(Call c) {
        // Only magazines (type "3") sharing the given issue's catindex are listed, and the issue
        // itself is left out. An unknown index gives an empty list.
        Book given = lib.book(c.p(1));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : lib.booksOfType("3")) {
            if (given != null && b != given && b.catindex.equals(given.catindex)) {
                out.add(Json.obj("cntindex", b.cntindex, "cntname", b.cntname, "cnttype", b.cnttype,
                        "division", "0", "productpkgindex", "0", "icon_file", lib.iconFiles(b)));
            }
        }
        return Json.ok(out);
    }

    /** The articles of a magazine issue. */
    private Object magazineArticles(Call c) {
        // An unknown issue falls back to the first magazine, so this always answers. Each
        // article's description is the first line of its chapter text.
        Book b = lib.book(c.p(1));
        if (b == null) {
            b = lib.booksOfType("3").get(0);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Chapter ch : b.chapters) {
            out.add(Json.obj("chapterallindex", ch.allindex(), "chapterseno", String.valueOf(ch.seno),
                    "chaptertitle", ch.title, "chapterdesc", ch.text.split("\n")[0], "photourl", lib.cover(b)));
        }
        return Json.ok(out);
    }

    /**
     * Both keys carry the same list: every book on board 1 in ranking order.
     */
    private Object clientRecommend(Call c) {
        List<Map<String, Object>> recommended = new ArrayList<>();
        for (Book b : lib.ranking("", "1")) {
            recommended.add(Json.obj("cntindex", b.cntindex, "cntname", b.cntname, "authorname", b.authorname,
                    "catindex", b.catindex, "catname", lib.catname(b), "icon", lib.cover(b)));
        }
        return Json.ok(Json.obj("recommBooks", recommended, "categoryBooks", recommended));
    }

    // ---- H5 pages and files ----

    /**
     * The H5 book city pages, each a plain HTML list of what its path asks for, for the content
     * type it names (magazine and listening pages, or cnttype): categories (分类), ranking boards
     * (排行), topics (专题, 促销), packages (包月), recommended apps, a book's order, else books
     * (推荐). Each entry calls the method of the page's script bridge (MyNativeWebView) for it.
     */
    private Object h5Page(Call c) {
        // The path words, lower-cased and joined with "/", decide the page by substring. The
        // checks run in order and the first hit wins: sort data, categories, ranks, topics, book
        // order, apps, packages, then the default book list.
        String page = String.join("/", c.words).toLowerCase(java.util.Locale.ROOT);
        // a topic page names its content type as specialtype
        String cnttype = c.has("cnttype") ? c.arg("cnttype") : c.arg("specialtype");
        // A path naming magazines forces cnttype "3", and one naming listening or the audio
        // channel's "logic" forces "5", whatever the arguments said.
        if (page.contains("magazine")) {
            cnttype = "3";
        } else if (page.contains("liston") || page.contains("listen") || page.contains("logic")) {
            // the audio channel's pages, its topic page (logic_getLogicList) among them
            cnttype = "5";
        }
        // The default list is board 1 for the content type. It is replaced by the books of the
        // pageindex's catalogs when that page has any.
        List<Book> books = lib.ranking(cnttype, "1");
        if (!c.arg("pageindex").isEmpty()) {
            List<Book> ofPage = new ArrayList<>();
            for (JsonObject cat : lib.catalogs) {
                if (Library.s(cat, "pageindex").equals(c.arg("pageindex"))) {
                    ofPage.addAll(lib.booksOf(Library.s(cat, "catalogindex")));
                }
            }
            if (!ofPage.isEmpty()) {
                books = ofPage;
            }
        }
        // This check comes before the category branch on purpose: getsortdatajson.action contains
        // "sort" and would otherwise get an HTML category list instead of JSON.
        if (page.endsWith("getsortdatajson.action")) {
            return sortData(cnttype);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>书城</title></head><body><ul>");
        // the store tabs name books as original (8) or published (7); the data's books are type 1
        String dataType = "7".equals(cnttype) || "8".equals(cnttype) ? "1" : cnttype;
        if (page.contains("category") || page.contains("sort")) {
            for (JsonObject cat : lib.categories) {
                if (dataType.isEmpty() || Library.s(cat, "cnttype").equals(dataType)) {
                    link(html, "go2SortSecondActivity", Library.s(cat, "catname"), cnttype,
                            Library.s(cat, "catindex"), Library.s(cat, "catname"));
                }
            }
            return page(html);
        }
        if (page.contains("rank")) {
            // The three boards are fixed, and an empty content type is sent as "1".
            String[][] boards = {{"1", "点击榜"}, {"2", "收藏榜"}, {"3", "新书榜"}};
            for (String[] board : boards) {
                link(html, "go2H5RankListFragment", board[1], cnttype.isEmpty() ? "1" : cnttype, board[0], "", board[1]);
            }
            return page(html);
        }
        if (page.contains("subject") || page.contains("activitypage") || page.contains("discount") || page.contains("logic")) {
            for (JsonObject cat : lib.catalogs) {
                if (dataType.isEmpty() || Library.s(cat, "cnttype").equals(dataType)) {
                    link(html, "goBannerLanmu", Library.s(cat, "catalogname"), Library.s(cat, "catalogindex"));
                }
            }
            // Without a content type the page also lists the free zone and one brand zone per
            // partner, passing each partner's catalog and recommendation page indexes.
            if (dataType.isEmpty()) {
                // the zones of all content types: the free zone and each partner's brand zone
                link(html, "goV3FreeActivity", "全民阅读馆");
                for (JsonObject p : lib.partners) {
                    link(html, "go2V3BrandzoneDetailActivity", Library.s(p, "partnername"), Library.s(p, "catapageindex"),
                            Library.s(p, "recopageindex"), Library.s(p, "partnername"));
                }
            }
            return page(html);
        }
        // The book-order branch needs both a bookorder path and a known cntindex; an unknown book
        // falls through to the later branches.
        Book ordered = lib.book(c.arg("cntindex"));
        if (page.contains("bookorder") && ordered != null) {
            // a whole book (orderType 0) at its price, a chapter (orderType 1) at a tenth, as read/fee/productlist prices them
            boolean chapter = "1".equals(c.arg("orderType"));
            int price = Json.toInt(ordered.price, 0);
            String fee = String.valueOf(chapter ? Math.max(1, price / 10) : price);
            html.append("<li><b>").append(ordered.cntname).append("</b> ")
                    .append(chapter ? c.arg("chaptersetitle") : "全本").append("</li>");
            link(html, "orderNow", "订购 " + fee + "阅点", "0", ordered.cntindex, ordered.cntid, "P" + ordered.cntindex,
                    c.arg("productpkgindex").isEmpty() ? "0" : c.arg("productpkgindex"), fee, fee);
            return page(html);
        }
        // Each recommended app links to an .apk path under the library's base address, which the
        // page opens through intent2Browser.
        if (page.contains("wonderapp")) {
            for (JsonObject app : lib.apps) {
                link(html, "intent2Browser", Library.s(app, "appname") + " " + Library.s(app, "shortdesc"),
                        lib.base + "/stubserver/app/" + Library.s(app, "appindex") + ".apk");
            }
            return page(html);
        }
        if (page.contains("baoyue")) {
            for (JsonObject p : lib.products) {
                String index = Library.s(p, "productpkgindex");
                // A package whose cnttype differs from dataType is skipped, and an empty dataType
                // keeps every package.
                if (!dataType.isEmpty() && !Library.s(p, "cnttype").equals(dataType)) {
                    continue;
                }
                link(html, "monthOrder", Library.s(p, "productpkgname") + " " + Library.s(p, "fee") + "阅点", "",
                        index, index, Library.s(p, "productpkgname"), "0", Library.s(p, "pkgflag"));
            }
            return page(html);
        }
        // Each book links to the bridge's go2BookDeatial, spelled as the app's bridge names it,
        // with its cntindex, catindex and the clientpage argument passed back.
        for (Book b : books) {
            html.append("<li><a href=\"javascript:h5CommonWeb.go2BookDeatial('").append(b.cntindex).append("','")
                    .append(b.catindex).append("','").append(c.arg("clientpage")).append("')\">")
                    .append("<img src=\"").append(lib.cover(b)).append("\" width=\"60\"/>")
                    .append("<b>").append(b.cntname).append("</b></a> <i>").append(b.authorname).append("</i><p>")
                    .append(b.shortdesc).append("</p></li>");
        }
        return page(html);
    }

    /** One entry of a store page: its text, calling the page bridge's method with the arguments. */
    private static void link(StringBuilder html, String method, String text, String... args) {
        // Each argument is wrapped in single quotes and joined with commas, and no arguments give
        // empty parentheses. link(html, "goBannerLanmu", "X", "12") appends <li><a
        // href="javascript:h5CommonWeb.goBannerLanmu('12')">X</a></li>.
        html.append("<li><a href=\"javascript:h5CommonWeb.").append(method).append("(")
                .append(args.length == 0 ? "" : "'" + String.join("','", args) + "'").append(")\">").append(text).append("</a></li>");
    }

    /**
     * Closes the list opened by h5Page and sends the page as UTF-8 bytes, matching the charset in
     * both the meta tag and the content type.
     */
    private static StandInServer.Raw page(StringBuilder html) {
        html.append("</ul></body></html>");
        return new StandInServer.Raw("text/html;charset=UTF-8", html.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * The subscribable catalogs (栏目) of a column tab, for "my columns": the app's cnttype here is
     * the tab's show type (8 原创, 7 出版, 3 杂志, 5 听书), the catalog's "showtype" in the data.
     */
    private Object sortData(String showtype) {
        // Filters on the catalog's "showtype" field, not its cnttype, and an empty showtype or "0"
        // returns every catalog.
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject cat : lib.catalogs) {
            if (showtype.isEmpty() || "0".equals(showtype) || Library.s(cat, "showtype").equals(showtype)) {
                out.add(Json.obj("catalogid", Library.s(cat, "catalogindex"), "catalogname", Library.s(cat, "catalogname"),
                        "showType", Library.s(cat, "showtype"), "show", true));
            }
        }
        return Json.ok(out);
    }

    /** A cover: a small PNG in a colour taken from the book's index. */
    private Object cover(Call c) {
        // The same index always gives the same colour, since String.hashCode is fixed. Each
        // channel is 80 plus a remainder below 150, so it lies in 80..229. Seed 1000 gives red
        // 80+100=180, green 80+142%150=222 and blue 80+20=100.
        String id = c.p(0).replace(".png", "");
        int seed = Math.abs(id.hashCode());
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Color color = new java.awt.Color(80 + seed % 150, 80 + (seed / 7) % 150, 80 + (seed / 49) % 150);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 80; y++) {
                // Rows 0-7 and 72-79 are painted white, leaving a coloured block 64 rows high
                // between two white bands.
                img.setRGB(x, y, y < 8 || y > 71 ? 0xFFFFFF : color.getRGB());
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            // The PNG is written to memory; an IOException, not expected from a byte stream, is
            // rethrown unchecked.
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new StandInServer.Raw("image/png", out.toByteArray());
    }

    /** An audio chapter: a WAV of the chapter's length (a quiet tone). */
    private Object audio(Call c) {
        // An unknown allindex gives null as the answer. Otherwise the tone lasts the chapter's
        // seconds, at least 1, at 220 + 40 × seno, so chapter 3 gets 340.
        Chapter ch = lib.chapterByAllindex(c.p(0).replace(".wav", ""));
        if (ch == null) {
            return null;
        }
        return new StandInServer.Raw("audio/wav", Wav.tone(Math.max(1, ch.seconds), 220 + 40 * ch.seno));
    }
}
