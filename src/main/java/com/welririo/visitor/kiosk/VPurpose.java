/*
 * Collects the purpose of the visit as the step between the contact-person screen and the
 * visitor-count screen. onCreate checks connectivity with isConnected. When offline it shows the
 * no-purpose layout plus the Settings dialog from buildDialog; when online it binds the form and
 * attaches a TextWatcher. Each edit calls checkFieldsForEmptyValues, which shows Next only while
 * the trimmed purpose is non-empty. Next stores the trimmed text through GateEaglePref and opens
 * NoofVisitors, while Previous and Back both reopen VContactPerson, and each transition finishes
 * this activity.
 */
package com.welririo.visitor.kiosk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VPurpose extends AppCompatActivity {

    String TAG = "VPurpose";
    private Button btn_purpose_next;
    private Button btn_purpose_previous;
    TextInputLayout inputLayoutPurpose;
    TextInputEditText inputEditPurpose;
    RelativeLayout layoutNoPurpose, layoutPurpose;
    TextView  purposeErrorMessage;
    /**
     * Created only in the online branch of onCreate, so it is null when the device is offline.
     */
    GateEaglePref gateEaglePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpurpose);
        layoutPurpose = findViewById(R.id.layout_purpose);
        layoutNoPurpose = findViewById(R.id.layout_no_purpose);
        // Form views are looked up only when connected, so offline the buttons, input and error
        // text are never bound.
        if (!isConnected(VPurpose.this)) {
            layoutPurpose.setVisibility(View.GONE);
            layoutNoPurpose.setVisibility(View.VISIBLE);
            buildDialog(VPurpose.this).show();
        }else {
            layoutPurpose.setVisibility(View.VISIBLE);
            layoutNoPurpose.setVisibility(View.GONE);
            btn_purpose_next = findViewById(R.id.btn_purpose_next);
            btn_purpose_previous = findViewById(R.id.btn_purpose_previous);
            inputLayoutPurpose = findViewById(R.id.input_layout_purpose);
            inputEditPurpose = findViewById(R.id.input_edit_purpose);
            purposeErrorMessage = findViewById(R.id.purpose_error_message);
            gateEaglePref = new GateEaglePref();
            inputEditPurpose.addTextChangedListener(mTextWatcher);
            // For the initially empty field this hides Next and shows the error. The following
            // statement then hides the error, so a new screen shows no message until the user
            // types something and clears it again.
            checkFieldsForEmptyValues();
            purposeErrorMessage.setVisibility(View.GONE);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            btn_purpose_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimmed text is saved, so "  meeting " becomes "meeting". Next is only
                    // visible when that trimmed text is non-empty.
                    gateEaglePref.setPurpose(VPurpose.this,inputEditPurpose.getText().toString().trim());
                    Intent intent = new Intent(VPurpose.this, NoofVisitors.class);
                    startActivity(intent);
                    // finish removes this screen so moving forward does not stack it under
                    // NoofVisitors.
                    finish();
                }
            });

            btn_purpose_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VPurpose.this, VContactPerson.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }

    //Verify Form field
    void checkFieldsForEmptyValues(){
        // Whitespace-only input is treated as empty: "  " trims to "", which hides Next and shows
        // the error message.
        String purposeStr = inputEditPurpose.getText().toString().trim();
        if(!purposeStr.equals("")){
            btn_purpose_next.setVisibility(View.VISIBLE);
            purposeErrorMessage.setVisibility(View.GONE);
        }else {
            btn_purpose_next.setVisibility(View.GONE);
            purposeErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    //Define Textwatcher to listen to form field changes
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Called on each text change, so button and error visibility always match the current
            // field content.
            checkFieldsForEmptyValues();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public boolean isConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
        // True only if the active network is connected or connecting and Wi-Fi or mobile also
        // reports connected or connecting. Any other active network type, or no active network,
        // returns false.
        if(netinfo != null && netinfo.isConnectedOrConnecting()){
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting())){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

    /**
     * Hands back an unshown builder so onCreate can show it. The only action is the positive
     * Settings button.
     */
    public AlertDialog.Builder buildDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or WiFi to access this App. Press Settings to turn on network.");

        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the general system Settings screen so the user can enable a network.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });

        return builder;
    }

    @Override
    public void onBackPressed(){
        // Back behaves like Previous, explicitly starting VContactPerson and finishing this
        // screen.
        Intent intent = new Intent(VPurpose.this, VContactPerson.class);
        startActivity(intent);
        finish();
    }
}
