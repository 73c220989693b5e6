/*
 * A favourite video row stored by Room, keyed by the video id.
 */
package com.video

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "fav_videos")
data class VideoModel(@PrimaryKey val id: String, val title: String)
