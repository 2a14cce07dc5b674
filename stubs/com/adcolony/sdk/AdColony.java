// Stand-in for the AdColony SDK, which is not rebuilt here: configuring it does nothing.
package com.adcolony.sdk;

import android.app.Activity;

public class AdColony {

    public static void configure(Activity activity, String appId, String... zoneIds) {
    }
}
