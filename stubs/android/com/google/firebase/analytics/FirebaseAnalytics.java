package com.google.firebase.analytics;

/**
 * Stand-in for Firebase Analytics, which no registry here serves: the app only declares a field of
 * this type.
 */
public class FirebaseAnalytics {
}
