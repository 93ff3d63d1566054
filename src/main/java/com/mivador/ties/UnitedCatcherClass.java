/*
 * Handles the deferred app link fetched by HasPermissionClass. It appends the link's last path
 * segment to the database "casual" value and writes the result to the default shared preferences
 * under APP_PREFERENCES_NAME.
 */
package com.mivador.ties;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.facebook.applinks.AppLinkData;

public final class UnitedCatcherClass implements AppLinkData.CompletionHandler {

    final HasPermissionClass hasPermissionClass;
    public UnitedCatcherClass(HasPermissionClass hasPermissionClass)
    {
        this.hasPermissionClass = hasPermissionClass;
        // The context is the activity that was handed to HasPermissionClass.
        this.context = hasPermissionClass.casualActivity;
    }
    Context context;
    /**
     * Stays "" when no app link arrives.
     */
    public String str = "";
    public static String APP_PREFERENCES_NAME = "set";

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData)
    {
        if (appLinkData != null) {
            Uri deep = appLinkData.getTargetUri();
            String addon = deep.getLastPathSegment();
            // element.toString() throws NullPointerException when the database had no "casual"
            // child.
            str = (hasPermissionClass.casualUrl.element.toString() + addon);
        }
        // Runs with or without a link, so an empty string is stored when none was found.
        setDefaults(APP_PREFERENCES_NAME, str, context);
    }

    public static void setDefaults(String key, String value, Context ctx)
    {
        SharedPreferences prefs = PreferenceManager.
                getDefaultSharedPreferences(ctx);
        prefs.edit().putString(key, value).apply();
    }
}
