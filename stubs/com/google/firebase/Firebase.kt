// Stand-in for Firebase core (no Firebase service here): the entry object and initialize().
package com.google.firebase

import android.content.Context

object Firebase

fun Firebase.initialize(context: Context) = Unit
