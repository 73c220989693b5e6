package com.video.ui.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import args.VideoDetailFragmentArgs
import com.video.VideoMainActivity
import databinding.FragmentVideoDetailBinding
import qa.c_2
import qa.d_2
import qa.f_2
import ra.a_2
import u0.g_2
import utils.ActivityUtils
import video.R

class VideoDetailFragment : Fragment(R.layout.fragment_video_detail) {

    private lateinit var binding: FragmentVideoDetailBinding
    /**
     * Arguments come through ArgumentsProvider, which throws if the fragment was created without
     * them.
     */
    private val viewModel: VideoDetailFragmentArgs by g_2(VideoDetailFragmentArgs::class, ArgumentsProvider(this))
    private var videoId: String? = null
    private var player: f_2? = null

    private fun initPlayer(id: String) {
        lifecycle.a(binding.youtubePlayerView)
        binding.youtubePlayerView.e(object : a_2() {
            override fun a(youTubePlayer: f_2) {
                // player stays null until this callback runs.
                player = youTubePlayer
                player?.c(
                    id, 0f
                )

            }


            override fun d(youTubePlayer: f_2, error: c_2) {
                super.d(youTubePlayer, error)
                // Skips the toast if the fragment is already detached when the error arrives.
                activity?.let {
                    ActivityUtils.showToast(
                        it, getString(R.string.video_error)
                    )
                }
            }

            override fun g(youTubePlayer: f_2, state: d_2) {
                super.g(youTubePlayer, state)
                // The cast throws if the fragment is detached or hosted by another activity.
                if (state == d_2.ENDED) {
                    (activity as VideoMainActivity).onVideoEnded(EmptyCallback)
                }
            }

        })

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentVideoDetailBinding.bind(view)
        videoId = viewModel.videoId
        // Without a video id no player is set up.
        videoId?.let {
            initPlayer(it)
        }
    }
}
