package com.norlano.flashlight.on.Call.flash.light.on.clap;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.accessibility.AccessibilityEvent;

import com.norlano.flashlight.on.Call.flash.light.on.clap.FalshLightActvities.Flash;
import com.norlano.flashlight.on.Call.flash.light.on.clap.Service.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FlashTest {
    final FlashlightOnCallApplication app = (FlashlightOnCallApplication) RuntimeEnvironment.getApplication();

    /** The camera that Flash shares, or null where none is open. */
    static Camera camera() {
        return ReflectionHelpers.getStaticField(Flash.class, "cam");
    }

    static boolean torchOn() {
        Camera camera = camera();
        return camera != null && Camera.Parameters.FLASH_MODE_TORCH.equals(camera.getParameters().getFlashMode());
    }

    /** Waits up to two seconds for the torch to be on or off; answers whether it was. */
    static boolean awaitTorch(boolean on) throws InterruptedException {
        long end = System.currentTimeMillis() + 2000;
        while (torchOn() != on && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
        return torchOn() == on;
    }

    @Test
    public void torchIsOnThenOffForTheGivenTimesAndReleaseCamReleasesIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        final Flash flash = new Flash(app);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                flash.enableFlash(150, 60);
            }
        });
        long start = System.currentTimeMillis();
        thread.start();
        assertTrue(awaitTorch(true));
        Camera camera = camera();
        assertTrue(awaitTorch(false));
        assertTrue(System.currentTimeMillis() - start >= 150);
        thread.join();
        assertTrue(System.currentTimeMillis() - start >= 210);

        Flash.releaseCam();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(camera());
    }

    @Test
    public void withoutCameraEnableFlashKeepsItsTiming() {
        long start = System.currentTimeMillis();
        new Flash(app).enableFlash(40, 30);
        assertTrue(System.currentTimeMillis() - start >= 70);
        assertNull(camera());
    }

    @Test
    public void notificationBlinksOnceWithMessageDurationsThenReleasesTheCamera() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        app.setMsgFlashOnDuration(150);
        app.setMsgFlashOffDuration(40);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        long start = System.currentTimeMillis();
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED));
        assertTrue(awaitTorch(true));
        Camera camera = camera();
        assertTrue(awaitTorch(false));
        assertTrue(System.currentTimeMillis() - start >= 150);
        CallFlashTest.awaitTasksEnd();
        assertTrue(System.currentTimeMillis() - start >= 190);
        assertTrue(shadowOf(camera).isReleased());
    }
}
