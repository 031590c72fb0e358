package com.android.volley.error;

/**
 * Part of the stand-in for the networking library: an I/O failure other than a timeout or no
 * connection.
 */
public class NetworkError extends VolleyError {

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
