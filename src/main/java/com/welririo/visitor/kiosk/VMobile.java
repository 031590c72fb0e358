package com.welririo.visitor.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Visitor mobile number step. Next saves the number and opens VName, while Previous and Back open
 * MainActivity. Each of these finishes this screen.
 */
public class VMobile extends AppCompatActivity {

    TextInputLayout inputLayoutMobile;
    TextInputEditText inputEditMobile;
    TextView mobileErrorMessage;
    Button btn_mobile_next;
    Button btn_mobile_previous;
    GateEaglePref gateEaglePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmobile);
        gateEaglePref = new GateEaglePref();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        btn_mobile_next = findViewById(R.id.btn_mobile_next);
        btn_mobile_previous = findViewById(R.id.btn_mobile_previous);
        inputLayoutMobile = findViewById(R.id.input_layout_mobile);
        inputEditMobile = findViewById(R.id.input_edit_mobile);
        mobileErrorMessage = findViewById(R.id.mobile_error_message);
        inputEditMobile.addTextChangedListener(mTextWatcher);
        // Next is hidden while the field is blank; the error line shows only once an edit leaves
        // the field blank.
        checkFieldsForEmptyValues();
        mobileErrorMessage.setVisibility(View.GONE);

        btn_mobile_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gateEaglePref.setVistorMobileNumber(VMobile.this, inputEditMobile.getText().toString().trim());
                Intent intent = new Intent(VMobile.this, VName.class);
                startActivity(intent);
                finish();
            }
        });

        btn_mobile_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //Verify form field
    void checkFieldsForEmptyValues(){
        String mobileStr = inputEditMobile.getText().toString().trim();
        if(!mobileStr.equals("")){
            btn_mobile_next.setVisibility(View.VISIBLE);
            mobileErrorMessage.setVisibility(View.GONE);
        }else {
            btn_mobile_next.setVisibility(View.GONE);
            mobileErrorMessage.setVisibility(View.VISIBLE);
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
        Intent intent = new Intent(VMobile.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
