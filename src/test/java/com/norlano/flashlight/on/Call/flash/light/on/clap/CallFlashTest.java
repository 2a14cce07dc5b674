package com.norlano.flashlight.on.Call.flash.light.on.clap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.norlano.flashlight.on.Call.flash.light.on.clap.FalshLightActvities.Flash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallFlashTest {
    private final FlashlightOnCallApplication app = (FlashlightOnCallApplication) RuntimeEnvironment.getApplication();
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private void callState(int state) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(state, "5550100");
    }

    private void callFlashOnWithCamera() {
        activity.findViewById(R.id.flashLightBtn).performClick();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Idles the main looper, where the flash tasks end, until none is running. */
    static void awaitTasksEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 6000;
        while (Flash.getRunning() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(0, Flash.getRunning());
    }

    /** Waits for the torch to go on and then off; answers how long it stayed on, in ms. */
    private static long blinkMs() throws InterruptedException {
        assertTrue(FlashTest.awaitTorch(true));
        long on = System.currentTimeMillis();
        assertTrue(FlashTest.awaitTorch(false));
        return System.currentTimeMillis() - on;
    }

    @Test
    public void ringingCallBlinksWithCallDurationsUntilIdle() throws Exception {
        callFlashOnWithCamera();
        app.setCallFlashOnDuration(150);
        app.setCallFlashOffDuration(30);
        callState(TelephonyManager.CALL_STATE_RINGING);
        for (int blink = 0; blink < 2; blink++) {
            long onFor = blinkMs();
            assertTrue(onFor + " ms", onFor >= 130 && onFor < 450);
        }
        Camera camera = FlashTest.camera();
        callState(TelephonyManager.CALL_STATE_IDLE);
        awaitTasksEnd();
        assertTrue(shadowOf(camera).isReleased());
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_IDLE);
        awaitTasksEnd();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void noTaskWhenCallFlashIsOffOrTheRingerModeIsSwitchedOff() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(app.isCallFlashTest());

        activity.findViewById(R.id.flashLightBtn).performClick();
        app.setSilentMode(false);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertFalse(app.isCallFlashTest());
        assertEquals(0, Flash.getRunning());
        assertNull(FlashTest.camera());
    }

    @Test
    public void allDurationsAt666GiveOneLongFlashOnly() throws Exception {
        callFlashOnWithCamera();
        app.setCallFlashOnDuration(150);
        app.setCallFlashOffDuration(150);
        app.setMsgFlashOnDuration(666);
        app.setMsgFlashOffDuration(666);
        callState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(blinkMs() < 450);
        callState(TelephonyManager.CALL_STATE_IDLE);
        awaitTasksEnd();

        app.setCallFlashOnDuration(666);
        app.setCallFlashOffDuration(666);
        callState(TelephonyManager.CALL_STATE_RINGING);
        Thread.sleep(1500);
        assertTrue(FlashTest.torchOn());
        awaitTasksEnd();
        assertTrue(app.isCallFlashTest());
    }
}
