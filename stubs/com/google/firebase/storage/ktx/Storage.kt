// Stand-in for firebase-storage-ktx's Firebase.storage: the local-folder FirebaseStorage stand-in.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage get() = storageInstance

private val storageInstance = FirebaseStorage()
