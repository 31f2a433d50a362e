/*
 * Shows one text field whose title and keyboard depend on the type, and prefills it. Saving
 * returns the trimmed text; back closes the screen without setting a result.
 */
package com.ar.melvono.alfaromeo.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ar.melvono.alfaromeo.map.R;
import com.tencent.cloud.uikit.ui.BaseIovActivity;

/**
 * Edits one field of the service booking: extra "type" 0 the contact name, 1 the phone, 2 the
 * mileage, starting from extra "text". Saving returns the text under "data" with the type as
 * result code.
 */
public class ServiceSubmitEditActivity extends BaseIovActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_submit_edit_activity);
        // A missing type gives 0. Any value other than 1 or 2 is treated as the name, yet is still
        // echoed as the result code.
        final int type = getIntent().getIntExtra("type", 0);
        final EditText input = findViewById(R.id.et_input);
        TextView title = findViewById(R.id.tv_title);
        if (type == 1) {
            title.setText(R.string.service_edit_phone);
            input.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (type == 2) {
            title.setText(R.string.service_edit_mileage);
            // The number class limits entry to digits, but the mileage is still returned as a
            // string.
            input.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            title.setText(R.string.service_edit_name);
        }
        // A missing "text" extra leaves the field empty.
        input.setText(getIntent().getStringExtra("text"));
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("data", input.getText().toString().trim());
                // Type 0 yields result code 0, the same value as RESULT_CANCELED, so a saved name
                // and a back press differ only in whether data is non-null.
                setResult(type, data);
                finish();
            }
        });
    }
}
