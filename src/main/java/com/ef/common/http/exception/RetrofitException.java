package com.ef.common.http.exception;

/**
 * A failed request as the pages show it (see ApiNetworkError.getResponeThrowable).
 */
public class RetrofitException {

    public static class ResponeThrowable extends Exception {

        public String title;

        public String message;

        public ResponeThrowable(Throwable cause, String title, String message) {
            super(message, cause);
            this.title = title;
            this.message = message;
        }
    }
}
