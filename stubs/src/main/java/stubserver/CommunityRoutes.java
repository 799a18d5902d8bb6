// Part of the stand-in REST server (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The community: topics (type 1 post, 2 help question, 3 hot-topic post), their reviews and the
 * replies under them, likes, favourites, forwards, and hot topics ("issues", linked from "#name#"
 * in a topic's content).
 *
 * Stored topics: {id, type, user, content, date_added, update_time, pictures: [{id, file}],
 * source (root topic id of a forward), forwarded_from (the topic forwarded), others: [{user,
 * content, picture}] (the earlier steps of a forward chain, newest first), issues: [ids],
 * view_count}. Reviews: {topic, user, content, date_added}; replies: {review, user, content,
 * to_reply, date_added}; likes and favourites: {user, topic, date_added}; issues: {name, user,
 * date_added}; issue favourites: {user, issue, date_added}.
 */
final class CommunityRoutes {
    private static final String TOPICS = "topics";
    private static final String REVIEWS = "topic_reviews";
    private static final String REPLIES = "topic_replies";
    private static final String LIKES = "topic_likes";
    private static final String FAVORITES = "topic_favorites";
    private static final String ISSUES = "issues";
    private static final String ISSUE_FAVORITES = "issue_favorites";
    private static final int HELP = 2;
    /** The lists whose screens stop paging at a page of fewer than 30 (TopicListActivity, MyTopicsFragment). */
    private static final int LONG_PAGE = 30;
    /** sort=5 is the home feed, which the home fragments page five topics at a time. */
    private static final int HOME_PAGE = 5;
    private static final Pattern ISSUE_NAME = Pattern.compile("#([^#]+)#");
    private static long lastMicros;

    static void register(StubServer server) {
        server.route("GET", "/community/topics/", CommunityRoutes::topics);
        server.route("GET", "/community/topic/{topicid}/", CommunityRoutes::topic);
        server.route("GET", "/community/topic-reviews/{topicid}/", CommunityRoutes::topicReviews);
        server.route("POST", "/community/post-topic/", CommunityRoutes::postTopic);
        server.route("POST", "/community/post-review/", CommunityRoutes::postReview);
        server.route("POST", "/community/post-reply/", CommunityRoutes::postReply);
        server.route("POST", "/community/forward-topic/", CommunityRoutes::forwardTopic);
        server.route("PUT", "/community/toggle-like/", call -> mark(call, LIKES, null));
        server.route("PUT", "/community/toggle-favorite/", call -> mark(call, FAVORITES, null));
        server.route("POST", "/community/like-topic/", call -> mark(call, LIKES, true));
        server.route("POST", "/community/favorite-topic/", call -> mark(call, FAVORITES, true));
        server.route("PUT", "/community/toggle-favorite-issue/", CommunityRoutes::toggleFavoriteIssue);
        server.route("PUT", "/community/delete-topic/", CommunityRoutes::deleteTopic);
        server.route("PUT", "/community/del-issue/", CommunityRoutes::deleteIssue);
        server.route("PUT", "/community/delete-review/", CommunityRoutes::deleteReview);
        server.route("GET", "/community/issues/", CommunityRoutes::issues);
        server.route("GET", "/community/hot-topics/", CommunityRoutes::hotTopics);
        server.route("GET", "/community/issue/{id}/", call -> issueTopics(call, call.store.get(ISSUES, call.intParam("id"))));
        server.route("GET", "/community/issue/", CommunityRoutes::issueByName);
        server.route("GET", "/community/my-issues/", CommunityRoutes::myIssues);
        server.route("GET", "/community/my-favorite-issues/", CommunityRoutes::myFavoriteIssues);
        server.route("GET", "/community/my-topics/", CommunityRoutes::myTopics);
        server.route("GET", "/community/my-post/", CommunityRoutes::myPost);
        server.route("GET", "/community/my-post-topic/", call -> postsOf(call, id(call.requireUser()), false, Store.PAGE_SIZE));
        server.route("GET", "/community/his-post/{userid}/", call -> postsOf(call, userParam(call, call.param("userid")), true, LONG_PAGE));
        server.route("GET", "/community/his-post-topic/", call -> postsOf(call, userParam(call, call.query("user_id")), false, Store.PAGE_SIZE));
        server.route("GET", "/community/my-review/", call -> reviewedBy(call, id(call.requireUser())));
        server.route("GET", "/community/his-review/{userid}/", call -> reviewedBy(call, userParam(call, call.param("userid"))));
        server.route("GET", "/community/my-favorite/", CommunityRoutes::myFavorite);
        server.route("GET", "/community/my-forwarded/", CommunityRoutes::myForwarded);
        server.route("GET", "/community/my-liked/", CommunityRoutes::myLiked);
        server.route("GET", "/community/my-reviewed/", CommunityRoutes::myReviewed);
    }

    // ---- topic lists

    /**
     * No type: the feed without help questions, newest first (10 a page, or older than date_added
     * for load-more). type=2 with sort: the help questions, whole list unless a page is asked.
     * sort 1 newest, 2 most active, 4 waiting for answers (not the caller's, fewest answers first),
     * 5 the home feed: most active, 5 a page.
     */
    private static Object topics(Call call) {
        final JsonObject me = call.user();
        final Integer type = call.intQuery("type");
        if (type != null && (type < 1 || type > 3)) {
            throw new Status(400, "type must be 1, 2 or 3");
        }
        final String before = call.query("date_added");
        List<JsonObject> list = filter(call.store.all(TOPICS), t -> (type == null ? typeOf(t) != HELP : typeOf(t) == type)
                && (before == null || str(t, "date_added").compareTo(before) < 0));
        Integer sort = call.intQuery("sort");
        int size = Store.PAGE_SIZE;
        if (sort == null || sort == 1) {
            sortNewest(list);
        } else if (sort == 2 || sort == 5) {
            sortHot(call.store, list);
            size = sort == 5 ? HOME_PAGE : size;
        } else if (sort == 4) {
            if (me != null) {
                list = filter(list, t -> intOf(t, "user") != id(me));
            }
            sortNewest(list);
            final Store store = call.store;
            Collections.sort(list, Comparator.comparingInt(t -> reviewCount(store, id(t))));
        } else {
            throw new Status(400, "sort must be 1, 2, 4 or 5");
        }
        if (type != null && call.intQuery("page") == null) {
            return topicsOut(call, list);
        }
        return topicsOut(call, page(list, call.page(), size));
    }

    /** The follow feed: the caller's topics and those of the users they follow, newest first. */
    private static Object myTopics(Call call) {
        final int me = id(call.requireUser());
        final Set<Integer> authors = new LinkedHashSet<>();
        authors.add(me);
        for (JsonObject follow : call.store.all("follows")) {
            if (intOf(follow, "from") != null && intOf(follow, "from") == me && intOf(follow, "to") != null) {
                authors.add(intOf(follow, "to"));
            }
        }
        List<JsonObject> list = filter(call.store.all(TOPICS), t -> authors.contains(intOf(t, "user")) && typeOf(t) != HELP);
        sortNewest(list);
        return topicsOut(call, page(list, call.page(), LONG_PAGE));
    }

    /** The caller's topics of the given type; without a type, those that are not help questions. */
    private static Object myPost(Call call) {
        final int me = id(call.requireUser());
        final Integer type = call.intQuery("type");
        List<JsonObject> list = filter(call.store.all(TOPICS), t -> intOf(t, "user") == me
                && (type == null ? typeOf(t) != HELP : typeOf(t) == type));
        sortNewest(list);
        return topicsOut(call, page(list, call.page(), LONG_PAGE));
    }

    /** One user's topics, newest first: all of them, or only those that are not help questions. */
    private static Object postsOf(Call call, final int userid, final boolean postsOnly, int size) {
        List<JsonObject> list = filter(call.store.all(TOPICS), t -> intOf(t, "user") == userid
                && (!postsOnly || typeOf(t) != HELP));
        sortNewest(list);
        return topicsOut(call, page(list, call.page(), size));
    }

    /** The topics a user reviewed, the most recently reviewed first. */
    private static Object reviewedBy(Call call, int userid) {
        List<JsonObject> reviews = filter(call.store.all(REVIEWS), r -> intOf(r, "user") == userid);
        sortNewest(reviews);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject review : reviews) {
            JsonObject topic = call.store.find(TOPICS, intOf(review, "topic"));
            if (topic != null && !list.contains(topic)) {
                list.add(topic);
            }
        }
        return topicsOut(call, page(list, call.page(), LONG_PAGE));
    }

    private static Object myFavorite(Call call) {
        final int me = id(call.requireUser());
        List<JsonObject> marks = filter(call.store.all(FAVORITES), f -> intOf(f, "user") == me);
        sortNewest(marks);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject mark : marks) {
            JsonObject topic = call.store.find(TOPICS, intOf(mark, "topic"));
            if (topic != null) {
                list.add(topic);
            }
        }
        return topicsOut(call, page(list, call.page(), LONG_PAGE));
    }

    /** Forwards others made of the caller's topics, newest first. */
    private static Object myForwarded(Call call) {
        final int me = id(call.requireUser());
        final Store store = call.store;
        List<JsonObject> list = filter(store.all(TOPICS), t -> intOf(t, "user") != me
                && (ownedBy(store, intOf(t, "forwarded_from"), me) || ownedBy(store, intOf(t, "source"), me)));
        sortNewest(list);
        return topicsOut(call, list);
    }

    /** Likes others gave the caller's topics, newest first (DianZan). */
    private static Object myLiked(Call call) {
        JsonObject me = call.requireUser();
        JsonArray out = new JsonArray();
        for (JsonObject like : received(call.store, LIKES, id(me))) {
            JsonObject item = new JsonObject();
            item.add("user", userOut(call.store.find("users", intOf(like, "user"))));
            item.add("topic", topicOut(call.store, call.store.find(TOPICS, intOf(like, "topic")), me));
            item.addProperty("date_added", str(like, "date_added"));
            out.add(item);
        }
        return out;
    }

    /** Reviews others wrote on the caller's topics, newest first (MyPingLun). */
    private static Object myReviewed(Call call) {
        JsonObject me = call.requireUser();
        JsonArray out = new JsonArray();
        for (JsonObject review : received(call.store, REVIEWS, id(me))) {
            JsonObject author = call.store.find("users", intOf(review, "user"));
            JsonObject item = new JsonObject();
            item.addProperty("user_nickname", author == null ? null : str(author, "nick_name"));
            item.addProperty("user_avatar", author == null ? null : str(author, "avatar"));
            item.addProperty("date_added", str(review, "date_added"));
            item.addProperty("content", str(review, "content"));
            item.add("topic", topicOut(call.store, call.store.find(TOPICS, intOf(review, "topic")), me));
            out.add(item);
        }
        return out;
    }

    /** Objects of a collection ({user, topic, date_added}) made by others on topics of userid. */
    private static List<JsonObject> received(final Store store, String collection, final int userid) {
        List<JsonObject> list = filter(store.all(collection), o -> intOf(o, "user") != userid
                && ownedBy(store, intOf(o, "topic"), userid));
        sortNewest(list);
        return list;
    }

    // ---- one topic and its reviews

    /**
     * The topic, counting the view. favorite_id, like_id or review_id (sent with "from" when the
     * topic is opened from a favourite, like or review) must name one of this topic's.
     */
    private static Object topic(Call call) {
        JsonObject topic = call.store.get(TOPICS, call.intParam("topicid"));
        String[][] refs = {{"favorite_id", FAVORITES}, {"like_id", LIKES}, {"review_id", REVIEWS}};
        for (String[] ref : refs) {
            Integer refId = call.intQuery(ref[0]);
            if (refId != null) {
                JsonObject item = call.store.find(ref[1], refId);
                if (item == null || intOf(item, "topic") == null || intOf(item, "topic") != id(topic)) {
                    throw new Status(404, ref[0] + " " + refId + " not found for this topic");
                }
            }
        }
        topic.addProperty("view_count", intOr(topic, "view_count", 0) + 1);
        return topicOut(call.store, topic, call.user());
    }

    /** Reviews with their replies, newest first, 10 at a time; last_id asks for those older than it. */
    private static Object topicReviews(Call call) {
        final int topicId = id(call.store.get(TOPICS, call.intParam("topicid")));
        final Integer lastId = call.intQuery("last_id");
        List<JsonObject> list = filter(call.store.all(REVIEWS), r -> intOf(r, "topic") == topicId
                && (lastId == null || lastId <= 0 || id(r) < lastId));
        Collections.sort(list, Comparator.comparingInt(r -> -id(r)));
        JsonArray out = new JsonArray();
        for (JsonObject review : page(list, 0, Store.PAGE_SIZE)) {
            out.add(reviewOut(call.store, review));
        }
        return out;
    }

    // ---- writing

    /** A new topic by the caller: content and/or pictures (ids from /medias/add-picture/), type 1 by default. */
    private static Object postTopic(Call call) {
        JsonObject me = call.requireUser();
        JsonObject body = call.json();
        int type = body.has("type") && !body.get("type").isJsonNull() ? number(body, "type") : 1;
        if (type < 1 || type > 3) {
            throw new Status(400, "type must be 1, 2 or 3");
        }
        String content = str(body, "content");
        JsonArray pictures = pictures(call.store, body);
        if ((content == null || content.isEmpty()) && pictures.size() == 0) {
            throw new Status(400, "content or pictures is required");
        }
        JsonObject topic = newTopic(call.store, me, type, content, pictures);
        StubServer.log("topic " + id(topic) + " posted by user " + id(me));
        return topicOut(call.store, topic, me);
    }

    /**
     * Forwards topic "source": the new topic's source is the original post, and its others the
     * earlier forward steps, the forwarded topic's own words first.
     */
    private static Object forwardTopic(Call call) {
        JsonObject me = call.requireUser();
        JsonObject body = call.json();
        JsonObject forwarded = call.store.get(TOPICS, number(body, "source"));
        String content = str(body, "content");
        JsonObject topic = newTopic(call.store, me, 1, content == null ? "" : content, pictures(call.store, body));
        Integer root = intOf(forwarded, "source");
        JsonArray others = new JsonArray();
        if (root != null) {
            JsonObject step = new JsonObject();
            step.addProperty("user", intOf(forwarded, "user"));
            step.addProperty("content", str(forwarded, "content"));
            JsonArray pics = forwarded.getAsJsonArray("pictures");
            step.addProperty("picture", pics != null && pics.size() > 0 ? str(pics.get(0).getAsJsonObject(), "file") : "");
            others.add(step);
            if (forwarded.has("others")) {
                others.addAll(forwarded.getAsJsonArray("others"));
            }
        }
        topic.addProperty("source", root != null ? root : id(forwarded));
        topic.addProperty("forwarded_from", id(forwarded));
        topic.add("others", others);
        StubServer.log("topic " + id(forwarded) + " forwarded by user " + id(me) + " as topic " + id(topic));
        return topicOut(call.store, topic, me);
    }

    private static Object postReview(Call call) {
        JsonObject me = call.requireUser();
        JsonObject body = call.json();
        JsonObject topic = call.store.get(TOPICS, number(body, "topic"));
        JsonObject review = new JsonObject();
        review.addProperty("topic", id(topic));
        review.addProperty("user", id(me));
        review.addProperty("content", call.required(body, "content").getAsString());
        review.addProperty("date_added", now());
        call.store.add(REVIEWS, review);
        topic.addProperty("update_time", str(review, "date_added"));
        notice(call.store, topic, me, 3);
        return reviewOut(call.store, review);
    }

    /** A reply under a review; to_reply, when sent, must be a reply of that review. */
    private static Object postReply(Call call) {
        JsonObject me = call.requireUser();
        JsonObject body = call.json();
        JsonObject review = call.store.get(REVIEWS, number(body, "review"));
        String content = call.required(body, "content").getAsString();
        JsonObject reply = new JsonObject();
        reply.addProperty("review", id(review));
        reply.addProperty("user", id(me));
        reply.addProperty("content", content);
        if (body.has("to_reply") && !body.get("to_reply").isJsonNull()) {
            JsonObject target = call.store.find(REPLIES, number(body, "to_reply"));
            if (target == null || intOf(target, "review") != id(review)) {
                throw new Status(400, "to_reply must be a reply of review " + id(review));
            }
            reply.addProperty("to_reply", id(target));
        }
        reply.addProperty("date_added", now());
        call.store.add(REPLIES, reply);
        JsonObject topic = call.store.find(TOPICS, intOf(review, "topic"));
        if (topic != null) {
            topic.addProperty("update_time", str(reply, "date_added"));
        }
        return replyOut(call.store, reply);
    }

    /** Likes or favourites the topic with the body's id: flips (state null) or sets it; answers the topic. */
    private static Object mark(Call call, String collection, Boolean state) {
        JsonObject me = call.requireUser();
        JsonObject topic = call.store.get(TOPICS, number(call.json(), "id"));
        JsonObject mark = markOf(call.store, collection, "topic", id(me), id(topic));
        if (mark != null && !Boolean.TRUE.equals(state)) {
            call.store.all(collection).remove(mark);
        } else if (mark == null) {
            JsonObject added = new JsonObject();
            added.addProperty("user", id(me));
            added.addProperty("topic", id(topic));
            added.addProperty("date_added", now());
            call.store.add(collection, added);
            notice(call.store, topic, me, LIKES.equals(collection) ? 2 : 1);
        }
        return topicOut(call.store, topic, me);
    }

    private static Object toggleFavoriteIssue(Call call) {
        JsonObject me = call.requireUser();
        JsonObject issue = call.store.get(ISSUES, number(call.json(), "id"));
        JsonObject mark = markOf(call.store, ISSUE_FAVORITES, "issue", id(me), id(issue));
        if (mark != null) {
            call.store.all(ISSUE_FAVORITES).remove(mark);
        } else {
            JsonObject added = new JsonObject();
            added.addProperty("user", id(me));
            added.addProperty("issue", id(issue));
            added.addProperty("date_added", now());
            call.store.add(ISSUE_FAVORITES, added);
        }
        return issueOut(call.store, issue, me);
    }

    // ---- deleting (the author only); the answer is the TopicPost shape with visible false

    private static Object deleteTopic(Call call) {
        JsonObject me = call.requireUser();
        JsonObject topic = call.store.get(TOPICS, number(call.json(), "id"));
        return remove(call.store, TOPICS, topic, me);
    }

    private static Object deleteIssue(Call call) {
        JsonObject me = call.requireUser();
        JsonObject issue = call.store.get(ISSUES, number(call.json(), "id"));
        return remove(call.store, ISSUES, issue, me);
    }

    /** The review is named by "reviewid" (ForumDetailsAdapter2 sends that), or by "id". */
    private static Object deleteReview(Call call) {
        JsonObject me = call.requireUser();
        JsonObject body = call.json();
        JsonObject review = call.store.get(REVIEWS, number(body, body.has("reviewid") ? "reviewid" : "id"));
        Object out = remove(call.store, REVIEWS, review, me);
        final int reviewId = id(review);
        call.store.all(REPLIES).removeIf(r -> intOf(r, "review") == reviewId);
        return out;
    }

    private static Object remove(Store store, String collection, JsonObject item, JsonObject me) {
        if (intOf(item, "user") == null || intOf(item, "user") != id(me)) {
            throw new Status(403, "only the author may delete this");
        }
        store.all(collection).remove(item);
        StubServer.log(collection + " " + id(item) + " deleted by user " + id(me));
        JsonObject out = new JsonObject();
        out.addProperty("id", id(item));
        out.addProperty("visible", false);
        return out;
    }

    // ---- hot topics

    /** All hot topics, the most joined first; ?keyword keeps those whose name contains it. */
    private static Object issues(Call call) {
        final String keyword = call.query("keyword");
        List<JsonObject> list = filter(call.store.all(ISSUES), i -> keyword == null
                || str(i, "name").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT)));
        return issuesOut(call, sortJoined(call.store, list));
    }

    /** Hot topics that have topics in them, the most joined first. */
    private static Object hotTopics(Call call) {
        final Store store = call.store;
        List<JsonObject> list = filter(store.all(ISSUES), i -> !issueTopicList(store, id(i)).isEmpty());
        return issuesOut(call, sortJoined(store, list));
    }

    private static Object issueByName(Call call) {
        String name = call.query("name");
        if (name == null || name.isEmpty()) {
            throw new Status(400, "name is required");
        }
        JsonObject issue = issueNamed(call.store, name);
        if (issue == null) {
            throw new Status(404, "no hot topic named " + name);
        }
        return issueTopics(call, issue);
    }

    private static Object issueTopics(Call call, JsonObject issue) {
        return topicsOut(call, page(issueTopicList(call.store, id(issue)), call.page(), Store.PAGE_SIZE));
    }

    /** The hot topics the caller started, newest first. */
    private static Object myIssues(Call call) {
        final int me = id(call.requireUser());
        List<JsonObject> list = filter(call.store.all(ISSUES), i -> intOf(i, "user") == me);
        sortNewest(list);
        return issuesOut(call, list);
    }

    private static Object myFavoriteIssues(Call call) {
        final int me = id(call.requireUser());
        List<JsonObject> marks = filter(call.store.all(ISSUE_FAVORITES), f -> intOf(f, "user") == me);
        sortNewest(marks);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject mark : marks) {
            JsonObject issue = call.store.find(ISSUES, intOf(mark, "issue"));
            if (issue != null) {
                list.add(issue);
            }
        }
        return issuesOut(call, list);
    }

    private static List<JsonObject> issueTopicList(Store store, final int issueId) {
        List<JsonObject> list = filter(store.all(TOPICS), t -> t.has("issues") && t.getAsJsonArray("issues").contains(new JsonPrimitive(issueId)));
        sortNewest(list);
        return list;
    }

    private static JsonObject issueNamed(Store store, String name) {
        for (JsonObject issue : store.all(ISSUES)) {
            if (name.equals(str(issue, "name"))) {
                return issue;
            }
        }
        return null;
    }

    /** How many users took part: the distinct authors of the topics in it. */
    private static int joined(Store store, int issueId) {
        Set<Integer> users = new LinkedHashSet<>();
        for (JsonObject topic : issueTopicList(store, issueId)) {
            users.add(intOf(topic, "user"));
        }
        return users.size();
    }

    private static List<JsonObject> sortJoined(final Store store, List<JsonObject> list) {
        sortNewest(list);
        Collections.sort(list, Comparator.comparingInt(i -> -joined(store, id(i))));
        return list;
    }

    private static JsonArray issuesOut(Call call, List<JsonObject> list) {
        JsonObject me = call.user();
        JsonArray out = new JsonArray();
        for (JsonObject issue : page(list, call.page(), Store.PAGE_SIZE)) {
            out.add(issueOut(call.store, issue, me));
        }
        return out;
    }

    /** The HotTopic shape (HuaTi reads only its name). */
    private static JsonObject issueOut(Store store, JsonObject issue, JsonObject me) {
        JsonObject starter = store.find("users", intOr(issue, "user", 0));
        JsonObject out = new JsonObject();
        out.addProperty("id", id(issue));
        out.addProperty("name", str(issue, "name"));
        out.addProperty("count", joined(store, id(issue)));
        out.addProperty("date_added", str(issue, "date_added"));
        out.addProperty("user_avatar", starter == null ? null : str(starter, "avatar"));
        out.addProperty("favorited", me != null && markOf(store, ISSUE_FAVORITES, "issue", id(me), id(issue)) != null);
        return out;
    }

    // ---- building and shaping topics

    private static JsonObject newTopic(Store store, JsonObject me, int type, String content, JsonArray pictures) {
        String now = now();
        JsonObject topic = new JsonObject();
        topic.addProperty("type", type);
        topic.addProperty("user", id(me));
        topic.addProperty("content", content);
        topic.addProperty("date_added", now);
        topic.addProperty("update_time", now);
        topic.add("pictures", pictures);
        topic.add("source", null);
        topic.add("forwarded_from", null);
        topic.add("others", new JsonArray());
        topic.addProperty("view_count", 0);
        JsonArray issues = new JsonArray();
        Matcher m = ISSUE_NAME.matcher(content == null ? "" : content);
        while (m.find()) {
            String name = m.group(1).trim();
            if (name.isEmpty()) {
                continue;
            }
            JsonObject issue = issueNamed(store, name);
            if (issue == null) {
                issue = new JsonObject();
                issue.addProperty("name", name);
                issue.addProperty("user", id(me));
                issue.addProperty("date_added", now);
                store.add(ISSUES, issue);
                StubServer.log("hot topic #" + name + "# started by user " + id(me));
            }
            if (!issues.contains(issue.get("id"))) {
                issues.add(id(issue));
            }
        }
        topic.add("issues", issues);
        return store.add(TOPICS, topic);
    }

    /** The body's pictures [{id}], resolved through the "pictures" collection to {id, file}. */
    private static JsonArray pictures(Store store, JsonObject body) {
        JsonArray out = new JsonArray();
        JsonElement sent = body.get("pictures");
        if (sent == null || sent.isJsonNull()) {
            return out;
        }
        if (!sent.isJsonArray()) {
            throw new Status(400, "pictures must be a list");
        }
        for (JsonElement element : sent.getAsJsonArray()) {
            if (!element.isJsonObject() || intOf(element.getAsJsonObject(), "id") == null) {
                throw new Status(400, "each picture needs an id");
            }
            int pictureId = intOf(element.getAsJsonObject(), "id");
            JsonObject stored = store.find("pictures", pictureId);
            if (stored == null) {
                throw new Status(400, "picture " + pictureId + " was not uploaded");
            }
            JsonObject picture = new JsonObject();
            picture.addProperty("id", pictureId);
            picture.addProperty("file", str(stored, "file") != null ? str(stored, "file") : str(stored, "url"));
            out.add(picture);
        }
        return out;
    }

    private static JsonArray topicsOut(Call call, List<JsonObject> topics) {
        JsonObject me = call.user();
        JsonArray out = new JsonArray();
        for (JsonObject topic : topics) {
            out.add(topicOut(call.store, topic, me));
        }
        return out;
    }

    /** The Topic shape, with the flags of the calling user (me may be null). */
    private static JsonObject topicOut(Store store, JsonObject t, JsonObject me) {
        if (t == null) {
            return null;
        }
        int topicId = id(t);
        int authorId = intOr(t, "user", 0);
        JsonObject author = store.find("users", authorId);
        int likes = 0;
        for (JsonObject like : store.all(LIKES)) {
            if (intOf(like, "topic") == topicId) {
                likes++;
            }
        }
        int forwards = 0;
        for (JsonObject other : store.all(TOPICS)) {
            if (Integer.valueOf(topicId).equals(intOf(other, "forwarded_from")) || Integer.valueOf(topicId).equals(intOf(other, "source"))) {
                forwards++;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", topicId);
        out.addProperty("type", typeOf(t));
        out.addProperty("user", authorId);
        out.addProperty("user_nickname", author == null ? null : str(author, "nick_name"));
        out.addProperty("user_avatar", author == null ? null : str(author, "avatar"));
        out.addProperty("user_province", author == null ? null : str(author, "province_name"));
        out.addProperty("user_gradename", author == null ? null : str(author, "grade_name"));
        out.addProperty("content", str(t, "content"));
        out.addProperty("date_added", str(t, "date_added"));
        out.addProperty("update_time", str(t, "update_time") != null ? str(t, "update_time") : str(t, "date_added"));
        out.add("pictures", t.has("pictures") && !t.get("pictures").isJsonNull() ? t.get("pictures").deepCopy() : new JsonArray());
        Integer sourceId = intOf(t, "source");
        JsonObject source = sourceId == null ? null : store.find(TOPICS, sourceId);
        out.add("source", topicOut(store, source, me));
        out.addProperty("source_deleted", sourceId != null && source == null);
        JsonArray others = new JsonArray();
        if (t.has("others") && t.get("others").isJsonArray()) {
            for (JsonElement element : t.getAsJsonArray("others")) {
                JsonObject step = element.getAsJsonObject();
                JsonObject forwarder = store.find("users", intOr(step, "user", 0));
                JsonObject other = new JsonObject();
                other.addProperty("nick_name", forwarder == null ? null : str(forwarder, "nick_name"));
                other.addProperty("content", str(step, "content"));
                other.addProperty("picture", str(step, "picture") == null ? "" : str(step, "picture"));
                others.add(other);
            }
        }
        out.add("others", others);
        out.addProperty("liked", me != null && markOf(store, LIKES, "topic", id(me), topicId) != null);
        out.addProperty("favorited", me != null && markOf(store, FAVORITES, "topic", id(me), topicId) != null);
        out.addProperty("followed", me != null && follows(store, id(me), authorId));
        out.addProperty("like_count", likes);
        out.addProperty("like_count_str", String.valueOf(likes));
        out.addProperty("review_count", reviewCount(store, topicId));
        out.addProperty("forward_count", forwards);
        out.addProperty("view_count", intOr(t, "view_count", 0));
        return out;
    }

    /** The Review shape, with its replies oldest first. */
    private static JsonObject reviewOut(Store store, JsonObject review) {
        JsonObject author = store.find("users", intOr(review, "user", 0));
        JsonObject out = new JsonObject();
        out.addProperty("id", id(review));
        out.addProperty("topic", intOf(review, "topic"));
        out.addProperty("user", intOf(review, "user"));
        out.addProperty("user_nickname", author == null ? null : str(author, "nick_name"));
        out.addProperty("user_avatar", author == null ? null : str(author, "avatar"));
        out.addProperty("user_province", author == null ? null : str(author, "province_name"));
        out.addProperty("user_gradename", author == null ? null : str(author, "grade_name"));
        out.addProperty("content", str(review, "content"));
        out.addProperty("date_added", str(review, "date_added"));
        JsonArray replies = new JsonArray();
        for (JsonObject reply : store.all(REPLIES)) {
            if (intOf(reply, "review") == id(review)) {
                replies.add(replyOut(store, reply));
            }
        }
        out.add("replies", replies);
        return out;
    }

    /** The Reply shape; touser_nickname is the author of the reply answered (null for none). */
    private static JsonObject replyOut(Store store, JsonObject reply) {
        JsonObject author = store.find("users", intOr(reply, "user", 0));
        Integer toReply = intOf(reply, "to_reply");
        JsonObject target = toReply == null ? null : store.find(REPLIES, toReply);
        JsonObject targetAuthor = target == null ? null : store.find("users", intOr(target, "user", 0));
        JsonObject out = new JsonObject();
        out.addProperty("id", id(reply));
        out.addProperty("user", intOf(reply, "user"));
        out.addProperty("user_nickname", author == null ? null : str(author, "nick_name"));
        out.addProperty("touser_nickname", targetAuthor == null ? null : str(targetAuthor, "nick_name"));
        out.addProperty("to_reply", toReply);
        out.addProperty("review", intOf(reply, "review"));
        out.addProperty("content", str(reply, "content"));
        return out;
    }

    /** A user as DianZan carries it (the User shape, public fields). */
    private static JsonObject userOut(JsonObject user) {
        if (user == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        out.addProperty("userid", id(user));
        out.addProperty("nick_name", str(user, "nick_name"));
        out.addProperty("avatar", str(user, "avatar"));
        out.add("sex", user.get("sex"));
        out.addProperty("signature", str(user, "signature"));
        return out;
    }

    // ---- small helpers

    /** Tells the topic's author (not the actor) through the account notices: 1 favourite, 2 like, 3 review. */
    private static void notice(Store store, JsonObject topic, JsonObject actor, int category) {
        int author = intOr(topic, "user", 0);
        if (author != id(actor)) {
            AccountRoutes.addMessage(store, author, id(actor), category, id(topic));
        }
    }

    private static int reviewCount(Store store, int topicId) {
        int count = 0;
        for (JsonObject review : store.all(REVIEWS)) {
            if (intOf(review, "topic") == topicId) {
                count++;
            }
        }
        return count;
    }

    /** Most active first: likes, reviews and forwards together; ties newest first. */
    private static void sortHot(final Store store, List<JsonObject> list) {
        final Map<Integer, Integer> score = new HashMap<>();
        for (JsonObject t : list) {
            JsonObject out = topicOut(store, t, null);
            score.put(id(t), intOf(out, "like_count") + intOf(out, "review_count") + intOf(out, "forward_count"));
        }
        sortNewest(list);
        Collections.sort(list, Comparator.comparingInt(t -> -score.get(id(t))));
    }

    private static void sortNewest(List<JsonObject> list) {
        Collections.sort(list, new Comparator<JsonObject>() {
            public int compare(JsonObject a, JsonObject b) {
                String da = str(a, "date_added") == null ? "" : str(a, "date_added");
                String db = str(b, "date_added") == null ? "" : str(b, "date_added");
                int c = db.compareTo(da);
                return c != 0 ? c : id(b) - id(a);
            }
        });
    }

    private static JsonObject markOf(Store store, String collection, String field, int userid, int itemId) {
        for (JsonObject mark : store.all(collection)) {
            if (intOf(mark, "user") == userid && intOf(mark, field) == itemId) {
                return mark;
            }
        }
        return null;
    }

    /** Whether user "from" follows user "to", from the social helper's "follows" collection. */
    private static boolean follows(Store store, int from, int to) {
        for (JsonObject follow : store.all("follows")) {
            if (intOr(follow, "from", -1) == from && intOr(follow, "to", -1) == to) {
                return true;
            }
        }
        return false;
    }

    private static boolean ownedBy(Store store, Integer topicId, int userid) {
        JsonObject topic = topicId == null ? null : store.find(TOPICS, topicId);
        return topic != null && intOr(topic, "user", 0) == userid;
    }

    /** A user id from a path or query value: 400 when missing or not a number, 404 when unknown. */
    private static int userParam(Call call, String value) {
        if (value == null || value.isEmpty()) {
            throw new Status(400, "user_id is required");
        }
        try {
            return id(call.store.get("users", Integer.parseInt(value)));
        } catch (NumberFormatException e) {
            throw new Status(400, "user id must be a number");
        }
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : list) {
            if (keep.test(item)) {
                out.add(item);
            }
        }
        return out;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        int from = Math.max(0, page) * size;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    /** A whole-number field of a body that must be there: 400 when missing or not a number. */
    private static int number(JsonObject body, String field) {
        JsonElement value = body.get(field);
        if (value == null || value.isJsonNull()) {
            throw new Status(400, field + " is required");
        }
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            throw new Status(400, field + " must be a number");
        }
    }

    private static int typeOf(JsonObject topic) {
        return intOr(topic, "type", 1);
    }

    private static int id(JsonObject o) {
        return o.get("id").getAsInt();
    }

    private static Integer intOf(JsonObject o, String field) {
        JsonElement value = o.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsInt();
    }

    private static int intOr(JsonObject o, String field, int fallback) {
        Integer value = intOf(o, field);
        return value == null ? fallback : value;
    }

    private static String str(JsonObject o, String field) {
        JsonElement value = o.get(field);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss.ffffff" (the app reads the first 19 characters, and counts a
     * date longer than 20 as exact); each call is later than the one before.
     */
    private static String now() {
        long micros = Math.max(System.currentTimeMillis() * 1000, lastMicros + 1);
        lastMicros = micros;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(micros / 1000))
                + String.format(Locale.ROOT, ".%06d", micros % 1000000);
    }
}
