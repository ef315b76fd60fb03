// Stand-in for Google Play services Tasks (com.google.android.gms:play-services-tasks): Task, Tasks
// and the listener interfaces that the app and the other stand-ins use. As in the real API, a
// listener added with addOnXListener(listener) runs on the main thread once the task completes.
package com.google.android.gms.tasks

import android.os.Handler
import android.os.Looper

fun interface OnCompleteListener<T> { fun onComplete(task: Task<T>) }
fun interface OnSuccessListener<T> { fun onSuccess(result: T) }
fun interface OnFailureListener { fun onFailure(e: Exception) }
fun interface Continuation<T, R> { fun then(task: Task<T>): R }

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

class Task<T> internal constructor() {
    private var done = false
    private var value: T? = null
    var exception: Exception? = null
        private set
    private val waiting = mutableListOf<Runnable>()

    val isComplete: Boolean get() = done
    val isSuccessful: Boolean get() = done && exception == null

    @Suppress("UNCHECKED_CAST")
    val result: T
        get() {
            check(done) { "Task is not yet complete" }
            exception?.let { throw RuntimeExecutionException(it) }
            return value as T
        }

    /**
     * A second call overwrites the stored outcome and notifies no one, with no check, whereas Play
     * services' TaskCompletionSource.setResult throws when the task is already complete.
     */
    internal fun complete(value: T?, error: Exception?) {
        val queued = synchronized(this) {
            this.value = value; exception = error; done = true
            waiting.toList().also { waiting.clear() }
        }
        queued.forEach(::post)
    }

    private fun whenDone(action: Runnable): Task<T> {
        val now = synchronized(this) { if (!done) waiting.add(action); done }
        if (now) post(action)
        return this
    }

    private fun post(action: Runnable) { Handler(Looper.getMainLooper()).post(action) }

    fun addOnCompleteListener(listener: OnCompleteListener<T>) = whenDone { listener.onComplete(this) }
    fun addOnSuccessListener(listener: OnSuccessListener<in T>) = whenDone { if (isSuccessful) listener.onSuccess(result) }
    fun addOnFailureListener(listener: OnFailureListener) = whenDone { exception?.let(listener::onFailure) }

    fun <R> continueWithTask(continuation: Continuation<T, Task<R>>): Task<R> {
        val next = Task<R>()
        whenDone {
            try {
                continuation.then(this).addOnCompleteListener { next.complete(it.value, it.exception) }
            } catch (e: Exception) {
                next.complete(null, e)
            }
        }
        return next
    }
}

object Tasks {
    @JvmStatic fun <T> forResult(result: T): Task<T> = Task<T>().apply { complete(result, null) }
    @JvmStatic fun <T> forException(e: Exception): Task<T> = Task<T>().apply { complete(null, e) }
}
