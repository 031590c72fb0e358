package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * Part of the stand-in for the networking library: HTTP status 401 or 403.
 */
public class AuthFailureError extends VolleyError {

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
