// Stand-in for Firebase Realtime Database's generic type indicator, subclassed as
// new GenericTypeIndicator<T>(){}.
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {}
