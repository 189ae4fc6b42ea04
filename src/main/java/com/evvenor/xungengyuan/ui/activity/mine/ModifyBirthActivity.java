/*
 * Opens the birth-date edit screen by inflating its layout; it has no title setup, input handling
 * or submit logic of its own.
 */
package com.evvenor.xungengyuan.ui.activity.mine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evvenor.xungengyuan.R;

public class ModifyBirthActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_birth);
    }
}
