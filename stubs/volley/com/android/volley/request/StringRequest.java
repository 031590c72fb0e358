package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * Part of the stand-in for the networking library: a request whose reply body is handed on as a
 * String.
 */
public class StringRequest extends Request {

    private final Response.Listener<String> listener;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(String body) {
        listener.onResponse(body);
    }
}
