/*
 * Lets the user pick a new map position for a group of pictures and form values, then saves it
 * through EditPositionViewModel. newInstance packs the IDs and an optional starting LatLng into
 * arguments, and onCreate copies them into the view model. Once the map is ready, the camera
 * centers on that position, and every camera move writes the map center back to viewModel.latLng,
 * which the save button then applies. The host must implement EditPositionFragmentListener, which
 * is checked in onAttach and told about closing and successful saves. The map mode button switches
 * between normal and hybrid and stores the choice in the mapType preference.
 */
package com.ixrovo.bulldozair.picture.editPosition

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.databinding.FragmentEditPositionBinding
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.mapType
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditPositionFragment() : Fragment(), OnMapReadyCallback {

    companion object {
        private const val ARG_PICTURE_BLOCK_GUIDS = "ARG_POSITION_BLOCK_GUIDS"
        private const val ARG_FORM_VALUE_INDEX_GUIDS = "ARG_FORM_VALUE_INDEX_GUIDS"

        private const val ARG_LATLNG = "ARG_LATLNG"

        fun newInstance(pictureBlockGuids: ArrayList<String>, formValueIndices: ArrayList<String>,  latLng: LatLng?) =
            EditPositionFragment().apply {
                this.arguments = Bundle().apply {
                    this.putStringArrayList(ARG_PICTURE_BLOCK_GUIDS, pictureBlockGuids)
                    this.putStringArrayList(ARG_FORM_VALUE_INDEX_GUIDS, formValueIndices)

                    // The key is only written when a position exists, so onCreate reads null and
                    // the map opens without moving the camera.
                    if (latLng != null)
                        this.putParcelable(ARG_LATLNG, latLng)
                }
            }
    }

    interface EditPositionFragmentListener {
        fun onEditPositionFragmentCloseButtonClicked()
        fun onEditPositionFragmentPositionChanged()
    }

    private var listener: EditPositionFragmentListener? = null

    private val viewModel: EditPositionViewModel by viewModels()

    private lateinit var binding: FragmentEditPositionBinding

    private lateinit var map: GoogleMap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Missing lists fall back to empty ones, so the count label can show zero instead of
        // crashing.
        viewModel.pictureBlockGuids = requireArguments().getStringArrayList(ARG_PICTURE_BLOCK_GUIDS) ?: arrayListOf()
        viewModel.formValueIndices = requireArguments().getStringArrayList(ARG_FORM_VALUE_INDEX_GUIDS) ?: arrayListOf()
        viewModel.latLng = requireArguments().getParcelable(ARG_LATLNG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditPositionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set the picture count label
        binding.pictureCountTextView.text = resources.getQuantityString(
            R.plurals.pictures,
            (viewModel.pictureBlockGuids.size + viewModel.formValueIndices.size),
            (viewModel.pictureBlockGuids.size + viewModel.formValueIndices.size)
        )

        // Wire up our map
        val mapFragment = childFragmentManager.findFragmentById(R.id.mapFragment) as SupportMapFragment
        // The map arrives later in onMapReady, so the map field stays uninitialized until then,
        // which the map mode button must guard against.
        mapFragment.getMapAsync(this)

        // Wire up the buttons
        binding.saveButton.setOnClickListener {
            // A null error means the update worked; only then is the host notified, while a
            // failure just shows a toast.
            viewModel.updatePictures { error ->
                if (error == null) {
                    toast(getString(R.string.fragment_edit_position_message_success_position_updated), true)
                    listener?.onEditPositionFragmentPositionChanged()
                } else {
                    toast(getString(R.string.fragment_edit_position_message_error_position_updated), true)
                }
            }
        }

        binding.closeButton.setOnClickListener {
            listener?.onEditPositionFragmentCloseButtonClicked()
        }

        // Tapping the dimmed background dismisses the fragment the same way the close button does.
        binding.background.setOnClickListener {
            listener?.onEditPositionFragmentCloseButtonClicked()
        }

        // Wire up the map type changer
        updateMapModeButton()

        binding.mapModeButton.setOnClickListener {
            // Taps before onMapReady are ignored, because touching the lateinit map would throw.
            if (!::map.isInitialized) return@setOnClickListener
            // Only NORMAL switches to HYBRID; any other type, hybrid or a different stored value,
            // goes back to NORMAL.
            map.mapType = if (map.mapType == GoogleMap.MAP_TYPE_NORMAL) {
                GoogleMap.MAP_TYPE_HYBRID
            } else {
                GoogleMap.MAP_TYPE_NORMAL
            }

            val sharedPreferences = this.sharedPreferences
            sharedPreferences.mapType = map.mapType

            updateMapModeButton(map.mapType)
        }
    }

    /**
     * By default the stored preference is shown, so the label is correct before the map loads; any
     * type other than these two leaves the button as it is.
     */
    private fun updateMapModeButton(mapType: Int = sharedPreferences.mapType) {
        when (mapType) {
            GoogleMap.MAP_TYPE_NORMAL -> {
                binding.mapModeImageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.satellite))
                binding.mapModeTextView.text = getString(R.string.satellite)
                binding.mapModeTextView.setTextColor(requireContext().getColor(R.color.white))
            }

            GoogleMap.MAP_TYPE_HYBRID -> {
                binding.mapModeImageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.map_background))
                binding.mapModeTextView.text = getString(R.string.map)
                binding.mapModeTextView.setTextColor(requireContext().getColor(R.color.almost_black))
            }
        }
    }

    // Map Callback
    override fun onMapReady(map: GoogleMap) {
        // Store the map
        this.map = map

        // Set the map type according to user settings
        map.mapType = sharedPreferences.mapType

        // Allow saving only once the map is ready and shown to the user
        binding.saveButton.isEnabled = true

        // Center the map on our LatLng
        val latLng = viewModel.latLng
        if (latLng != null) {
            // Zoom level 10 is applied together with the centering in one animated move.
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 10f))
        }

        // The camera center at any moment is the position that gets saved, so the user picks a
        // spot by panning rather than by placing a marker.
        map.setOnCameraMoveListener {
            viewModel.latLng = map.cameraPosition.target
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement the listener, otherwise attaching fails at once instead
        // of clicks quietly doing nothing.
        listener = if (context is EditPositionFragmentListener) {
            context
        } else {
            throw RuntimeException("$context must implement EditPositionFragmentListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the reference stops a late save callback from reaching a detached host, because
        // the ?. calls then do nothing.
        listener = null
    }
}
