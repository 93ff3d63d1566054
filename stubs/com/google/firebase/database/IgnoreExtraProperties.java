// Stand-in for Firebase: reads the data file that FirebaseApp.data() names.
package com.google.firebase.database;

public @interface IgnoreExtraProperties {
}
