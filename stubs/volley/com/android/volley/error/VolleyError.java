package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * Part of the stand-in for the networking library: why a request failed, with the server's reply
 * when there was one.
 */
public class VolleyError extends Exception {

    public final NetworkResponse networkResponse;

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
