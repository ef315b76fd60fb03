// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics): logEvent records each event
// in FirebaseAnalytics.events (name and parameters, oldest first) instead of sending it.
package com.google.firebase.analytics

import android.os.Bundle
import java.util.Collections

class FirebaseAnalytics internal constructor() {
    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
    }

    companion object {
        @JvmField val events: MutableList<Pair<String, Bundle?>> = Collections.synchronizedList(mutableListOf())
    }
}
