// Stand-in for com.lzy.okgo.model.Response (OkGo 3, not served by any registry).
package com.lzy.okgo.model;

/**
 * The outcome handed to onSuccess / onError: the converted body, or the exception that failed
 * the request.
 */
public class Response<T> {
    private final T body;
    private final Throwable exception;

    private Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public static <T> Response<T> success(T body) {
        return new Response<>(body, null);
    }

    public static <T> Response<T> error(Throwable exception) {
        return new Response<>(null, exception);
    }

    /** What convertResponse returned; null for an error. */
    public T body() {
        return body;
    }

    /** Null for a success. */
    public Throwable getException() {
        return exception;
    }
}
