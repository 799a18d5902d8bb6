// Part of the stand-in REST server (see StubServer).
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * /medias/ (OSS credentials, picture records in "pictures": {file, user}), the OSS bucket the
 * Aliyun SDK writes to (PUT /atloss/<key> path style, or PUT /<key> on the bucket's own domain),
 * and the files under /static/ and /upload/.
 * Registered last: its patterns are regular expressions (".+" spans slashes) under prefixes no
 * API path uses.
 */
final class MediaRoutes {
    private static final String BUCKET = "atloss";

    static void register(StubServer server) {
        server.route("GET", "/medias/oss-credentials/", call -> {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("accessKeyId", "STS." + Store.randomToken());
            credentials.addProperty("accessKeySecret", Store.randomToken());
            credentials.addProperty("securityToken", Store.randomToken() + Store.randomToken());
            JsonObject issued = credentials.deepCopy();
            issued.addProperty("user", call.requireUser().get("id").getAsInt());
            call.store.add("oss_credentials", issued);
            return credentials;
        });
        server.route("POST", "/medias/add-picture/", call -> {
            JsonObject me = call.requireUser();
            String url = call.required(call.json(), "url").getAsString();
            JsonObject picture = picture(call.store, me, url);
            JsonObject reply = new JsonObject();
            reply.add("id", picture.get("id"));
            reply.addProperty("url", url);
            return reply;
        });
        server.route("POST", "/medias/upload-picture/", call -> {
            JsonObject me = call.requireUser();
            byte[] file = call.files().get("file");
            if (file == null && !call.files().isEmpty()) {
                file = call.files().values().iterator().next();
            }
            if (file == null || file.length == 0) {
                throw new Status(400, "file is required");
            }
            String path = "/upload/pictures/" + Store.randomToken() + ".jpg";
            call.store.files.put(path, file);
            JsonObject picture = picture(call.store, me, path);
            JsonObject reply = new JsonObject();
            reply.add("id", picture.get("id"));
            reply.addProperty("file", path);
            return reply;
        });

        server.route("PUT", "/" + BUCKET + "/.+", call -> {
            String path = call.exchange.getRequestURI().getPath();
            Object reply = putObject(call, path.substring(BUCKET.length() + 1));
            call.store.files.put(path, call.body);
            return reply;
        });
        // The bucket's own domain (a host name endpoint, which the SDK takes as a CNAME of the
        // bucket): the key is the whole path.
        server.route("PUT", "/upload/.+", call -> putObject(call, call.exchange.getRequestURI().getPath()));
        server.route("GET", "/" + BUCKET + "/.+", MediaRoutes::storedFile);
        server.route("GET", "/upload/.+", MediaRoutes::storedFile);
        server.route("GET", "/static/.+", call -> {
            byte[] file = call.store.files.get(call.exchange.getRequestURI().getPath());
            return file != null ? file : placeholder(call.exchange.getRequestURI().getPath().hashCode() & 0xffffff);
        });
    }

    private static Object putObject(Call call, String key) {
        checkOssCredentials(call);
        call.store.files.put(key, call.body);
        call.exchange.getResponseHeaders().set("ETag", "\"" + md5(call.body) + "\"");
        call.exchange.getResponseHeaders().set("x-oss-request-id", Store.randomToken().toUpperCase());
        StubServer.log("OSS stored " + key + " (" + call.body.length + " bytes)");
        return new byte[0];
    }

    private static JsonObject picture(Store store, JsonObject user, String file) {
        JsonObject picture = new JsonObject();
        picture.addProperty("file", file);
        picture.addProperty("user", user.get("id").getAsInt());
        return store.add("pictures", picture);
    }

    private static Object storedFile(Call call) {
        byte[] file = call.store.files.get(call.exchange.getRequestURI().getPath());
        if (file == null) {
            throw new Status(404, "no file " + call.exchange.getRequestURI().getPath());
        }
        return file;
    }

    /**
     * The SDK signs with "Authorization: OSS <accessKeyId>:<signature>" and sends the STS token in
     * x-oss-security-token: both must be a pair this server issued.
     */
    private static void checkOssCredentials(Call call) {
        String authorization = call.exchange.getRequestHeaders().getFirst("Authorization");
        String token = call.exchange.getRequestHeaders().getFirst("x-oss-security-token");
        // Only the accessKeyId before the colon and the x-oss-security-token are compared with the
        // issued pairs, and the signature after the colon is never checked, unlike OSS, which
        // recomputes the signature and rejects a mismatch with SignatureDoesNotMatch.
        if (authorization != null && authorization.startsWith("OSS ") && authorization.indexOf(':') > 4) {
            String keyId = authorization.substring(4, authorization.indexOf(':'));
            for (JsonObject issued : call.store.all("oss_credentials")) {
                if (issued.get("accessKeyId").getAsString().equals(keyId)
                        && issued.get("securityToken").getAsString().equals(token)) {
                    return;
                }
            }
        }
        throw new Status(403, "InvalidAccessKeyId");
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A 64 x 64 PNG of one colour (0xRRGGBB).
     */
    static byte[] placeholder(int rgb) throws IOException {
        int size = 64;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < size; y++) {
                deflater.write(0);
                for (int x = 0; x < size; x++) {
                    deflater.write(rgb >> 16);
                    deflater.write(rgb >> 8);
                    deflater.write(rgb);
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, size);
        writeInt(header, size);
        header.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        writeInt(png, data.length);
        png.write(name);
        png.write(data);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
