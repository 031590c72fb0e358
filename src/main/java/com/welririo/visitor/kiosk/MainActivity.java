package com.welririo.visitor.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * The kiosk's start: a visitor with a booked appointment goes to HaveAppointment, a new visitor to
 * VMobile. Either way this screen finishes.
 */
public class MainActivity extends AppCompatActivity {

    Button btn_have_appointment;
    Button btn_new_visitor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        btn_have_appointment = findViewById(R.id.btn_have_appointment);
        btn_new_visitor = findViewById(R.id.btn_new_visitor);

        btn_have_appointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, HaveAppointment.class);
                startActivity(intent);
                finish();
            }
        });

        btn_new_visitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, VMobile.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
