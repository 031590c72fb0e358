/*
 * Collects the name and mobile number of each extra visitor, showing one row fewer than the stored
 * visitor count string, from "2" (one row) to "5" (four rows). Each row's button checks its pair,
 * stores it in GateEaglePref and POSTs it to GateEagleAPIs.ADD_VISITORS. Only a successful
 * response hides that button and locks the row, and Next opens VMaterial only once every shown row
 * is filled and locked. Widgets, ids and cached values are static fields that each onCreate
 * reassigns, so the static load and delete requests reach the latest screen and need onCreate to
 * have run first.
 */
package com.welririo.visitor.kiosk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VisitorDetails extends AppCompatActivity {

    /**
     * Log tag shared by the instance and static methods; the add methods also log under their own
     * literal tags.
     */
    private static final String TAG = "Visitordetails";
    /**
     * Sent as the CLIENT_KEY header on every request built in this class, static and instance
     * alike.
     */
    private static final String CLIENT_KEY = "YOUR_CLIENT_KEY";
    /**
     * Static so the static loadAdditionalVisitors can reach these views. Each onCreate reassigns
     * all eight, so after it they refer to the most recently created screen. Rows run One to Four.
     */
    static TextInputLayout inputOneName, inputOneMobile, inputTwoName, inputTwoMobile, inputThreeName, inputThreeMobile, inputFourName, inputFourMobile;
    /**
     * Read by the row buttons, the Next handler and validateVisitors, and written by
     * loadAdditionalVisitors. The add success handlers disable them to lock a row.
     */
    static TextInputEditText editOneName, editOneMobile, editTwoName, editTwoMobile, editThreeName, editThreeMobile, editFourName, editFourMobile;
    /**
     * A row button's visibility records whether its add succeeded. The success handler sets it
     * GONE, and the Next handler refuses to continue while any shown row's button is still
     * VISIBLE.
     */
    static Button buttonOneVisitor, buttonTwoVisitor, buttonThreeVisitor, buttonFourVisitor, buttonVisitorPrevious, buttonVisitorNext;
    /**
     * visitors is the count string read once in onCreate and switched on by Next. visitor_id and
     * appointmentid are refreshed from GateEaglePref before each request and read again by
     * getParams when Volley builds the body, so the values sent are whatever the latest call
     * stored.
     */
    static String visitors,appointmentid,visitor_id;
    /**
     * Assigned only in onCreate. The static methods dereference it, so calling them before any
     * onCreate throws inside their try block and the exception is only logged.
     */
    static GateEaglePref gateEaglePref;
    /**
     * Row containers; onCreate shows the first (count minus one) of them when online.
     */
    LinearLayout layoutVisitorOne, layoutVisitorTwo, layoutVisitorThree, layoutVisitorFour;
    /**
     * Two alternative screens: the form, and layout_no_name, which replaces it whenever
     * isConnected reports no usable network.
     */
    RelativeLayout layout_visitor_details,layout_no_name;
    /**
     * Per-instance queue used by the four add requests and stopped in onDestroy; the static
     * methods build their own queues.
     */
    RequestQueue requestQueue;
    /**
     * Cached row values. The add buttons store the untrimmed text, and the Next handler overwrites
     * the shown rows with trimmed text.
     */
    static String visitorOneName, visitorOneMobile, visitorTwoName,
            visitorTwoMobile, visitorThreeName, visitorThreeMobile, visitorFourName, visitorFourMobile;

    /**
     * Inflates the layout, binds every view into the static fields, reads the visitor count and
     * chooses which form to show, then wires the row, Previous and Next buttons. No request is
     * sent until a button is tapped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which find nothing without an inflated
        // layout.
        setContentView(R.layout.activity_visitor_details);

        layoutVisitorOne = findViewById(R.id.layout_visitor_one);
        layoutVisitorTwo = findViewById(R.id.layout_visitor_two);
        layoutVisitorThree = findViewById(R.id.layout_visitor_three);
        layoutVisitorFour = findViewById(R.id.layout_visitor_four);

        inputOneName = findViewById(R.id.input_one_name);
        inputOneMobile = findViewById(R.id.input_one_mobile);
        inputTwoName = findViewById(R.id.input_two_name);
        inputTwoMobile = findViewById(R.id.input_two_mobile);
        inputThreeName = findViewById(R.id.input_three_name);
        inputThreeMobile = findViewById(R.id.input_three_mobile);
        inputFourName = findViewById(R.id.input_four_name);
        inputFourMobile = findViewById(R.id.input_four_mobile);

        editOneName = findViewById(R.id.edit_one_name);
        editOneMobile = findViewById(R.id.edit_one_mobile);
        editTwoName = findViewById(R.id.edit_two_name);
        editTwoMobile = findViewById(R.id.edit_two_mobile);
        editThreeName = findViewById(R.id.edit_three_name);
        editThreeMobile = findViewById(R.id.edit_three_mobile);
        editFourName = findViewById(R.id.edit_four_name);
        editFourMobile = findViewById(R.id.edit_four_mobile);

        buttonOneVisitor = findViewById(R.id.button_one_visitor);
        buttonTwoVisitor = findViewById(R.id.button_two_visitor);
        buttonThreeVisitor = findViewById(R.id.button_three_visitor);
        buttonFourVisitor = findViewById(R.id.button_four_visitor);

        buttonVisitorPrevious = findViewById(R.id.button_visitor_previous);
        buttonVisitorNext = findViewById(R.id.button_visitor_next);

        layout_visitor_details=findViewById(R.id.layout_visitor_details);
        layout_no_name=findViewById(R.id.layout_no_name);
        // A fresh instance replaces the static one on every create, and the static request methods
        // use it from then on.
        gateEaglePref = new GateEaglePref();
        requestQueue = Volley.newRequestQueue(this);
        // The count arrives as a string, so the switches here and in the Next handler compare
        // text, not numbers.
        visitors = gateEaglePref.getNoofVisitors(VisitorDetails.this);

        // When offline, the row switch is skipped entirely, so the row containers keep whatever
        // visibility the layout file gives them.
        if (!isConnected(VisitorDetails.this))
        {
            layout_visitor_details.setVisibility(View.GONE);
            layout_no_name.setVisibility(View.VISIBLE);
        }
        else
        {
            layout_no_name.setVisibility(View.GONE);
            layout_visitor_details.setVisibility(View.VISIBLE);
            // Shows one row fewer than the count. For "3", rows one and two are VISIBLE and rows
            // three and four are GONE. Any value outside "2" to "5" matches no case and leaves the
            // layout defaults.
            switch (visitors) {
                case "2":
                    layoutVisitorOne.setVisibility(View.VISIBLE);
                    layoutVisitorTwo.setVisibility(View.GONE);
                    layoutVisitorThree.setVisibility(View.GONE);
                    layoutVisitorFour.setVisibility(View.GONE);
                    break;
                case "3":
                    layoutVisitorOne.setVisibility(View.VISIBLE);
                    layoutVisitorTwo.setVisibility(View.VISIBLE);
                    layoutVisitorThree.setVisibility(View.GONE);
                    layoutVisitorFour.setVisibility(View.GONE);
                    break;
                case "4":
                    layoutVisitorOne.setVisibility(View.VISIBLE);
                    layoutVisitorTwo.setVisibility(View.VISIBLE);
                    layoutVisitorThree.setVisibility(View.VISIBLE);
                    layoutVisitorFour.setVisibility(View.GONE);
                    break;
                case "5":
                    layoutVisitorOne.setVisibility(View.VISIBLE);
                    layoutVisitorTwo.setVisibility(View.VISIBLE);
                    layoutVisitorThree.setVisibility(View.VISIBLE);
                    layoutVisitorFour.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // Returns to NoofVisitors and finishes this screen so it does not stay beneath the new
        // one; onBackPressed does the same.
        buttonVisitorPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(VisitorDetails.this, NoofVisitors.class);
                startActivity(intent);
                finish();
            }
        });

        // The checks run in order and stop at the first failure: name not empty, mobile not blank
        // after trimming, then the trimmed mobile starting with 6 to 9. For "  98765", the trimmed
        // text starts with 9 and passes; "5123" is rejected with the validity error.
        buttonOneVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is not trimmed, so a name made only of spaces passes this check.
                if (editOneName.getText().toString().isEmpty()) {
                    inputOneName.setError("Name of the visitor is required");
                    return;
                } else {
                    inputOneName.setErrorEnabled(false);
                    // The name is stored before the mobile is checked, so a rejected mobile still
                    // leaves the new name saved.
                    gateEaglePref.setVisitorOneName(VisitorDetails.this, editOneName.getText().toString());
                }
                // Trimmed here, unlike the name check above, so a mobile of only spaces counts as
                // missing.
                if (editOneMobile.getText().toString().trim().isEmpty()) {
                    inputOneMobile.setError("Visitor's mobile number is required");
                    return;
                } else {
                    // The trimmed text was just found non-empty, so index 0 exists. Only this
                    // first character is compared; length and the remaining characters are not
                    // checked.
                    char c = editOneMobile.getText().toString().trim().charAt(0);
                    if (c >= '6' && c <= '9') {
                        inputOneMobile.setErrorEnabled(false);
                    } else {
                        inputOneMobile.setError("Visitor's mobile number should be valid");
                        return;
                    }
                    // Stores the untrimmed text even though the checks used the trimmed form.
                    gateEaglePref.setVisitorOneMobile(VisitorDetails.this, editOneMobile.getText().toString());
                }

                // Rechecked on each tap. If the network is gone, the form is hidden,
                // layout_no_name is shown, and nothing is sent.
                if (!isConnected(VisitorDetails.this))
                {
                    layout_visitor_details.setVisibility(View.GONE);
                    layout_no_name.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Asynchronous. The row is locked later by the response handler, so a second
                    // tap before the response arrives sends another request.
                    addVisitorONE(editOneName.getText().toString(), editOneMobile.getText().toString());
                    visitorOneName = editOneName.getText().toString();
                    visitorOneMobile = editOneMobile.getText().toString();
                    // Restores the form in case an earlier offline tap had replaced it with
                    // layout_no_name.
                    layout_no_name.setVisibility(View.GONE);
                    layout_visitor_details.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same checks, storage and send as row one, applied to row four's fields and
        // addVisitorFOUR.
        buttonFourVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editFourName.getText().toString().isEmpty()) {
                    inputFourName.setError("Name of the visitor is required");
                    return;
                } else {
                    inputFourName.setErrorEnabled(false);
                    gateEaglePref.setVisitorFourName(VisitorDetails.this, editFourName.getText().toString());
                }
                if (editFourMobile.getText().toString().trim().isEmpty()) {
                    inputFourMobile.setError("Visitor's mobile number is required");
                    return;
                } else {
                    char c = editFourMobile.getText().toString().trim().charAt(0);
                    if (c >= '6' && c <= '9') {
                        inputFourMobile.setErrorEnabled(false);
                    } else {
                        inputFourMobile.setError("Visitor's mobile number should be valid");
                        return;
                    }
                    gateEaglePref.setVisitorFourMobile(VisitorDetails.this, editFourMobile.getText().toString());
                }
                if (!isConnected(VisitorDetails.this))
                {
                    layout_visitor_details.setVisibility(View.GONE);
                    layout_no_name.setVisibility(View.VISIBLE);
                }
                else
                {

                    addVisitorFOUR(editFourName.getText().toString(), editFourMobile.getText().toString());
                    visitorFourName = editFourName.getText().toString();
                    visitorFourMobile = editFourMobile.getText().toString();
                    layout_no_name.setVisibility(View.GONE);
                    layout_visitor_details.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same checks, storage and send as row one, applied to row two's fields and addVisitorTWO.
        buttonTwoVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editTwoName.getText().toString().isEmpty()) {
                    inputTwoName.setError("Name of the visitor is required");
                    return;
                } else {
                    inputTwoName.setErrorEnabled(false);
                    gateEaglePref.setVisitorTwoName(VisitorDetails.this, editTwoName.getText().toString());
                }
                if (editTwoMobile.getText().toString().trim().isEmpty()) {
                    inputTwoMobile.setError("Visitor's mobile number is required");
                    return;
                } else {
                    char c = editTwoMobile.getText().toString().trim().charAt(0);
                    if (c >= '6' && c <= '9') {
                        inputTwoMobile.setErrorEnabled(false);
                    } else {
                        inputTwoMobile.setError("Visitor's mobile number should be valid");
                        return;
                    }
                    gateEaglePref.setVisitorTwoMobile(VisitorDetails.this, editTwoMobile.getText().toString());
                }
                if (!isConnected(VisitorDetails.this))
                {
                    layout_visitor_details.setVisibility(View.GONE);
                    layout_no_name.setVisibility(View.VISIBLE);
                }
                else
                {
                    addVisitorTWO(editTwoName.getText().toString(), editTwoMobile.getText().toString());
                    visitorTwoName = editTwoName.getText().toString();
                    visitorTwoMobile = editTwoMobile.getText().toString();
                    layout_no_name.setVisibility(View.GONE);
                    layout_visitor_details.setVisibility(View.VISIBLE);
                }
            }
        });

        // Same checks, storage and send as row one, applied to row three's fields and
        // addVisitorTHREE.
        buttonThreeVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editThreeName.getText().toString().isEmpty()) {
                    inputThreeName.setError("Name of the visitor is required");
                    return;
                } else {
                    inputThreeName.setErrorEnabled(false);
                    gateEaglePref.setVisitorThreeName(VisitorDetails.this, editThreeName.getText().toString());
                }
                if (editThreeMobile.getText().toString().trim().isEmpty()) {
                    inputThreeMobile.setError("Visitor's mobile number is required");
                    return;
                } else {
                    char c = editThreeMobile.getText().toString().trim().charAt(0);
                    if (c >= '6' && c <= '9') {
                        inputThreeMobile.setErrorEnabled(false);
                    } else {
                        inputThreeMobile.setError("Visitor's mobile number should be valid");
                        return;
                    }
                    gateEaglePref.setVisitorThreeMobile(VisitorDetails.this, editThreeMobile.getText().toString());
                }
                if (!isConnected(VisitorDetails.this))
                {
                    layout_visitor_details.setVisibility(View.GONE);
                    layout_no_name.setVisibility(View.VISIBLE);
                }
                else
                {
                    addVisitorTHREE(editThreeName.getText().toString(), editThreeMobile.getText().toString());
                    visitorThreeName = editThreeName.getText().toString();
                    visitorThreeMobile = editThreeMobile.getText().toString();
                    layout_no_name.setVisibility(View.GONE);
                    layout_visitor_details.setVisibility(View.VISIBLE);
                }
            }
        });


        // Re-reads the shown rows with trimming, then applies two gates: every shown field must be
        // non-empty, then every shown row's add button must be GONE, meaning its add succeeded.
        // For count "3" with row two's button still showing, the second toast appears and nothing
        // starts. This screen is not finished, so going back from VMaterial returns here.
        buttonVisitorNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count outside "2" to "5" matches no case, so the tap does nothing.
                switch (visitors) {
                    case "2":
                        visitorOneName = editOneName.getText().toString().trim();
                        visitorOneMobile = editOneMobile.getText().toString().trim();
                        // Count "2" shows only row one, so only its two fields are required.
                        if (visitorOneName.isEmpty() || visitorOneMobile.isEmpty()) {
                            Toast.makeText(VisitorDetails.this, "Visitor details cannots be empty", Toast.LENGTH_SHORT).show();
                        } else {
                            // Visibility is tested rather than label, so a button that
                            // loadAdditionalVisitors relabelled EDIT still counts as not added.
                            if (buttonOneVisitor.getVisibility() == View.VISIBLE) {
                                Toast.makeText(VisitorDetails.this, "Please add visitor details", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(VisitorDetails.this, VMaterial.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    case "3":
                        visitorOneName = editOneName.getText().toString().trim();
                        visitorOneMobile = editOneMobile.getText().toString().trim();
                        visitorTwoName = editTwoName.getText().toString().trim();
                        visitorTwoMobile = editTwoMobile.getText().toString().trim();
                        // Whitespace-only fields fail here because of the trimming above, even
                        // though the row handler's name check accepts them.
                        if (visitorOneName.isEmpty() || visitorOneMobile.isEmpty() || visitorTwoName.isEmpty() || visitorTwoMobile.isEmpty()) {
                            Toast.makeText(VisitorDetails.this, "Visitor details cannots be empty", Toast.LENGTH_SHORT).show();
                        } else {
                            // Both shown rows must have completed their add before moving on.
                            if (buttonOneVisitor.getVisibility() == View.VISIBLE || buttonTwoVisitor.getVisibility() == View.VISIBLE) {
                                Toast.makeText(VisitorDetails.this, "Please add visitor details", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(VisitorDetails.this, VMaterial.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    case "4":
                        visitorOneName = editOneName.getText().toString().trim();
                        visitorOneMobile = editOneMobile.getText().toString().trim();
                        visitorTwoName = editTwoName.getText().toString().trim();
                        visitorTwoMobile = editTwoMobile.getText().toString().trim();
                        visitorThreeName = editThreeName.getText().toString().trim();
                        visitorThreeMobile = editThreeMobile.getText().toString().trim();
                        if (visitorOneName.isEmpty() || visitorOneMobile.isEmpty() || visitorTwoName.isEmpty() || visitorTwoMobile.isEmpty()
                                || visitorThreeName.isEmpty() || visitorThreeMobile.isEmpty()) {
                            Toast.makeText(VisitorDetails.this, "Visitor details cannots be empty", Toast.LENGTH_SHORT).show();
                        } else {
                            if (buttonOneVisitor.getVisibility() == View.VISIBLE || buttonTwoVisitor.getVisibility() == View.VISIBLE
                                    || buttonThreeVisitor.getVisibility() == View.VISIBLE) {
                                Toast.makeText(VisitorDetails.this, "Please add visitor details", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(VisitorDetails.this, VMaterial.class);
                                startActivity(intent);
                            }
                        }
                        break;
                    case "5":
                        visitorOneName = editOneName.getText().toString().trim();
                        visitorOneMobile = editOneMobile.getText().toString().trim();
                        visitorTwoName = editTwoName.getText().toString().trim();
                        visitorTwoMobile = editTwoMobile.getText().toString().trim();
                        visitorThreeName = editThreeName.getText().toString().trim();
                        visitorThreeMobile = editThreeMobile.getText().toString().trim();
                        visitorFourName = editFourName.getText().toString().trim();
                        visitorFourMobile = editFourMobile.getText().toString().trim();
                        if (visitorOneName.isEmpty() || visitorOneMobile.isEmpty() || visitorTwoName.isEmpty() || visitorTwoMobile.isEmpty()
                                || visitorThreeName.isEmpty() || visitorThreeMobile.isEmpty() || visitorFourName.isEmpty() || visitorFourMobile.isEmpty()) {
                            Toast.makeText(VisitorDetails.this, "Visitor details cannots be empty", Toast.LENGTH_SHORT).show();
                        } else {
                            if (buttonOneVisitor.getVisibility() == View.VISIBLE || buttonTwoVisitor.getVisibility() == View.VISIBLE
                                    || buttonThreeVisitor.getVisibility() == View.VISIBLE || buttonFourVisitor.getVisibility() == View.VISIBLE) {
                                Toast.makeText(VisitorDetails.this, "Please add visitor details", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(VisitorDetails.this, VMaterial.class);
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });

    }


    /**
     * Sends a PUT to GateEagleAPIs.deleteAdditionalVisitors with visitor_id and
     * visitor_appointment_id read from GateEaglePref, on a new queue built from the given context.
     * The reply is only logged and no view is touched, so the caller gets no result. Any exception
     * while building or queuing, including an unset gateEaglePref, is caught and logged.
     */
    public static void deleteAdditionalVisitors(final Context context) {
        try {
            // Kept in the static fields because getParams below reads them from there when the
            // body is built.
            visitor_id=gateEaglePref.getVisitorID(context);
            appointmentid=gateEaglePref.getAppointmentID(context);
            String url = GateEagleAPIs.deleteAdditionalVisitors;
            Log.e(TAG, url);
            // This map is only logged. The form body actually sent is the one getParams rebuilds
            // from the same static fields.
            Map<String, String> requestParams = new HashMap<>();
            requestParams.put("visitor_id", visitor_id);
            requestParams.put("visitor_appointment_id", appointmentid);
            Log.e(TAG, "------- params: " + requestParams.toString());
            // For PUT, as for POST, Volley takes the body from getParams and form-encodes it.
            StringRequest stringRequest = new StringRequest(Request.Method.PUT, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e(TAG, response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    String msg = "";

                    // Chooses a message by error class. A ServerError starts as the
                    // server-not-found message and becomes the no-person-found message when a
                    // response with status 404 came back.
                    if (error instanceof NetworkError) {
                        msg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        Log.e(TAG, error.toString());
                        NetworkResponse response = error.networkResponse;
                        msg = "The server could not be found. Please try again after some time!!";
                        // networkResponse can be null, for example when no reply arrived, so the
                        // status is read only when it is present.
                        if (response != null) {
                            Log.d(TAG, String.valueOf(response.statusCode));
                            if (response.statusCode == 404) {
                                Log.d(TAG, " " + error.networkResponse.data);
                                msg = "No person found";
                            }
                        }
                    } else if (error instanceof AuthFailureError) {
                        msg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        msg = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        msg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        msg = "Connection TimeOut! Please check your internet connection.";
                    }

                    Log.e(TAG, "onErrorResponse: " + error.toString());

                    if (!msg.isEmpty()) {
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("visitor_id",visitor_id);
                    params.put("visitor_appointment_id", appointmentid);
                    Log.e(TAG, "------- params: " + params.toString());

                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> header = new HashMap<>();
                    header.put("CLIENT_KEY", CLIENT_KEY);

                    return header;
                }
            };
            // A new queue per call, built from the caller's context, so this request does not
            // depend on the activity's queue and is not stopped by onDestroy.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // Disables Volley's response cache for this request.
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            Log.d(TAG, "Exception in deleteAdditionalVisitors():\n" + ex.getMessage());
        }
    }

    /**
     * GETs the appointment's stored additional visitors and copies them into the rows of the most
     * recently created screen. The reply must be a JSON array of objects with name and mobile_no.
     * One to four entries fill rows one to N in array order and relabel those buttons EDIT; any
     * other length changes nothing. Exceptions are swallowed or only logged.
     */
    public static void loadAdditionalVisitors(final Context context) {
        try {
            // The appointment id is appended as the visitor_appointment_id query value exactly as
            // stored, without URL encoding.
            String url = GateEagleAPIs.loadAdditionalVisitors + "?visitor_appointment_id=" + gateEaglePref.getAppointmentID(context);
            Log.e(TAG, url);
            // The reply is taken as plain text and parsed into a JSON array inside onResponse.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e(TAG, response);
                    try {
                        // A body that is not a JSON array throws here and is dropped by the catch
                        // below, leaving every row untouched.
                        JSONArray jsonArray = new JSONArray(response);
                        String name;
                        String mobilenumber;
                        ArrayList<String> nameArray = new ArrayList<>();
                        ArrayList<String> mobileArray = new ArrayList<>();
                        Log.e(TAG, String.valueOf(jsonArray.length()));
                        // Switches on the length as text. For "3", rows one to three are filled
                        // from entries 0 to 2. An empty array, or one with more than four entries,
                        // matches no case.
                        switch (String.valueOf(jsonArray.length())) {
                            case "1":
                                // With exactly one entry, the loop runs once and writes entry 0
                                // straight into row one.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // optString yields an empty string when a key is missing, so a
                                    // row can be filled with blank text without any error.
                                    name = jsonObject.optString("name");
                                    mobilenumber = jsonObject.optString("mobile_no");
                                    editOneName.setText(name);
                                    editOneMobile.setText(mobilenumber);
                                    buttonOneVisitor.setText("EDIT");
                                }
                                break;
                            case "2":
                                // Collects names and numbers into parallel lists whose indexes
                                // match the array, then copies index k into row k+1.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    name = jsonObject.optString("name");
                                    mobilenumber = jsonObject.optString("mobile_no");
                                    nameArray.add(name);
                                    mobileArray.add(mobilenumber);
                                }
                                editOneName.setText(nameArray.get(0));
                                editOneMobile.setText(mobileArray.get(0));
                                editTwoName.setText(nameArray.get(1));
                                editTwoMobile.setText(mobileArray.get(1));
                                buttonOneVisitor.setText("EDIT");
                                buttonTwoVisitor.setText("EDIT");
                                break;
                            case "3":
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    name = jsonObject.optString("name");
                                    mobilenumber = jsonObject.optString("mobile_no");
                                    nameArray.add(name);
                                    mobileArray.add(mobilenumber);
                                }
                                editOneName.setText(nameArray.get(0));
                                editOneMobile.setText(mobileArray.get(0));
                                editTwoName.setText(nameArray.get(1));
                                editTwoMobile.setText(mobileArray.get(1));
                                editThreeName.setText(nameArray.get(2));
                                editThreeMobile.setText(mobileArray.get(2));
                                buttonOneVisitor.setText("EDIT");
                                buttonTwoVisitor.setText("EDIT");
                                buttonThreeVisitor.setText("EDIT");
                                break;
                            case "4":
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    name = jsonObject.optString("name");
                                    mobilenumber = jsonObject.optString("mobile_no");
                                    nameArray.add(name);
                                    mobileArray.add(mobilenumber);
                                }
                                editOneName.setText(nameArray.get(0));
                                editOneMobile.setText(mobileArray.get(0));
                                editTwoName.setText(nameArray.get(1));
                                editTwoMobile.setText(mobileArray.get(1));
                                editThreeName.setText(nameArray.get(2));
                                editThreeMobile.setText(mobileArray.get(2));
                                editFourName.setText(nameArray.get(3));
                                editFourMobile.setText(mobileArray.get(3));
                                buttonOneVisitor.setText("EDIT");
                                buttonTwoVisitor.setText("EDIT");
                                buttonThreeVisitor.setText("EDIT");
                                buttonFourVisitor.setText("EDIT");
                                break;
                        }
                    } catch (Exception ignored) {

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same error-class mapping as the delete request's handler; the result ends in
                    // the log line below.
                    String errormsg = "";
                    //display corresponding errors
                    if (error instanceof NetworkError) {
                        errormsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ServerError) {
                        Log.e(TAG, error.toString());
                        NetworkResponse response = error.networkResponse;
                        errormsg = "The server could not be found. Please try again after some time!!";
                        if (response != null) {
                            Log.d(TAG, String.valueOf(response.statusCode));
                            if (response.statusCode == 404) {
                                Log.d(TAG, " " + error.networkResponse.data);
                                errormsg = "No person found";
                            }
                        }
                    } else if (error instanceof AuthFailureError) {
                        errormsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof ParseError) {
                        errormsg = "Parsing error! Please try again after some time!!";
                    } else if (error instanceof NoConnectionError) {
                        errormsg = "Cannot connect to Internet...Please check your connection!";
                    } else if (error instanceof TimeoutError) {
                        errormsg = "Connection TimeOut! Please check your internet connection.";
                    }
                    Log.e(TAG, "onErrorResponse: " + error.toString());

                    if (!errormsg.isEmpty()) {
                    }
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> header = new HashMap<>();
                    header.put("CLIENT_KEY", CLIENT_KEY);

                    return header;
                }
            };
            // Separate queue per call, independent of the activity's queue and of onDestroy.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            stringRequest.setShouldCache(false);
            requestQueue.add(stringRequest);
        } catch (Exception ex) {
            Log.d(TAG, "Exception in loadAdditionalVisitors():\n" + ex.getMessage());
        }
    }

    /**
     * Returns true only when an active network is connected or connecting and, in addition, the
     * Wi-Fi or mobile network is connected or connecting. An active network of another type, such
     * as Ethernet with Wi-Fi and mobile both down, returns false.
     */
    public boolean isConnected(Context context) {
        // Reading network state this way requires the app to hold the ACCESS_NETWORK_STATE
        // permission.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            // Looked up by type as a second check on top of the active-network test.
            NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting()))
                return true;
            else return false;
        } else
            return false;
    }

    /**
     * Checks all eight fields regardless of the visitor count, marking each empty one and clearing
     * the error on the rest, so all errors show at once. Only when all eight are filled does it
     * store rows two to four in GateEaglePref, then open VContactPerson and finish this screen.
     * Nothing is trimmed, so whitespace counts as filled.
     */
    public void validateVisitors() {

        // Records the outcome so every field is checked before deciding, instead of stopping at
        // the first empty one.
        boolean valid = true;
        if (editOneName.getText().toString().isEmpty()) {
            inputOneName.setError("Name of the visitor is required");
            valid = false;
        } else {
            inputOneName.setErrorEnabled(false);
        }
        if (editOneMobile.getText().toString().isEmpty()) {
            inputOneMobile.setError("Name of the visitor is required");
            valid = false;
        } else {
            inputOneMobile.setErrorEnabled(false);
        }
        if (editTwoName.getText().toString().isEmpty()) {
            inputTwoName.setError("Name of the visitor is required");
            valid = false;
        } else {
            inputTwoName.setErrorEnabled(false);
        }
        if (editTwoMobile.getText().toString().isEmpty()) {
            inputTwoMobile.setError("Name of the visitor is required");
            valid = false;
        } else {
            inputTwoMobile.setErrorEnabled(false);
        }
        if (editThreeName.getText().toString().isEmpty()) {
            inputThreeName.setError("Name of the visitor is required");
            valid = false;
        } else {
            inputThreeName.setErrorEnabled(false);
        }
        if (editThreeMobile.getText().toString().isEmpty()) {
            inputThreeMobile.setError("Name of the visitor is required");
            valid = false;
        } else {
            inputThreeMobile.setErrorEnabled(false);
        }
        if (editFourName.getText().toString().isEmpty()) {
            inputFourName.setError("Name of the visitor is required");
            valid = false;
        } else {
            inputFourName.setErrorEnabled(false);
        }
        if (editFourMobile.getText().toString().isEmpty()) {
            inputFourMobile.setError("Name of the visitor is required");
            valid = false;
        } else {
            inputFourMobile.setErrorEnabled(false);
        }
        // Row one is not written here; it keeps whatever its row button stored.
        if (valid) {
            gateEaglePref.setVisitorTwoName(VisitorDetails.this, editTwoName.getText().toString());
            gateEaglePref.setVisitorTwoMobile(VisitorDetails.this, editTwoMobile.getText().toString());
            gateEaglePref.setVisitorThreeName(VisitorDetails.this, editThreeName.getText().toString());
            gateEaglePref.setVisitorThreeMobile(VisitorDetails.this, editThreeMobile.getText().toString());
            gateEaglePref.setVisitorFourName(VisitorDetails.this, editFourName.getText().toString());
            gateEaglePref.setVisitorFourMobile(VisitorDetails.this, editFourMobile.getText().toString());

            Intent intent = new Intent(VisitorDetails.this, VContactPerson.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * POSTs row one to GateEagleAPIs.ADD_VISITORS as form fields visitor_id, mobile_number, name
     * and visitor_appointment_id, using the activity's queue. A successful response, whatever its
     * body, locks row one. Any error sets a field error on row one's mobile; network, auth, parse
     * and timeout errors also show a toast.
     */
    public void addVisitorONE(final String name, final String mobile_number) {

        // Refreshed before each add so that getParams, which reads these static fields, sends the
        // current ids.
        visitor_id=gateEaglePref.getVisitorID(getApplicationContext());
        appointmentid=gateEaglePref.getAppointmentID(getApplicationContext());

        Log.e("AddVisitorOne ", "URL: " + GateEagleAPIs.ADD_VISITORS);
        // Volley calls getParams and getHeaders when the request runs, after this method has
        // returned.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                GateEagleAPIs.ADD_VISITORS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e(TAG, "AddVisitorOne: " + response);
                 // Hiding the button is the success marker that the Next handler tests. Disabling
                 // and unfocusing the fields stops the sent values from being edited afterwards.
                 buttonOneVisitor.setVisibility(View.GONE);
                editOneName.setEnabled(false);
                editOneMobile.setEnabled(false);
                editOneName.setFocusable(false);
                editOneMobile.setFocusable(false);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Set for every error type, including timeouts and lost connections, before the
                // error is classified.
                inputOneMobile.setError("Mobile already used in this appointment");

                String msg = "";
                if (error instanceof NetworkError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    // server errors only show the field error above
                } else if (error instanceof AuthFailureError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    msg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    msg = "Connection TimeOut! Please check your internet connection.";
                }

                Log.e(TAG, "onErrorResponse: " + error.toString());
                // An unclassified error leaves msg empty, so only the field error and the log line
                // remain.
                if (!msg.isEmpty()) {
                    Toast.makeText(VisitorDetails.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("visitor_id", visitor_id);
                params.put("mobile_number", mobile_number);
                params.put("name", name);
                params.put("visitor_appointment_id", appointmentid);
                Log.e(TAG, "AddVisitorOne params: " + params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("CLIENT_KEY", CLIENT_KEY);
                // Declared explicitly alongside the form params returned by getParams.
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };

        // Disables Volley's response cache for this request.
        strReq.setShouldCache(false);
        // Queued on the per-instance queue, so stopping that queue in onDestroy also stops
        // requests that have not yet run.
        requestQueue.add(strReq);
    }

    /**
     * Row-two counterpart of addVisitorONE, with the same endpoint, params and error handling.
     * Success locks row two, and errors mark row two's mobile.
     */
    public void addVisitorTWO(final String name, final String mobile_number) {

        visitor_id=gateEaglePref.getVisitorID(getApplicationContext());
        appointmentid=gateEaglePref.getAppointmentID(getApplicationContext());

        Log.e("addVisitorTWO ", "URL: " + GateEagleAPIs.ADD_VISITORS);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                GateEagleAPIs.ADD_VISITORS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e(TAG, "addVisitorTWO: " + response);
                 // Success marker checked by the Next handler for counts "3" to "5".
                 buttonTwoVisitor.setVisibility(View.GONE);
                editTwoName.setEnabled(false);
                editTwoMobile.setEnabled(false);
                editTwoName.setFocusable(false);
                editTwoMobile.setFocusable(false);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {


                // Set for every error type before classification.
                inputTwoMobile.setError("Mobile already used in this appointment");

                String msg = "";
                if (error instanceof NetworkError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    // server errors only show the field error above
                } else if (error instanceof AuthFailureError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    msg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    msg = "Connection TimeOut! Please check your internet connection.";
                }

                Log.e(TAG, "onErrorResponse: " + error.toString());
                if (!msg.isEmpty()) {
                    Toast.makeText(VisitorDetails.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("visitor_id", visitor_id);
                params.put("mobile_number", mobile_number);
                params.put("name", name);
                params.put("visitor_appointment_id", appointmentid);
                Log.d(TAG, "addVisitorTWO params: " + params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("CLIENT_KEY", CLIENT_KEY);
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    /**
     * Row-three counterpart of addVisitorONE. Success locks row three, and errors mark row three's
     * mobile.
     */
    public void addVisitorTHREE(final String name, final String mobile_number) {

        visitor_id=gateEaglePref.getVisitorID(getApplicationContext());
        appointmentid=gateEaglePref.getAppointmentID(getApplicationContext());

        Log.e("addVisitorTHREE ", "URL: " + GateEagleAPIs.ADD_VISITORS);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                GateEagleAPIs.ADD_VISITORS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e(TAG, "addVisitorTHREE: " + response);
                 // Success marker checked by the Next handler for counts "4" and "5".
                 buttonThreeVisitor.setVisibility(View.GONE);
                editThreeName.setEnabled(false);
                editThreeMobile.setEnabled(false);
                editThreeName.setFocusable(false);
                editThreeMobile.setFocusable(false);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // Set for every error type before classification.
                inputThreeMobile.setError("Mobile already used in this appointment");

                String msg = "";
                if (error instanceof NetworkError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    // server errors only show the field error above
                } else if (error instanceof AuthFailureError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    msg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    msg = "Connection TimeOut! Please check your internet connection.";
                }

                Log.e(TAG, "onErrorResponse: " + error.toString());
                if (!msg.isEmpty()) {
                    Toast.makeText(VisitorDetails.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("visitor_id", visitor_id);
                params.put("mobile_number", mobile_number);
                params.put("name", name);
                params.put("visitor_appointment_id", appointmentid);
                Log.d(TAG, "addVisitorTHREE params: " + params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("CLIENT_KEY", CLIENT_KEY);
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    /**
     * Row-four counterpart of addVisitorONE. Success locks row four, and errors mark row four's
     * mobile.
     */
    public void addVisitorFOUR(final String name, final String mobile_number) {

        visitor_id=gateEaglePref.getVisitorID(getApplicationContext());
        appointmentid=gateEaglePref.getAppointmentID(getApplicationContext());

        Log.e("addVisitorFOUR ", "URL: " + GateEagleAPIs.ADD_VISITORS);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                GateEagleAPIs.ADD_VISITORS, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {

                Log.e(TAG, "addVisitorFOUR: " + response);
                 // Success marker checked only by the Next handler's "5" case.
                 buttonFourVisitor.setVisibility(View.GONE);
                editFourName.setEnabled(false);
                editFourMobile.setEnabled(false);
                editFourName.setFocusable(false);
                editFourMobile.setFocusable(false);

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Set for every error type before classification.
                inputFourMobile.setError("Mobile already used in this appointment");

                String msg = "";
                if (error instanceof NetworkError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    // server errors only show the field error above
                } else if (error instanceof AuthFailureError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    msg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    msg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    msg = "Connection TimeOut! Please check your internet connection.";
                }

                Log.e(TAG, "onErrorResponse: " + error.toString());
                if (!msg.isEmpty()) {
                    Toast.makeText(VisitorDetails.this,msg,Toast.LENGTH_SHORT).show();
                }
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("visitor_id", visitor_id);
                params.put("mobile_number", mobile_number);
                params.put("name", name);
                params.put("visitor_appointment_id", appointmentid);
                Log.d(TAG, "addVisitorFOUR params: " + params.toString());
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> header = new HashMap<>();
                header.put("CLIENT_KEY", CLIENT_KEY);
                header.put("Content-Type", "application/x-www-form-urlencoded");
                return header;
            }
        };

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    /**
     * Replaces the default back action with the same explicit move to NoofVisitors as the Previous
     * button, finishing this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(VisitorDetails.this, NoofVisitors.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops only this screen's queue; queues created inside the static methods keep running.
        requestQueue.stop();
        super.onDestroy();
    }
}
