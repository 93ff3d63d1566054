package com.mivador.ties;

import android.support.annotation.NonNull;
import android.util.Log;

import com.facebook.applinks.AppLinkData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

public final class HasPermissionClass implements ValueEventListener {

    final ObjectRef add_on_String_array;
    final CasualActivity casualActivity;

    public HasPermissionClass(CasualActivity casualActivity, ObjectRef add_on_Obj_array)
    {
        this.casualActivity = casualActivity;
        this.add_on_String_array = add_on_Obj_array;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        DataSnapshot casualSnapshot = dataSnapshot.child("casual");
        add_on_String_array.element = casualSnapshot.getValue(String.class);
        Log.e("objectRefelement IS -> ",  "" + add_on_String_array.element);
        AppLinkData.fetchDeferredAppLinkData(this.casualActivity, new UnitedCatcherClass(this));
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {

    }
}
