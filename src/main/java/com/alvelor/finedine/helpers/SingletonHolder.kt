/*
 * Lazy creation with double-checked locking: the volatile read skips the lock once the instance is
 * set, and the re-check under the lock stops two threads from both creating it.
 */
package com.alvelor.finedine.helpers

/**
 * Base for companions of classes with one shared instance made from an argument (a Context):
 * the first getInstance call creates it, later calls return the same one.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator
    @Volatile
    private var instance: T? = null

    /**
     * Only the first call's argument is used, and later arguments are ignored.
     */
    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                // Dropping the creator lets the lambda and what it captures be collected.
                creator = null
            }
        }
    }
}
