// Stand-in for Firebase: reads the data file that FirebaseApp.data() names.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
