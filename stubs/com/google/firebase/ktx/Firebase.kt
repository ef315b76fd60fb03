// Stand-in for Firebase's Kotlin entry object (com.google.firebase.ktx.Firebase, firebase-common-ktx):
// the receiver of the stand-ins' Firebase.analytics, Firebase.storage and Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
