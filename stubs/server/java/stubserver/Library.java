/*
 * Reads books.json and store.json from a data folder, named by the stubserver.data property or
 * found upward from the working directory, into Book and Chapter objects and lists of store
 * objects. Chapters are numbered from 1 in file order. Lookups scan these collections linearly.
 * booksOf turns a catalog with a boardtype into a ranking, any other catalog into its listed
 * books, and anything else into a category's books. The map builders render books and chapters
 * under the app's field names and prefix cover links with base, so base must be set before links
 * are built. item and detail need every book to have at least one chapter.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The stand-in's fixed data: books with their chapters, categories, store pages, banners, notices. */
final class Library {
    static final String SOURCE = "24";

    /** Scheme, host and port that absolute links (covers, audio) point at; set once the port is known. */
    volatile String base = "";
    final Map<String, Book> books = new LinkedHashMap<>();
    final List<JsonObject> categories = new ArrayList<>();
    final List<JsonObject> catalogs = new ArrayList<>();
    final List<JsonObject> banners = new ArrayList<>();
    final List<JsonObject> notices = new ArrayList<>();
    final List<JsonObject> sysconfig = new ArrayList<>();
    final List<JsonObject> products = new ArrayList<>();
    /** The recommended apps (精彩应用). */
    final List<JsonObject> apps = new ArrayList<>();
    /** The partners with a brand zone (品牌专区): its name and the store pages of its categories and recommendations. */
    final List<JsonObject> partners = new ArrayList<>();
    /** The client versions that can be installed, oldest first. */
    final List<JsonObject> clients = new ArrayList<>();

    /** One chapter; chapterallindex is cntindex followed by the three-digit chapter number. */
    static final class Chapter {
        Book book;
        int seno;
        String title;
        String text;
        int seconds;

        String allindex() {
            return book.cntindex + String.format(Locale.ROOT, "%03d", seno);
        }

        boolean free() {
            return seno <= book.freechapters || "1".equals(book.chargetype);
        }
    }

    static final class Book {
        String cntindex, cntid, cntname, cnttype, authorindex, authorname, catindex, finishflag;
        String createtime, price, chargetype, isbn, shortdesc, longdesc, narrator, issue;
        int readcount, favcount, freechapters;
        final List<Chapter> chapters = new ArrayList<>();

        String volumeallindex() {
            return cntindex + "01";
        }

        int wordcount() {
            int n = 0;
            for (Chapter c : chapters) {
                n += c.text.length();
            }
            return n;
        }

        Chapter chapter(String allindexOrSeno) {
            for (Chapter c : chapters) {
                if (c.allindex().equals(allindexOrSeno) || String.valueOf(c.seno).equals(allindexOrSeno)) {
                    return c;
                }
            }
            return null;
        }

        boolean matches(String keyword) {
            String k = keyword.toLowerCase(Locale.ROOT);
            return cntname.toLowerCase(Locale.ROOT).contains(k) || authorname.toLowerCase(Locale.ROOT).contains(k)
                    || shortdesc.contains(keyword);
        }
    }

    /** stubs/server/data from the system property stubserver.data, else from the working directory up. */
    static File findDataDir() {
        String property = System.getProperty("stubserver.data");
        if (property != null && !property.isEmpty()) {
            return new File(property);
        }
        File dir = new File("").getAbsoluteFile();
        while (dir != null) {
            File candidate = new File(dir, "stubs/server/data");
            if (new File(candidate, "books.json").isFile()) {
                return candidate;
            }
            dir = dir.getParentFile();
        }
        throw new IllegalStateException("stubs/server/data not found; set -Dstubserver.data=<folder>");
    }

    static Library load(File dir) throws IOException {
        Library lib = new Library();
        JsonArray books = read(new File(dir, "books.json")).getAsJsonArray();
        for (JsonElement e : books) {
            JsonObject o = e.getAsJsonObject();
            Book b = new Book();
            b.cntindex = s(o, "cntindex");
            b.cntid = s(o, "cntid");
            b.cntname = s(o, "cntname");
            b.cnttype = s(o, "cnttype");
            b.authorindex = s(o, "authorindex");
            b.authorname = s(o, "authorname");
            b.catindex = s(o, "catindex");
            b.finishflag = s(o, "finishflag");
            b.createtime = s(o, "createtime");
            b.price = s(o, "price");
            b.chargetype = s(o, "chargetype");
            b.isbn = s(o, "isbn");
            b.shortdesc = s(o, "shortdesc");
            b.longdesc = s(o, "longdesc");
            b.narrator = s(o, "narrator");
            b.issue = s(o, "issue");
            b.readcount = o.get("readcount").getAsInt();
            b.favcount = o.get("favcount").getAsInt();
            b.freechapters = o.get("freechapters").getAsInt();
            int seno = 1;
            for (JsonElement ce : o.getAsJsonArray("chapters")) {
                JsonObject co = ce.getAsJsonObject();
                Chapter c = new Chapter();
                c.book = b;
                c.seno = seno++;
                c.title = s(co, "title");
                c.text = s(co, "text");
                c.seconds = co.has("seconds") ? co.get("seconds").getAsInt() : 0;
                b.chapters.add(c);
            }
            lib.books.put(b.cntindex, b);
        }
        JsonObject store = read(new File(dir, "store.json")).getAsJsonObject();
        addAll(store, "categories", lib.categories);
        addAll(store, "catalogs", lib.catalogs);
        addAll(store, "banners", lib.banners);
        addAll(store, "notices", lib.notices);
        addAll(store, "sysconfig", lib.sysconfig);
        addAll(store, "products", lib.products);
        addAll(store, "clients", lib.clients);
        addAll(store, "apps", lib.apps);
        addAll(store, "partners", lib.partners);
        return lib;
    }

    private static JsonElement read(File f) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    private static void addAll(JsonObject store, String key, List<JsonObject> into) {
        for (JsonElement e : store.getAsJsonArray(key)) {
            into.add(e.getAsJsonObject());
        }
    }

    static String s(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    Book book(String cntindex) {
        return books.get(cntindex);
    }

    /** The book whose chapter has this chapterallindex. */
    Chapter chapterByAllindex(String allindex) {
        for (Book b : books.values()) {
            Chapter c = b.chapter(allindex);
            if (c != null && c.allindex().equals(allindex)) {
                return c;
            }
        }
        return null;
    }

    JsonObject category(String catindex) {
        for (JsonObject c : categories) {
            if (s(c, "catindex").equals(catindex)) {
                return c;
            }
        }
        return null;
    }

    JsonObject catalog(String catalogindex) {
        for (JsonObject c : catalogs) {
            if (s(c, "catalogindex").equals(catalogindex)) {
                return c;
            }
        }
        return null;
    }

    /** The partner whose brand zone shows the store page pageindex, else an empty object. */
    JsonObject partnerOf(String pageindex) {
        for (JsonObject p : partners) {
            if (s(p, "catapageindex").equals(pageindex) || s(p, "recopageindex").equals(pageindex)) {
                return p;
            }
        }
        return new JsonObject();
    }

    String catname(Book b) {
        JsonObject c = category(b.catindex);
        return c == null ? "" : s(c, "catname");
    }

    /**
     * Books of a category (catindex) or of a store catalog (catalogindex), in their stored order; a
     * catalog with a boardtype holds the books of its content type in that ranking's order.
     */
    List<Book> booksOf(String index) {
        List<Book> out = new ArrayList<>();
        JsonObject catalog = catalog(index);
        if (catalog != null && catalog.has("boardtype")) {
            return ranking(s(catalog, "cnttype"), s(catalog, "boardtype"));
        }
        if (catalog != null) {
            for (JsonElement e : catalog.getAsJsonArray("books")) {
                Book b = book(e.getAsString());
                if (b != null) {
                    out.add(b);
                }
            }
            return out;
        }
        for (Book b : books.values()) {
            if (b.catindex.equals(index)) {
                out.add(b);
            }
        }
        return out;
    }

    /**
     * All books of a content type; published (7) and original (8) books are the data's books (1);
     * "", "0" and types the data lacks give all.
     */
    List<Book> booksOfType(String cnttype) {
        String type = "7".equals(cnttype) || "8".equals(cnttype) ? "1" : cnttype;
        List<Book> out = new ArrayList<>();
        for (Book b : books.values()) {
            if (b.cnttype.equals(type)) {
                out.add(b);
            }
        }
        return out.isEmpty() ? new ArrayList<>(books.values()) : out;
    }

    /** Books ordered for a ranking board: by reads (default), favourites (boardtype 2) or newest (3). */
    List<Book> ranking(String cnttype, String boardtype) {
        List<Book> out = booksOfType(cnttype);
        Comparator<Book> order;
        if ("2".equals(boardtype)) {
            order = Comparator.comparingInt((Book b) -> b.favcount).reversed();
        } else if ("3".equals(boardtype)) {
            order = Comparator.comparing((Book b) -> b.createtime).reversed();
        } else {
            order = Comparator.comparingInt((Book b) -> b.readcount).reversed();
        }
        out.sort(order);
        return out;
    }

    /**
     * Books (of any content type) matching the keyword in the field the search's type names: 1 the
     * name, 2 the author, 3 the description, anything else all of them.
     */
    List<Book> search(String keyword, String type) {
        List<Book> out = new ArrayList<>();
        for (Book b : books.values()) {
            boolean match = "1".equals(type) ? b.cntname.contains(keyword)
                    : "2".equals(type) ? b.authorname.contains(keyword)
                    : "3".equals(type) ? b.shortdesc.contains(keyword) : b.matches(keyword);
            if (!keyword.isEmpty() && match) {
                out.add(b);
            }
        }
        return out;
    }

    // ---- JSON pieces, named as the app's message classes name their fields ----

    String cover(Book b) {
        return base + "/stubserver/cover/" + b.cntindex + ".png";
    }

    List<Map<String, Object>> iconFiles(Book b) {
        List<Map<String, Object>> icons = new ArrayList<>();
        for (String size : new String[] {"1", "2", "3"}) {
            icons.add(Json.obj("belongtype", "1", "commonindex", b.cntindex, "segmenttype", size,
                    "segmentname", b.cntname, "segmentindex", b.cntindex, "width", "120",
                    "centsize", "1", "fileurl", cover(b), "filetype", size));
        }
        return icons;
    }

    /** A book as a list item; carries the union of the fields the app's list messages read. */
    Map<String, Object> item(Book b) {
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        Map<String, Object> m = Json.obj(
                "cntindex", b.cntindex, "cntid", b.cntid, "cntname", b.cntname, "cnttype", b.cnttype,
                "authorid", b.authorindex, "strauthorindex", b.authorindex, "authorname", b.authorname,
                "catindex", b.catindex, "catalogname", catname(b), "catname", catname(b),
                "status", "1", "finishflag", b.finishflag, "shortdesc", b.shortdesc, "longdesc", b.longdesc,
                "bcomment", b.shortdesc, "scomment", b.shortdesc, "recommendwords", b.shortdesc,
                "chargetype", b.chargetype, "fee_2g", b.price, "fee_3g", b.price, "bookprice", b.price,
                "division", "0", "divisiontype", "0", "servicekey", b.cntindex,
                "productpkgindex", "0", "productid", "P" + b.cntindex, "cpindex", "1",
                "createtime", b.createtime, "audittime", b.createtime,
                "serialnewestchaptitle", last.title, "volumeseno", "1", "magazineSerialNumber", b.issue,
                "icon", cover(b), "icon_file", iconFiles(b), "cntsource", 0, "marketingflag", 0,
                "specialflag", "0", "readcount", String.valueOf(b.readcount), "chapternum", String.valueOf(b.chapters.size()));
        return m;
    }

    List<Map<String, Object>> items(List<Book> books) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : books) {
            out.add(item(b));
        }
        return out;
    }

    /** A book in the upper-case form of a store page's catalogcontentlist. */
    Map<String, Object> upperItem(Book b) {
        Map<String, Object> m = Json.obj("cntimageurl", cover(b));
        for (Map.Entry<String, Object> e : item(b).entrySet()) {
            if (e.getValue() instanceof String) {
                m.put(e.getKey().toUpperCase(Locale.ROOT), e.getValue());
            }
        }
        m.put("VOLUMESENO", 1);
        m.put("FINISHFLAG", Json.toInt(b.finishflag, 0));
        m.put("icon_file", iconFiles(b));
        m.put("cntindex", b.cntindex);
        m.put("cntname", b.cntname);
        m.put("cnttype", b.cnttype);
        return m;
    }

    Map<String, Object> detail(Book b) {
        Map<String, Object> m = item(b);
        Chapter last = b.chapters.get(b.chapters.size() - 1);
        m.putAll(Json.obj("size", String.valueOf(b.wordcount() * 3), "wordcount", String.valueOf(b.wordcount()),
                "uacount", String.valueOf(b.readcount), "favcount", String.valueOf(b.favcount),
                "downloadcount", String.valueOf(b.readcount / 3), "upcount", "0", "downcount", "0",
                "price", b.price, "fee_2g_active", b.price, "fee_3g_active", b.price, "fee_wo_active", b.price,
                "beginchapter", String.valueOf(b.freechapters + 1), "serialnewestchap", String.valueOf(last.seno),
                "endchapterno", String.valueOf(b.chapters.size()), "tomeflag", "0", "isbn", b.isbn,
                "cpcompanyname", "沃书城出版社", "discountindex", "0", "cntmark", "", "activetype", "0",
                "pkgflag", "0", "joinpkgflag2", "0", "cntrarflag", "0", "relatedcntindex", "",
                "downloadflag", true, "isfavorite", false, "isordered", "0", "authorindex", b.authorindex,
                "narrator", b.narrator, "issue", b.issue, "icon_file", iconFiles(b),
                "volumeseno", 1, "callcount", String.valueOf(b.readcount)));
        return m;
    }

    Map<String, Object> chapterInfo(Chapter c) {
        return Json.obj("chapterid", c.allindex(), "chapterallindex", c.allindex(), "chaptertitle", c.title,
                "chapterseno", String.valueOf(c.seno), "volumeallindex", c.book.volumeallindex(),
                "volumeseno", "1", "servicekey", c.book.cntindex, "charpterPicurl", "",
                "thisChapterIsOrdered", c.free() ? "1" : "0", "isfree", c.free() ? "1" : "0",
                "cntindex", c.book.cntindex, "wordcount", String.valueOf(c.text.length()),
                "seconds", String.valueOf(c.seconds));
    }

    /** The chapter's text as the reader shows it: plain lines, or an HTML page for a magazine. */
    String chapterText(Chapter c, boolean html) {
        if (!html) {
            return c.title + "\n\n" + c.text;
        }
        StringBuilder sb = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(c.title).append("</title></head><body><h2>").append(c.title).append("</h2>");
        for (String para : c.text.split("\n")) {
            sb.append("<p>").append(para).append("</p>");
        }
        return sb.append("</body></html>").toString();
    }
}
