/*
 * Collects the visitor's name as one step of the kiosk flow, between the mobile-number screen and
 * the email screen. onCreate first checks connectivity with isConnected. When offline it swaps in
 * the no-name layout and shows the dialog from buildDialog; when online it wires up the input, the
 * buttons and a TextWatcher. The watcher calls checkFieldsForEmptyValues on every edit, so Next is
 * visible only while the trimmed name is non-empty. Next saves the trimmed name through
 * GateEaglePref and opens VEmail, while Previous and Back both open VMobile, and each of these
 * finishes this activity.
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
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class VName extends AppCompatActivity {

    TextInputLayout inputLayoutName;
    LinearLayout layoutName;
    RelativeLayout layoutNoName;
    TextInputEditText inputEditName;
    TextView  nameErrorMessage;
    Button btn_name_next;
    Button btn_name_previous;
    /**
     * Created only on the online path of onCreate, so it stays null when the connectivity check
     * fails.
     */
    GateEaglePref gateEaglePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vname);
        layoutName = findViewById(R.id.layout_name);
        layoutNoName = findViewById(R.id.layout_no_name);
        // Views other than the two layouts are looked up only in the online branch, so the form
        // fields and buttons stay null when the device is offline.
        if (!isConnected(VName.this)) {
            layoutName.setVisibility(View.GONE);
            layoutNoName.setVisibility(View.VISIBLE);
            buildDialog(VName.this).show();
        }else {
            layoutName.setVisibility(View.VISIBLE);
            layoutNoName.setVisibility(View.GONE);
            gateEaglePref = new GateEaglePref();
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            btn_name_next = findViewById(R.id.btn_name_next);
            btn_name_previous = findViewById(R.id.btn_name_previous);
            inputLayoutName = findViewById(R.id.input_layout_name);
            inputEditName = findViewById(R.id.input_edit_name);
            nameErrorMessage = findViewById(R.id.name_error_message);
            inputEditName.addTextChangedListener(mTextWatcher);
            // Order matters here: with an empty field this call hides Next and shows the error,
            // and the next statement hides the error again so a fresh screen shows no message. A
            // later prefill via setText fires the watcher and brings Next back.
            checkFieldsForEmptyValues();
            nameErrorMessage.setVisibility(View.GONE);

            Log.e("VNAME", gateEaglePref.getVisitorName(getApplicationContext()));
            // A stored value equal to the literal "vistorname" is not copied into the field, but
            // any other value is. For example, a stored "Ann" fills the field and, through the
            // watcher, makes Next visible.
            if(!gateEaglePref.getVisitorName(getApplicationContext()).equals("vistorname")){
                inputEditName.setText(gateEaglePref.getVisitorName(getApplicationContext()));

            }

            btn_name_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The name is trimmed before saving, so "  Ann " is stored as "Ann". The
                    // button is only visible when that trimmed text is non-empty.
                    gateEaglePref.setVistorName(VName.this,inputEditName.getText().toString().trim()) ;
                    Intent intent = new Intent(VName.this, VEmail.class);
                    startActivity(intent);
                    // finish drops this screen so the forward step does not leave it on the back
                    // stack.
                    finish();
                }
            });

            btn_name_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(VName.this, VMobile.class);
                    startActivity(intent);
                    finish();
                }
            });
        }

    }


    //Verify form field
    void checkFieldsForEmptyValues(){
        // Whitespace-only input counts as empty: "   " trims to "", which hides Next and shows the
        // error message.
        String nameStr = inputEditName.getText().toString().trim();
        if(!nameStr.equals("")){
            btn_name_next.setVisibility(View.VISIBLE);
            nameErrorMessage.setVisibility(View.GONE);
        }else {
            btn_name_next.setVisibility(View.GONE);
            nameErrorMessage.setVisibility(View.VISIBLE);
        }
    }

    //Define Textwatcher to listen to changes in the field
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            //Do nothing
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Runs on every text change, so Next and the error message always reflect the field's
            // current content.
            checkFieldsForEmptyValues();
        }

        @Override
        public void afterTextChanged(Editable editable) {
            //Do Nothing
        }
    };


    public boolean isConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only when the active network is connected or connecting and the Wi-Fi or
        // mobile network also reports connected or connecting. An active network of any other
        // type, or no active network at all, yields false.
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
     * Returns the builder without showing it, so the caller decides when to display it. Its only
     * button is the positive Settings button.
     */
    public AlertDialog.Builder buildDialog(Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Internet Connection");
        builder.setMessage("You need to have Mobile Data or WiFi to access this App. Press Settings to turn on network.");

        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the device's general Settings screen so the user can turn on Wi-Fi or
                // mobile data.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
            }
        });

        return builder;
    }

    // Back returns to the mobile number screen
    @Override
    public void onBackPressed(){
                // Starts VMobile explicitly and finishes, matching the Previous button, instead of
                // relying on the default back stack.
                Intent intent = new Intent(VName.this, VMobile.class);
                startActivity(intent);
                finish();
    }

}
