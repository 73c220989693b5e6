/*
 * Connects the UI to stored favorite videos: init builds a repository from the shared database's
 * DAO and exposes its video list as LiveData, and inserts run off the main thread.
 */
package com.video.room

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.video.VideoModel
import data.FavRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FavViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: FavRepository
    val videos: LiveData<List<VideoModel>>

    init {
        val dao = FavDatabase.getDatabase(application).favDao()
        repository = FavRepository(dao)
        videos = repository.allVideos
    }

    fun insertVideo(videoModel: VideoModel): Job {
        // The insert runs on Dispatchers.IO, and viewModelScope cancels it when the view model is
        // cleared.
        return viewModelScope.launch(Dispatchers.IO) { repository.insert(videoModel) }
    }
}
