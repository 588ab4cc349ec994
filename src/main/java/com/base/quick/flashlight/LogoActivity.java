/*
 * Splash screen. It shows the logo layout, makes the status bar translucent with the root view
 * fitting the system windows, and when the start button is clicked opens MainActivity and finishes
 * itself, so pressing back does not return here.
 */
package com.base.quick.flashlight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.base.quick.tools.StatusBarUtil;

public class LogoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logo);

        FrameLayout button = findViewById(R.id.btn_start);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent( LogoActivity.this, MainActivity.class );
                startActivity(intent);
                finish();
            }
        });

        // set statusbar
        setStatusBar();


    }

    void setStatusBar()
    {
        StatusBarUtil.setRootViewFitsSystemWindows(this, true);
        //设置状态栏透明
        StatusBarUtil.setTranslucentStatus(this);
    }
}
