package com.android.volley.error;

/**
 * Part of the stand-in for the networking library: a reply that could not be read. A StringRequest
 * takes any body, so this queue never raises it.
 */
public class ParseError extends VolleyError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
