package com.norlano.flashlight.on.Call.flash.light.on.clap.Actvities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.norlano.flashlight.on.Call.flash.light.on.clap.MainActivity;
import com.norlano.flashlight.on.Call.flash.light.on.clap.R;

/** The launcher screen: its one button opens MainActivity. */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });
    }
}
