// Part of the stand-in REST server (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.ContentRoutes.empty;
import static stubserver.ContentRoutes.intField;
import static stubserver.ContentRoutes.pick;
import static stubserver.ContentRoutes.str;

/**
 * Training institutions. Each stored institution holds its province (a district code), counselor
 * (a user id), professions, courses, trainers, albums, student_graceful, threads and boons; the
 * ids of courses, trainers, threads and boons are unique across institutions.
 */
final class InstitutionRoutes {
    /**
     * The institution lists treat a page shorter than 30 as the last one.
     */
    private static final int PAGE_SIZE = 30;

    static void register(StubServer server) {
        server.route("GET", "/institution/institution-list/", call -> {
            String province = call.query("province");
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject i : call.store.all("institutions")) {
                if (empty(province) || province.equals(str(i, "province"))) {
                    matches.add(i);
                }
            }
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject i : ContentRoutes.page(matches, call.page(), PAGE_SIZE)) {
                reply.add(summary(call, i));
            }
            return reply;
        });
        server.route("GET", "/institution/institution/{id}/", call -> {
            JsonObject i = call.store.get("institutions", call.intParam("id"));
            JsonObject reply = summary(call, i);
            reply.add("courses", i.get("courses").deepCopy());
            reply.add("trainers", Store.array(ContentRoutes.pickAll(objects(i, "trainers"), "id", "real_name", "title", "avatar", "brief", "albums")));
            reply.add("albums", i.get("albums").deepCopy());
            reply.add("student_graceful", i.get("student_graceful").deepCopy());
            reply.add("teacher_boons", boons(call, ContentRoutes.page(objects(i, "boons"), 0, Store.PAGE_SIZE)));
            reply.add("institution_threads", threads(call, ContentRoutes.page(objects(i, "threads"), 0, Store.PAGE_SIZE)));
            reply.add("counselor", counselor(call, i));
            return reply;
        });
        server.route("GET", "/institution/institution-threads/{id}/", call -> {
            JsonObject i = call.store.get("institutions", call.intParam("id"));
            return threads(call, Store.page(objects(i, "threads"), call.page()));
        });
        server.route("GET", "/institution/teacher-boons/{id}/", call -> {
            JsonObject i = call.store.get("institutions", call.intParam("id"));
            return boons(call, Store.page(objects(i, "boons"), call.page()));
        });
        server.route("PUT", "/institution/toggle-favorite/", call -> ContentRoutes.toggleFavorite(call, "institution", "institutions"));
        server.route("GET", "/institution/my-favorite/", call -> {
            List<JsonObject> reply = new ArrayList<>();
            for (JsonObject i : ContentRoutes.myFavorites(call, "institution", "institutions")) {
                reply.add(summary(call, i));
            }
            return reply;
        });
        server.route("POST", "/institution/request-consult/", InstitutionRoutes::consult);
        server.route("POST", "/institution/enlist-course/", call -> {
            JsonObject body = call.json();
            call.required(body, "mobile");
            call.required(body, "real_name");
            int course = intField(call, body, "course");
            JsonObject owner = null;
            for (JsonObject i : call.store.all("institutions")) {
                if (find(objects(i, "courses"), course) != null) {
                    owner = i;
                }
            }
            if (owner == null) {
                throw new Status(400, "course " + course + " does not exist");
            }
            JsonObject enlist = pick(body, "mobile", "real_name", "course");
            enlist.addProperty("institution", owner.get("id").getAsInt());
            enlist.addProperty("user", userid(call));
            call.store.add("course_enlists", enlist);
            owner.addProperty("enlist_count", owner.get("enlist_count").getAsInt() + 1);
            StubServer.log("course enlist " + enlist.get("id") + ": " + str(enlist, "real_name") + " (" + str(enlist, "mobile")
                    + ") -> course " + course + " of institution " + owner.get("id"));
            return enlist;
        });
        server.route("GET", "/institution/trainer/{id}/", call -> {
            int id = call.intParam("id");
            for (JsonObject i : call.store.all("institutions")) {
                JsonObject trainer = find(objects(i, "trainers"), id);
                if (trainer != null) {
                    return pick(trainer, "id", "real_name", "title", "avatar", "brief", "albums");
                }
            }
            throw new Status(404, "trainer " + id + " not found");
        });
        server.route("GET", "/institution/albums/{id}/", call ->
                call.store.get("institutions", call.intParam("id")).get("albums").deepCopy());

        // The pages the threads' and boons' weburl open; reading a thread counts a view.
        server.route("GET", "/institution/thread-page/{id}/", call -> {
            int id = call.intParam("id");
            for (JsonObject i : call.store.all("institutions")) {
                JsonObject thread = find(objects(i, "threads"), id);
                if (thread != null) {
                    thread.addProperty("view_count", thread.get("view_count").getAsInt() + 1);
                    return ContentRoutes.html(str(thread, "title"), "<p>" + ContentRoutes.escape(str(i, "name")) + " "
                            + ContentRoutes.escape(str(thread, "date_added")) + "</p>");
                }
            }
            throw new Status(404, "thread " + id + " not found");
        });
        server.route("GET", "/institution/boon-page/{id}/", call -> {
            int id = call.intParam("id");
            for (JsonObject i : call.store.all("institutions")) {
                JsonObject boon = find(objects(i, "boons"), id);
                if (boon != null) {
                    return ContentRoutes.html(str(boon, "title"), "<p>" + ContentRoutes.escape(str(i, "name")) + "</p>");
                }
            }
            throw new Status(404, "boon " + id + " not found");
        });
    }

    /**
     * Two forms share this path: InstitutionActivity's consult (only "institution"; the server
     * knows the caller and so the mobile to call back) and InstitutionFindActivity's "find me an
     * institution" form (real_name, city, speciality, mobile, and wx_num or qq_num).
     */
    private static Object consult(Call call) {
        JsonObject body = call.json();
        JsonObject request;
        if (body.has("institution")) {
            JsonObject user = call.requireUser();
            JsonObject institution = call.store.get("institutions", intField(call, body, "institution"));
            request = new JsonObject();
            request.addProperty("institution", institution.get("id").getAsInt());
            request.addProperty("user", user.get("id").getAsInt());
            request.addProperty("mobile", str(user, "mobile"));
            call.store.add("consult_requests", request);
            StubServer.log("consult request " + request.get("id") + ": user " + user.get("id") + " -> institution " + institution.get("id"));
            JsonObject reply = new JsonObject();
            reply.addProperty("institution", institution.get("id").getAsInt());
            return reply;
        }
        call.required(body, "real_name");
        call.required(body, "city");
        call.required(body, "mobile");
        int speciality = intField(call, body, "speciality");
        if (call.store.find("specialities", speciality) == null) {
            throw new Status(400, "speciality " + speciality + " does not exist");
        }
        request = pick(body, "real_name", "city", "speciality", "mobile", "wx_num", "qq_num");
        request.addProperty("user", userid(call));
        call.store.add("institution_finds", request);
        StubServer.log("institution find request " + request.get("id") + ": " + str(request, "real_name") + " ("
                + str(request, "mobile") + "), " + str(request, "city") + ", speciality " + speciality);
        return request;
    }

    private static Integer userid(Call call) {
        JsonObject user = call.user();
        return user == null ? null : user.get("id").getAsInt();
    }

    private static List<JsonObject> objects(JsonObject owner, String key) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray array = owner.getAsJsonArray(key);
        if (array != null) {
            for (JsonElement e : array) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> items, int id) {
        for (JsonObject item : items) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    private static JsonArray threads(Call call, List<JsonObject> threads) {
        return Store.array(ContentRoutes.absolute(call, ContentRoutes.pickAll(threads, "title", "photo", "view_count", "date_added", "weburl")));
    }

    private static JsonArray boons(Call call, List<JsonObject> boons) {
        return Store.array(ContentRoutes.absolute(call, ContentRoutes.pickAll(boons, "title", "photo", "weburl")));
    }

    /**
     * The list fields: what the list rows and the favourites screens read.
     */
    private static JsonObject summary(Call call, JsonObject i) {
        JsonObject reply = pick(i, "id", "name", "logo", "brief", "address", "telephone", "enlist_count", "professions");
        int id = i.get("id").getAsInt();
        reply.addProperty("favorited_chount", ContentRoutes.favoriteCount(call.store, "institution", id));
        reply.addProperty("favorited", ContentRoutes.favorited(call, "institution", id));
        return reply;
    }

    /**
     * The user who answers the institution's chats, as a User with user_hash and nick_name.
     */
    private static JsonObject counselor(Call call, JsonObject i) {
        JsonElement id = i.get("counselor");
        JsonObject user = id == null || id.isJsonNull() ? null : call.store.find("users", id.getAsInt());
        if (user == null) {
            return null;
        }
        JsonObject reply = pick(user, "nick_name", "avatar", "user_hash");
        reply.addProperty("userid", user.get("id").getAsInt());
        return reply;
    }
}
