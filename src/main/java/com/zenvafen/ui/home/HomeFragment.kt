/*
 * Home screen that lists charges from the host activity's data source and opens a detail screen
 * for a tapped item. On view creation it notifies the host, binds the layout and sets up
 * ChargeRAdapter with a click handler. It then has HomeViewModel fetch the charges and observes
 * the result, switching the progress bar by status. The fragment casts its activity to
 * ChargeMainActivity several times, so it must be hosted there.
 */
package com.zenvafen.ui.home

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import charge.R
import com.zenvafen.ChargeMainActivity
import common.Status
import databinding.FragmentHomeBinding
import home.ChargeRAdapter
import home.HomeViewModel
import utils.gone
import utils.logAny
import utils.safeNavigate
import utils.visible

class HomeFragment : Fragment(R.layout.fragment_home) {

    private lateinit var binding: FragmentHomeBinding
    private val viewModel: HomeViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ChargeMainActivity).onHomeShown()

        binding = FragmentHomeBinding.bind(view)
        // A tap goes through the host's runAction and safeNavigate with the home destination id,
        // then navigates to the detail screen with the tapped model.
        val homeRAdapter = ChargeRAdapter { model ->
            (activity as ChargeMainActivity).runAction {
                safeNavigate(R.id.homeFragment) {
                    findNavController().navigate(HomeFragmentDirections.actionHomeFragmentToDetailFragment(model))
                }
            }
        }
        binding.rvContentsR.adapter = homeRAdapter
        (activity as ChargeMainActivity).getDataSource()?.let {
            viewModel.fetchCharges(it)
            // Observing with viewLifecycleOwner ties the observer to the fragment's view rather
            // than to the fragment.
            viewModel.getCharges().observe(viewLifecycleOwner) {
                it?.let { result ->
                    when (result.status) {
                        Status.LOADING -> binding.progressBar.visible()
                        Status.SUCCESS -> {
                            // A success with null data leaves the progress bar showing and the
                            // list unchanged.
                            result.data?.let { list ->
                                binding.progressBar.gone()
                                homeRAdapter.setItems(list)
                            }
                        }
                        // Errors are only logged, and the adapter keeps the items it already had.
                        Status.ERROR -> {
                            binding.progressBar.gone()
                            logAny("error message: ${result.message}")
                        }
                    }
                }
            }
        }
    }
}
