/*
 * Plays one video in an embedded YouTube player, using a video id taken from the navigation
 * arguments once the view exists. onViewCreated binds the layout, reads the id and, if it is
 * non-null, calls initPlayer. initPlayer ties the player view to this fragment's lifecycle and
 * registers a listener. The listener loads the video when the player is ready, shows a toast on
 * errors and tells the hosting activity when playback ends.
 */
package com.video.ui.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import args.VideoDetailFragmentArgs
import com.video.VideoMainActivity
import databinding.FragmentVideoDetailBinding
import androidx.navigation.NavArgsLazy
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import utils.ActivityUtils
import video.R

class VideoDetailFragment : Fragment(R.layout.fragment_video_detail) {

    private lateinit var binding: FragmentVideoDetailBinding
    /**
     * Arguments are parsed on first access, which here happens in onViewCreated, and reading them
     * earlier throws if the fragment has no arguments.
     */
    private val args: VideoDetailFragmentArgs by NavArgsLazy(VideoDetailFragmentArgs::class, ArgumentsProvider(this))
    private var videoId: String? = null
    private var player: YouTubePlayer? = null

    private fun initPlayer(id: String) {
        // The player view is registered as a lifecycle observer so it receives this fragment's
        // lifecycle events.
        lifecycle.addObserver(binding.youtubePlayerView)
        binding.youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                player = youTubePlayer
                player?.loadVideo(
                    id, 0f
                )

            }


            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {
                super.onError(youTubePlayer, error)
                activity?.let {
                    ActivityUtils.showToast(
                        it, getString(R.string.video_error)
                    )
                }
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                super.onStateChange(youTubePlayer, state)
                // This requires the fragment to be attached to a VideoMainActivity when playback
                // ends, because the cast fails for any other host.
                if (state == PlayerState.ENDED) {
                    (activity as VideoMainActivity).onVideoEnded(EmptyCallback)
                }
            }

        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentVideoDetailBinding.bind(view)
        videoId = args.videoId
        videoId?.let {
            initPlayer(it)
        }
    }
}
