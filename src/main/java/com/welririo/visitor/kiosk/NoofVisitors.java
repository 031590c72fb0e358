package com.welririo.visitor.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Number of visitors step, the visitor included. Next saves a count of 1 to 5, registers the
 * visit with the server and opens VMaterial for one visitor or VisitorDetails for more, while
 * Previous and Back open VPurpose. Each of these finishes this screen.
 */
public class NoofVisitors extends AppCompatActivity {

    private static final String TAG = "NoofVisitors";
    TextInputLayout inputLayoutVisitors;
    TextInputEditText inputEditVisitors;
    TextView visitorsErrorMessage;
    Button btn_visitors_next;
    Button btn_visitors_previous;
    GateEaglePref gateEaglePref;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_of_visitors);
        gateEaglePref = new GateEaglePref();
        requestQueue = Volley.newRequestQueue(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        btn_visitors_next = findViewById(R.id.btn_visitors_next);
        btn_visitors_previous = findViewById(R.id.btn_visitors_previous);
        inputLayoutVisitors = findViewById(R.id.input_layout_visitors);
        inputEditVisitors = findViewById(R.id.input_edit_visitors);
        visitorsErrorMessage = findViewById(R.id.visitors_error_message);
        inputEditVisitors.addTextChangedListener(mTextWatcher);
        checkFieldsForEmptyValues();
        visitorsErrorMessage.setVisibility(View.GONE);

        btn_visitors_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // VisitorDetails has rows for up to four more visitors and keys on the count as
                // written here, so only "1" to "5" are taken.
                String visitors = inputEditVisitors.getText().toString().trim();
                if (!visitors.matches("[1-5]")) {
                    visitorsErrorMessage.setVisibility(View.VISIBLE);
                    return;
                }
                gateEaglePref.setNoofVistors(NoofVisitors.this, visitors);
                createVisitor(visitors);
            }
        });

        btn_visitors_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts the visitor's stored details. The reply's visitor and appointment ids are stored for
     * the requests that follow, then the next screen opens.
     */
    private void createVisitor(final String visitors) {
        StringRequest strReq = new StringRequest(Request.Method.POST,
                GateEagleAPIs.Create_visitor_Form1, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e(TAG, response);
                try {
                    JSONObject visit = new JSONObject(response);
                    gateEaglePref.setVistorID(NoofVisitors.this, visit.getString("visitor_id"));
                    gateEaglePref.setAppointmentID(NoofVisitors.this, visit.getString("visitor_appointment_id"));
                    Intent intent = new Intent(NoofVisitors.this,
                            visitors.equals("1") ? VMaterial.class : VisitorDetails.class);
                    startActivity(intent);
                    finish();
                } catch (Exception eJSON) {
                    Log.e(TAG, eJSON.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorMsg = "";
                if (error instanceof NetworkError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ServerError) {
                    errorMsg = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof ParseError) {
                    errorMsg = "Parsing error! Please try again after some time!!";
                } else if (error instanceof NoConnectionError) {
                    errorMsg = "Cannot connect to Internet...Please check your connection!";
                } else if (error instanceof TimeoutError) {
                    errorMsg = "Connection TimeOut! Please check your internet connection.";
                }
                Log.e(TAG, "onErrorResponse: " + error.toString());
                if (!errorMsg.isEmpty()) {
                    Toast.makeText(NoofVisitors.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", gateEaglePref.getVisitorName(NoofVisitors.this));
                params.put("mobile_number", gateEaglePref.getVisitorMobileNumber(NoofVisitors.this));
                params.put("email", gateEaglePref.getVisitorEmailID(NoofVisitors.this));
                params.put("contact_person", gateEaglePref.getContactPersonName(NoofVisitors.this));
                params.put("purpose", gateEaglePref.getPurpose(NoofVisitors.this));
                params.put("no_of_visitors", gateEaglePref.getNoofVisitors(NoofVisitors.this));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("CLIENT_KEY", "YOUR_CLIENT_KEY");
                return headers;
            }
        };

        strReq.setShouldCache(false);
        requestQueue.add(strReq);
    }

    //Verify form field
    void checkFieldsForEmptyValues(){
        String visitorsStr = inputEditVisitors.getText().toString().trim();
        if(!visitorsStr.equals("")){
            btn_visitors_next.setVisibility(View.VISIBLE);
            visitorsErrorMessage.setVisibility(View.GONE);
        }else {
            btn_visitors_next.setVisibility(View.GONE);
            visitorsErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    //Define Textwatcher to listen to changes in the field
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            checkFieldsForEmptyValues();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    @Override
    public void onBackPressed(){
        Intent intent = new Intent(NoofVisitors.this, VPurpose.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }
}
