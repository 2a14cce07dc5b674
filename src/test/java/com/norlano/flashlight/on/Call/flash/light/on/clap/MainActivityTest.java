package com.norlano.flashlight.on.Call.flash.light.on.clap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.view.accessibility.AccessibilityManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlano.flashlight.on.Call.flash.light.on.clap.Actvities.FlashSettings;
import com.norlano.flashlight.on.Call.flash.light.on.clap.Actvities.StartActivity;
import com.norlano.flashlight.on.Call.flash.light.on.clap.Service.NotificationService;
import com.norlano.flashlight.on.Call.flash.light.on.clap.Service.SensorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final FlashlightOnCallApplication app = (FlashlightOnCallApplication) RuntimeEnvironment.getApplication();

    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void assertShows(MainActivity activity, boolean on) {
        ImageView button = activity.findViewById(R.id.flashLightBtn);
        TextView text = activity.findViewById(R.id.flashLightText);
        assertEquals(on ? R.drawable.ic_on_button : R.drawable.ic_off_button, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals(app.getString(on ? R.string.FlashTestON : R.string.FlashTestOFF), text.getText().toString());
        assertEquals(app.getColor(on ? R.color.flash_on : R.color.flash_off), text.getCurrentTextColor());
    }

    @Test
    public void firstLaunchShowsCallFlashOffWithUpArrow() {
        MainActivity activity = launch();
        assertShows(activity, false);
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void clickTogglesCallFlashAndTheStateComesBack() {
        MainActivity activity = launch();
        activity.findViewById(R.id.flashLightBtn).performClick();
        assertShows(activity, true);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("callFlash", false));
        assertTrue(app.isCallFlash());
        assertShows(launch(), true);

        activity.findViewById(R.id.flashLightBtn).performClick();
        assertShows(activity, false);
        assertFalse(app.isCallFlash());
        assertShows(launch(), false);
    }

    @Test
    public void withNoModeEnabledClickLeavesCallFlashOffAndSaysWhy() {
        ActivityController<FlashSettings> settings = Robolectric.buildActivity(FlashSettings.class).setup();
        for (int id : new int[] {R.id.normalMode, R.id.silentMode, R.id.vibrateMode}) {
            ((CheckBox) settings.get().findViewById(id)).setChecked(false);
        }
        settings.pause();

        MainActivity activity = launch();
        activity.findViewById(R.id.flashLightBtn).performClick();
        assertShows(activity, false);
        assertFalse(app.isCallFlash());
        assertEquals(app.getString(R.string.enable_toast), ShadowToast.getTextOfLatestToast());
        assertShows(launch(), false);
    }

    @Test
    public void accessibilityDialogShowsUntilTheServiceIsEnabled() {
        MainActivity activity = launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.alertText).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        ShadowDialog.reset();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "no-slash:" + new ComponentName(app, NotificationService.class).flattenToString());
        launch();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void sensorServiceStartsOnlyWhenNotRunning() {
        launch();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SensorService.class.getName(), started.getComponent().getClassName());
        assertEquals(SensorService.START_STICKY,
                Robolectric.buildService(SensorService.class, started).create().get().onStartCommand(started, 0, 1));

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = started.getComponent();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        launch();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void cameraPermissionIsAskedOnlyWhenMissing() {
        MainActivity activity = launch();
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[] {Manifest.permission.CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void menuUpAndBackOpenTheirScreens() {
        MainActivity activity = launch();
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(FlashSettings.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.privacy_pol);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://policy-host.example/privacy-policy.html", privacy.getDataString());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accessibilityServiceIsFoundByPartOfItsId() {
        AccessibilityServiceInfo info = new AccessibilityServiceInfo();
        info.setComponentName(new ComponentName(app, NotificationService.class));
        shadowOf((AccessibilityManager) app.getSystemService(Context.ACCESSIBILITY_SERVICE))
                .setEnabledAccessibilityServiceList(Collections.singletonList(info));
        assertTrue(MainActivity.isAccessibilityEnabled(app, "NotificationService"));
        assertFalse(MainActivity.isAccessibilityEnabled(app, "SensorService"));
    }
}
