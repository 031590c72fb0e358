package com.android.volley;

/**
 * Part of the stand-in for the networking library, which no registry here serves: the status code
 * and body of a reply that was not a success.
 */
public class NetworkResponse {

    public final int statusCode;

    public final byte[] data;

    public NetworkResponse(int statusCode, byte[] data) {
        this.statusCode = statusCode;
        this.data = data;
    }
}
