/*
 * Lets a visitor with an appointment enter a passcode, checks it with the server and, on success,
 * moves on to the print form. The submit button rejects blank input inline; otherwise
 * VerifyPasscodeAPI sends a GET request with the trimmed passcode through the activity's Volley
 * queue. A successful response saves the load flag, passcode and page marker in GateEaglePref,
 * then starts PrintAPPForm and finishes this screen; a failed one shows a toast or the inline
 * error. The queue created in onCreate is stopped in onDestroy.
 */
package com.welririo.visitor.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NetworkError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.ParseError;
import com.android.volley.error.ServerError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.StringRequest;
import com.android.volley.toolbox.Volley;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HaveAppointment extends AppCompatActivity {

    TextInputLayout inputLayoutPasscode;
    TextInputEditText inputEditPasscode;
    Button btn_passcode_submit;
    TextView pc_error_message;
    String Passcode;
    private static final String TAG = "HaveAPP";
    GateEaglePref gateEaglePref;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_have_appointment);

        // GateEaglePref holds no state of its own, so a plain instance works; all data goes
        // through the Context passed to each call.
        gateEaglePref = new GateEaglePref();
        // One queue serves every submission from this screen until onDestroy stops it.
        requestQueue = Volley.newRequestQueue(this);

        inputLayoutPasscode = findViewById(R.id.input_layout_passcode);
        inputEditPasscode =  findViewById(R.id.input_edit_passcode);
        btn_passcode_submit = findViewById(R.id.btn_passcode_submit);
        pc_error_message = findViewById(R.id.pc_error_message);

        // Stays hidden until a blank entry or an unrecognised server error needs it shown.
        pc_error_message.setVisibility(View.GONE);

        btn_passcode_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because of the trim, input made only of spaces counts as empty and never reaches
                // the server.
                if (inputEditPasscode.getText().toString().trim().isEmpty()) {
                    pc_error_message.setVisibility(View.VISIBLE);
                    pc_error_message.setText("Please enter passcode");
                    inputEditPasscode.requestFocus();
                } else {
                    pc_error_message.setVisibility(View.GONE);
                    // Kept in a field because the success callback saves this field, not the
                    // method argument; for a single submission both hold the same trimmed text.
                    Passcode = inputEditPasscode.getText().toString().trim();
                    VerifyPasscodeAPI(Passcode);
                }
            }
        });
    }

    private void  VerifyPasscodeAPI(final String passcode){
        try {
            // The passcode is URL-encoded as UTF-8 so spaces or '&' cannot break the query; for
            // example "12 34" is sent as passcode=12+34.
            String VERIFY_PASSCODE = GateEagleAPIs.VerifyPasscode + "?passcode=" + URLEncoder.encode(passcode, "UTF-8");
            Log.e(TAG, VERIFY_PASSCODE);
            StringRequest strReq = new StringRequest(Request.Method.GET,
                    VERIFY_PASSCODE, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {

                    // Any successful response counts as a valid passcode; the body is only logged,
                    // never parsed.
                    Log.e(TAG, response);
                    try {
                        pc_error_message.setVisibility(View.GONE);
                        // All three values are committed before startActivity, so they are already
                        // stored when the next screen opens.
                        gateEaglePref.setLoad(HaveAppointment.this, true);
                        gateEaglePref.setPasscode(HaveAppointment.this,Passcode);
                        gateEaglePref.setPage(HaveAppointment.this,"HaveApp");
                        Intent intent = new Intent(HaveAppointment.this, PrintAPPForm.class);
                        startActivity(intent);
                        // Finishing removes this screen from the back stack, so Back from the
                        // print form does not return here.
                        finish();

                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // An empty message falls back to the inline "valid passcode" hint
                    String errorMsg = "";
                    if (error instanceof NetworkError) {
                        errorMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        errorMsg = "The server could not be found. Please try again after some time!!";

                        // For a ServerError the status code refines the message: 404 replaces it
                        // with "Invalid passcode...", while for example 500 keeps "The server
                        // could not be found...".
                        NetworkResponse response = error.networkResponse;
                        if (response != null) {

                            Log.e(TAG, String.valueOf(response.statusCode));
                            if (response.statusCode == 404) {
                                Log.e(TAG, " " + response.data);
                                errorMsg = "Invalid passcode, please enter correct passcode";
                            }
                        }
                    } else if (error instanceof AuthFailureError) {
                        errorMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        errorMsg = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        errorMsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        errorMsg = "Connection TimeOut! Please check your internet connection.";
                    }

                    Log.e("passcode Page", "onErrorResponse: "+error.toString() );
                    // A recognised error type is shown as a short toast; any other VolleyError
                    // leaves errorMsg empty and shows the inline hint instead.
                    if (!errorMsg.isEmpty()) {
                        Toast.makeText(HaveAppointment.this, errorMsg, Toast.LENGTH_SHORT).show();
                    } else {
                        pc_error_message.setVisibility(View.VISIBLE);
                        pc_error_message.setText("Please enter valid passcode");
                    }

                }
            }
            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<String, String>();
                    // Every verification request carries this CLIENT_KEY header.
                    headers.put("CLIENT_KEY", "YOUR_CLIENT_KEY");
                    return headers;
                }
            };

// Adding request to request queue
            // Caching is off so every submission reaches the server instead of reusing an earlier
            // answer for the same URL.
            strReq.setShouldCache(false);
            requestQueue.add(strReq);
        } catch (Exception e) {
            // Failures while building the request, such as from URLEncoder, are only logged, so
            // the user sees no message.
            Log.e(TAG, "Excp\n" + e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity and finishes this screen rather than returning to
        // whichever screen came before.
        Intent MainIntent = new Intent(HaveAppointment.this,MainActivity.class);
        startActivity(MainIntent);
        finish();

    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatcher threads, so queued requests are no longer sent
        // once the activity is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }
}
