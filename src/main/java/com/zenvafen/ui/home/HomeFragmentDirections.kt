/*
 * Builds the navigation action from the charge home screen to the detail screen. The chosen
 * ChargeModel travels as a serializable bundle entry under the key that DetailFragment reads.
 */
package com.zenvafen.ui.home

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import charge.R
import home.ChargeModel

class HomeFragmentDirections private constructor() {
    private data class ActionHomeFragmentToDetailFragment(val model: ChargeModel) : NavDirections {
        override val actionId = R.id.action_homeFragment_to_detailFragment
        override val arguments get() = bundleOf("model" to model)
    }

    companion object {
        fun actionHomeFragmentToDetailFragment(model: ChargeModel): NavDirections = ActionHomeFragmentToDetailFragment(model)
    }
}
