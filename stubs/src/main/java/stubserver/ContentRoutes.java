// Part of the stand-in REST server (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * News, recitation texts, grades, directions and specialities, competitions, banners and
 * districts; also the favourite and page helpers that CollegeRoutes and InstitutionRoutes share.
 * Favourites live in "<kind>_favorites" as {user, <kind>: id}, kind being college, institution,
 * news or recite (the shape the account routes count for all-my-favorite).
 */
final class ContentRoutes {

    static void register(StubServer server) {
        server.route("GET", "/news/articles/", call -> {
            List<JsonObject> news = new ArrayList<>(call.store.all("news"));
            // Newest first.
            news.sort((a, b) -> str(b, "date_added").compareTo(str(a, "date_added")));
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject item : news) {
                reply.add(news(call, item));
            }
            return reply;
        });
        server.route("PUT", "/news/toggle-favorite/", call -> toggleFavorite(call, "news", "news"));
        server.route("GET", "/news/my-favorite/", call -> {
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject item : myFavorites(call, "news", "news")) {
                reply.add(news(call, item));
            }
            return reply;
        });
        server.route("GET", "/news/page/{id}/", call -> {
            JsonObject item = call.store.get("news", call.intParam("id"));
            item.addProperty("view_count", item.get("view_count").getAsInt() + 1);
            return html(str(item, "title"), str(item, "text"));
        });

        server.route("GET", "/arttest/recites/", call -> {
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject item : call.store.all("recites")) {
                reply.add(recite(call, item));
            }
            return reply;
        });
        server.route("PUT", "/arttest/toggle-favorite/", call -> toggleFavorite(call, "recite", "recites"));
        server.route("GET", "/arttest/my-favorite/", call -> {
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject item : myFavorites(call, "recite", "recites")) {
                reply.add(recite(call, item));
            }
            return reply;
        });
        server.route("GET", "/arttest/recite-page/{id}/", call -> {
            JsonObject item = call.store.get("recites", call.intParam("id"));
            return html(str(item, "title"), escape(str(item, "text")).replace("\n", "<br>"));
        });

        server.route("GET", "/arttest/grade-list/", call -> pickAll(call.store.all("grades"), "id", "name", "summary"));
        server.route("GET", "/arttest/directions/", call -> pickAll(call.store.all("directions"), "id", "name", "parent"));
        // The categories (parent null) come first, then the specialities under them.
        server.route("GET", "/arttest/specialities/", call -> {
            List<JsonObject> reply = pickAll(call.store.all("directions"), "id", "name", "parent");
            reply.addAll(pickAll(call.store.all("specialities"), "id", "name", "parent"));
            return reply;
        });

        server.route("GET", "/contest/competitions/", call ->
                pickAll(call.store.all("competitions"), "id", "title", "logo", "introduction"));
        server.route("GET", "/contest/competition/{id}/", call ->
                pick(call.store.get("competitions", call.intParam("id")), "id", "title", "logo", "introduction", "areas"));
        server.route("POST", "/contest/make-entry/", call -> {
            JsonObject body = call.json();
            for (String field : new String[]{"real_name", "sex", "city"}) {
                call.required(body, field);
            }
            JsonObject competition = call.store.get("competitions", intField(call, body, "competition"));
            int area = intField(call, body, "area");
            boolean known = false;
            for (JsonElement a : competition.getAsJsonArray("areas")) {
                known |= a.getAsJsonObject().get("id").getAsInt() == area;
            }
            if (!known) {
                throw new Status(400, "area " + area + " is not an area of this competition");
            }
            JsonObject entry = pick(body, "real_name", "sex", "city", "mobile", "wx_num", "qq_num");
            entry.addProperty("competition", competition.get("id").getAsInt());
            entry.addProperty("area", area);
            JsonObject user = call.user();
            entry.addProperty("user", user == null ? null : user.get("id").getAsInt());
            call.store.add("competition_entries", entry);
            StubServer.log("competition entry " + entry.get("id") + ": " + str(entry, "real_name") + " -> competition " + competition.get("id"));
            return entry;
        });

        server.route("GET", "/mainapp/banners/", call ->
                absolute(call, pickAll(call.store.all("banners"), "banner", "image", "target_url", "title")));

        server.route("GET", "/lbs/get-districts/", call -> {
            Integer level = call.intQuery("level");
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject d : call.store.all("districts")) {
                if (level == null || d.get("level").getAsInt() == level) {
                    reply.add(pick(d, "code", "name", "level", "parent", "name_pinyin"));
                }
            }
            return reply;
        });
    }

    private static JsonObject news(Call call, JsonObject item) {
        JsonObject reply = absolute(call, pick(item, "id", "title", "text", "view_count", "photo", "date_added", "weburl"));
        int id = item.get("id").getAsInt();
        reply.addProperty("favorited_count", favoriteCount(call.store, "news", id));
        reply.addProperty("favorited", favorited(call, "news", id));
        return reply;
    }

    private static JsonObject recite(Call call, JsonObject item) {
        JsonObject reply = absolute(call, pick(item, "id", "title", "text", "type", "weburl"));
        reply.addProperty("favorited", favorited(call, "recite", item.get("id").getAsInt()));
        return reply;
    }

    // ---- helpers shared with CollegeRoutes and InstitutionRoutes ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * A copy holding only the given keys that the object has.
     */
    /**
     * Turns this server's page paths ("/news/page/1/") in weburl and target_url into full URLs,
     * which the app's web views load as they are.
     */
    static JsonObject absolute(Call call, JsonObject reply) {
        for (String key : new String[]{"weburl", "target_url"}) {
            if (reply.has(key) && !reply.get(key).isJsonNull() && reply.get(key).getAsString().startsWith("/")) {
                reply.addProperty(key, call.server.url() + reply.get(key).getAsString());
            }
        }
        return reply;
    }

    static List<JsonObject> absolute(Call call, List<JsonObject> replies) {
        for (JsonObject reply : replies) {
            absolute(call, reply);
        }
        return replies;
    }

    static JsonObject pick(JsonObject source, String... keys) {
        JsonObject copy = new JsonObject();
        for (String key : keys) {
            if (source.has(key)) {
                copy.add(key, source.get(key).deepCopy());
            }
        }
        return copy;
    }

    static List<JsonObject> pickAll(List<JsonObject> items, String... keys) {
        List<JsonObject> reply = new ArrayList<>();
        for (JsonObject item : items) {
            reply.add(pick(item, keys));
        }
        return reply;
    }

    /**
     * A required integer field of a body: 400 when missing or not a number.
     */
    static int intField(Call call, JsonObject body, String field) {
        JsonElement value = call.required(body, field);
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw new Status(400, field + " must be a number");
        }
    }

    /**
     * Page N (from 0) of a list, size items a page.
     */
    static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    private static JsonObject findFavorite(Store store, String kind, int target, int user) {
        for (JsonObject f : store.all(kind + "_favorites")) {
            if (f.get("user").getAsInt() == user && f.get(kind).getAsInt() == target) {
                return f;
            }
        }
        return null;
    }

    /**
     * Whether the calling user has favourited the item; false for an anonymous caller.
     */
    static boolean favorited(Call call, String kind, int target) {
        JsonObject user = call.user();
        return user != null && findFavorite(call.store, kind, target, user.get("id").getAsInt()) != null;
    }

    static int favoriteCount(Store store, String kind, int target) {
        int count = 0;
        for (JsonObject f : store.all(kind + "_favorites")) {
            if (f.get(kind).getAsInt() == target) {
                count++;
            }
        }
        return count;
    }

    /**
     * Flips the caller's favourite of the item whose id the body holds; replies {"favorited"}.
     */
    static JsonObject toggleFavorite(Call call, String kind, String collection) {
        JsonObject user = call.requireUser();
        int id = intField(call, call.json(), "id");
        call.store.get(collection, id);
        int userid = user.get("id").getAsInt();
        JsonObject favorite = findFavorite(call.store, kind, id, userid);
        boolean now = favorite == null;
        if (now) {
            favorite = new JsonObject();
            favorite.addProperty("user", userid);
            favorite.addProperty(kind, id);
            call.store.add(kind + "_favorites", favorite);
        } else {
            call.store.all(kind + "_favorites").remove(favorite);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("favorited", now);
        return reply;
    }

    /**
     * The caller's favourite items of a kind, the latest favourited first.
     */
    static List<JsonObject> myFavorites(Call call, String kind, String collection) {
        int userid = call.requireUser().get("id").getAsInt();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject f : call.store.all(kind + "_favorites")) {
            if (f.get("user").getAsInt() == userid) {
                JsonObject item = call.store.find(collection, f.get(kind).getAsInt());
                if (item != null) {
                    items.add(item);
                }
            }
        }
        Collections.reverse(items);
        return items;
    }

    static String escape(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * A small HTML page; body is HTML already.
     */
    static StubServer.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title)
                + "</title></head><body><h3>" + escape(title) + "</h3>" + (body == null ? "" : body) + "</body></html>";
        return new StubServer.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
