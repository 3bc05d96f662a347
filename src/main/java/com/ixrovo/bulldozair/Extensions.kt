/*
 * Collects small Android helpers for views, toasts, the soft keyboard, preferences, navigation,
 * files, string and number formatting, and map data. The keyboard helpers show or hide the IME
 * through the window insets controller, and wait for one layout pass if the view has not been laid
 * out yet. Debounced text watching and handlerPostDelayed share the top-level handlerDelayTimer:
 * each call cancels the pending task and schedules a new one, whose callback is posted to the main
 * looper. The file helpers either rethrow IOException or report it to ErrorManager at warning
 * level and return false.
 */
package com.ixrovo.bulldozair

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController

import com.ixrovo.bulldozair.data.Positionable
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.utils.Rotation
import com.google.maps.android.compose.MapType
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonLineString
import com.google.maps.android.data.geojson.GeoJsonLineStringStyle
import com.google.maps.android.data.geojson.GeoJsonPolygon
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle

import io.sentry.SentryLevel

import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.roundToInt

import org.json.JSONArray

/**
 * In case of the text changes this Timer is used to prevent multiple calls
 * Could cause problems with asynchronous function
 */
var handlerDelayTimer: Timer = Timer()

// ==== View ====
fun View.setVisible(value: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    this.visibility = if (value) View.VISIBLE else View.GONE
}

// ==== Nullable ====
inline fun <T: Any> T?.whenNotNull(callback: (T) -> Unit) = if (this != null) callback(this) else null

// ==== Context ====
fun Context.toast(message: String, isLong: Boolean = false) {
    // The toast is built on the application context, not on the receiver itself.
    Toast.makeText(this.applicationContext, message, if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}
fun Context.toast(resId: Int, isLong: Boolean = false) {
    // toString drops any styling spans that the resource text carries.
    toast(resources.getText(resId).toString(), isLong)
}

// ==== Fragment ====
fun Fragment.toast(message: String, isLong: Boolean = false) { context?.toast(message, isLong) }
/**
 * The context is null when the fragment is not attached, and then no toast is shown.
 */
fun Fragment.toast(resId: Int, isLong: Boolean = false) { context?.toast(resId, isLong) }

// ==== View ====
fun View.toast(message: String, isLong: Boolean = false) { context?.toast(message, isLong) }
fun View.toast(resId: Int, isLong: Boolean = false) { context?.toast(resId, isLong) }
/**
 * Both top-level overloads take a nullable context and do nothing on null; from Java they are
 * called as toastWith.
 */
@JvmName("toastWith")
fun toast(context: Context?, message: String, isLong: Boolean = false) { context?.toast(message, isLong) }
@JvmName("toastWith")
fun toast(context: Context?, resId: Int, isLong: Boolean = false) { context?.toast(resId, isLong) }

// ==== Activity ====
fun Activity.getRootView(): View = findViewById<View>(android.R.id.content)!!

// ==== Dp ====
fun Context.dpToPx(dp: Float): Float {
    // Example: 16 dp on a screen with density 2.0 gives 32 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, this.resources.displayMetrics)
}

fun Activity.openKeyboard() {
    val rootView = getRootView()
    fun open(view: View) {
        window?.let { WindowCompat.getInsetsController(it, view).show(WindowInsetsCompat.Type.ime()) }
    }

    // Show the IME now only if a layout has finished and none is pending; otherwise wait for the
    // next layout change.
    if (rootView.isLaidOut && !rootView.isLayoutRequested) {
        open(rootView)
    } else {
        rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                // The listener removes itself first, so the IME is shown only once, on the first
                // layout change.
                v.removeOnLayoutChangeListener(this)
                open(v)
            }
        })
    }
}

/**
 * Each access calls getSharedPreferences for the same private file name.
 */
val Context.sharedPreferences: SharedPreferences
    get() = getSharedPreferences("BulldozAIRFile", Context.MODE_PRIVATE)

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
val Fragment.sharedPreferences: SharedPreferences
    get() = requireContext().sharedPreferences

fun Activity.closeKeyboard() {
    val rootView = getRootView()
    fun close(view: View) {
        window?.let { WindowCompat.getInsetsController(it, view).hide(WindowInsetsCompat.Type.ime()) }
    }

    // Mirrors openKeyboard: hide now if layout is settled, else hide once after the next layout
    // change.
    if (rootView.isLaidOut && !rootView.isLayoutRequested) close(rootView)
    else rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
        override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
            v.removeOnLayoutChangeListener(this)
            close(v)
        }
    })
}

fun Fragment.openKeyboard() {
    // view is null before the fragment's view is created or after it is destroyed, and then
    // nothing happens.
    val rootView = view

    fun open(view: View) {
        activity?.window?.let { WindowCompat.getInsetsController(it, view).show(WindowInsetsCompat.Type.ime()) }
    }

    if (rootView != null) {
        if (rootView.isLaidOut && !rootView.isLayoutRequested) {
            open(rootView)
        } else {
            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    open(v)
                }
            })
        }
    }
}

fun Fragment.closeKeyboard() {
    val rootView = view

    fun close(view: View) {
        // A null activity or window also makes this a no-op.
        activity?.window?.let { WindowCompat.getInsetsController(it, view).hide(WindowInsetsCompat.Type.ime()) }
    }

    if (rootView != null) {
        if (rootView.isLaidOut && !rootView.isLayoutRequested) {
            close(rootView)
        } else {
            rootView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    close(v)
                }
            })
        }
    }
}

/**
 * Convert JSONArray to ArrayList<String>
 */
fun JSONArray.toArrayListOfStrings(): ArrayList<String> {
    val list = arrayListOf<String>()
    for(i in 0 until this.length()) {
        // getString coerces non-string entries to text and throws JSONException only for an index
        // with no value.
        list.add(this.getString(i))
    }
    return list
}

/**
 * Convert timestamp to yyyy-MM-dd string
 */
fun Long?.toDateString(): String {
    // Uses the default locale and time zone, so a null timestamp becomes 0L and prints 1970-01-01,
    // or 1969-12-31 in zones behind UTC.
    val sdf = SimpleDateFormat("yyyy-MM-dd")
    val cal = Calendar.getInstance()
    cal.timeInMillis = this ?: 0L
    return sdf.format(cal.time)
}

// ==== NavController ====
/**
 * Safely navigate to action
 */
fun NavController.safeNavigate(
    @IdRes id: Int
) {
    // Returns silently when there is no current destination or the action is not defined on it, so
    // navigate never gets an unknown action.
    currentDestination?.getAction(id) ?: return
    navigate(id)
}

/**
 * Safely navigate to action if on the correct destination
 */
fun NavController.safeNavigate(
    @IdRes currentDestinationId: Int,
    @IdRes id: Int,
    args: Bundle? = null
) {
    // The elvis operator binds tighter than !=, so this returns when there is no current
    // destination and also when the ids differ.
    if (currentDestinationId != currentDestination?.id ?: return) return
    navigate(id, args)
}

// ==== EditText ====
inline fun EditText.onTextChangeListener(delay: Long, crossinline onTextChangedDelayed: (text: String) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /* Must be empty */ }
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /* Must be empty */ }
        override fun afterTextChanged(s: Editable?) {
            // Every edit reschedules the shared timer. Example: with delay 500 and keystrokes at
            // 0, 100 and 200 ms, the callback runs once, at about 700 ms.
            handlerPostDelayed(delay) {
                // The Editable is read when the task runs, so the callback sees its contents at
                // that moment.
                onTextChangedDelayed(s?.toString() ?: "")
            }
        }
    }
    // The timer is global, so this also cancels a pending callback started by any other watcher.
    handlerDelayTimer.cancel()
    addTextChangedListener(watcher)
    return watcher
}
/**
 * Same as addTextChangedListener but
 * will start onTextChangedDelayed after (delay)ms of inactivity
 *
 * Example: if user types 5 characters quickly and waits, the callback will fire only once.
 */
inline fun EditText.doAfterTextChanged(
    delay: Long = 500, // The time in ms to wait after inactivity before firing
    crossinline onTextChangedDelayed: (text: String) -> Unit
): TextWatcher = onTextChangeListener(delay, onTextChangedDelayed)

// ==== Handler ====
/**
 * Post delayed handler and prevent multiple calls
 */
inline fun handlerPostDelayed(delay: Long, crossinline onSuccess: () -> Unit) {
    // A cancelled Timer cannot schedule again, so a fresh Timer, with its own background thread,
    // replaces it.
    handlerDelayTimer.cancel()
    handlerDelayTimer = Timer()
    handlerDelayTimer.schedule(object : TimerTask() {
        override fun run() {
            // TimerTask runs on the timer's thread, so the callback is posted to the main looper
            // where views may be touched.
            Handler(Looper.getMainLooper()).post {
                onSuccess()
            }
        }
    }, delay)
}

// ==== Dp ====
fun Int.getPx(): Int = (this / Resources.getSystem().displayMetrics.density).roundToInt()
/**
 * Multiplies by the system display density. Example: 10 at density 3.0 gives 30.
 */
fun Int.getDp(): Int = (this * Resources.getSystem().displayMetrics.density).roundToInt()

/**
 * Set the same padding on all sides instead of setPadding(left = ..., top = ..., ...)
 */
fun View.setPadding(value: Int) {
    this.setPadding(value, value, value, value)
}

fun View.smoothRotate(rotation: Float) {
    val animator = this.animate()
    // Cancelling first keeps a new rotation from stacking on top of one still running.
    animator.cancel()
    // rotationBy animates a delta relative to the current angle, taken from Rotation.getDifference
    // between the current and target rotation.
    animator.rotationBy(Rotation.getDifference(this.rotation, rotation))
        .setInterpolator(AccelerateDecelerateInterpolator())
}

fun File.exist(): Boolean = Files.exists(this.toPath())
fun File.isDir(): Boolean = Files.isDirectory(this.toPath())

fun File.deleteFile(throwException: Boolean = false): Boolean {
    try {
        // Files.delete throws for a missing file or a non-empty directory, which gives false
        // unless throwException is set. Non-IO exceptions always propagate.
        Files.delete(this.toPath())
    } catch (e: IOException) {
        if (throwException) throw e
        else ErrorManager.crashToSentry(e, SentryLevel.WARNING)
        return false
    }

    return true
}

fun File.createDirectory(throwException: Boolean = false): Boolean {
    try {
        // Fails when the path already exists or its parent directory is missing, since parents are
        // not created.
        Files.createDirectory(this.toPath())
    } catch (e: IOException) {
        if (throwException) throw e
        else ErrorManager.crashToSentry(e, SentryLevel.WARNING)
        return false
    }

    return true
}

fun File.createFile(throwException: Boolean = false): Boolean {
    try {
        // Fails with FileAlreadyExistsException, an IOException, when the path exists.
        Files.createFile(this.toPath())
    } catch (e: IOException) {
        if (throwException) throw e
        else ErrorManager.crashToSentry(e, SentryLevel.WARNING)
        return false
    }

    return true
}

/**
 * xValue becomes first and yValue becomes second.
 */
fun Positionable.toCoordinates(): Pair<Double, Double> = Pair(
    first = this.xValue,
    second = this.yValue
)

/**
 * Remove accents
 * Example : "sénécité" become "senecite"
 */
fun String.unaccent(): String {
    // NFD splits an accented letter into a base letter plus a combining mark, which the regex
    // below then removes.
    val normalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    // Removes every non-ASCII character, not only accents, so non-Latin letters and symbols
    // disappear entirely.
    return normalizedString.replace("[^\\p{ASCII}]".toRegex(), "")
}

/**
 * Color.parseColor throws IllegalArgumentException for strings it cannot parse, such as one that
 * lacks the leading '#'.
 */
fun String.toColor(): androidx.compose.ui.graphics.Color = androidx.compose.ui.graphics.Color(Color.parseColor(this))

/**
 * Convert a long value in bytes (B)
 * to a human readable string (KB, MB, GB...)
 */
fun Long.humanReadableSize(): String {
    if(this < 1024) return "$this B"

    // exp is the power of 1024 at or below the value. Example: 1536 gives exp 1, prefix K and "1.5
    // KB", and 3,000,000 gives exp 2 and "2.9 MB".
    val exp = (ln(this.toDouble()) / ln(1024.0)).toInt()
    // Long.MAX_VALUE is below 1024^7, so exp stays between 1 and 6 and the index stays in range.
    val prefix = "KMGTPE"[exp - 1].toString()
    // The default locale decides the decimal separator.
    return String.format(Locale.getDefault(), "%.1f %sB", this / 1024.0.pow(exp), prefix)
}

fun Int.toMapType(): MapType {
    if (this == MapType.NONE.value) return MapType.NONE
    if (this == MapType.NORMAL.value) return MapType.NORMAL
    if (this == MapType.SATELLITE.value) return MapType.SATELLITE
    if (this == MapType.TERRAIN.value) return MapType.TERRAIN
    if (this == MapType.HYBRID.value) return MapType.HYBRID
    // Any value that matches no known MapType falls back to NORMAL.
    return MapType.NORMAL
}

/**
 * Features with no "color" property keep their current style; an unparsable color throws from
 * parseColor.
 */
fun GeoJsonLayer.setColors(): GeoJsonLayer {
    for (geoJsonFeature in this.features) {

        val geometry = geoJsonFeature.geometry
        if (geometry is GeoJsonLineString) {
            // The properties are scanned for the first entry with the key "color", and the lookup
            // yields null when there is none.
            val color = (geoJsonFeature.properties.firstOrNull { (it as Map.Entry<String, String?>).key == "color" } as? Map.Entry<String, String?>)?.value
            if (color != null) {
                val lineStringStyle = GeoJsonLineStringStyle()
                lineStringStyle.color = Color.parseColor(color)
                geoJsonFeature.lineStringStyle = lineStringStyle
            }
        }
        if (geometry is GeoJsonPolygon) {
            val color = (geoJsonFeature.properties.firstOrNull { (it as Map.Entry<String, String?>).key == "color" } as? Map.Entry<String, String?>)?.value
            if (color != null) {
                val polygonStyle = GeoJsonPolygonStyle()
                // For polygons only the stroke color is set, so the new style keeps its default
                // fill.
                polygonStyle.strokeColor = Color.parseColor(color)
                geoJsonFeature.polygonStyle = polygonStyle
            }
        }
    }

    return this
}
