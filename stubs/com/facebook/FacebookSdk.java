// Stand-in for Facebook's SDK: the deferred link is the setting facebook.deferredLink.
package com.facebook;

import android.content.Context;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}
