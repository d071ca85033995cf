/*
 * Attaches and detaches Firebase value listeners on one database path given at construction.
 */
package com.alrodor.android.taxifarecalculator.data;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class DatabaseNode {

    private DatabaseReference reference;
    /**
     * Database path, fixed at construction and used for every lookup.
     */
    private String path;

    public DatabaseNode(String path) {
        this.path = path;
    }

    // reference is never assigned, so the path is looked up on every call
    private synchronized DatabaseReference getReference() {
        if (reference != null) {
            return reference;
        }
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /**
     * Each call gets a reference for the path and registers the handler on it. To detach a
     * handler, removeListener must receive the same handler object.
     */
    public void addListener(ValueEventListener handler) {
        if (getReference() != null) {
            getReference().addValueEventListener(handler);
        }
    }

    public void removeListener(ValueEventListener handler) {
        if (getReference() != null) {
            getReference().removeEventListener(handler);
        }
    }
}
