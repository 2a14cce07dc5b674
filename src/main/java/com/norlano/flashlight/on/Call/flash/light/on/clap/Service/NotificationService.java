package com.norlano.flashlight.on.Call.flash.light.on.clap.Service;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

import com.norlano.flashlight.on.Call.flash.light.on.clap.FalshLightActvities.Flash;
import com.norlano.flashlight.on.Call.flash.light.on.clap.FlashlightOnCallApplication;

/**
 * Blinks the flash once for each notification; its configuration in res/xml asks for notification
 * events only.
 */
public class NotificationService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        final FlashlightOnCallApplication application = (FlashlightOnCallApplication) getApplication();
        final Flash flash = new Flash(application);
        Flash.incRunning();
        new Thread(new Runnable() {
            @Override
            public void run() {
                flash.enableFlash(application.getMsgFlashOnDuration(), application.getMsgFlashOffDuration());
                Flash.decRunning();
                if (Flash.getRunning() == 0) {
                    Flash.releaseCam();
                }
            }
        }).start();
    }

    @Override
    public void onInterrupt() {
    }
}
