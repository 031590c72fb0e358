package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Part of the stand-in for the networking library: the callbacks a request delivers its result to,
 * on the main thread.
 */
public class Response {

    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }
}
