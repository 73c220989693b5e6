/*
 * A shared no-op callback for calls that need a function but no action.
 */
package com.video.ui.detail

object EmptyCallback : () -> Unit {
    override fun invoke() {}
}
