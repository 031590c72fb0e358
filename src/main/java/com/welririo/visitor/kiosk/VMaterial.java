package com.welririo.visitor.kiosk;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

/**
 * Material step: what the visitor carries, which may stay blank. Next saves it, whether there is
 * any, and the page "Visitor", then opens PrintAPPForm and finishes this screen.
 */
public class VMaterial extends AppCompatActivity {

    TextInputLayout inputLayoutMaterial;
    TextInputEditText inputEditMaterial;
    Button btn_material_next;
    GateEaglePref gateEaglePref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmaterial);
        gateEaglePref = new GateEaglePref();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        btn_material_next = findViewById(R.id.btn_material_next);
        inputLayoutMaterial = findViewById(R.id.input_layout_material);
        inputEditMaterial = findViewById(R.id.input_edit_material);

        btn_material_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String material = inputEditMaterial.getText().toString().trim();
                gateEaglePref.setMaterial(VMaterial.this, material);
                gateEaglePref.setIsMaterial(VMaterial.this, material.isEmpty() ? "no" : "yes");
                gateEaglePref.setPage(VMaterial.this, "Visitor");
                Intent intent = new Intent(VMaterial.this, PrintAPPForm.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
