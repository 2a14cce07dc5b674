package com.norlano.flashlight.on.Call.flash.light.on.clap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.norlano.flashlight.on.Call.flash.light.on.clap.Actvities.FlashSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlashSettingsTest {

    @Test
    public void showsTheApplicationsValuesAndHandsChangedOnesBack() {
        FlashlightOnCallApplication app = (FlashlightOnCallApplication) RuntimeEnvironment.getApplication();
        app.setSilentMode(false);
        app.setMsgFlashOffDuration(120);
        ActivityController<FlashSettings> controller = Robolectric.buildActivity(FlashSettings.class).setup();
        FlashSettings settings = controller.get();
        CheckBox normal = settings.findViewById(R.id.normalMode);
        CheckBox silent = settings.findViewById(R.id.silentMode);
        EditText callOn = settings.findViewById(R.id.callFlashOnDuration);
        EditText msgOff = settings.findViewById(R.id.msgFlashOffDuration);
        assertTrue(normal.isChecked());
        assertFalse(silent.isChecked());
        assertEquals("500", callOn.getText().toString());
        assertEquals("120", msgOff.getText().toString());

        normal.setChecked(false);
        silent.setChecked(true);
        callOn.setText("80");
        msgOff.setText("");
        controller.pause();
        assertFalse(app.isNormalMode());
        assertTrue(app.isSilentMode());
        assertTrue(app.isVibrateMode());
        assertEquals(80, app.getCallFlashOnDuration());
        assertEquals(500, app.getCallFlashOffDuration());
        assertEquals(120, app.getMsgFlashOffDuration());
    }
}
