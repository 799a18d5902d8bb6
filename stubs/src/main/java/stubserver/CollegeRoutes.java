// Part of the stand-in REST server (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.ContentRoutes.empty;
import static stubserver.ContentRoutes.str;

/**
 * Colleges: the filtered list, a college's page, favourites, search keywords and specialities.
 * A college is stored with its filter values: province (a district code), lot_no (1 第一批,
 * 2 第二批, 3 提前批), directions (direction ids), category ("31" independent, "13" by reference)
 * and type (1 art, 2 comprehensive). A 0 lot_no, direction or type, or an empty province or
 * category, means no filter, as the screens' "全部"/"全国" choices send.
 */
final class CollegeRoutes {
    /**
     * The college screens treat a page shorter than 30 as the last one.
     */
    private static final int PAGE_SIZE = 30;
    private static final int KEYWORDS = 10;

    static void register(StubServer server) {
        server.route("GET", "/college/college-list/", CollegeRoutes::list);
        server.route("GET", "/college/college/{id}/", call ->
                college(call, call.store.get("colleges", call.intParam("id"))));
        server.route("PUT", "/college/toggle-favorite/", call -> ContentRoutes.toggleFavorite(call, "college", "colleges"));
        server.route("GET", "/college/my-favorite/", call -> {
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject c : ContentRoutes.myFavorites(call, "college", "colleges")) {
                reply.add(college(call, c));
            }
            return reply;
        });
        server.route("GET", "/college/hot-keywords/", CollegeRoutes::keywords);
        server.route("PUT", "/college/del-hot-keywords/", call -> {
            int userid = call.requireUser().get("id").getAsInt();
            int cleared = 0;
            for (JsonObject search : call.store.all("college_searches")) {
                if (isUser(search, userid) && !search.get("cleared").getAsBoolean()) {
                    search.addProperty("cleared", true);
                    cleared++;
                }
            }
            StubServer.log("search history of user " + userid + " cleared (" + cleared + " entries)");
            JsonObject reply = new JsonObject();
            reply.addProperty("visible", false);
            return reply;
        });
        server.route("GET", "/college/college-specialities/{id}/", call -> {
            int id = call.store.get("colleges", call.intParam("id")).get("id").getAsInt();
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject row : call.store.all("college_specialities")) {
                if (row.get("college").getAsInt() != id) {
                    continue;
                }
                for (JsonElement sid : row.getAsJsonArray("specialities")) {
                    JsonObject speciality = call.store.find("specialities", sid.getAsInt());
                    if (speciality != null) {
                        JsonObject bean = new JsonObject();
                        bean.addProperty("id", sid.getAsInt());
                        bean.addProperty("speciality", str(speciality, "name"));
                        reply.add(bean);
                    }
                }
            }
            return reply;
        });
    }

    private static Object list(Call call) {
        String province = call.query("province");
        String category = call.query("category");
        String keyword = call.query("keyword");
        Integer lotNo = call.intQuery("lot_no");
        Integer direction = call.intQuery("direction");
        Integer type = call.intQuery("type");
        int page = call.page();
        String needle = empty(keyword) ? null : keyword.trim().toLowerCase();
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject c : call.store.all("colleges")) {
            if (!empty(province) && !province.equals(str(c, "province"))) {
                continue;
            }
            if (!empty(category) && !category.equals(str(c, "category"))) {
                continue;
            }
            if (lotNo != null && lotNo != 0 && c.get("lot_no").getAsInt() != lotNo) {
                continue;
            }
            if (type != null && type != 0 && c.get("type").getAsInt() != type) {
                continue;
            }
            if (direction != null && direction != 0 && !contains(c.getAsJsonArray("directions"), direction)) {
                continue;
            }
            if (needle != null && !str(c, "name").toLowerCase().contains(needle)) {
                continue;
            }
            matches.add(c);
        }
        JsonObject user = call.user();
        if (needle != null && user != null) {
            JsonObject search = new JsonObject();
            search.addProperty("user", user.get("id").getAsInt());
            search.addProperty("keyword", keyword.trim());
            search.addProperty("cleared", false);
            call.store.add("college_searches", search);
        }
        List<JsonObject> reply = new ArrayList<>();
        for (JsonObject c : ContentRoutes.page(matches, page, PAGE_SIZE)) {
            reply.add(college(call, c));
        }
        return reply;
    }

    /**
     * all_keywords: the most searched keywords of everyone, most searched first (ties: the latest
     * first); user_keywords: the caller's own history, latest first, without repeats.
     */
    private static Object keywords(Call call) {
        List<JsonObject> searches = new ArrayList<>(call.store.all("college_searches"));
        Collections.reverse(searches);
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject s : searches) {
            String k = str(s, "keyword");
            counts.put(k, counts.containsKey(k) ? counts.get(k) + 1 : 1);
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray all = new JsonArray();
        for (Map.Entry<String, Integer> e : ContentRoutes.page(ranked, 0, KEYWORDS)) {
            all.add(keyword(e.getKey()));
        }
        JsonArray mine = new JsonArray();
        JsonObject user = call.user();
        if (user != null) {
            List<String> seen = new ArrayList<>();
            for (JsonObject s : searches) {
                String k = str(s, "keyword");
                if (isUser(s, user.get("id").getAsInt()) && !s.get("cleared").getAsBoolean()
                        && !seen.contains(k) && seen.size() < KEYWORDS) {
                    seen.add(k);
                    mine.add(keyword(k));
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("all_keywords", all);
        reply.add("user_keywords", mine);
        return reply;
    }

    private static JsonObject keyword(String k) {
        JsonObject o = new JsonObject();
        o.addProperty("keyword", k);
        return o;
    }

    private static boolean isUser(JsonObject search, int userid) {
        JsonElement u = search.get("user");
        return u != null && !u.isJsonNull() && u.getAsInt() == userid;
    }

    private static boolean contains(JsonArray values, int value) {
        if (values != null) {
            for (JsonElement v : values) {
                if (v.getAsInt() == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A college as the app reads it, with the favourite count and the caller's own flag.
     */
    static JsonObject college(Call call, JsonObject c) {
        JsonObject reply = ContentRoutes.pick(c, "id", "name", "logo", "address", "telephone", "weburl", "brief");
        int id = c.get("id").getAsInt();
        reply.addProperty("favorited_count", ContentRoutes.favoriteCount(call.store, "college", id));
        reply.addProperty("favorited", ContentRoutes.favorited(call, "college", id));
        return reply;
    }
}
