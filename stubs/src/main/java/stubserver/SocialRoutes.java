// Part of the stand-in REST server (see StubServer).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * /social/ (follows, blocks and remarks: {from, to} links between users), /schedule/ (the
 * caller's exam schedule), /zmop/ (the real-name check) and /bind-num/.
 */
final class SocialRoutes {
    /** UserListActivity takes a page of 30 users as full. */
    private static final int USER_PAGE = 30;
    private static final String[] SCHEDULE_FIELDS = {"exam_date", "remind_date", "college_name", "speciality",
            "content", "admissionplan_id", "calendar_id"};
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    static void register(StubServer server) {
        server.route("GET", "/social/my-fans/", call -> userPage(call, users(call, "follows", "to", me(call))));
        server.route("GET", "/social/my-follows/", call -> userPage(call, users(call, "follows", "from", me(call))));
        server.route("GET", "/social/my-blocks/", call -> userPage(call, users(call, "blocks", "from", me(call))));
        server.route("GET", "/social/user-fans/", call -> users(call, "follows", "to", queriedUser(call)));
        server.route("GET", "/social/user-follows/", call -> users(call, "follows", "from", queriedUser(call)));
        server.route("PUT", "/social/toggle-follow/", call -> {
            JsonObject target = target(call, call.json());
            if (toggle(call, "follows", target)) {
                AccountRoutes.addMessage(call.store, target.get("id").getAsInt(), me(call), 0, me(call));
            }
            return AccountRoutes.userView(call.store, target, call.requireUser());
        });
        server.route("PUT", "/social/toggle-block/", call -> {
            JsonObject target = target(call, call.json());
            toggle(call, "blocks", target);
            return AccountRoutes.userView(call.store, target, call.requireUser());
        });
        server.route("GET", "/social/my-friends/", call -> {
            int me = me(call);
            List<JsonObject> friends = new ArrayList<>();
            for (JsonObject user : users(call, "follows", "from", me)) {
                if (AccountRoutes.link(call.store, "follows", user.get("userid").getAsInt(), me) != null) {
                    friends.add(user);
                }
            }
            return friends;
        });
        server.route("GET", "/social/search-user/", call -> {
            JsonObject me = call.requireUser();
            String keyword = call.query("keyword") == null ? "" : call.query("keyword").trim();
            if (keyword.isEmpty()) {
                throw new Status(400, "keyword is required");
            }
            JsonObject found = null;
            for (JsonObject user : call.store.all("users")) {
                if (keyword.equals(AccountRoutes.text(user, "mobile")) || keyword.equals(AccountRoutes.text(user, "nick_name"))) {
                    found = user;
                    break;
                }
                String nick = AccountRoutes.text(user, "nick_name");
                if (found == null && nick != null && nick.contains(keyword)) {
                    found = user;
                }
            }
            // The app reads a reply without a userid as "no such user".
            return found == null ? new JsonObject() : AccountRoutes.userView(call.store, found, me);
        });
        server.route("PUT", "/social/change-remark/", call -> {
            JsonObject body = call.json();
            JsonObject target = target(call, body);
            JsonElement remark = call.required(body, "remark");
            JsonObject link = AccountRoutes.link(call.store, "remarks", me(call), target.get("id").getAsInt());
            if (link == null) {
                link = newLink(me(call), target.get("id").getAsInt());
                call.store.add("remarks", link);
            }
            link.add("remark", remark);
            return AccountRoutes.userView(call.store, target, call.requireUser());
        });

        server.route("POST", "/schedule/schedules/", call -> {
            JsonObject schedule = new JsonObject();
            schedule.addProperty("user", me(call));
            JsonObject body = call.json();
            call.required(body, "exam_date");
            copySchedule(body, schedule);
            call.store.add("schedules", schedule);
            return scheduleCount(call);
        });
        server.route("GET", "/schedule/schedules/", call -> {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject schedule : call.store.all("schedules")) {
                if (AccountRoutes.intOf(schedule, "user") == me(call)) {
                    JsonObject view = schedule.deepCopy();
                    view.remove("user");
                    mine.add(view);
                }
            }
            mine.sort(Comparator.comparingLong(s -> Long.parseLong(s.get("exam_date").getAsString())));
            // The schedule screen asks for page 1 first.
            return Store.page(mine, call.page() - 1);
        });
        server.route("PATCH", "/schedule/schedules/{id}/", call -> {
            copySchedule(call.json(), mySchedule(call));
            return scheduleCount(call);
        });
        server.route("DELETE", "/schedule/schedules/{id}/", call -> {
            call.store.all("schedules").remove(mySchedule(call));
            return scheduleCount(call);
        });

        server.route("GET", "/zmop/biz-no/", call -> {
            int me = me(call);
            String name = call.query("name") == null ? "" : call.query("name").trim();
            String idCard = call.query("id_card") == null ? "" : call.query("id_card").trim().toUpperCase();
            if (name.isEmpty()) {
                throw new Status(400, "name is required");
            }
            if (!validIdCard(idCard)) {
                throw new Status(400, "invalid id_card");
            }
            JsonObject check = new JsonObject();
            check.addProperty("user", me);
            check.addProperty("name", name);
            check.addProperty("id_card", idCard);
            check.addProperty("biz_no", "ZM" + Store.randomDigits(18));
            check.addProperty("params", Store.randomToken());
            check.addProperty("sign", Store.randomToken());
            check.addProperty("passed", false);
            call.store.add("zmop_checks", check);
            StubServer.log("real-name check " + check.get("biz_no").getAsString() + " for user " + me);
            JsonObject reply = new JsonObject();
            reply.addProperty("url", call.server.url() + "/zmop/certify/?biz_no=" + check.get("biz_no").getAsString());
            return reply;
        });
        // The page the url leads to: the check is done there and it sends the app back to
        // sysavan://?params=...&sign=..., as RealNameApproveActivity reads it.
        server.route("GET", "/zmop/certify/", call -> {
            JsonObject check = zmopCheck(call, "biz_no", call.query("biz_no"));
            if (check == null) {
                throw new Status(404, "unknown biz_no");
            }
            // No identity check happens on this page, unlike the Zhima certification page it
            // stands for: it answers at once with the return url built from the stored params and
            // sign.
            JsonObject reply = new JsonObject();
            reply.addProperty("url", "sysavan://?params=" + check.get("params").getAsString()
                    + "&sign=" + check.get("sign").getAsString());
            return reply;
        });
        server.route("GET", "/zmop/check-success/", call -> {
            me(call);
            if (call.query("params") == null || call.query("sign") == null) {
                throw new Status(400, "params and sign are required");
            }
            JsonObject check = zmopCheck(call, "params", call.query("params"));
            JsonObject reply = new JsonObject();
            if (check == null || !check.get("sign").getAsString().equals(call.query("sign"))) {
                reply.addProperty("passed", false);
                reply.addProperty("detail", check == null ? "没有这次认证" : "签名不符");
                return reply;
            }
            // The check passes whenever the params and sign match one this server issued, whatever
            // name and id_card were sent; only the id_card's form and check digit were tested
            // earlier. A real Zhima check passes only a person whose identity it verified.
            check.addProperty("passed", true);
            call.store.get("users", check.get("user").getAsInt()).addProperty("is_auth", true);
            StubServer.log("real-name check " + check.get("biz_no").getAsString() + " passed");
            reply.addProperty("passed", true);
            return reply;
        });

        server.route("POST", "/bind-num/to-bind/", call -> {
            JsonObject binding = call.json();
            binding.remove("id");
            binding.addProperty("user", me(call));
            call.store.add("bind_nums", binding);
            JsonObject reply = binding.deepCopy();
            reply.remove("user");
            return reply;
        });
    }

    private static int me(Call call) {
        return call.requireUser().get("id").getAsInt();
    }

    private static JsonObject newLink(int from, int to) {
        JsonObject link = new JsonObject();
        link.addProperty("from", from);
        link.addProperty("to", to);
        return link;
    }

    /**
     * The other user named by the body's "userid" (a User or a TopicPost).
     */
    private static JsonObject target(Call call, JsonObject body) {
        JsonObject target = call.store.get("users", AccountRoutes.number(call.required(body, "userid"), "userid"));
        if (target.get("id").getAsInt() == me(call)) {
            throw new Status(400, "that is the caller");
        }
        return target;
    }

    /**
     * Adds the caller's link to the user, or removes it; true when it was added.
     */
    private static boolean toggle(Call call, String collection, JsonObject target) {
        int to = target.get("id").getAsInt();
        JsonObject link = AccountRoutes.link(call.store, collection, me(call), to);
        if (link != null) {
            call.store.all(collection).remove(link);
        } else {
            call.store.add(collection, newLink(me(call), to));
        }
        StubServer.log(collection + ": user " + me(call) + (link != null ? " dropped " : " added ") + to);
        return link == null;
    }

    private static int queriedUser(Call call) {
        Integer userid = call.intQuery("userid");
        if (userid == null) {
            throw new Status(400, "userid is required");
        }
        return call.store.get("users", userid).get("id").getAsInt();
    }

    /**
     * The users at the other end of the links whose field is the user: fans ("to"), or follows
     * and blocks ("from"), newest first, as the caller sees them.
     */
    private static List<JsonObject> users(Call call, String collection, String field, int user) {
        String other = field.equals("to") ? "from" : "to";
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject link : call.store.all(collection)) {
            JsonObject found = AccountRoutes.intOf(link, field) == user
                    ? call.store.find("users", AccountRoutes.intOf(link, other)) : null;
            if (found != null) {
                users.add(0, AccountRoutes.userView(call.store, found, call.user()));
            }
        }
        return users;
    }

    private static List<JsonObject> userPage(Call call, List<JsonObject> users) {
        int from = Math.max(0, call.page()) * USER_PAGE;
        return from >= users.size() ? new ArrayList<JsonObject>()
                : new ArrayList<>(users.subList(from, Math.min(users.size(), from + USER_PAGE)));
    }

    /**
     * Copies the StrokeBean fields that were sent; exam_date must be seconds since 1970.
     */
    private static void copySchedule(JsonObject body, JsonObject schedule) {
        if (body.has("exam_date") && !body.get("exam_date").isJsonNull()) {
            try {
                Long.parseLong(body.get("exam_date").getAsString());
            } catch (RuntimeException e) {
                throw new Status(400, "exam_date must be seconds since 1970");
            }
        }
        for (String field : SCHEDULE_FIELDS) {
            if (body.has(field) && !body.get(field).isJsonNull()) {
                schedule.add(field, body.get(field));
            }
        }
    }

    private static JsonObject mySchedule(Call call) {
        JsonObject schedule = call.store.get("schedules", call.intParam("id"));
        if (AccountRoutes.intOf(schedule, "user") != me(call)) {
            throw new Status(404, "schedules " + call.param("id") + " not found");
        }
        return schedule;
    }

    private static JsonObject scheduleCount(Call call) {
        int n = 0;
        for (JsonObject schedule : call.store.all("schedules")) {
            if (AccountRoutes.intOf(schedule, "user") == me(call)) {
                n++;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("all", n);
        return reply;
    }

    /**
     * 18 characters: 17 digits and a check digit (0-9 or X) over them, weighted mod 11.
     */
    private static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[0-9X]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private static JsonObject zmopCheck(Call call, String field, String value) {
        for (JsonObject check : call.store.all("zmop_checks")) {
            if (check.get(field).getAsString().equals(value)) {
                return check;
            }
        }
        return null;
    }
}
