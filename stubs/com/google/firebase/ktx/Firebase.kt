// Stand-in for Firebase core's ktx entry object.
package com.google.firebase.ktx

object Firebase
