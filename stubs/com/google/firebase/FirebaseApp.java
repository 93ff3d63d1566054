// Stand-in for Firebase: reads the data file that FirebaseApp.data() names.
package com.google.firebase;

import android.content.Context;

import org.json.JSONObject;

import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseApp {

    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }

    /** The whole data file: {"firestore": {collection: {document id: {field: value}}}, "database": tree}. */
    public static JSONObject data() throws Exception {
        String path = System.getProperty("firebase.data", "stubs/firebase.json");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(path)), "UTF-8"));
    }
}
