/*
 * Stand-in for the shop's API server: a failed call, answered as {"ret": code, "status": message}.
 */
package shopserver;

/**
 * Thrown by a handler to answer with a ret code other than 10000. The message is the human-readable
 * status the client shows as a toast.
 */
final class ApiError extends RuntimeException {
    /** A key is missing or its value is not accepted. */
    static final int BAD_PARAM = 40001;
    /** The caller may not do this (e.g. a card bound to someone else). */
    static final int DENIED = 40003;
    /** No such goods, order, address, ... */
    static final int NOT_FOUND = 40004;
    /** The thing exists but its state does not allow the call (e.g. cancel a paid order). */
    static final int STATE = 40009;
    /** Wrong login id or password. */
    static final int LOGIN_FAILED = 40101;
    /** Verification code wrong, expired or never sent. */
    static final int BAD_CODE = 40102;
    /** No token, or a token this server never issued (or dropped). */
    static final int TOKEN_INVALID = 48001;
    /** The token's lifetime is over. */
    static final int TOKEN_EXPIRED = 48002;
    /** The account has since logged in on another device. */
    static final int LOGGED_IN_ELSEWHERE = 49000;

    private static final long serialVersionUID = 1L;

    final int ret;

    ApiError(int ret, String status) {
        super(status);
        this.ret = ret;
    }
}
