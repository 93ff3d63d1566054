/*
 * Reads the "casual" child of the Realtime Database root once and stores it in the shared
 * ObjectRef. It then starts a deferred app-link fetch, whose UnitedCatcherClass handler appends
 * the link's path segment to that value.
 */
package com.mivador.ties;

import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.applinks.AppLinkData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class HasPermissionClass implements ValueEventListener {

    final ObjectRef casualUrl;
    final CasualActivity casualActivity;

    public HasPermissionClass(CasualActivity casualActivity, ObjectRef casualUrl)
    {
        this.casualActivity = casualActivity;
        this.casualUrl = casualUrl;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        DataSnapshot casualSnapshot = dataSnapshot.child("casual");
        // getValue gives null when the child is absent, and the log then prints "null".
        casualUrl.element = casualSnapshot.getValue(String.class);
        Log.e("objectRefelement IS -> ",  "" + casualUrl.element);
        AppLinkData.fetchDeferredAppLinkData(this.casualActivity, new UnitedCatcherClass(this));
    }

    /**
     * A cancelled read does nothing, so no app-link fetch starts in that case.
     */
    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
