package com.android.volley.error;

/**
 * Part of the stand-in for the networking library: no connection to the server.
 */
public class NoConnectionError extends VolleyError {

    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
