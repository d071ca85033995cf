// Stand-in for Firebase Realtime Database's generic type indicator, subclassed as new i<T>(){}.
package com.google.firebase.database;

public abstract class i<T> {}
