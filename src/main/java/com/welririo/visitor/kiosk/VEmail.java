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
 * Visitor email step. Next saves the email and opens VContactPerson, while Previous and Back open
 * VName. Each of these finishes this screen.
 */
public class VEmail extends AppCompatActivity {

    TextInputLayout inputLayoutEmail;
    TextInputEditText inputEditEmail;
    TextView emailErrorMessage;
    Button btn_email_next;
    Button btn_email_previous;
    GateEaglePref gateEaglePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vemail);
        gateEaglePref = new GateEaglePref();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        btn_email_next = findViewById(R.id.btn_email_next);
        btn_email_previous = findViewById(R.id.btn_email_previous);
        inputLayoutEmail = findViewById(R.id.input_layout_email);
        inputEditEmail = findViewById(R.id.input_edit_email);
        emailErrorMessage = findViewById(R.id.email_error_message);
        inputEditEmail.addTextChangedListener(mTextWatcher);
        // Next is hidden while the field is blank; the error line shows only once an edit leaves
        // the field blank.
        checkFieldsForEmptyValues();
        emailErrorMessage.setVisibility(View.GONE);

        btn_email_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gateEaglePref.setVistorEmailID(VEmail.this, inputEditEmail.getText().toString().trim());
                Intent intent = new Intent(VEmail.this, VContactPerson.class);
                startActivity(intent);
                finish();
            }
        });

        btn_email_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //Verify form field
    void checkFieldsForEmptyValues(){
        String emailStr = inputEditEmail.getText().toString().trim();
        if(!emailStr.equals("")){
            btn_email_next.setVisibility(View.VISIBLE);
            emailErrorMessage.setVisibility(View.GONE);
        }else {
            btn_email_next.setVisibility(View.GONE);
            emailErrorMessage.setVisibility(View.VISIBLE);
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
        Intent intent = new Intent(VEmail.this, VName.class);
        startActivity(intent);
        finish();
    }
}
