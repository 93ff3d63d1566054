/*
 * Works as a splash screen. It initialises Firebase and reads the Firestore "power" collection,
 * keeping a document's "casual" field as the base URL. Whether the read succeeds or fails, it
 * opens CasualActivity after a delay with that URL as "tUrl" and then finishes. Each creation also
 * schedules a single alarm that fires the NotifRecieverClass broadcast later.
 */
package com.mivador.ties;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.FirebaseApp;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Objects;

public class StartActivity extends Activity{
    private FirebaseFirestore database;

    private String baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FirebaseApp.initializeApp(this);
        database = FirebaseFirestore.getInstance();

        database.collection("power").get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                        for (DocumentChange documentSnapshot : queryDocumentSnapshots.getDocumentChanges()) {
                            // Each change overwrites baseUrl, so the last document wins.
                            // requireNonNull throws NullPointerException for a document without
                            // "casual".
                            baseUrl = Objects.requireNonNull(documentSnapshot.getDocument().getData().get("casual")).toString();
                        }
                        beginYou();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // baseUrl stays null here, but CasualActivity is still launched.
                        Log.e("Oh", "Mama mia");
                        beginYou();
                    }
                });

        setContentView(R.layout.activity_start);
        startAlert();
    }

    private void beginYou()
    {
        // Task listeners without an executor run on the main thread, so this Handler posts to the
        // main looper. The launch waits 1950 ms.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                Intent totheView = new Intent(StartActivity.this, CasualActivity.class);
                totheView.putExtra("tUrl", baseUrl);
                startActivity(totheView);
                finish();
            }
        }, 1950);
    }

    public void startAlert()
    {
        Intent intent = new Intent(this, NotifRecieverClass.class);
        // With flags 0, an equal intent and request code return the existing PendingIntent rather
        // than a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                234324243,
                intent,
                0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // 256 × 100 × 1000 = 25,600,000 ms, which is about 7 h 7 min. set() fires once. Setting
        // the same PendingIntent again replaces the earlier alarm, so each onCreate restarts the
        // countdown.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
                        + (256 * 100 * 1000), pendingIntent);
    }
}
