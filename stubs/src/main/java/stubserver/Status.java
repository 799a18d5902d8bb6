// Part of the stand-in REST server (see StubServer).
package stubserver;

import java.util.Collections;
import java.util.Map;

/**
 * Thrown by a handler to answer with an error status and a {"detail": ...} body.
 */
final class Status extends RuntimeException {
    final int code;

    Status(int code, String detail) {
        super(detail);
        this.code = code;
    }

    Map<String, String> body() {
        return detail(getMessage());
    }

    static Map<String, String> detail(String message) {
        return Collections.singletonMap("detail", message);
    }
}
