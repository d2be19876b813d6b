package com.lornevel.neithweb.ui.helper

open class SingletonHelper<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    // Double-checked locking; the creator is released once the instance exists
    fun getInstance(arg: A): T =
        instance ?: synchronized(this) {
            // Later calls ignore arg, because only the first caller's argument builds the
            // instance.
            instance ?: creator!!(arg).also {
                instance = it
                creator = null
            }
        }
}
