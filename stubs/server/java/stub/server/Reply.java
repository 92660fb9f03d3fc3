/*
 * Stand-in for the app's backend (https://server.example): what a handler answers. Most answers
 * are the app's CommonResp JSON ({"state","message","result"}); a few are files (captcha image,
 * uploads, the APK, H5 pages).
 */
package stub.server;

final class Reply {

    /** A non-success CommonResp, thrown from anywhere inside a handler. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String state;
        final Object result;

        Fail(String state, String message, Object result) {
            super(message);
            this.state = state;
            this.result = result;
        }
    }

    final int status;
    final String contentType;
    final byte[] bytes;
    /** For JSON replies: the CommonResp fields. */
    final String state;
    final String message;
    final Object result;

    private Reply(int status, String contentType, byte[] bytes, String state, String message, Object result) {
        this.status = status;
        this.contentType = contentType;
        this.bytes = bytes;
        this.state = state;
        this.message = message;
        this.result = result;
    }

    static Reply ok(Object result) {
        return new Reply(200, null, null, "0", "成功", result);
    }

    static Reply ok(String message, Object result) {
        return new Reply(200, null, null, "0", message, result);
    }

    static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes, null, null, null);
    }

    static Reply notFound(String message) {
        return new Reply(404, null, null, "1", message, null);
    }

    static Reply state(String state, String message, Object result) {
        return new Reply(200, null, null, state, message, result);
    }

    boolean isJson() {
        return bytes == null;
    }

    // ---- failures handlers throw -------------------------------------------------------

    /** state "1": an ordinary business error, toasted by the app. */
    static Fail fail(String message) {
        return new Fail("1", message, null);
    }

    static Fail fail(String message, Object result) {
        return new Fail("1", message, result);
    }

    /** state "201": the session is gone; the app logs out (ClientException.ERROR_OFFLINE_1). */
    static Fail loggedOut() {
        return new Fail("201", "登录已失效，请重新登录", null);
    }

    /** state "299": the account is disabled (ClientException.ERROR_DISABLE). */
    static Fail disabled() {
        return new Fail("299", "账号已被停用，请联系客服", null);
    }

    /** state "2": the app version is below the supported minimum (ERROR_STATE_FORCE_UPDATE). */
    static Fail forceUpdate() {
        return new Fail("2", "当前版本过低，请更新后使用", null);
    }
}
