// Stand-in for Firebase: reads the data file that FirebaseApp.data() names.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionReference {
    private final String path;

    CollectionReference(String path) {
        this.path = path;
    }

    /** Reads every document of the collection; each comes as an added change, as on a first read. */
    public Task<QuerySnapshot> get() {
        try {
            JSONObject documents = FirebaseApp.data().getJSONObject("firestore").getJSONObject(path);
            List<DocumentChange> changes = new ArrayList<>();
            for (Iterator<String> ids = documents.keys(); ids.hasNext(); ) {
                JSONObject fields = documents.getJSONObject(ids.next());
                Map<String, Object> data = new HashMap<>();
                for (Iterator<String> names = fields.keys(); names.hasNext(); ) {
                    String name = names.next();
                    data.put(name, fields.get(name));
                }
                changes.add(new DocumentChange(new DocumentSnapshot(data)));
            }
            return new Task<>(new QuerySnapshot(changes), null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }
}
