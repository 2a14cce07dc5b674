package com.norlano.flashlight.on.Call.flash.light.on.clap.Actvities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.norlano.flashlight.on.Call.flash.light.on.clap.FlashlightOnCallApplication;
import com.norlano.flashlight.on.Call.flash.light.on.clap.R;

/**
 * Shows the modes and durations that the application holds, and hands them back to it when the
 * user leaves the screen.
 */
public class FlashSettings extends AppCompatActivity {
    private FlashlightOnCallApplication application;
    private CheckBox normalMode;
    private CheckBox silentMode;
    private CheckBox vibrateMode;
    private EditText callFlashOnDuration;
    private EditText callFlashOffDuration;
    private EditText msgFlashOnDuration;
    private EditText msgFlashOffDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash_settings);
        application = (FlashlightOnCallApplication) getApplication();
        normalMode = findViewById(R.id.normalMode);
        silentMode = findViewById(R.id.silentMode);
        vibrateMode = findViewById(R.id.vibrateMode);
        callFlashOnDuration = findViewById(R.id.callFlashOnDuration);
        callFlashOffDuration = findViewById(R.id.callFlashOffDuration);
        msgFlashOnDuration = findViewById(R.id.msgFlashOnDuration);
        msgFlashOffDuration = findViewById(R.id.msgFlashOffDuration);

        normalMode.setChecked(application.isNormalMode());
        silentMode.setChecked(application.isSilentMode());
        vibrateMode.setChecked(application.isVibrateMode());
        callFlashOnDuration.setText(String.valueOf(application.getCallFlashOnDuration()));
        callFlashOffDuration.setText(String.valueOf(application.getCallFlashOffDuration()));
        msgFlashOnDuration.setText(String.valueOf(application.getMsgFlashOnDuration()));
        msgFlashOffDuration.setText(String.valueOf(application.getMsgFlashOffDuration()));
    }

    @Override
    protected void onPause() {
        super.onPause();
        application.setNormalMode(normalMode.isChecked());
        application.setSilentMode(silentMode.isChecked());
        application.setVibrateMode(vibrateMode.isChecked());
        application.setCallFlashOnDuration(duration(callFlashOnDuration, application.getCallFlashOnDuration()));
        application.setCallFlashOffDuration(duration(callFlashOffDuration, application.getCallFlashOffDuration()));
        application.setMsgFlashOnDuration(duration(msgFlashOnDuration, application.getMsgFlashOnDuration()));
        application.setMsgFlashOffDuration(duration(msgFlashOffDuration, application.getMsgFlashOffDuration()));
    }

    /** The field's number of ms, or the value it had where the field is empty. */
    private static long duration(EditText field, long value) {
        String text = field.getText().toString();
        return text.isEmpty() ? value : Long.parseLong(text);
    }
}
