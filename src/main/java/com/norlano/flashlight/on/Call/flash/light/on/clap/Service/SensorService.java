package com.norlano.flashlight.on.Call.flash.light.on.clap.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Keeps the app's process running in the background, so that call flash works with no screen
 * open.
 */
public class SensorService extends Service {

    /** The system creates the service with this one. */
    public SensorService() {
    }

    /** MainActivity makes one only to name the class in its intent. */
    public SensorService(Context applicationContext) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
