package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Builds the stand-in's JSON answers: the code envelope, paged lists and plain objects. */
final class Json {
    static final String OK = "0000";
    static final String REFUSED = "9999";
    /** innercode of a call whose token is missing or no longer valid; the app then drops its login. */
    static final String BAD_TOKEN = "6001";

    private Json() {
    }

    /** An object from key, value pairs; null values are left out. */
    static Map<String, Object> obj(Object... pairs) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                m.put(String.valueOf(pairs[i]), pairs[i + 1]);
            }
        }
        return m;
    }

    static Map<String, Object> ok() {
        return obj("code", OK, "innercode", OK);
    }

    static Map<String, Object> ok(Object message) {
        Map<String, Object> m = ok();
        m.put("message", message);
        return m;
    }

    static Map<String, Object> error(String code, String innercode, String text) {
        return obj("code", code, "innercode", innercode, "message", text, "wrongmessage", text);
    }

    static Map<String, Object> refused(String innercode, String text) {
        return error(REFUSED, innercode, text);
    }

    static Map<String, Object> badToken() {
        return refused(BAD_TOKEN, "登录已失效，请重新登录");
    }

    /**
     * One page of items under "message": pagenum is 1-based, pagecount 0 (or less) means all
     * items. Carries total (items), curnum and pagenum (this page), pagecount and totalPage.
     */
    static <T> Map<String, Object> page(List<T> items, int pagenum, int pagecount) {
        Map<String, Object> m = ok(slice(items, pagenum, pagecount));
        m.putAll(paging(items.size(), pagenum, pagecount));
        return m;
    }

    static Map<String, Object> paging(int total, int pagenum, int pagecount) {
        int page = Math.max(1, pagenum);
        int size = pagecount > 0 ? pagecount : Math.max(1, total);
        return obj("total", total, "curnum", page, "pagenum", page, "pagecount", size,
                "totalPage", total == 0 ? 0 : (total + size - 1) / size);
    }

    static <T> List<T> slice(List<T> items, int pagenum, int pagecount) {
        if (pagecount <= 0) {
            return new ArrayList<>(items);
        }
        int from = (Math.max(1, pagenum) - 1) * pagecount;
        if (from >= items.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + pagecount)));
    }

    static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
