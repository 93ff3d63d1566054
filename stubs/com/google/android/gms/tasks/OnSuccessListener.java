// Stand-in for Firebase: reads the data file that FirebaseApp.data() names.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
