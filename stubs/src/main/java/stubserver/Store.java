// Part of the stand-in REST server (see StubServer).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data, in memory: collections of JSON objects by name (users, colleges, topics ...),
 * seeded from seed.json, plus tokens, SMS codes and stored files.
 */
final class Store {
    static final int PAGE_SIZE = 10;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();

    static Store seeded() throws IOException {
        Store store = new Store();
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
                for (JsonElement item : entry.getValue().getAsJsonArray()) {
                    store.add(entry.getKey(), item.getAsJsonObject());
                }
            }
        }
        return store;
    }

    /**
     * The live list of a collection (empty when nothing was added to it).
     */
    List<JsonObject> all(String collection) {
        List<JsonObject> list = collections.get(collection);
        if (list == null) {
            list = new ArrayList<>();
            collections.put(collection, list);
        }
        return list;
    }

    /**
     * Adds an object; one without an "id" gets the next free one.
     */
    JsonObject add(String collection, JsonObject item) {
        int last = lastIds.containsKey(collection) ? lastIds.get(collection) : 0;
        if (item.has("id") && !item.get("id").isJsonNull()) {
            last = Math.max(last, item.get("id").getAsInt());
        } else {
            last++;
            item.addProperty("id", last);
        }
        lastIds.put(collection, last);
        all(collection).add(item);
        return item;
    }

    /**
     * The object with this id; 404 when there is none.
     */
    JsonObject get(String collection, int id) {
        JsonObject item = find(collection, id);
        if (item == null) {
            throw new Status(404, collection + " " + id + " not found");
        }
        return item;
    }

    JsonObject find(String collection, int id) {
        for (JsonObject item : all(collection)) {
            if (item.has("id") && item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    boolean remove(String collection, int id) {
        return all(collection).remove(find(collection, id));
    }

    /**
     * One page of a list; pages count from 0.
     */
    static <T> List<T> page(List<T> list, int page) {
        int from = Math.max(0, page) * PAGE_SIZE;
        if (from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    /**
     * A fresh random code of the given number of digits.
     */
    static String randomDigits(int digits) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < digits; i++) {
            code.append(RANDOM.nextInt(10));
        }
        return code.toString();
    }

    static String randomToken() {
        return Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
    }

    JsonObject userByToken(String token) {
        Integer userid = tokens.get(token);
        return userid == null ? null : find("users", userid);
    }

    /**
     * Gives the user a new token and returns it.
     */
    String login(JsonObject user) {
        String token = randomToken();
        tokens.put(token, user.get("id").getAsInt());
        return token;
    }
}
