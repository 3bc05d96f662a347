/*
 * Wraps a platform SpeechRecognizer, created at construction, and relays its listener events to
 * the lambdas passed in. startListening builds a free-form recognition intent for speechLanguage.
 * It asks for partial results only when a partial-results handler was supplied. stopListening ends
 * a session and dispose destroys the recognizer. isListening is set true on start and false on
 * stop, dispose, end of speech, errors and final results. It lives in the companion object, so
 * every instance shares one flag.
 */
package com.ixrovo.bulldozair.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer

/**
 * context - Context of the activity or application
 *
 * speechLanguage - The locale representation of a specific geographical, political, or cultural region
 * */
class SpeechRecognitionProvider(
        val context: Context,
        var speechLanguage: String,
        onReadyForSpeech: () -> Unit = {},
        onBeginningOfSpeech: () -> Unit = {},
        onRmsChanged: (rmsdB: Float) -> Unit = {},
        onEndOfSpeech: () -> Unit = {},
        onError: (error: Int) -> Unit = {},
        onResults: (result: String) -> Unit = {},
        onPartialResults: ((result: String) -> Unit)? = null, ) {

    // region Fields
    private val speechRecognizer: SpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(context)
    // endregion

    // region AttributeList
    init {
        // The listener is attached once. Each override forwards to the matching constructor
        // lambda, and buffer and event callbacks are ignored.
        speechRecognizer.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(params: Bundle?) {
                onReadyForSpeech.invoke()
            }

            override fun onBeginningOfSpeech() {
                onBeginningOfSpeech.invoke()
            }

            override fun onRmsChanged(rmsdB: Float) {
                onRmsChanged.invoke(rmsdB)
            }

            override fun onBufferReceived(buffer: ByteArray?) {}

            override fun onEndOfSpeech() {
                // Cleared at end of speech, before the final results arrive.
                isListening = false
                onEndOfSpeech.invoke()
            }

            override fun onError(error: Int) {
                isListening = false
                onError.invoke(error)
            }

            override fun onResults(results: Bundle?) {
                isListening = false
                // Only the first (best) recognition candidate is delivered. A null bundle, a missing
                // list or an empty list skips onResults.
                results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let(onResults)
            }

            override fun onPartialResults(partialResults: Bundle?) {
                // Like final results, only the first candidate is passed on. A null bundle or an
                // empty or missing list is skipped.
                partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()?.let { result ->
                    onPartialResults?.invoke(result)
                }
            }

            override fun onEvent(eventType: Int, params: Bundle?) {}
        })
    }
    // endregion

    // region Implementation
    fun isRecognitionAvailable(): Boolean = SpeechRecognizer.isRecognitionAvailable(context)

    private fun getSpeechRecognizerIntent(): Intent {
        return Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)

            putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, "voice.recognition.test")

            // speechLanguage is read each time the intent is built, so a change applies from the
            // next startListening call.
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, speechLanguage)

            // This is the onPartialResults property declared below, which the constructor argument
            // initializes.
            if (onPartialResults != null)
                putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        }
    }
    // endregion

    // region Public Methods
    fun startListening() {
        speechRecognizer.startListening(getSpeechRecognizerIntent())
        // The flag is set as soon as the start request is made, not when the recognizer reports
        // readiness.
        isListening = true
    }

    fun stopListening() {
        speechRecognizer.stopListening()
        isListening = false
    }

    fun dispose() {
        // The recognizer is never recreated, so this instance cannot listen again after dispose.
        speechRecognizer.destroy()
        isListening = false
    }
    // endregion

    // region Callbacks
    val onPartialResults: ((String) -> Unit)? = onPartialResults
    // endregion

    companion object {
        var isListening = false
    }
}
