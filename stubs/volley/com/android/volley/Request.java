package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.util.Collections;
import java.util.Map;

/**
 * Part of the stand-in for the networking library: one HTTP request. Subclasses may override
 * getHeaders, and getParams for the form body of a POST or PUT.
 */
public abstract class Request {

    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
    }

    final int method;
    final String url;
    private final Response.ErrorListener errorListener;

    protected Request(int method, String url, Response.ErrorListener errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return Collections.emptyMap();
    }

    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    /**
     * The queue keeps no cache, so every request reaches the server whatever is set here.
     */
    public void setShouldCache(boolean shouldCache) {
    }

    protected abstract void deliverResponse(String body);

    void deliverError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
