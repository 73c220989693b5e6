/*
 * Shows one charge item by filling the shared row layout from the serializable model argument,
 * which HomeFragmentDirections stores under the model key. A missing argument makes
 * requireArguments throw.
 */
package com.zenvafen.ui.detail

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import charge.R
import home.ChargeModel
import utils.RowAdapter

class DetailFragment : Fragment(R.layout.item_row) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = requireArguments().getSerializable("model") as ChargeModel
        RowAdapter.Holder(view).run {
            image.setImageResource(model.preview)
            title.text = model.title
        }
    }
}
