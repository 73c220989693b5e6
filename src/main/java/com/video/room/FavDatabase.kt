package com.video.room

import android.content.Context
import data.FavDao
import f1.i0_2
import f1.j0_2

abstract class FavDatabase : j0_2() {
    abstract fun favDao(): FavDao

    companion object {
        @Volatile
        private var instance: FavDatabase? = null
        fun getInstance(): FavDatabase? {
            return instance
        }

        fun setInstance(database: FavDatabase) {
            instance = database
        }

        /**
         * Uses the application context, so the shared instance never holds an Activity alive.
         */
        private fun buildDatabase(context: Context): FavDatabase {
            return i0_2.a(
                context.applicationContext,
                FavDatabase::class.java,
                "video_fav_room_database"
            ).e().d()
        }

        /**
         * Double-checked locking: the outer check skips the lock once built, and the inner one
         * stops two threads that both saw null from each building a database.
         */
        fun getDatabase(context: Context): FavDatabase {
            if (getInstance() == null)
                synchronized(this) {
                    if (getInstance() == null)
                        setInstance(buildDatabase(context))
                }
            return getInstance()!!

        }
    }
}
