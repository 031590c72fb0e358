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
 * Contact person step: the person the visitor comes to meet. Next saves the name and opens
 * VPurpose, while Previous and Back open VEmail. Each of these finishes this screen.
 */
public class VContactPerson extends AppCompatActivity {

    TextInputLayout inputLayoutContactPerson;
    TextInputEditText inputEditContactPerson;
    TextView contactPersonErrorMessage;
    Button btn_contact_person_next;
    Button btn_contact_person_previous;
    GateEaglePref gateEaglePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcontact_person);
        gateEaglePref = new GateEaglePref();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        btn_contact_person_next = findViewById(R.id.btn_contact_person_next);
        btn_contact_person_previous = findViewById(R.id.btn_contact_person_previous);
        inputLayoutContactPerson = findViewById(R.id.input_layout_contact_person);
        inputEditContactPerson = findViewById(R.id.input_edit_contact_person);
        contactPersonErrorMessage = findViewById(R.id.contact_person_error_message);
        inputEditContactPerson.addTextChangedListener(mTextWatcher);
        // Next is hidden while the field is blank; the error line shows only once an edit leaves
        // the field blank.
        checkFieldsForEmptyValues();
        contactPersonErrorMessage.setVisibility(View.GONE);

        btn_contact_person_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gateEaglePref.setContactPersonName(VContactPerson.this, inputEditContactPerson.getText().toString().trim());
                Intent intent = new Intent(VContactPerson.this, VPurpose.class);
                startActivity(intent);
                finish();
            }
        });

        btn_contact_person_previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //Verify form field
    void checkFieldsForEmptyValues(){
        String contactPersonStr = inputEditContactPerson.getText().toString().trim();
        if(!contactPersonStr.equals("")){
            btn_contact_person_next.setVisibility(View.VISIBLE);
            contactPersonErrorMessage.setVisibility(View.GONE);
        }else {
            btn_contact_person_next.setVisibility(View.GONE);
            contactPersonErrorMessage.setVisibility(View.VISIBLE);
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
        Intent intent = new Intent(VContactPerson.this, VEmail.class);
        startActivity(intent);
        finish();
    }
}
