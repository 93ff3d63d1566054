// Stand-in for Firebase: reads the data file that FirebaseApp.data() names.
package com.google.firebase.firestore;

public class DocumentChange {
    private final DocumentSnapshot document;

    DocumentChange(DocumentSnapshot document) {
        this.document = document;
    }

    public DocumentSnapshot getDocument() {
        return document;
    }
}
