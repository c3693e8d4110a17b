package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.Library.Book;
import stubserver.StandInServer.Call;

/**
 * Notices, system settings, the client update check, activities and votes, recommended apps, and
 * the statistics calls (which the stand-in counts and acknowledges).
 */
final class MiscRoutes {
    private final Library lib;
    private final State state;

    private MiscRoutes(StandInServer server) {
        this.lib = server.library;
        this.state = server.state;
    }

    static void register(StandInServer s) {
        MiscRoutes r = new MiscRoutes(s);
        s.route("read/client/getnoticelist", r::notices);
        s.route("read/msg/getsysconfig", r::sysconfig);
        s.route("read/msg/getsyscfg", r::configValue);
        s.route("read/client/getConfigInfo", r::configValue);
        for (String path : new String[] {"read/client/checkupdate", "read/client/clientupdate", "read/client/update",
                "checkupdate", "clientupdate"}) {
            s.route(path, r::update);
        }
        s.route("stubserver/client", r::clientFile);
        s.route("read/act/updatestatistics", r::readCount);
        s.route("heartbeat.jsp", c -> new StandInServer.Raw("text/plain;charset=UTF-8", "ok".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        for (String path : new String[] {"read/clientdot", "read/client/downloadcntsta", "read/client/deletecntsta",
                "read/client/clientlogs", "read/act/suggest/img"}) {
            s.route(path, r::statistics);
        }
        s.route("read/activity/activityList", r::activities);
        s.route("read/activity/activityDetailInfo", c -> Json.refused("9301", "活动不存在"));
        s.route("read/act/getvotemsglist", c -> Json.page(new ArrayList<>(), 1, 0));
        s.route("read/act/tovote", c -> Json.refused("9302", "投票不存在"));
        s.route("read/cat/getWonderfulApps", r::apps);
        s.route("stubserver/app", r::appFile);
        s.route("read/cat/brand/brandinfo", r::brands);
        s.route("read/cat/subject/getCatesInfoOfMonths", r::topics);
        s.route("read/cat/subject/getAllCatLstInMonth", r::topics);
        s.route("read/client/getrecommendarticle", r::articles);
        s.route("dl", r::pluginFile);
    }

    /** A plugin's package: a zip naming the version asked for ("v"); none without one. */
    private Object pluginFile(Call c) {
        if (!c.has("v")) {
            return null;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("assets/version.txt"));
            zip.write(c.arg("v").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return new StandInServer.Raw("application/vnd.android.package-archive", out.toByteArray());
    }

    /** Notices, newest first. */
    private Object notices(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject n : lib.notices) {
            int id = Json.toInt(Library.s(n, "noticeindex"), 0);
            out.add(0, Json.obj("id", id, "noticeindex", Library.s(n, "noticeindex"), "title", Library.s(n, "title"),
                    "content", Library.s(n, "content"), "createtime", id * 1000L, "linktype", Library.s(n, "linktype"),
                    "linkindex", Library.s(n, "linkindex"), "state", 0, "popupflag", 0, "displayflag", "1",
                    "allsentflag", "1", "imageurl", "", "activeurl", "", "popimagename", "", "pageurl", ""));
        }
        return Json.page(out, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    private Object sysconfig(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject cfg : lib.sysconfig) {
            out.add(Json.obj("cfgkey", Library.s(cfg, "cfgkey"), "cfgvalue", Library.s(cfg, "cfgvalue"),
                    "cfgdefault", Library.s(cfg, "cfgdefault"), "servicekey", Library.s(cfg, "cfgkey")));
        }
        return Json.ok(out);
    }

    /** One setting by key (cfgkey); without a key, the first. */
    private Object configValue(Call c) {
        String key = c.arg("cfgkey").isEmpty() ? c.arg("key") : c.arg("cfgkey");
        for (JsonObject cfg : lib.sysconfig) {
            if (key.isEmpty() || Library.s(cfg, "cfgkey").equals(key)) {
                return Json.ok(Json.obj("cfgvalue", Library.s(cfg, "cfgvalue"), "cfgkey", Library.s(cfg, "cfgkey")));
            }
        }
        return Json.refused("9303", "没有这个配置项");
    }

    /**
     * The update check: the newest client of the data that is newer than the version sent (the
     * app's rollback sends a low version and so gets the newest), with its download address; "no
     * update" (3) when none is newer.
     */
    private Object update(Call c) {
        String version = c.arg("version").isEmpty() ? c.arg("versionname") : c.arg("version");
        JsonObject newest = null;
        for (JsonObject client : lib.clients) {
            if (compareVersions(Library.s(client, "version"), version) > 0) {
                newest = client;
            }
        }
        if (newest == null) {
            return Json.ok(Json.obj("isforceupdate", "3", "markedwords", "已是最新版本" + (version.isEmpty() ? "" : " " + version),
                    "endescription", "", "clientdownloadurl", "", "versionsize", "0"));
        }
        String next = Library.s(newest, "version");
        return Json.ok(Json.obj("isforceupdate", Library.s(newest, "isforceupdate"), "markedwords", "发现新版本 " + next,
                "endescription", Library.s(newest, "description"), "versionsize", Library.s(newest, "size"),
                "clientdownloadurl", lib.base + "/stubserver/client/" + next + ".apk"));
    }

    /** Recommended apps, paged (path: source/pagenum/pagecount), each with a download address on the stand-in. */
    private Object apps(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject app : lib.apps) {
            String index = Library.s(app, "appindex");
            out.add(Json.obj("appindex", index, "appname", Library.s(app, "appname"),
                    "applogphoto", lib.base + "/stubserver/cover/" + index + ".png", "appdesc", Library.s(app, "appdesc"),
                    "shortdesc", Library.s(app, "shortdesc"), "createtime", Library.s(app, "createtime"),
                    "downwapurl", lib.base + "/stubserver/app/" + index + ".apk"));
        }
        return Json.page(out, Json.toInt(c.p(1), 1), Json.toInt(c.p(2), 0));
    }

    /** stubserver/app/{appindex}.apk: the install file of a recommended app, of its size. */
    private Object appFile(Call c) {
        for (JsonObject app : lib.apps) {
            if ((Library.s(app, "appindex") + ".apk").equals(c.p(0))) {
                return file(Library.s(app, "appname"), Library.s(app, "size"));
            }
        }
        return null;
    }

    /** An install file: the name, padded to the size. */
    private static StandInServer.Raw file(String name, String size) {
        byte[] body = new byte[Json.toInt(size, 0)];
        byte[] text = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        System.arraycopy(text, 0, body, 0, Math.min(text.length, body.length));
        return new StandInServer.Raw("application/vnd.android.package-archive", body);
    }

    /** Dotted versions compared number by number; a missing or non-numeric part counts as 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Json.toInt(i < x.length ? x[i] : "0", 0) - Json.toInt(i < y.length ? y[i] : "0", 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    /** stubserver/client/{version}.apk: the install file of a client version of the data, of its size. */
    private Object clientFile(Call c) {
        String version = c.p(0).replace(".apk", "");
        for (JsonObject client : lib.clients) {
            if (Library.s(client, "version").equals(version)) {
                return file("client " + version, Library.s(client, "size"));
            }
        }
        return null;
    }

    /** A read of a book's detail or text counts towards the rankings. */
    private Object readCount(Call c) {
        Book b = lib.book(c.arg("cntindex"));
        if (b == null) {
            return Json.refused("2001", "作品不存在");
        }
        synchronized (lib) {
            b.readcount++;
        }
        return Json.ok();
    }

    private Object statistics(Call c) {
        state.report(String.join("/", c.words));
        return Json.ok();
    }

    /** Store activities: the data holds none. */
    private Object activities(Call c) {
        Map<String, Object> m = Json.page(new ArrayList<>(), c.intArg("pagenum", 1), c.intArg("pagecount", 0));
        m.put("searchid", "");
        return m;
    }

    /** Brand zones: one per store catalog. */
    private Object brands(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject cat : lib.catalogs) {
            out.add(Json.obj("catapageindex", Library.s(cat, "pageindex"), "catalogindex", Library.s(cat, "catalogindex"),
                    "brandname", Library.s(cat, "catalogname"), "catalogname", Library.s(cat, "catalogname"),
                    "branddesc", Library.s(cat, "description"), "imageurl", ""));
        }
        return Json.ok(out);
    }

    /** Topics of recent months: the store catalogs, as one month. */
    private Object topics(Call c) {
        List<Map<String, Object>> cats = new ArrayList<>();
        for (JsonObject cat : lib.catalogs) {
            String idx = Library.s(cat, "catalogindex");
            cats.add(Json.obj("catindex", idx, "catid", idx, "catname", Library.s(cat, "catalogname"),
                    "catshortname", Library.s(cat, "catalogname"), "catdescription", Library.s(cat, "description"),
                    "description", Library.s(cat, "description"), "cattype", Library.s(cat, "cnttype"),
                    "catsource", "0", "allreadflag", "0", "ownertype", "0", "ownerid", "", "ownerindex", "",
                    "logo_l_url", "", "logo_m_url", "", "logo_s_url", "", "ebookInfoList", ""));
        }
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(Json.obj("createTime", State.today().substring(0, 7), "catLstInfo", cats));
        return Json.page(out, c.intArg("pagenum", 1), c.intArg("pagecount", 0));
    }

    /** Recommended articles: the first chapter of each magazine issue. */
    private Object articles(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Book b : lib.booksOfType("3")) {
            if ("3".equals(b.cnttype)) {
                Library.Chapter ch = b.chapters.get(0);
                out.add(Json.obj("cntindex", b.cntindex, "cntname", b.cntname, "chapterallindex", ch.allindex(),
                        "chaptertitle", ch.title, "chapterdesc", ch.text));
            }
        }
        return Json.ok(out);
    }
}
