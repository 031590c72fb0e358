package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * Part of the stand-in for the networking library: an HTTP error status other than 401 and 403.
 */
public class ServerError extends VolleyError {

    public ServerError(NetworkResponse response) {
        super(response);
    }
}
