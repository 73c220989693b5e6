/*
 * Holds a shared Room database of VideoModel rows, built on the first getDatabase call with
 * double-checked locking on the companion object, and rebuilt from scratch instead of migrated
 * when the schema version changes.
 */
package com.video.room

import android.content.Context
import data.FavDao
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.video.VideoModel

@Database(entities = [VideoModel::class], version = 1, exportSchema = false)
abstract class FavDatabase : RoomDatabase() {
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

        private fun buildDatabase(context: Context): FavDatabase {
            return Room.databaseBuilder(
                context.applicationContext,
                FavDatabase::class.java,
                "video_fav_room_database"
            ).fallbackToDestructiveMigration().build()
        }

        fun getDatabase(context: Context): FavDatabase {
            if (getInstance() == null)
                synchronized(this) {
                    // The second null check stops two threads that both saw null from each
                    // building a database, and @Volatile makes the stored instance visible to
                    // other threads.
                    if (getInstance() == null)
                        setInstance(buildDatabase(context))
                }
            return getInstance()!!

        }
    }
}
