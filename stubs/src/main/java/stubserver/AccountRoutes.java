// Part of the stand-in REST server (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * /uauth/: SMS codes, mobile and third-party log in, the caller's profile, other users' profiles,
 * the avatar, notices ("messages": {to, from, category, target_id, date_added, is_read}),
 * feedback and the favourite counts.
 */
final class AccountRoutes {
    /** The User field that keeps a third-party id, by UserThird category: "0" Weibo, "1" WeChat, "2" QQ. */
    private static final String[] THIRD_FIELDS = {"wb_uid", "wx_openid", "qq_openid"};
    /** Profile fields a PUT of myinfo copies as sent. */
    private static final String[] EDITABLE = {"nick_name", "signature", "school", "sex", "birthday", "province_name",
            "score", "mark", "constellation", "detail", "live_region", "residence", "unfollow_letter", "live_notice"};
    /** The kinds counted by all-my-favorite: the caller's items {user, ...} in "<kind>_favorites". */
    private static final String[] FAVORITE_KINDS = {"college", "recite", "news", "topic", "issue", "institution"};

    static void register(StubServer server) {
        server.route("POST", "/uauth/post-code/", AccountRoutes::sendCode);
        server.route("POST", "/uauth/post-logincode/", AccountRoutes::sendCode);
        server.route("POST", "/uauth/mobile-login/", call -> {
            String mobile = checkCode(call, call.json());
            JsonObject user = find(call.store, "mobile", mobile);
            call.store.codes.remove(mobile);
            return loginReply(call, user != null ? user : newUser(call.store, mobile, null));
        });
        server.route("POST", "/uauth/third-login/", call -> {
            JsonObject third = call.json();
            String field = thirdField(call.required(third, "category").getAsString());
            String uid = call.required(third, "uid").getAsString();
            return thirdLogin(call, field, uid, third);
        });
        server.route("POST", "/uauth/wx-login/", call -> {
            JsonObject body = call.json();
            String uid = call.required(body, "wx_openid").getAsString();
            JsonObject third = new JsonObject();
            third.addProperty("category", "1");
            third.addProperty("uid", uid);
            return thirdLogin(call, "wx_openid", uid, third);
        });
        server.route("POST", "/uauth/third-mobile-login/", call -> {
            JsonObject body = call.json();
            String mobile = checkCode(call, body);
            JsonObject third = null;
            if (text(body, "uid") != null) {
                third = find(call.store, "third_pending", "uid", text(body, "uid"));
                if (third == null) {
                    throw new Status(400, "no third-party log in is waiting for uid " + text(body, "uid"));
                }
            }
            JsonObject user = find(call.store, "mobile", mobile);
            if (user == null) {
                user = newUser(call.store, mobile, third);
            }
            call.store.codes.remove(mobile);
            if (third != null) {
                user.addProperty(thirdField(third.get("category").getAsString()), third.get("uid").getAsString());
                call.store.all("third_pending").remove(third);
                StubServer.log("user " + user.get("id") + " bound to " + third.get("category") + "/" + third.get("uid"));
            }
            return loginReply(call, user);
        });
        server.route("POST", "/uauth/bind-mobile/", call -> {
            JsonObject me = call.requireUser();
            String mobile = checkCode(call, call.json());
            JsonObject owner = find(call.store, "mobile", mobile);
            if (owner != null && owner != me) {
                throw new Status(400, "mobile " + mobile + " belongs to another user");
            }
            call.store.codes.remove(mobile);
            me.addProperty("mobile", mobile);
            me.addProperty("mobile_checked", true);
            return userView(call.store, me, me);
        });

        server.route("GET", "/uauth/myinfo/", call -> {
            JsonObject me = call.requireUser();
            return userView(call.store, me, me);
        });
        server.route("PUT", "/uauth/myinfo/", call -> {
            JsonObject me = call.requireUser();
            updateProfile(call.store, me, call.json());
            return userView(call.store, me, me);
        });
        server.route("GET", "/uauth/userinfo/{userid}/", call ->
                userView(call.store, call.store.get("users", call.intParam("userid")), call.user()));
        server.route("GET", "/uauth/userinfo/", call -> {
            JsonObject user;
            if (call.intQuery("id") != null) {
                user = call.store.get("users", call.intQuery("id"));
            } else if (call.query("name") != null && !call.query("name").isEmpty()) {
                user = find(call.store, "nick_name", call.query("name"));
                if (user == null) {
                    throw new Status(404, "no user named " + call.query("name"));
                }
            } else {
                throw new Status(400, "id or name is required");
            }
            return userView(call.store, user, call.user());
        });
        server.route("GET", "/uauth/user-hash/{hash}/", call -> {
            JsonObject user = find(call.store, "user_hash", call.param("hash"));
            if (user == null) {
                throw new Status(404, "no user with hash " + call.param("hash"));
            }
            return userView(call.store, user, call.user());
        });
        server.route("POST", "/uauth/upload-avatar/", call -> {
            JsonObject me = call.requireUser();
            byte[] file = call.files().get("file");
            if (file == null || file.length == 0) {
                throw new Status(400, "file is required");
            }
            String path = "/upload/avatar/" + me.get("id").getAsInt() + "/" + Store.randomToken() + ".jpg";
            call.store.files.put(path, file);
            me.addProperty("avatar", path);
            StubServer.log("avatar of user " + me.get("id") + ": " + path + " (" + file.length + " bytes)");
            return userView(call.store, me, me);
        });

        server.route("GET", "/uauth/unread-count/", call -> unread(call.store, call.requireUser()));
        server.route("GET", "/uauth/unread-news/", call -> {
            int me = call.requireUser().get("id").getAsInt();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject message : call.store.all("messages")) {
                if (intOf(message, "to") == me) {
                    mine.add(0, messageView(call.store, message));
                }
            }
            // The message screen asks for page 1 first.
            return Store.page(mine, call.page() - 1);
        });
        server.route("POST", "/uauth/update-read/", call -> {
            JsonObject me = call.requireUser();
            JsonObject message = call.store.get("messages", number(call.required(call.json(), "id"), "id"));
            if (intOf(message, "to") != me.get("id").getAsInt()) {
                throw new Status(404, "messages " + message.get("id") + " not found");
            }
            message.addProperty("is_read", true);
            return unread(call.store, me);
        });
        server.route("POST", "/uauth/add-feedback/", call -> {
            JsonObject me = call.user();
            JsonObject feedback = new JsonObject();
            feedback.add("feedback", call.required(call.json(), "feedback"));
            feedback.addProperty("user", me == null ? null : me.get("id").getAsInt());
            feedback.addProperty("date_added", now());
            call.store.add("feedbacks", feedback);
            StubServer.log("feedback " + feedback.get("id") + ": " + feedback.get("feedback").getAsString());
            JsonObject reply = new JsonObject();
            reply.add("feedback", feedback.get("feedback"));
            return reply;
        });
        server.route("GET", "/uauth/all-my-favorite/", call -> {
            int me = call.requireUser().get("id").getAsInt();
            JsonObject counts = new JsonObject();
            for (String kind : FAVORITE_KINDS) {
                counts.addProperty(kind, count(call.store, kind + "_favorites", "user", me));
            }
            return counts;
        });
    }

    /**
     * A user as another user (or the same one, or nobody) sees it: with userid, counts, and the
     * caller's follow, block and remark for that user.
     */
    static JsonObject userView(Store store, JsonObject user, JsonObject caller) {
        JsonObject view = user.deepCopy();
        int id = user.get("id").getAsInt();
        int me = caller == null ? 0 : caller.get("id").getAsInt();
        view.addProperty("userid", id);
        view.addProperty("fan_count", count(store, "follows", "to", id));
        view.addProperty("follow_count", count(store, "follows", "from", id));
        Set<Integer> topics = new HashSet<>();
        for (JsonObject topic : store.all("topics")) {
            if (intOf(topic, "user") == id) {
                topics.add(topic.get("id").getAsInt());
            }
        }
        int likes = 0;
        for (JsonObject like : store.all("topic_likes")) {
            if (topics.contains(intOf(like, "topic"))) {
                likes++;
            }
        }
        view.addProperty("topic_count", topics.size());
        view.addProperty("all_fav", likes);
        if (me != id) {
            view.remove("im_token");
            for (String field : THIRD_FIELDS) {
                view.remove(field);
            }
        }
        boolean followed = me != id && link(store, "follows", me, id) != null;
        boolean followsMe = me != id && link(store, "follows", id, me) != null;
        view.addProperty("followed", followed);
        view.addProperty("blocked", me != id && link(store, "blocks", me, id) != null);
        view.addProperty("relationship", followed ? (followsMe ? 2 : 1) : 0);
        JsonObject remark = link(store, "remarks", me, id);
        if (remark != null) {
            view.add("remark", remark.get("remark"));
        }
        return view;
    }

    /**
     * The item of a collection of {from, to} links (follows, blocks, remarks) between two users.
     */
    static JsonObject link(Store store, String collection, int from, int to) {
        for (JsonObject item : store.all(collection)) {
            if (intOf(item, "from") == from && intOf(item, "to") == to) {
                return item;
            }
        }
        return null;
    }

    /**
     * Leaves a notice for a user: category 0 a follow (target_id the follower), 1 a favourite,
     * 2 a like, 3 a review (target_id the post).
     */
    static void addMessage(Store store, int to, int from, int category, int targetId) {
        JsonObject message = new JsonObject();
        message.addProperty("to", to);
        message.addProperty("from", from);
        message.addProperty("category", category);
        message.addProperty("target_id", targetId);
        message.addProperty("date_added", now());
        message.addProperty("is_read", false);
        store.add("messages", message);
    }

    static int intOf(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber() ? value.getAsInt() : 0;
    }

    static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty() ? null : value.getAsString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static Object sendCode(Call call) {
        String mobile = mobile(call, call.json());
        String code = Store.randomDigits(4);
        call.store.codes.put(mobile, code);
        StubServer.log("SMS to " + mobile + ": " + code);
        JsonObject reply = new JsonObject();
        reply.addProperty("mobile", mobile);
        return reply;
    }

    private static String mobile(Call call, JsonObject body) {
        String mobile = call.required(body, "mobile").getAsString();
        if (!mobile.matches("1[3-9]\\d{9}")) {
            throw new Status(400, "invalid mobile " + mobile);
        }
        return mobile;
    }

    /**
     * Checks the code sent with the body ("verify_code", or "code") against the last one sent to
     * the mobile (a log in that succeeds then uses it up). Returns the mobile.
     */
    private static String checkCode(Call call, JsonObject body) {
        String mobile = mobile(call, body);
        String code = text(body, "verify_code") != null ? text(body, "verify_code") : text(body, "code");
        if (code == null) {
            throw new Status(400, "verify_code is required");
        }
        if (!code.equals(call.store.codes.get(mobile))) {
            throw new Status(400, "wrong verify_code for " + mobile);
        }
        return mobile;
    }

    private static String thirdField(String category) {
        switch (category) {
            case "0":
                return THIRD_FIELDS[0];
            case "1":
                return THIRD_FIELDS[1];
            case "2":
                return THIRD_FIELDS[2];
            default:
                throw new Status(400, "unknown category " + category);
        }
    }

    /**
     * Logs in the user bound to the third-party id; an unbound id is kept waiting for
     * third-mobile-login and answered with is_new, which sends the app to the binding screen.
     */
    private static Object thirdLogin(Call call, String field, String uid, JsonObject third) {
        JsonObject user = find(call.store, field, uid);
        if (user != null) {
            return loginReply(call, user);
        }
        JsonObject waiting = find(call.store, "third_pending", "uid", uid);
        if (waiting != null) {
            call.store.all("third_pending").remove(waiting);
        }
        JsonObject pending = third.deepCopy();
        pending.remove("id");
        call.store.add("third_pending", pending);
        JsonObject reply = new JsonObject();
        reply.addProperty("is_new", true);
        return reply;
    }

    private static JsonObject newUser(Store store, String mobile, JsonObject third) {
        JsonObject user = new JsonObject();
        String hash = Store.randomToken();
        user.addProperty("mobile", mobile);
        user.addProperty("mobile_checked", true);
        user.addProperty("nick_name", third != null && text(third, "nick_name") != null
                ? text(third, "nick_name") : "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("avatar", third != null && text(third, "avatar") != null
                ? text(third, "avatar") : "/static/avatar/default.png");
        if (third != null && text(third, "gender") != null) {
            user.addProperty("sex", "男".equals(text(third, "gender")) || "1".equals(text(third, "gender")));
        }
        user.addProperty("user_hash", hash);
        user.addProperty("im_token", hash);
        user.addProperty("is_finished", false);
        store.add("users", user);
        user.addProperty("userid", user.get("id").getAsInt());
        StubServer.log("new user " + user.get("id") + " for " + mobile);
        return user;
    }

    private static JsonObject loginReply(Call call, JsonObject user) {
        JsonObject reply = userView(call.store, user, user);
        reply.addProperty("token", call.store.login(user));
        StubServer.log("user " + user.get("id") + " logged in");
        return reply;
    }

    /**
     * Copies the fields a PUT of myinfo sent (nulls are not sent) and fills in the names of the
     * grade, direction, target colleges and specialities from their collections. The app sends
     * is_finished and is_trained on every PUT, as false when unset, so they are taken only from
     * the first-login answers, which set is_finished; is_auth is set by the real-name check.
     */
    private static void updateProfile(Store store, JsonObject user, JsonObject body) {
        for (String field : EDITABLE) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                user.add(field, body.get(field));
            }
        }
        if (isSet(body, "grade")) {
            JsonObject grade = named(store, "grades", number(body.get("grade"), "grade"));
            user.add("grade", grade.get("id"));
            user.add("grade_name", grade.get("name"));
        }
        if (isSet(body, "direction")) {
            JsonObject direction = named(store, "directions", number(body.get("direction"), "direction"));
            user.add("direction", direction.get("id"));
            user.add("direction_name", direction.get("name"));
        }
        if (isSet(body, "targets")) {
            JsonArray ids = new JsonArray();
            JsonArray names = new JsonArray();
            JsonArray logos = new JsonArray();
            for (JsonElement id : list(body.get("targets"), "targets")) {
                JsonObject college = named(store, "colleges", number(id, "targets"));
                ids.add(college.get("id"));
                names.add(college.get("name"));
                logos.add(college.get("logo"));
            }
            user.add("targets", ids);
            user.add("target_names", names);
            user.add("target_logos", logos);
        }
        if (isSet(body, "specialities")) {
            JsonArray ids = new JsonArray();
            JsonArray names = new JsonArray();
            for (JsonElement id : list(body.get("specialities"), "specialities")) {
                JsonObject speciality = named(store, "specialities", number(id, "specialities"));
                ids.add(speciality.get("id"));
                names.add(speciality.get("name"));
            }
            user.add("specialities", ids);
            user.add("specialities_name", names);
        }
        if (isTrue(body, "is_finished")) {
            user.addProperty("is_finished", true);
            if (isSet(body, "is_trained")) {
                user.add("is_trained", body.get("is_trained"));
            }
        }
    }

    static boolean isTrue(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean() && value.getAsBoolean();
    }

    private static boolean isSet(JsonObject body, String field) {
        return body.has(field) && !body.get(field).isJsonNull();
    }

    static int number(JsonElement value, String field) {
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw new Status(400, field + " must hold numbers");
        }
    }

    private static JsonArray list(JsonElement value, String field) {
        if (!value.isJsonArray()) {
            throw new Status(400, field + " must be a list");
        }
        return value.getAsJsonArray();
    }

    /**
     * An item of a seeded collection the profile refers to; an unknown id is bad input.
     */
    private static JsonObject named(Store store, String collection, int id) {
        JsonObject item = store.find(collection, id);
        if (item == null) {
            throw new Status(400, "unknown " + collection + " id " + id);
        }
        return item;
    }

    private static JsonObject find(Store store, String field, String value) {
        return find(store, "users", field, value);
    }

    private static JsonObject find(Store store, String collection, String field, String value) {
        for (JsonObject item : store.all(collection)) {
            if (value.equals(text(item, field))) {
                return item;
            }
        }
        return null;
    }

    private static int count(Store store, String collection, String field, int id) {
        int n = 0;
        for (JsonObject item : store.all(collection)) {
            if (intOf(item, field) == id) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject unread(Store store, JsonObject user) {
        int n = 0;
        for (JsonObject message : store.all("messages")) {
            if (intOf(message, "to") == user.get("id").getAsInt() && !isTrue(message, "is_read")) {
                n++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("all", n);
        return reply;
    }

    private static JsonObject messageView(Store store, JsonObject message) {
        JsonObject view = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : message.entrySet()) {
            if (!entry.getKey().equals("to") && !entry.getKey().equals("from")) {
                view.add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject from = store.find("users", intOf(message, "from"));
        view.addProperty("nick_name", from == null ? null : text(from, "nick_name"));
        view.addProperty("avatar", from == null ? null : text(from, "avatar"));
        return view;
    }
}
