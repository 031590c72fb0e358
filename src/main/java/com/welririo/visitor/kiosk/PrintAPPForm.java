package com.welririo.visitor.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The visitor's pass: the passcode of a checked appointment, or else the stored details of the
 * new visit. There is no printer, so it is only shown. Back opens MainActivity and finishes this
 * screen.
 */
public class PrintAPPForm extends AppCompatActivity {

    TextView passDetails;
    GateEaglePref gateEaglePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_appform);
        gateEaglePref = new GateEaglePref();
        passDetails = findViewById(R.id.pass_details);

        String passcode = gateEaglePref.getPasscode(this);
        if (gateEaglePref.getPage(this).equals("HaveApp") && !passcode.isEmpty()) {
            passDetails.setText("Passcode: " + passcode);
        } else {
            passDetails.setText("Name: " + gateEaglePref.getVisitorName(this)
                    + "\nMobile: " + gateEaglePref.getVisitorMobileNumber(this)
                    + "\nEmail: " + gateEaglePref.getVisitorEmailID(this)
                    + "\nContact person: " + gateEaglePref.getContactPersonName(this)
                    + "\nPurpose: " + gateEaglePref.getPurpose(this)
                    + "\nNumber of visitors: " + gateEaglePref.getNoofVisitors(this)
                    + "\nMaterial: " + gateEaglePref.getMaterial(this));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(PrintAPPForm.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
