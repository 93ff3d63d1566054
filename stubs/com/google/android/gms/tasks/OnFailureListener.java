// Stand-in for Firebase: reads the data file that FirebaseApp.data() names.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
