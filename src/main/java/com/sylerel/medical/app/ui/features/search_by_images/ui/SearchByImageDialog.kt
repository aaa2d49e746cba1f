/*
 * A dialog in which the user chooses an image, sends it for classification and sees the matching
 * titles. The UI does not change state directly: button listeners, three activity-result callbacks
 * and two sticky bus events all turn into SearchEvents for the view model, and a
 * SearchStateObserver is started for the view. updateUi starts the gallery or the permission
 * request when a state asks for one, and renderState then draws the image, progress, error and
 * results from the state alone. The static handle* methods turn raw picker, camera and permission
 * results into ImageSelected or SearchFailed events.
 */
package com.sylerel.medical.app.ui.features.search_by_images.ui

import android.Manifest
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sylerel.medical.app.R
import com.sylerel.medical.app.events.EventBus
import com.sylerel.medical.app.events.EventErrorMessageSearchByImageService
import com.sylerel.medical.app.events.EventStartSearchByImageService
import java.io.File
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Search by image: the user picks an image from the gallery or takes a photo, starts the search
 * (through the rewarded step while the scanner is not active) and opens an article from the results.
 */
class SearchByImageDialog : DialogFragment() {

    /**
     * Scoped to this fragment, so it outlives a configuration change but not the fragment itself.
     */
    val viewModel: SearchByImageViewModel by viewModels()

    // The shared Java callback is raw: each launcher takes it for its own result type.
    @Suppress("UNCHECKED_CAST")
    private val requestPermission = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), SearchByImageResultCallback(this, 0) as ActivityResultCallback<Boolean>
    )
    /**
     * GetContent gives null when the picker is closed without a choice.
     */
    @Suppress("UNCHECKED_CAST")
    private val pickImage = registerForActivityResult(
        ActivityResultContracts.GetContent(), SearchByImageResultCallback(this, 1) as ActivityResultCallback<Uri?>
    )
    /**
     * Public, unlike the other two launchers. TakePicture returns only a Boolean saying whether
     * the photo was saved into the Uri it was given.
     */
    @Suppress("UNCHECKED_CAST")
    val takePicture: ActivityResultLauncher<Uri?> = registerForActivityResult(
        ActivityResultContracts.TakePicture() as ActivityResultContract<Uri?, Boolean>,
        SearchByImageResultCallback(this, 2) as ActivityResultCallback<Boolean>
    )

    private lateinit var imageView: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var messageView: TextView
    private lateinit var startSearchButton: Button
    /**
     * Starts empty. renderState replaces its data on every state, with an empty list for any state
     * other than ResultsLoaded.
     */
    private val resultsAdapter = ResultsAdapter(mutableListOf())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_search_by_image, container, false)
        imageView = view.findViewById(R.id.image_preview)
        progressBar = view.findViewById(R.id.progress_bar)
        messageView = view.findViewById(R.id.text_message)
        startSearchButton = view.findViewById(R.id.button_start_search)
        view.findViewById<View>(R.id.button_upload).setOnClickListener(UploadClickListener(this))
        view.findViewById<View>(R.id.button_capture).setOnClickListener(CapturePhotoClickListener(this))
        startSearchButton.setOnClickListener(SearchStartClickListener(this))
        view.findViewById<RecyclerView>(R.id.results_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = resultsAdapter
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view's lifecycle, so collection stops when the view is destroyed and starts
        // again with a new view.
        viewLifecycleOwner.lifecycleScope.launch { SearchStateObserver(this@SearchByImageDialog).observe() }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog to full width. The dialog's window exists by onStart, which is why
        // the layout is set here.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The dialog is registered only between onStart and onStop. Because the subscribers are
        // sticky, each one receives the last posted event of its type when the dialog registers.
        EventBus.register(this)
    }

    override fun onStop() {
        EventBus.unregister(this)
        super.onStop()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onStartSearch(event: EventStartSearchByImageService) {
        // The event is removed first, so it is not delivered again on the next registration, for
        // example when the dialog comes back from the camera.
        EventBus.getInstance().removeStickyEvent(event)
        viewModel.handleEvent(SearchEvent.SearchStarted)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onErrorMessage(event: EventErrorMessageSearchByImageService) {
        EventBus.getInstance().removeStickyEvent(event)
        // The image is not known here, so null is passed for it.
        viewModel.handleEvent(SearchEvent.SearchFailed(null, event.message))
    }

    /** The file in the cache that the camera writes the photo to. */
    fun createImageFile(): File {
        // mkdirs does nothing if the folder already exists. createTempFile puts a random part
        // between the prefix and the suffix, so each photo gets a new file.
        val dir = File(requireContext().cacheDir, "images").apply { mkdirs() }
        return File.createTempFile("photo_", ".jpg", dir)
    }

    /** Opens the gallery or the camera when the state asks for an image, then shows the state. */
    fun updateUi(state: SearchState) {
        // CapturingPhoto only asks for the camera permission; the camera itself starts from
        // handlePermissionResult. ResultsLoaded increments the scanner count each time updateUi
        // receives it, including when the same state is delivered again.
        when (state) {
            is SearchState.UploadingFile -> pickImage.launch("image/*")
            is SearchState.CapturingPhoto -> requestPermission.launch(Manifest.permission.CAMERA)
            is SearchState.ResultsLoaded -> ScannerCountIncrementer(this).increment()
            else -> Unit
        }
        renderState(state)
    }

    fun renderState(state: SearchState) {
        // Only these four states carry an image; every other state hides the preview.
        val imageUri = when (state) {
            is SearchState.Loading -> state.imageUri
            is SearchState.ImageLoaded -> state.imageUri
            is SearchState.ResultsLoaded -> state.imageUri
            is SearchState.Error -> state.imageUri
            else -> null
        }
        imageView.visibility = if (imageUri != null) View.VISIBLE else View.GONE
        if (imageUri != null) imageView.setImageURI(imageUri)
        progressBar.visibility = if (state is SearchState.Loading) View.VISIBLE else View.GONE
        // Searching needs a chosen image, and the button stays disabled while a search runs, so a
        // second tap cannot start another search.
        startSearchButton.isEnabled = imageUri != null && state !is SearchState.Loading
        messageView.visibility = if (state is SearchState.Error) View.VISIBLE else View.GONE
        if (state is SearchState.Error) messageView.text = state.message
        // The list is cleared for every state that is not a result, for example when an error
        // follows the results.
        resultsAdapter.updateData(if (state is SearchState.ResultsLoaded) state.results else emptyList())
    }

    companion object {
        fun newInstance() = SearchByImageDialog()

        @JvmStatic
        fun handlePermissionResult(dialog: SearchByImageDialog, granted: Boolean) {
            // The camera starts only after the permission is granted. A refusal shows the same "no
            // image" message as a cancelled pick.
            if (granted) {
                PhotoCaptureLauncher(dialog).launch()
            } else {
                dialog.viewModel.handleEvent(SearchEvent.SearchFailed(null, dialog.getString(R.string.image_has_not_selected)))
            }
        }

        @JvmStatic
        fun handleImagePicked(dialog: SearchByImageDialog, imageUri: Uri?) {
            dialog.viewModel.handleEvent(
                imageUri?.let { SearchEvent.ImageSelected(it) }
                    ?: SearchEvent.SearchFailed(null, dialog.getString(R.string.image_has_not_selected))
            )
        }

        @JvmStatic
        fun handlePictureTaken(dialog: SearchByImageDialog, taken: Boolean) {
            // The photo's Uri is read back from the view model, because TakePicture returns only a
            // Boolean. A cancelled shot and a missing Uri both give the "no image" error.
            val photoUri = dialog.viewModel.photoUri
            dialog.viewModel.handleEvent(
                if (taken && photoUri != null) SearchEvent.ImageSelected(photoUri)
                else SearchEvent.SearchFailed(null, dialog.getString(R.string.image_has_not_selected))
            )
        }
    }
}
