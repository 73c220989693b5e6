/*
 * Room access to favourite videos. getAll returns LiveData that Room emits again whenever
 * fav_videos changes, and insert replaces an existing row that has the same id.
 */
package data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.video.VideoModel

@Dao
interface FavDao {
    @Query("SELECT * FROM fav_videos")
    fun getAll(): LiveData<List<VideoModel>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(video: VideoModel)
}

class FavRepository(private val dao: FavDao) {
    val allVideos = dao.getAll()

    suspend fun insert(video: VideoModel) = dao.insert(video)
}
