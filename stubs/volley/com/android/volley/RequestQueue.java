/*
 * Each added request gets a new thread of its own at once, unlike Volley's RequestQueue, which
 * queues requests for a fixed pool of dispatcher threads that run only after start().
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Part of the stand-in for the networking library: runs each request on a background thread with
 * HttpURLConnection and delivers its result on the main looper. A 2xx reply goes to the request's
 * listener; an HTTP error becomes a ServerError (401 and 403 an AuthFailureError) carrying the
 * status and body; a timeout a TimeoutError, no connection a NoConnectionError, other I/O a
 * NetworkError.
 */
public class RequestQueue {

    private static final String[] METHODS = {"GET", "POST", "PUT"};
    private static final int TIMEOUT_MS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean stopped;

    /** Requests added after stop() are never run; those already running still deliver. */
    public void stop() {
        stopped = true;
    }

    public void add(final Request request) {
        if (!stopped) {
            new Thread(() -> perform(request)).start();
        }
    }

    private void perform(Request request) {
        VolleyError error;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            // A fixed timeout with no retry, unlike Volley, which takes each request's timeout
            // from its retry policy and may retry after a timeout.
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(METHODS[request.method]);
            Map<String, String> params = request.method == Request.Method.GET ? null : request.getParams();
            if (params != null) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            }
            for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (params != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(formBody(params));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            byte[] data = in == null ? new byte[0] : in.readAllBytes();
            if (status >= 200 && status < 300) {
                String body = new String(data, StandardCharsets.UTF_8);
                mainHandler.post(() -> request.deliverResponse(body));
                return;
            }
            NetworkResponse response = new NetworkResponse(status, data);
            error = status == 401 || status == 403 ? new AuthFailureError(response) : new ServerError(response);
        } catch (AuthFailureError e) {
            error = e;
        } catch (SocketTimeoutException e) {
            error = new TimeoutError(e);
        } catch (ConnectException | UnknownHostException e) {
            error = new NoConnectionError(e);
        } catch (IOException e) {
            error = new NetworkError(e);
        }
        VolleyError failure = error;
        mainHandler.post(() -> request.deliverError(failure));
    }

    private static byte[] formBody(Map<String, String> params) {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            body.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(param.getValue(), StandardCharsets.UTF_8));
        }
        return body.toString().getBytes(StandardCharsets.UTF_8);
    }
}
