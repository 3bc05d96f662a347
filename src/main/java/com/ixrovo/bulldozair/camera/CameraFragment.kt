/*
 * Camera screen that captures or imports photos, lets the user edit, describe and geotag them, and
 * passes the result to a listener, which is the parent fragment or the host activity. Arguments
 * read in onCreate configure the CameraViewModel, which holds the picture list; this fragment
 * observes that list to fill the thumbnail strip and show or hide buttons. The camera controller
 * exists only after startCamera, location is tracked between onResume and onPause, and an open
 * DrawView editor blocks new captures. Closing asks the view model to delete all pictures before
 * notifying the listener, while validation hands the pictures over, optionally after a
 * gallery-save step.
 */
package com.ixrovo.bulldozair.camera

import android.Manifest
import android.content.Context
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.view.LifecycleCameraController
import androidx.core.content.ContextCompat
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.LocationSource
import com.ixrovo.bulldozair.data.block.BBDrawableBlock
import com.ixrovo.bulldozair.data.BBNote
import com.ixrovo.bulldozair.data.block.BBPictureBlock
import com.ixrovo.bulldozair.databinding.FragmentCameraBinding
import com.ixrovo.bulldozair.punchlist.PunchListViewModel
import com.ixrovo.bulldozair.setVisible
import com.ixrovo.bulldozair.utils.CurrentLocationProvider
import com.ixrovo.bulldozair.utils.Rotation
import com.ixrovo.bulldozair.utils.cameraSaveToGallery
import com.ixrovo.bulldozair.view.drawView.DrawView
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class CameraFragment : Hilt_CameraFragment() {

    /**
     * Implemented by the owner of this screen; onAttach looks for it on the parent fragment first,
     * then on the host context.
     */
    interface OnCameraFragmentListener {
        fun onCameraClose()
        fun onPhotosValidate(photos: ArrayList<Picture>)
        fun onPhotoEditValidate(pictureBlock: BBDrawableBlock, picture: Picture, replacePhoto: Boolean = false, blockPosition: Int?)
    }

    companion object {
        private const val ARG_NOTE = "ARG_NOTE"
        private const val ARG_PICTURE_BLOCK = "ARG_PICTURE_BLOCK"
        private const val ARG_BLOCK_POSITION = "ARG_BLOCK_POSITION"
        private const val ARG_SINGLE_PHOTO = "ARG_SINGLE_PHOTO"
        private const val ARG_IS_PUNCH_LIST = "isPunchList"

        fun newInstance() = CameraFragment()

        /**
         * needResult becomes the single-photo flag, which makes gallery import keep only the last
         * chosen image.
         */
        fun newInstance(note: BBNote, needResult: Boolean = false): CameraFragment {
            return CameraFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_NOTE, note)
                    putBoolean(ARG_SINGLE_PHOTO, needResult)
                }
            }
        }

        /**
         * Editing an existing picture block forces single-photo mode and records the block
         * position. With a block set, the gallery button is hidden and validation uses only the
         * last picture.
         */
        fun newInstance(pictureBlock: BBPictureBlock, note: BBNote, blockPosition: Int): CameraFragment {
            return CameraFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PICTURE_BLOCK, pictureBlock)
                    putSerializable(ARG_NOTE, note)
                    putInt(ARG_BLOCK_POSITION, blockPosition)
                    putBoolean(ARG_SINGLE_PHOTO, true)
                }
            }
        }
    }

    private lateinit var binding: FragmentCameraBinding
    var listener: OnCameraFragmentListener? = null
    /**
     * The owner comes from FragmentOwnerProducer, while punchListViewModel is shared at activity
     * scope.
     */
    val viewModel: CameraViewModel by viewModels(FragmentOwnerProducer(this))
    val punchListViewModel: PunchListViewModel by activityViewModels()
    /**
     * Observers in onViewCreated rotate the toolbar buttons by the compensation value of the
     * current rotation.
     */
    val screenRotation = MutableLiveData(Rotation.ROTATION_0)

    /**
     * Null until startCamera runs, so the flash, lens, zoom and shutter handlers do nothing before
     * then.
     */
    private var cameraController: LifecycleCameraController? = null
    private var orientationListener: CameraOrientationListener? = null
    private val locationProvider = CurrentLocationProvider()
    private var lastLocation: Location? = null
    private var drawView: DrawView? = null
    /**
     * Index of the picture open in DrawView. hideDrawView clears it, so a late onValidPreview is
     * ignored.
     */
    private var editedPictureIndex: Int? = null
    /**
     * Picture whose description is being edited; removePicture keeps it pointing at the same
     * picture.
     */
    private var selectedPictureIndex: Int? = null
    private val thumbnailAdapter = ThumbnailAdapter()

    /**
     * Registered during construction, as the Activity Result API requires. A denied permission
     * closes the screen through the listener.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) lifecycleScope.launch { startCameraOnPermission() } else listener?.onCameraClose()
        }

    /**
     * An empty selection, such as backing out of the picker, is ignored.
     */
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            if (uris.isNotEmpty()) importPictures(uris)
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A parent fragment that implements the interface wins over the host activity. If neither
        // does, listener stays null and callbacks are dropped.
        listener = (parentFragment as? OnCameraFragmentListener) ?: (context as? OnCameraFragmentListener)
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment holds no reference to its owner once detached.
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            viewModel.note = args.getSerializable(ARG_NOTE) as? BBNote
            viewModel.pictureBlock = args.getSerializable(ARG_PICTURE_BLOCK) as? BBPictureBlock
            // containsKey separates a missing position, kept as null, from a real position 0;
            // getInt would return 0 for both.
            viewModel.blockPosition = if (args.containsKey(ARG_BLOCK_POSITION)) args.getInt(ARG_BLOCK_POSITION) else null
            // Flags missing from the bundle read as false.
            viewModel.singlePhoto = args.getBoolean(ARG_SINGLE_PHOTO)
            viewModel.isPunchList = args.getBoolean(ARG_IS_PUNCH_LIST)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCameraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.thumbnailsRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.thumbnailsRecyclerView.adapter = thumbnailAdapter
        // Tapping a thumbnail opens that picture in DrawView; a long press and the close button
        // both go through the removal callbacks.
        thumbnailAdapter.onItemClicked = { picture, index -> editPicture(picture, index) }
        thumbnailAdapter.onItemLongClicked = RemovePictureCallbackAlt(this)
        thumbnailAdapter.onCloseButtonClicked = RemovePictureCallback(this)
        thumbnailAdapter.onItemAdded = {
            binding.thumbnailsRecyclerView.scrollToPosition(thumbnailAdapter.itemCount)
        }

        // Copying the list gives submitList a new instance each time, because a ListAdapter
        // ignores resubmission of the same list. The count pill and the validate and description
        // buttons show only while at least one picture exists.
        viewModel.picturesToObserve.observe(viewLifecycleOwner) { pictures ->
            thumbnailAdapter.submitList(ArrayList(pictures))
            binding.pillCount.text = pictures.size.toString()
            binding.pillCount.setVisible(pictures.isNotEmpty())
            binding.validateButtonLayout.setVisible(pictures.isNotEmpty())
            binding.descriptionButton.setVisible(pictures.isNotEmpty())
        }
        // An in-place picture change refreshes only that row; a null index changes nothing.
        viewModel.getUpdatedPictureIndex { index ->
            if (index != null) thumbnailAdapter.notifyItemChanged(index)
        }
        screenRotation.observe(viewLifecycleOwner) { rotation ->
            listOf(binding.closeButton, binding.flashBt, binding.galleryButton, binding.positionBt, binding.validPhotos)
                .forEach { it.animate().rotation(rotation.compensationValue.toFloat()).start() }
        }

        binding.shutterButton.setOnClickListener { onShutterButtonClick() }
        binding.closeButton.setOnClickListener { close() }
        binding.validPhotos.setOnClickListener { validatePictures() }
        binding.galleryButton.setOnClickListener { galleryLauncher.launch("image/*") }
        // Gallery import is offered only when no picture block is being edited. Skip appears only
        // in punch-list mode, where it validates an empty list.
        binding.galleryButton.setVisible(viewModel.pictureBlock == null)
        binding.skipButton.setVisible(viewModel.isPunchList)
        binding.skipButton.setOnClickListener { notifyPhotosValidated(arrayListOf()) }
        binding.flashBt.setOnClickListener { switchFlashMode() }
        // Toggles between the default back and front cameras; any other selector switches to the
        // back camera.
        binding.modeBt.setOnClickListener {
            cameraController?.let { controller ->
                controller.cameraSelector =
                    if (controller.cameraSelector == androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA) androidx.camera.core.CameraSelector.DEFAULT_FRONT_CAMERA
                    else androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA
            }
        }
        binding.zoomSlider.setVisible(false)
        binding.zoomButton.setOnClickListener { binding.zoomSlider.setVisible(!binding.zoomSlider.isVisible()) }
        // Maps the slider's range onto CameraX's 0..1 linear zoom: with valueFrom 1, valueTo 5 and
        // value 3, the zoom is (3-1)/(5-1) = 0.5.
        binding.zoomSlider.addOnChangeListener { slider, value, _ ->
            cameraController?.setLinearZoom((value - slider.valueFrom) / (slider.valueTo - slider.valueFrom))
        }
        // The switch reads and writes the cameraSaveToGallery preference that validatePictures
        // checks.
        binding.saveToLibrary.isChecked = sharedPreferences.cameraSaveToGallery
        binding.saveToLibrary.setOnCheckedChangeListener { _, isChecked -> sharedPreferences.cameraSaveToGallery = isChecked }
        binding.descriptionLayout.setVisible(false)
        binding.drawViewFragmentContainer.setVisible(false)
        // Targets the selected picture, or the last one if none is selected. With four pictures
        // and no selection it opens index 3 and remembers it.
        binding.descriptionButton.setOnClickListener {
            val pictures = viewModel.pictures ?: return@setOnClickListener
            if (pictures.isEmpty()) return@setOnClickListener
            val index = selectedPictureIndex ?: pictures.lastIndex
            selectedPictureIndex = index
            binding.descriptionET.setText(pictures[index].description)
            binding.descriptionLayout.setVisible(!binding.descriptionLayout.isVisible())
        }
        // Each change writes the text straight into the view model at the selected index; a null
        // text is stored as an empty description.
        binding.descriptionET.doAfterTextChanged { text ->
            selectedPictureIndex?.let { viewModel.setDescriptionAt(it, text?.toString() ?: "") }
        }
        binding.positionBt.setOnClickListener { switchPositionState() }

        orientationListener = CameraOrientationListener(this, requireContext())
        // Shutter triggers are collected only in punch-list mode, in the view's lifecycle scope,
        // so collection ends with the view.
        if (viewModel.isPunchList) {
            viewLifecycleOwner.lifecycleScope.launch { collectShutterTriggers() }
        }
        // Permission is requested on every view creation; the result callback either starts the
        // camera or closes the screen.
        cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
    }

    override fun onResume() {
        super.onResume()
        orientationListener?.enable()
        // Unless the user disabled positioning, the state drops to SEARCHING while resumed until a
        // location fix arrives.
        if (viewModel.positionState != CameraViewModel.PositionState.DISABLED) {
            viewModel.positionState = CameraViewModel.PositionState.SEARCHING
            locationProvider.activate(requireContext(), LocationSource.OnLocationChangedListener { location ->
                lastLocation = location
                // Checked again because the user may disable positioning between activation and
                // the first fix.
                if (viewModel.positionState != CameraViewModel.PositionState.DISABLED) {
                    viewModel.positionState = CameraViewModel.PositionState.AVAILABLE
                }
            })
        }
    }

    override fun onPause() {
        // Orientation and location updates stop while the screen is paused.
        orientationListener?.disable()
        locationProvider.deactivate()
        super.onPause()
    }

    fun startCamera() {
        val controller = LifecycleCameraController(requireContext())
        // Bound to the view lifecycle, so the camera follows the view rather than the fragment
        // instance.
        controller.bindToLifecycle(viewLifecycleOwner)
        binding.camera.controller = controller
        cameraController = controller
    }

    fun onShutterButtonClick() {
        val controller = cameraController ?: return
        // No capture while detached or while the DrawView editor is open.
        if (!isAdded || drawView != null) return
        val filesDirPath = requireContext().filesDir.path
        // A random GUID names the JPEG file in internal storage, and the Picture built after
        // saving uses the same GUID to find it.
        val guid = UUID.randomUUID().toString()
        val file = Picture.getFile(filesDirPath, guid, Picture.EXTENSION_JPG)
        // Stays disabled until one of the callbacks fires, so repeated taps cannot start
        // overlapping captures.
        binding.shutterButton.isEnabled = false
        // The main executor runs the callbacks on the UI thread, where they update views and the
        // view model.
        controller.takePicture(
            ImageCapture.OutputFileOptions.Builder(file).build(),
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    binding.shutterButton.isEnabled = true
                    val picture = Picture(guid, Picture.EXTENSION_JPG, filesDirPath)
                    // A location is attached only while positioning is AVAILABLE, so lastLocation
                    // is not stamped when positioning is disabled or still searching.
                    if (viewModel.positionState == CameraViewModel.PositionState.AVAILABLE) {
                        lastLocation?.let { picture.setGPSLocation(it) }
                    }
                    viewModel.addPicture(picture)
                    viewModel.startThumbnailGeneration(file.path)
                }

                override fun onError(exception: ImageCaptureException) {
                    // A failed capture only re-enables the shutter; no picture is added.
                    binding.shutterButton.isEnabled = true
                }
            }
        )
    }

    /**
     * Keeps selectedPictureIndex on the same picture. With selection 3, removing index 1 shifts it
     * to 2; removing the selected picture clears it and hides the description box; removing a
     * later index leaves it unchanged.
     */
    fun removePicture(index: Int) {
        val selected = selectedPictureIndex
        if (selected == index) {
            selectedPictureIndex = null
            binding.descriptionLayout.setVisible(false)
        } else if (selected != null && index < selected) {
            selectedPictureIndex = selected - 1
        }
        viewModel.removePicture(index)
    }

    /**
     * Takes the new width and height of the picture being edited and updates it in place. It then
     * closes the editor and regenerates only that thumbnail.
     */
    fun onValidPreview(width: Int, height: Int) {
        // Returns early when no editor is open.
        val index = editedPictureIndex ?: return
        viewModel.pictures?.getOrNull(index)?.let { picture ->
            picture.width = width
            picture.height = height
            picture.originalSize = android.util.Size(width, height)
        }
        hideDrawView()
        viewModel.startThumbnailGeneration(index)
    }

    /**
     * Returns true when back only closed the editor or the description box. Otherwise it deletes
     * all pictures and returns false, so the host handles back.
     */
    fun onBackPressed(): Boolean {
        if (drawView != null) {
            hideDrawView()
            return true
        }
        if (binding.descriptionLayout.isVisible()) {
            binding.descriptionLayout.setVisible(false)
            return true
        }
        viewModel.deleteAllPictures()
        return false
    }

    private fun close() {
        // The listener is told to close only from the completion callback of the deletion.
        viewModel.deleteAllPictures {
            listener?.onCameraClose()
        }
    }

    /**
     * INVISIBLE and GONE both count as hidden.
     */
    private fun View.isVisible() = visibility == View.VISIBLE

    private fun editPicture(picture: Picture, index: Int) {
        selectedPictureIndex = index
        editedPictureIndex = index
        val fragment = DrawView.newInstance().also {
            it.onValidPreview = ValidPreviewCallback(this)
            // show waits for DrawView's own view to exist, so the picture loads only after the
            // view is created.
            it.onViewCreated = { it.show(picture) }
        }
        drawView = fragment
        binding.drawViewFragmentContainer.setVisible(true)
        // Replacing under a fixed tag keeps at most one editor in the container.
        childFragmentManager.beginTransaction()
            .replace(binding.drawViewFragmentContainer.id, fragment, "KEY_DRAW_FRAGMENT")
            .commit()
    }

    /**
     * With no editor open, this only hides the container and clears the edited index.
     */
    private fun hideDrawView() {
        drawView?.let { fragment ->
            fragment.hide()
            childFragmentManager.beginTransaction().remove(fragment).commit()
        }
        drawView = null
        binding.drawViewFragmentContainer.setVisible(false)
        editedPictureIndex = null
    }

    private fun switchFlashMode() {
        val controller = cameraController ?: return
        // Cycles OFF → AUTO → ON → OFF; any other mode falls back to OFF.
        controller.imageCaptureFlashMode = when (controller.imageCaptureFlashMode) {
            ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_AUTO
            ImageCapture.FLASH_MODE_AUTO -> ImageCapture.FLASH_MODE_ON
            else -> ImageCapture.FLASH_MODE_OFF
        }
    }

    private fun switchPositionState() {
        if (viewModel.positionState == CameraViewModel.PositionState.DISABLED) {
            // Enabling goes to AVAILABLE if a fix was already received and to NOT_FOUND otherwise;
            // any enabled state switches to DISABLED.
            viewModel.positionState = if (lastLocation != null) CameraViewModel.PositionState.AVAILABLE else CameraViewModel.PositionState.NOT_FOUND
        } else {
            viewModel.positionState = CameraViewModel.PositionState.DISABLED
        }
    }

    private fun importPictures(uris: List<Uri>) {
        val context = requireContext()
        val filesDirPath = context.filesDir.path
        binding.loadingMask.setVisible(true)
        // Files are copied on the IO dispatcher; the coroutine switches back to Main before
        // touching views or the view model.
        lifecycleScope.launch(Dispatchers.IO) {
            val imported = uris.mapNotNull { uri ->
                val guid = UUID.randomUUID().toString()
                val file = Picture.getFile(filesDirPath, guid, Picture.EXTENSION_JPG)
                // A URI whose stream cannot be opened gives null and is dropped by mapNotNull.
                context.contentResolver.openInputStream(uri)?.use { input ->
                    File(file.path).outputStream().use { output -> input.copyTo(output) }
                    Picture(guid, Picture.EXTENSION_JPG, filesDirPath)
                }
            }
            withContext(Dispatchers.Main) {
                binding.loadingMask.setVisible(false)
                // If every URI failed, only the loading mask is hidden.
                if (imported.isEmpty()) return@withContext
                // In single-photo mode only the last imported image is added: picking three adds
                // only the third.
                val pictures = if (viewModel.singlePhoto) imported.takeLast(1) else imported
                pictures.forEach {
                    // Each imported id is recorded in processingImportedPictureIds before the
                    // picture is added; thumbnails are then generated once for the whole batch.
                    viewModel.processingImportedPictureIds.add(it.guid)
                    viewModel.addPicture(it)
                }
                viewModel.startThumbnailGeneration()
            }
        }
    }

    private fun validatePictures() {
        val pictures = viewModel.pictures ?: return
        // Does nothing while there are no pictures or while any picture id is still processing.
        if (pictures.isEmpty() || viewModel.processingPictureIds.isNotEmpty()) return
        val saveToGallery = sharedPreferences.cameraSaveToGallery
        if (viewModel.pictureBlock != null) {
            // When a picture block is being edited, only the last picture is validated.
            val picture = pictures.last()
            if (saveToGallery) {
                binding.savingToGalleryTextView.setVisible(true)
                // Gallery saving runs on the IO dispatcher while a status label is shown.
                lifecycleScope.launch(Dispatchers.IO) { savePictureAndValidate(picture) }
            } else {
                validatePhotoEdit(picture)
            }
        } else {
            // A new list is passed on, so later changes to the view model's list do not change
            // what the listener receives.
            val photos = ArrayList(pictures)
            if (saveToGallery) {
                binding.savingToGalleryTextView.setVisible(true)
                lifecycleScope.launch(Dispatchers.IO) { savePicturesAndValidate(photos) }
            } else {
                notifyPhotosValidated(photos)
            }
        }
    }
}
