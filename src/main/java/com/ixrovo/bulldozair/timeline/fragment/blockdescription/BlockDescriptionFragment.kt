/*
 * Shows a Compose editor for a block's description, filled by typing or by speech recognition, and
 * hands the edited block back to its host. newInstance puts the block, position and signer flag
 * into the arguments, and onCreate copies them into the view model. The view model then holds the
 * description, languages, listening status and volume level that the composable reads, and both
 * the editor callbacks and the speech provider callbacks write back into it. The lazily built
 * speech provider is first touched in onViewCreated and is stopped and disposed in onDetach.
 * Recording is toggled only once the audio permission is granted, either directly or through the
 * permission launcher. On validate, the view model's updated block goes to the listener chosen in
 * onAttach.
 */
package com.ixrovo.bulldozair.timeline.fragment.blockdescription

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.PopupProperties
import androidx.core.app.ActivityCompat
import androidx.fragment.app.viewModels
import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.closeKeyboard
import com.ixrovo.bulldozair.data.block.BBBlock
import com.ixrovo.bulldozair.session.Session
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.timeline.TimelineHolder
import com.ixrovo.bulldozair.timeline.TimelineViewModel
import com.ixrovo.bulldozair.timeline.VoiceInputButton
import com.ixrovo.bulldozair.toast
import com.ixrovo.bulldozair.utils.ConnectivityManager
import com.ixrovo.bulldozair.utils.SpeechRecognitionProvider
import com.ixrovo.bulldozair.utils.speechRecognitionLanguage
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

@AndroidEntryPoint
class BlockDescriptionFragment : Hilt_BlockDescriptionFragment() {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    companion object {
        private const val ARG_IS_SIGNER_NAME = "ARG_IS_SIGNER_NAME"
        private const val ARG_BLOCK = "ARG_BLOCK"
        private const val ARG_BLOCK_POSITION = "ARG_BLOCK_POSITION"

        /**
         * The block is stored serialized in the arguments, so the system can rebuild the fragment
         * with the same block, position and flag. isSignerName defaults to false and reaches the
         * editor as owner, which picks the placeholder.
         */
        fun newInstance(block: BBBlock, position: Int, isSignerName:Boolean = false): BlockDescriptionFragment {
            val fragment = BlockDescriptionFragment()
            val args = Bundle()
                .apply {
                    putSerializable(ARG_BLOCK, block)
                    putInt(ARG_BLOCK_POSITION, position)
                    putBoolean(ARG_IS_SIGNER_NAME, isSignerName)
                }

            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Host callback, resolved in onAttach and called by the validate button with the block
     * returned by the view model and the stored position.
     */
    interface BlockDescriptionFragmentListener {
        fun onValidateDescriptionButtonClicked(block: BBBlock, position: Int)
    }

    private val viewModel: BlockDescriptionViewModel by viewModels()

    private var listener: BlockDescriptionFragmentListener? = null
    /**
     * Text already committed during speech input. Final results are appended to it for good.
     * Partial results are only shown after it, so each partial result is replaced by the next one.
     * It is resynced from the view model in onViewCreated and in onReadyForSpeech, and
     * onClearClick empties it.
     */
    private var speechResult = ""

    /**
     * Read in initSpeechRecognitionUI to decide whether the language menu button is shown once
     * recognition is available.
     */
    private var showLanguageButtons: Boolean = false

    /**
     * Handles the answer to the system permission dialog. If RECORD_AUDIO is granted, listening is
     * toggled exactly as in the granted branch of askForRecordAudioPermission. If it is refused, a
     * toast is shown, the editor is closed through a back press and the loop stops. Keys other
     * than RECORD_AUDIO are ignored.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        for (permission in permissions) {
            when (permission.key) {
                Manifest.permission.RECORD_AUDIO -> {
                    if (permission.value) {
                        // isListening is read from the class rather than from this instance, while
                        // start and stop go through the instance held by this fragment.
                        if (SpeechRecognitionProvider.isListening) {
                            speechRecognitionProvider.stopListening()
                        } else {
                            speechRecognitionProvider.startListening()
                        }
                    } else {
                        toast(R.string.fragment_camera_message_record_audio_permission_denied, true)
                        activity?.onBackPressed()
                        break
                    }
                }
            }
        }
    }

    /**
     * Built on first access and needs requireContext, so it must not be touched before the
     * fragment is attached. The language is the saved preference if there is one, otherwise the
     * current user's language, otherwise the device tag.
     */
    private val speechRecognitionProvider: SpeechRecognitionProvider by lazy {
        // When no language is saved yet and the user's language has the same display name as the
        // device default, the device tag is saved as the preference. It then wins over the user's
        // own tag below, for example a device tag with a region over a bare language tag.
        if (sharedPreferences.speechRecognitionLanguage == null && Locale.forLanguageTag(
                Session.currentUser?.language.toString()
            ).displayLanguage == Locale.getDefault().displayLanguage
        ) {
            sharedPreferences.speechRecognitionLanguage = Locale.getDefault().toLanguageTag()
        }
        // onReadyForSpeech copies the current text into speechResult, so anything typed before
        // speaking is kept. onResults appends with one separator: with speechResult "hello" and
        // result "world" the text becomes "hello world ", and with an empty speechResult it
        // becomes "world ". The trailing space lets the next result join without adding another.
        // onPartialResults shows "$speechResult $result" without storing it.
        SpeechRecognitionProvider(
            requireContext(),
            sharedPreferences.speechRecognitionLanguage ?: Session.currentUser?.language ?: Locale.getDefault().toLanguageTag(),
            onReadyForSpeech = {
                speechResult = viewModel.description.text
                viewModel.showListeningStatus(true)
            },
            onRmsChanged = { rmsdB ->
                viewModel.updateRmsdB(rmsdB)
            },
            onEndOfSpeech = {
                viewModel.showListeningStatus(false)
            },
            onError = {
                viewModel.showListeningStatus(false)
            },
            onResults = { result ->
                viewModel.showListeningStatus(false)
                speechResult += if (speechResult.isEmpty() || speechResult.endsWith(" ")) "$result " else " $result "
                viewModel.updateDescription(TextFieldValue(speechResult))
            },
            onPartialResults = { result ->
                viewModel.updateDescription(TextFieldValue("$speechResult $result"))
            })
    }

    /**
     * Runs before the view exists, so the view model is filled before the editor first reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The signer flag falls back to false both when arguments are null and when the key is
        // absent.
        viewModel.isSignerName = arguments?.getBoolean(ARG_IS_SIGNER_NAME, false) ?: false

        // The block is taken from the arguments only while the view model has none. A view model
        // that survives recreation therefore keeps its edited block, while the position and flag
        // are reread every time.
        if (viewModel.block == null) {
            viewModel.block = arguments?.getSerializable(ARG_BLOCK) as? BBBlock
                ?: throw Exception("Block Guid is required")
        }

        // getInt returns 0 for an absent key, so this throw is reached only when arguments itself
        // is null.
        viewModel.position =
            arguments?.getInt(ARG_BLOCK_POSITION) ?: throw Exception("Block position is required")
    }

    /**
     * The composition is disposed with the view tree's lifecycle, so it follows the fragment's
     * view and not the fragment itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                //Enclosing view used for toasts
                val closestView = this@apply

                val focusRequester = remember { FocusRequester() }
                // Keyed on Unit, so the effect runs once each time this content enters
                // composition, with the same requester that the text field is attached to.
                LaunchedEffect(key1 = Unit) {
                    blockDescriptionFocusEffect(focusRequester)
                }

                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        // Swallows clicks so they don't reach what lies underneath, without ripple
                        .clickable(interactionSource = null, indication = null) {
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // State flows down from view model fields and every event comes back through a
                    // callback. Each callback is wrapped in remember, so recomposition passes the
                    // same lambda instances.
                    BlockDescriptionEditor(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .align(Alignment.BottomCenter),
                        showLanguageButton = viewModel.showLanguageButton,
                        languages = viewModel.languages,
                        selectedLanguageIndex = viewModel.selectedLanguageIndex,
                        value = viewModel.description,
                        owner=viewModel.isSignerName,

                        //Language
                        onLanguageSelected = remember {
                            {index ->
                                speechRecognitionProvider.stopListening()
                                // Listening is stopped first. The tag is then saved as the
                                // preference and set on the provider, so the next speech session
                                // uses it and a provider built later picks it up through the
                                // preference.
                                viewModel.languages[index].tag.let {
                                    sharedPreferences.speechRecognitionLanguage = it
                                    speechRecognitionProvider.speechLanguage = it
                                }
                                viewModel.setSelectedLanguageIndex(index)
                            }
                        },
                        //Description
                        onDescriptionChange = remember {
                            {
                                // Keyboard edits are dropped while recognition runs, because the
                                // speech callbacks rebuild the text from speechResult and would
                                // overwrite them anyway.
                                if(!SpeechRecognitionProvider.isListening) {
                                    viewModel.updateDescription(it)
                                }
                            }
                        },
                        onBack = remember {
                            {
                                activity?.onBackPressed()
                            }
                        },
                        requester = focusRequester,

                        //SR
                        showSpeechRecognitionUI = viewModel.showSpeechRecognitionUI,
                        showListeningStatus = viewModel.showListeningStatus,
                        onSpeechClick = remember {
                            {
                                // When no internet is reported, speech input is refused with a
                                // toast. Otherwise the permission path decides whether to start or
                                // to stop listening.
                                if (!ConnectivityManager(closestView.context).isInternetAvailable())
                                    closestView.toast(getString(R.string.error_no_connection),true)
                                else {
                                    askForRecordAudioPermission()
                                }
                            }
                        },
                        rmsdB = viewModel.rmsdB,
                        //Bottom
                        onClearClick = remember {
                            {
                                // speechResult must be cleared together with the text, or the next
                                // final result would bring the old text back. Any recognition in
                                // progress is stopped as well.
                                viewModel.updateDescription(TextFieldValue(""))
                                speechResult = ""
                                if (SpeechRecognitionProvider.isListening)
                                    speechRecognitionProvider.stopListening()
                            }
                        },
                        onValidateClick = remember {
                            {
                                // A null block from updateBlock shows a generic error and leaves
                                // the editor open. Otherwise the keyboard is closed and the block
                                // goes to the listener, and nothing is sent if no listener is set.
                                val newBlock = viewModel.updateBlock()
                                newBlock.let {
                                    if(it==null) {
                                        closestView.toast(R.string.general_error)
                                    }
                                    else {
                                        closeKeyboard()
                                        listener?.onValidateDescriptionButtonClicked(it, viewModel.position)
                                    }
                                }
                            }
                        },
                    )
                }
            }
        }
    }

    /**
     * All state arrives through parameters and every change leaves through callbacks. The only
     * local state is whether the language menu is open.
     */
    @Composable
    private fun BlockDescriptionEditor(
        modifier: Modifier = Modifier,

        //Top
        onBack: () -> Unit = {},

        //F(Language)
        showLanguageButton: Boolean = false,
        languages: List<TimelineViewModel.SpeechToTextLanguage> = emptyList(),
        onLanguageSelected: (Int) -> Unit = {},
        selectedLanguageIndex: Int = 0,

        //TextField
        owner: Boolean = false,
        value: TextFieldValue = TextFieldValue(""),
        onDescriptionChange: (TextFieldValue) -> Unit = {},
        requester: FocusRequester = FocusRequester(),

        //SBR
        showSpeechRecognitionUI: Boolean = false,
        showListeningStatus: Boolean = false,
        onSpeechClick: () -> Unit = {},
        rmsdB: Float = 0F,

        //Bottom
        onClearClick: () -> Unit = {},
        onValidateClick: () -> Unit = {},
    ) {
        // Toggled by the overflow button and reset when the menu is dismissed. It lives only as
        // long as this composition.
        var showMenu by remember {
            mutableStateOf(false)
        }

        Column(
            modifier = modifier

                .clip(RoundedCornerShape(8.dp))
                .background(colorResource(R.color.almost_white)),
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.almost_white)),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null)
                }
                // The overflow button and its menu are composed only while the view model allows
                // the language button.
                if (showLanguageButton) {
                    Box(
                        modifier = Modifier,
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The same button both opens and closes the menu.
                        IconButton(onClick = { showMenu = !showMenu }) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }
                        //Language dropdown list
                        DropdownMenu(
                            expanded = showMenu,
                            onDismissRequest = { showMenu = false },
                            modifier = Modifier
                                .align(Alignment.CenterEnd),
                            properties = PopupProperties(
                                focusable = false,
                            ),
                            containerColor = colorResource(R.color.ultra_ultra_light_grey)
                        ) {
                            // Receives the language list, the selection callback, the open state
                            // and the currently selected index.
                            languageMenuItems(languages, onLanguageSelected, showMenu, selectedLanguageIndex)
                        }
                    }
                }
            }

            // The container and indicator colors are transparent, so the field blends into the
            // rounded column. It is multi-line, and focusRequester ties it to the effect that
            // requests focus on start.
            TextField(
                value = value,
                onValueChange = onDescriptionChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(requester),
                textStyle = TextStyle(fontSize = 18.sp),
                placeholder = { BlockDescriptionPlaceholder(owner) },
                isError = false,
                singleLine = false,
                shape = RectangleShape,
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    focusedIndicatorColor = Color.Transparent,
                ),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                )
            )

            // The clear and validate buttons sit at the two ends, with the optional speech
            // controls between them.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                //Delete
                IconButton(onClick = onClearClick) {
                    Icon(Icons.Default.Delete, contentDescription = null)
                }
                //Speech recognition
                if (showSpeechRecognitionUI) {
                    // Shown only after initSpeechRecognitionUI has found recognition available on
                    // the device.
                    Column(
                        modifier = Modifier.padding(bottom = 4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // The "listening" label animates in and out with the status set by the
                        // speech callbacks.
                        AnimatedVisibility(
                            showListeningStatus
                        ) {
                            Text(text = stringResource(R.string.speech_recognition_listening))
                        }

                        // The same status drives the button's look, and rmsdB from onRmsChanged
                        // sets its volume level.
                        VoiceInputButton(
                            onClick = onSpeechClick,
                            isListening = showListeningStatus,
                            volumeLevel = rmsdB,
                        )
                    }
                }
                //Validate
                IconButton(onClick = onValidateClick) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            }
        }
    }

    /**
     * speechResult is reset from the view model text, so text restored after recreation counts as
     * committed before any new speech. The languages are loaded next, and initSpeechRecognitionUI
     * is the first access to the lazy provider.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        speechResult = viewModel.description.text
        viewModel.loadAvailableLanguages()
        initSpeechRecognitionUI()
    }

    /**
     * Without the permission, the system request is launched and the toggle happens in the
     * launcher callback. With it, listening is toggled straight away: stopped if running, started
     * otherwise.
     */
    private fun askForRecordAudioPermission() {
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED ) {
            requestPermissionLauncher.launch(
                arrayOf(Manifest.permission.RECORD_AUDIO)
            )
        } else {
            if (SpeechRecognitionProvider.isListening) {
                speechRecognitionProvider.stopListening()
            } else {
                speechRecognitionProvider.startListening()
            }
        }
    }

    /**
     * If recognition is not available, neither flag is set here, so the speech controls and the
     * language button stay as the view model left them.
     */
    private fun initSpeechRecognitionUI() {
        if (speechRecognitionProvider.isRecognitionAvailable()) {
            viewModel.showSpeechRecognitionUI(true)
            if (showLanguageButtons) {
                viewModel.showLanguageButton(true)
            }
        }
    }

    /**
     * Takes the host activity when it implements the interface. For a TimelineHolder, it casts its
     * timelineFragment instead, which throws ClassCastException if that fragment does not
     * implement it. Any other context is rejected with a RuntimeException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.listener = when (context) {
            is BlockDescriptionFragmentListener -> context
            is TimelineHolder -> context.timelineFragment as BlockDescriptionFragmentListener
            else -> throw RuntimeException("$context must implement BlockDescriptionFragmentListener")
        }

    }

    /**
     * Listening is stopped and the provider disposed before super. Touching the lazy provider here
     * also creates one if it was never built.
     */
    override fun onDetach() {
        if (SpeechRecognitionProvider.isListening)
            speechRecognitionProvider.stopListening()
        speechRecognitionProvider.dispose()
        super.onDetach()
        // Cleared so the fragment keeps no reference to its host after detaching.
        this.listener = null
    }
}
