package com.norlano.flashlight.on.Call.flash.light.on.clap;

import android.app.Activity;
import android.app.Application;

import com.adcolony.sdk.AdColony;

/**
 * Holds the flash settings in memory for the whole process: MainActivity and FlashSettings set
 * them, the flash tasks and services read them.
 */
public class FlashlightOnCallApplication extends Application {
    private static final String ADCOLONY_APP_ID = "adcolony-app-id";
    private static final String ADCOLONY_ZONE_ID = "adcolony-zone-id";

    private boolean callFlash = false;
    private boolean normalMode = true;
    private boolean silentMode = true;
    private boolean vibrateMode = true;
    private long callFlashOnDuration = 500;
    private long callFlashOffDuration = 500;
    private long msgFlashOnDuration = 500;
    private long msgFlashOffDuration = 500;
    // Read by the flash task's background thread while the main thread changes it.
    private volatile boolean callFlashTest = false;

    public void configureAdColony(Activity activity) {
        AdColony.configure(activity, ADCOLONY_APP_ID, ADCOLONY_ZONE_ID);
    }

    public boolean isCallFlash() {
        return callFlash;
    }

    public void setCallFlash(boolean callFlash) {
        this.callFlash = callFlash;
    }

    public boolean isNormalMode() {
        return normalMode;
    }

    public void setNormalMode(boolean normalMode) {
        this.normalMode = normalMode;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public boolean isVibrateMode() {
        return vibrateMode;
    }

    public void setVibrateMode(boolean vibrateMode) {
        this.vibrateMode = vibrateMode;
    }

    public long getCallFlashOnDuration() {
        return callFlashOnDuration;
    }

    public void setCallFlashOnDuration(long callFlashOnDuration) {
        this.callFlashOnDuration = callFlashOnDuration;
    }

    public long getCallFlashOffDuration() {
        return callFlashOffDuration;
    }

    public void setCallFlashOffDuration(long callFlashOffDuration) {
        this.callFlashOffDuration = callFlashOffDuration;
    }

    public long getMsgFlashOnDuration() {
        return msgFlashOnDuration;
    }

    public void setMsgFlashOnDuration(long msgFlashOnDuration) {
        this.msgFlashOnDuration = msgFlashOnDuration;
    }

    public long getMsgFlashOffDuration() {
        return msgFlashOffDuration;
    }

    public void setMsgFlashOffDuration(long msgFlashOffDuration) {
        this.msgFlashOffDuration = msgFlashOffDuration;
    }

    public boolean isCallFlashTest() {
        return callFlashTest;
    }

    public void setCallFlashTest(boolean callFlashTest) {
        this.callFlashTest = callFlashTest;
    }
}
