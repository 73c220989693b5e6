/*
 * Lists videos from the videos.json asset, marks the ones stored as favourites, and opens a detail
 * fragment when a row is tapped. Each emission of the favourites LiveData from FavViewModel
 * refreshes favIds and rebinds every row, and a row's checkbox inserts its video when checked.
 * When a video ends, onVideoEnded goes through the current module listener for an ad before
 * continuing.
 */
package com.video

import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import args.VideoDetailFragmentArgs
import com.video.room.FavViewModel
import com.video.ui.detail.VideoDetailFragment
import moduleads.ModuleActivity
import moduleads.ModuleAdsConfigure
import utils.RowAdapter
import utils.readJsonArray
import utils.visible
import video.R

class VideoMainActivity : ModuleActivity() {
    private val favViewModel: FavViewModel by viewModels()
    private var favIds = emptySet<String>()

    private val adapter = object : RowAdapter<VideoModel>(::play) {
        override fun bind(holder: Holder, item: VideoModel) {
            holder.image.setImageResource(R.drawable.img_home_video)
            holder.title.text = item.title
            holder.fav.visible()
            // The listener is cleared before isChecked is set, so a recycled holder does not fire
            // the previous item's listener and insert that video.
            holder.fav.setOnCheckedChangeListener(null)
            holder.fav.isChecked = item.id in favIds
            holder.fav.setOnCheckedChangeListener { _, checked -> if (checked) favViewModel.insertVideo(item) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(RecyclerView(this).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        })
        val json = readJsonArray("videos.json")
        // Each array entry must carry id and title strings, or getString throws during onCreate.
        adapter.setItems(List(json.length()) { json.getJSONObject(it).run { VideoModel(getString("id"), getString("title")) } })
        favViewModel.videos.observe(this) { favs ->
            favIds = favs.mapTo(HashSet()) { it.id }
            adapter.notifyDataSetChanged()
        }
    }

    private fun play(video: VideoModel) {
        // The transaction goes on the back stack, so Back pops the detail and returns to the list.
        supportFragmentManager.beginTransaction().addToBackStack(null).replace(android.R.id.content,
            VideoDetailFragment::class.java, VideoDetailFragmentArgs(video.id).toBundle()).commit()
    }

    /**
     * showAdThen returns Unit, so the elvis branch runs only when no configuration is current.
     */
    fun onVideoEnded(onClosed: () -> Unit) = listener?.showAdThen(this, onClosed) ?: onClosed()

    companion object {
        fun start(activity: Activity, sharedPrefs: String, privacyPolicyLink: String, moduleAdsConfigure: ModuleAdsConfigure) =
            ModuleAdsConfigure.open(activity, VideoMainActivity::class.java, moduleAdsConfigure, sharedPrefs, privacyPolicyLink)
    }
}
