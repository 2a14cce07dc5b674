/*
 * Main screen for switching call flash on and off. It loads the saved "callFlash" switch, shows it
 * on an image button and a label, and hands it to the shared application object that also holds
 * the flash settings. A phone-state listener turns the call state, the ringer mode and those
 * settings into the application's callFlashTest flag. It starts a ManageFlash task, which drives
 * Flash on a background thread until that flag clears. When an interstitial ad is loaded, a button
 * press shows it and flips the switch only after it closes. onCreate also checks accessibility
 * access, starts SensorService if absent and asks for the camera.
 */
package com.norlano.flashlight.on.Call.flash.light.on.clap;

import android.Manifest;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.norlano.flashlight.on.Call.flash.light.on.clap.Actvities.FlashSettings;
import com.norlano.flashlight.on.Call.flash.light.on.clap.Actvities.StartActivity;
import com.norlano.flashlight.on.Call.flash.light.on.clap.FalshLightActvities.Flash;
import com.norlano.flashlight.on.Call.flash.light.on.clap.Service.NotificationService;
import com.norlano.flashlight.on.Call.flash.light.on.clap.Service.SensorService;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Compared against all four call and message on/off durations in doInBackground; only when
     * every one of them equals this value does the task make one fixed flash instead of looping.
     */
    private static final int LONG_FLASH_SENTINEL = 666;
    ImageView flashLightBtn;
    TextView flashLightText;
    /**
     * Mirrors the "callFlash" preference: loaded in onCreate, flipped by each button press, then
     * saved and handed to the application with setCallFlash.
     */
    boolean flashOnOff = false;
    /**
     * Application object shared with the phone listener and the flash task; it holds the
     * call-flash switch, the ringer-mode switches, the durations and the callFlashTest flag the
     * task polls.
     */
    private FlashlightOnCallApplication callerFlashlight;
    /**
     * Set to this in onCreate so the anonymous phone listener can create ManageFlash, which as an
     * inner class needs an enclosing MainActivity.
     */
    private MainActivity mainPanel;
    /**
     * Constructed only to get its class for the service intent and for the running-service check.
     */
    SensorService mSensorService;
    Intent mServiceIntent;
    private AdView mAdView;
    private AdView mAdView1;
    private InterstitialAd mInterstitialAd;
    AdRequest adRequest;
    private String TAG = MainActivity.class.getSimpleName();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mInterstitialAd = new InterstitialAd(this);
        // set adUnitId of ad, after initialize it
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // First load at startup, so an ad may be ready by the first button press; isLoaded decides
        // whether a press shows it.
        loadInterstitial();

        mAdView = findViewById(R.id.adView);
        mAdView1 = findViewById(R.id.adView1);
        // One request is built and reused for both banner views.
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView1.loadAd(adRequest);
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home and opens
        // StartActivity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Runs on every onCreate, so the dialog reappears each time the screen is created while
        // NotificationService is still missing from the system's enabled accessibility list.
        if (!isAccessibilityServiceEnabled(this, NotificationService.class)) {

            final AlertDialog alertDialog;
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.DialogTheme);
            // The dialog is created first and its view set afterwards, because the click listener
            // below needs the final alertDialog reference to dismiss it.
            alertDialog = dialogBuilder.create();

            LayoutInflater inflater = getLayoutInflater();

            //Inflating the Layout.
            View dialogLayout = inflater.inflate(R.layout.accessablity_service_dialog, null);
            alertDialog.setView(dialogLayout);

            Button alertText = dialogLayout.findViewById(R.id.alertText);

            // The button only dismisses the dialog and opens the system accessibility settings;
            // whether the user enables the service is learned only by the check above on a later
            // onCreate.
            alertText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    Intent accessibility = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    startActivity(accessibility);
                }
            });

            alertDialog.show();
        }

        mSensorService = new SensorService(getApplicationContext());
        mServiceIntent = new Intent(getApplicationContext(), mSensorService.getClass());
        // Starting only when the service is absent keeps a recreated activity from sending the
        // running service another start command.
        if (!isMyServiceRunning(mSensorService.getClass())) {
            startService(mServiceIntent);
        }

        // Runtime permission checks exist only from API 23; on older versions the manifest grant
        // applies and this block is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int cameraPermissionCheck = this.checkSelfPermission(Manifest.permission.CAMERA);
            List<String> listPermissionsNeeded = new ArrayList<>();
            if (cameraPermissionCheck != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (!listPermissionsNeeded.isEmpty()) {
                // The list holds at most the camera permission here, so the request is made only
                // when it is missing, with request code 111.
                requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 111);
            }
        }

        // The cast throws ClassCastException unless the app's application class is
        // FlashlightOnCallApplication.
        callerFlashlight = (FlashlightOnCallApplication) getApplication();
        callerFlashlight.configureAdColony(this);
        mainPanel = this;
        // A ringing call starts the flash task when call flash is on and the ringer mode is one the
        // user enabled; any other call state clears callFlashTest, which ends the task's loop.
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // The ringer mode is read on each state change, so a mode switched while idle
                // counts at the next ring.
                int ringerMode = ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).getRingerMode();
                // Example: ringing, call flash on and ringer mode vibrate gives isVibrateMode();
                // any ringer mode other than normal or silent also takes the vibrate branch.
                callerFlashlight.setCallFlashTest(state == TelephonyManager.CALL_STATE_RINGING && callerFlashlight.isCallFlash()
                        && (ringerMode == AudioManager.RINGER_MODE_NORMAL ? callerFlashlight.isNormalMode()
                        : ringerMode == AudioManager.RINGER_MODE_SILENT ? callerFlashlight.isSilentMode() : callerFlashlight.isVibrateMode()));
                if (callerFlashlight.isCallFlashTest()) {
                    // Each ringing event with the flag set starts a new task; overlapping tasks
                    // are counted by Flash's running counter.
                    mainPanel.new ManageFlash().execute();
                }
            }
        }, PhoneStateListener.LISTEN_CALL_STATE);
        flashLightBtn = findViewById(R.id.flashLightBtn);
        flashLightText = findViewById(R.id.flashLightText);

        // With no stored key the default false is used, so the first launch shows the off state.
        flashOnOff=loadPrefs("callFlash", false);

        // Handing the stored value to the application at startup lets the phone listener honour it
        // before any button press.
        callerFlashlight.setCallFlash(flashOnOff);
        flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                : getResources().getDrawable(R.drawable.ic_off_button));
        flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
        flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));

        flashLightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int min = 1;
                int max = 2;
                // nextInt(2) yields 0 or 1, so random is 1 or 2; both cases run the same steps, so
                // the draw does not change what a press does.
                int random = new Random().nextInt((max - min) + 1) + min;
                switch (random) {

                    case 1:
                        // With an ad ready, the toggle runs inside onAdClosed, so the switch flips
                        // only after the user closes the ad; the listener is replaced on every
                        // such press.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                    // Requests the next ad so a later press can show one.
                                    loadInterstitial();

                                    flashOnOff = !flashOnOff;
                                    // Saved before the mode check; example: off becomes on and is
                                    // saved, then with no ringer mode enabled it is forced off and
                                    // saved again, so the stored value ends false.
                                    savePrefs("callFlash", flashOnOff);
                                    flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                            : getResources().getDrawable(R.drawable.ic_off_button));
                                    flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                    flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));

                                    // When none of the normal, silent or vibrate modes is enabled,
                                    // call flash cannot be on. The button, the label, the saved
                                    // preference and the value handed to the application are forced
                                    // off, and a toast tells the user why.
                                    if (!(callerFlashlight.isNormalMode() || callerFlashlight.isSilentMode() || callerFlashlight.isVibrateMode())) {
                                        flashOnOff = false;
                                        savePrefs("callFlash", flashOnOff);
                                        flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                                : getResources().getDrawable(R.drawable.ic_off_button));
                                        flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                        flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_toast), Toast.LENGTH_SHORT).show();
                                    }

                                    // Called after the mode check so the application receives the
                                    // final value, not the one from the flip.
                                    callerFlashlight.setCallFlash(flashOnOff);
                                }
                            });

                        } else {
                            // No ad ready: a load is requested and the switch flips at once,
                            // running the same steps as onAdClosed above.
                            loadInterstitial();

                            flashOnOff = !flashOnOff;
                            savePrefs("callFlash", flashOnOff);

                            flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                    : getResources().getDrawable(R.drawable.ic_off_button));
                            flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                            flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));

                            if (!(callerFlashlight.isNormalMode() || callerFlashlight.isSilentMode() || callerFlashlight.isVibrateMode())) {
                                flashOnOff = false;
                                savePrefs("callFlash", flashOnOff);
                                flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                        : getResources().getDrawable(R.drawable.ic_off_button));
                                flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_toast), Toast.LENGTH_SHORT).show();
                            }

                            callerFlashlight.setCallFlash(flashOnOff);
                        }

                        break;
                    case 2:
                        // Same steps as case 1: show the ad if loaded and toggle on close,
                        // otherwise reload and toggle at once.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                    loadInterstitial();

                                    flashOnOff = !flashOnOff;
                                    savePrefs("callFlash", flashOnOff);
                                    flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                            : getResources().getDrawable(R.drawable.ic_off_button));
                                    flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                    flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));

                                    if (!(callerFlashlight.isNormalMode() || callerFlashlight.isSilentMode() || callerFlashlight.isVibrateMode())) {
                                        flashOnOff = false;
                                        savePrefs("callFlash", flashOnOff);
                                        flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                                : getResources().getDrawable(R.drawable.ic_off_button));
                                        flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                        flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_toast), Toast.LENGTH_SHORT).show();
                                    }

                                    callerFlashlight.setCallFlash(flashOnOff);
                                }
                            });

                        } else {
                            loadInterstitial();

                            flashOnOff = !flashOnOff;
                            savePrefs("callFlash", flashOnOff);

                            flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                    : getResources().getDrawable(R.drawable.ic_off_button));
                            flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                            flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));

                            if (!(callerFlashlight.isNormalMode() || callerFlashlight.isSilentMode() || callerFlashlight.isVibrateMode())) {
                                flashOnOff = false;
                                savePrefs("callFlash", flashOnOff);
                                flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                        : getResources().getDrawable(R.drawable.ic_off_button));
                                flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_toast), Toast.LENGTH_SHORT).show();
                            }

                            callerFlashlight.setCallFlash(flashOnOff);
                        }

                        break;
                    default:
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();

                                    loadInterstitial();

                                    flashOnOff = !flashOnOff;
                                    savePrefs("callFlash", flashOnOff);
                                    flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                            : getResources().getDrawable(R.drawable.ic_off_button));
                                    flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                    flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));

                                    if (!(callerFlashlight.isNormalMode() || callerFlashlight.isSilentMode() || callerFlashlight.isVibrateMode())) {
                                        flashOnOff = false;
                                        savePrefs("callFlash", flashOnOff);
                                        flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                                : getResources().getDrawable(R.drawable.ic_off_button));
                                        flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                        flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_toast), Toast.LENGTH_SHORT).show();
                                    }

                                    callerFlashlight.setCallFlash(flashOnOff);
                                }
                            });

                        } else {
                            loadInterstitial();

                            flashOnOff = !flashOnOff;
                            savePrefs("callFlash", flashOnOff);

                            flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                    : getResources().getDrawable(R.drawable.ic_off_button));
                            flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                            flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));

                            if (!(callerFlashlight.isNormalMode() || callerFlashlight.isSilentMode() || callerFlashlight.isVibrateMode())) {
                                flashOnOff = false;
                                savePrefs("callFlash", flashOnOff);
                                flashLightBtn.setImageDrawable(flashOnOff ? getResources().getDrawable(R.drawable.ic_on_button)
                                        : getResources().getDrawable(R.drawable.ic_off_button));
                                flashLightText.setText(flashOnOff ? getResources().getString(R.string.FlashTestON) : getResources().getString(R.string.FlashTestOFF));
                                flashLightText.setTextColor(flashOnOff ? getResources().getColor(R.color.flash_on) : getResources().getColor(R.color.flash_off));
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enable_toast), Toast.LENGTH_SHORT).show();
                            }

                            callerFlashlight.setCallFlash(flashOnOff);
                        }
                }
            }
        });
    }

    /**
     * Compares the class name with the component class of each running service the platform
     * reports; Integer.MAX_VALUE sets no limit on the number returned.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                // Logs the outcome under a fixed tag on both paths.
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    /**
     * Each instance raises Flash's static running count in its constructor and lowers it exactly
     * once, in onPostExecute or, when cancelled, in onCancelled, which AsyncTask calls instead;
     * the camera is released only when the count returns to zero.
     */
    public class ManageFlash extends AsyncTask<Integer, Integer, String> {

        private Flash flash;

        public ManageFlash() {
            // Built on the thread that creates the task, using the shared application object.
            flash = new Flash(callerFlashlight);
            Flash.incRunning();
        }

        @Override
        protected String doInBackground(Integer... params) {
            // All on/off durations equal to LONG_FLASH_SENTINEL select a single long flash
            if (callerFlashlight.getCallFlashOnDuration() == callerFlashlight.getCallFlashOffDuration() && callerFlashlight.getMsgFlashOnDuration() == callerFlashlight.getMsgFlashOffDuration() && callerFlashlight.getMsgFlashOnDuration() == LONG_FLASH_SENTINEL && callerFlashlight.getCallFlashOnDuration() == LONG_FLASH_SENTINEL) {
                // Example: call on/off 666/666 and message on/off 666/666 lead here, making one
                // enableFlash call with 3330 and 0 and returning without checking callFlashTest.
                flash.enableFlash(3330L, 0L);
                return null;
            }
            while (callerFlashlight.isCallFlashTest()) {
                // Each pass reads the call durations again, so changed settings apply from the
                // next pass; the loop ends when the phone listener clears callFlashTest on any
                // non-ringing state.
                flash.enableFlash(callerFlashlight.getCallFlashOnDuration(), callerFlashlight.getCallFlashOffDuration());

            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread after doInBackground returns; while another task is still
            // counted, the camera stays held for it.
            Flash.decRunning();
            if (Flash.getRunning() == 0) {
                Flash.releaseCam();
            }

            // After flashing, if the camera permission is still not granted on API 23 or later, it
            // is requested again with request code 1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Is permission granted?
                if (MainActivity.this.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    MainActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                }

            }
        }

        @Override
        protected void onCancelled() {
            // Same cleanup as onPostExecute, so a cancelled task still lowers the running count
            // and may release the camera.
            super.onCancelled();
            Flash.decRunning();
            if (Flash.getRunning() == 0) {
                Flash.releaseCam();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Is permission granted?
                if (MainActivity.this.checkSelfPermission(Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED) {
                    MainActivity.this.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                }
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Settings, privacy policy and up are handled here and return true; any other item goes to
        // the superclass.
        switch (item.getItemId()) {
            case R.id.action_settings:
                startActivity(new Intent(this, FlashSettings.class));
                return true;
            case R.id.privacy_pol:
                // Opens the privacy policy page in whatever app handles ACTION_VIEW; startActivity
                // throws ActivityNotFoundException when no app can.
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setData(Uri.parse("http://policy-host.example/privacy-policy.html")));
                return true;
            case android.R.id.home:
                // Starts StartActivity with no intent flags instead of finishing this activity.
                startActivity(new Intent(MainActivity.this, StartActivity.class));
                return true;
            default: return super.onOptionsItemSelected(item);
        }
    }

    /**
     * commit writes synchronously on the calling thread, so a value saved here is on disk when the
     * method returns; its boolean result is not checked.
     */
    public void savePrefs(String key, Boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }
    /**
     * value is the default for a missing key and is unboxed for getBoolean, so it must not be
     * null.
     */
    private Boolean loadPrefs(String key, Boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return preferences.getBoolean(key, value);
    }

    /**
     * Matches by substring: any enabled service whose id contains id counts, so a short id can
     * match several services; FEEDBACK_ALL_MASK includes services of every feedback type.
     */
    public static boolean isAccessibilityEnabled(Context context, String id) {
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        List<AccessibilityServiceInfo> runningServices = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK);
        for (AccessibilityServiceInfo service : runningServices) {
            if (service.getId().contains(id)) {
                return true;
            }
        }

        return false;
    }

    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> accessibilityService) {
        // Built from the context's package and the given class, which is what an enabled entry
        // must unflatten to.
        ComponentName expectedComponentName = new ComponentName(context, accessibilityService);

        String enabledServicesSetting = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null when it has never been set, so the service counts as disabled.
        if (enabledServicesSetting == null)
            return false;

        // The setting lists flattened component names separated by colons; example: "a/.B:c/d.E"
        // yields "a/.B" and "c/d.E", and "a/.B" unflattens to package a, class a.B.
        TextUtils.SimpleStringSplitter colonSplitter = new TextUtils.SimpleStringSplitter(':');
        colonSplitter.setString(enabledServicesSetting);

        while (colonSplitter.hasNext()) {
            String componentNameString = colonSplitter.next();
            ComponentName enabledService = ComponentName.unflattenFromString(componentNameString);

            // Entries that do not parse give null and are skipped; equality compares both package
            // and class name.
            if (enabledService != null && enabledService.equals(expectedComponentName))
                return true;
        }

        return false;
    }

    private void loadInterstitial() {
        // Builds a fresh request for each load; called at startup and after each button press.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes this activity first, then StartActivity is started, so back does
        // not return to the previous screen.
        super.onBackPressed();
        startActivity(new Intent(MainActivity.this, StartActivity.class));
    }
}
