// Stand-in for Firebase: reads the data file that FirebaseApp.data() names.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

/** The database's root. */
public class DatabaseReference {

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object tree;
        try {
            tree = FirebaseApp.data().get("database");
        } catch (Exception e) {
            listener.onCancelled(new DatabaseError());
            return;
        }
        listener.onDataChange(new DataSnapshot(tree));
    }
}
