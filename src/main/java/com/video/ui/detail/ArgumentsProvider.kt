/*
 * Supplies a fragment's argument Bundle to lazy argument readers, throwing IllegalStateException
 * when there are none.
 */
package com.video.ui.detail

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = fragment.arguments ?: throw IllegalStateException(
        "Fragment ${fragment} has null arguments"
    )
}
