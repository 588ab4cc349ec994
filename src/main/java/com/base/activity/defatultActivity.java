/*
 * Acts only as a launch hop: it shows activity_default, starts WelcomeActivity, then calls finish
 * so this screen leaves the back stack and Back does not return here.
 */
package com.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.base.quick.flashlight.R;

import netfilm.com.addownload.sq.WelcomeActivity;

public class defatultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        Intent intent = new Intent(this, WelcomeActivity.class);

        startActivity(intent);
        finish();
    }


}
