package com.android.volley.error;

/**
 * Part of the stand-in for the networking library: no answer in time.
 */
public class TimeoutError extends VolleyError {

    public TimeoutError(Throwable cause) {
        super(cause);
    }
}
