/*
 * Holds stateless helpers for the app's screens: converting between dp and pixels, formatting
 * epoch times for the device locale, locking orientation, showing or hiding the soft keyboard,
 * rounding numbers, copying files, checking the network and the install state, and tinting
 * drawables into bitmaps. Form definitions stored as JSON arrays are turned into typed field
 * objects by the two jsonStringTo… parsers, which share the same type dispatch and the same
 * item-limit rule. getSearchStringColumnQueryIgnoringCaseAndAccents builds a SQL condition that
 * matches a column while ignoring accents. No member keeps state between calls, so they can be
 * called in any order.
 */
package com.ixrovo.bulldozair.utils

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.ConnectivityManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat

import com.ixrovo.bulldozair.R
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.timeline.fragment.form.field.AbstractField
import com.ixrovo.bulldozair.timeline.fragment.form.field.CheckboxField
import com.ixrovo.bulldozair.timeline.fragment.form.field.DateField
import com.ixrovo.bulldozair.timeline.fragment.form.field.FileField
import com.ixrovo.bulldozair.timeline.fragment.form.field.GeolocationField
import com.ixrovo.bulldozair.timeline.fragment.form.field.NumberField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PictureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PlanDrawingField
import com.ixrovo.bulldozair.timeline.fragment.form.field.PositionField
import com.ixrovo.bulldozair.timeline.fragment.form.field.RadioField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SeparatorField
import com.ixrovo.bulldozair.timeline.fragment.form.field.SignatureField
import com.ixrovo.bulldozair.timeline.fragment.form.field.StaticImageField
import com.ixrovo.bulldozair.timeline.fragment.form.field.TextField
import com.ixrovo.bulldozair.timeline.fragment.form.field.dynamiclist.DynamicListField

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

import kotlin.jvm.JvmStatic

import org.json.JSONArray
import org.json.JSONException

object Utils {

    /**
     * Log tag for this object, also passed to ErrorManager.crash when parsing or package lookups
     * fail.
     */
    private val TAG = "Utils"

    /*
      Converts dp units to pixels. It makes things aesthetically the same on different screens (including tablet).
    */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int {
        val displayMetrics: DisplayMetrics = context.resources
                .displayMetrics
        // The product is truncated, not rounded: 24 dp at density 2.625 gives 63.0, so 63 px, and
        // 1 dp at density 0.75 gives 0.
        return (dp * displayMetrics.density).toInt()
    }

    /**
     * Inverse of dpToPx, also truncating: 100 px at density 3.0 is 33.33, so 33 dp; a round trip
     * can therefore lose up to one unit.
     */
    fun pxToDp(context: Context, px: Int): Int {
        val displayMetrics: DisplayMetrics = context.resources
                .displayMetrics
        return (px / displayMetrics.density).toInt()
    }

    /**
     * Short date followed by the time, as both flags default to false.
     */
    fun getLocaleFormattedDateFromEpochTime(context: Context, timeStamp: Long): String {
        return getLocaleFormattedDateFromEpochTime(context, timeStamp, false)
    }

    fun getLocaleFormattedDateFromEpochTime(context: Context, timeStamp: Long, withoutTime: Boolean): String {
        return getLocaleFormattedDateFromEpochTime(context, timeStamp, withoutTime, false)
    }

    /**
     * isLong picks the FULL locale date style, for example with the weekday and month name,
     * otherwise SHORT; withoutTime drops the " - time" suffix.
     */
    fun getLocaleFormattedDateFromEpochTime(context: Context, timeStamp: Long, withoutTime: Boolean, isLong: Boolean): String {
        // Set formattedDate using the DateFormat in order to take in account the different formats of each language (like dd/mm vs mm/dd)
        val dateFormat = if (isLong) DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault()) else DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())

        // always show a four-digit year
        if (dateFormat is SimpleDateFormat) {
            val simpleDateFormat = dateFormat
            // Every run of y in the locale pattern becomes yyyy, so a short pattern such as M/d/yy
            // turns into M/d/yyyy; a DateFormat that is not a SimpleDateFormat keeps its own year
            // format.
            simpleDateFormat.applyPattern(simpleDateFormat.toPattern().replace("y+".toRegex(), "yyyy"))
        }
        var formattedDate = dateFormat.format(timeStamp)

        // Add for display time if the parameter is set. Default is false
        if (!withoutTime) {
            // The time part uses Android's DateFormat, which follows the device's 12/24-hour
            // setting, unlike getLocaleFormattedTimeFromEpochTime, which uses the locale's default
            // short time style.
            val timeString = " - " + android.text.format.DateFormat.getTimeFormat(context).format(timeStamp)
            formattedDate += timeString
        }
        return formattedDate
    }

    fun getLocaleFormattedTimeFromEpochTime(timeStamp: Long): String {
        val timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
        return timeFormat.format(timeStamp)
    }

    /**
     * Locks the activity to the orientation chosen by getOrientation, which comes from a resource
     * flag and not from the current rotation; context must be an Activity or the cast throws
     * ClassCastException.
     */
    fun setOrientation(context: Context) {
        if (getOrientation(context) == Configuration.ORIENTATION_PORTRAIT)
            (context as Activity).setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT)
        else
            (context as Activity).setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE)
    }

    fun getDatabasePath(context: Context): String {
        return context.getDatabasePath("bulldozair.sqlite").path
    }

    /**
     * Devices whose resources set isBulldozairTablet are treated as landscape, all others as
     * portrait.
     */
    private fun getOrientation(context: Context): Int {
        return if (context.resources
                        .getBoolean(R.bool.isBulldozairTablet))
            Configuration.ORIENTATION_LANDSCAPE
        else Configuration.ORIENTATION_PORTRAIT
    }

    fun isPortrait(context: Context): Boolean {
        return getOrientation(context) == Configuration.ORIENTATION_PORTRAIT
    }

    @JvmStatic
    fun randInt(min: Int, max: Int): Int {
        val rand = Random()
        // nextInt's bound is exclusive, so the +1 makes max reachable: randInt(3, 5) draws 0..2
        // and adds 3, giving 3, 4 or 5; max < min makes the bound zero or negative and nextInt
        // throws IllegalArgumentException.
        return rand.nextInt((max - min) + 1) + min
    }

    @JvmStatic
    fun openKeyboard(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Only toggles when no view is accepting text, since toggling while the keyboard is
        // already open for an input would hide it.
        if (!imm.isAcceptingText)
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun closeKeyboard(context: Context, input: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hiding needs the window token of a view in the window that owns the keyboard, so input
        // must be attached to a window.
        imm.hideSoftInputFromWindow(input.windowToken, 0)
    }

    fun getDeviceLanguage(): String {
        // Gives a tag such as "fr-FR"; with a locale that has no country, the result ends with a
        // bare dash, as in "fr-".
        return Locale.getDefault().language + "-" + Locale.getDefault().country
    }

    fun round(value: Double, places: Int): Double {
        // A negative scale throws IllegalArgumentException.
        require(places >= 0)

        // BigDecimal(Double) keeps the exact binary value, so round(2.675, 2) returns 2.67 because
        // 2.675 is stored as slightly less than that; round(1.005, 2) likewise gives 1.0.
        var bd = BigDecimal(value)
        bd = bd.setScale(places, RoundingMode.HALF_UP)
        return bd.toDouble()
    }

    @Throws(IOException::class)
    fun copy(src: File, dst: File) {
        // Both streams are closed by use even if a read or write throws; FileOutputStream
        // truncates an existing dst before writing.
        FileInputStream(src).use { `in` ->
            FileOutputStream(dst).use { out ->
                // Transfer bytes from in to out
                val buf = ByteArray(1024)
                var len = -1
                // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
                // bytes is written with its actual length.
                while ((`in`.read(buf)).also { len = it } > 0) {
                    out.write(buf, 0, len)
                }
            }
        }
    }

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which is reported as
        // unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    @JvmStatic
    fun isFirstInstall(applicationContext: Context): Boolean {
        try {
            val firstInstallTime = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).firstInstallTime
            val lastUpdateTime = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).lastUpdateTime
            Log.d(TAG, "firstInstallTime : $firstInstallTime lastUpdateTime : $lastUpdateTime isFirstInstall = ${firstInstallTime == lastUpdateTime}")
            // Equal install and update times mean the package has not been updated since it was
            // installed.
            return firstInstallTime == lastUpdateTime
        } catch (e: Exception) {
            ErrorManager.crash(TAG, e)
        }

        // Reached only after a failed package lookup has been reported through ErrorManager.crash.
        return false
    }

    @JvmStatic
    fun getBitmapFromVectorDrawable(context: Context, drawableId: Int, color: String): Bitmap {
        var drawable = ContextCompat.getDrawable(context, drawableId)
        // The bitmap is 24 dp taller than the drawable, and the drawable is drawn into its lower
        // part, leaving a transparent 24 dp strip at the top; a 48 px tall icon at density 2.0
        // gives a 96 px bitmap with the icon in rows 48 to 95.
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth,
                drawable.intrinsicHeight + Utils.dpToPx(context, 24),
                Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, Utils.dpToPx(context, 24), canvas.getWidth(), canvas.getHeight())
        drawable.draw(canvas)
        // color must be a string Color.parseColor accepts, such as "#RRGGBB" or a named colour,
        // otherwise it throws IllegalArgumentException.
        return tintImage(bitmap, Color.parseColor(color));
    }

    fun tintImage(bitmap: Bitmap, color: Int): Bitmap {
        val paint = Paint()
        // SRC_IN keeps the source bitmap's alpha and replaces its colour with color, so every
        // visible pixel becomes that colour and transparent pixels stay transparent.
        paint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        val bitmapResult = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmapResult)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        return bitmapResult
    }

    /**
     * JvmOverloads generates Java overloads for the defaulted itemLimit and setCreationDate
     * parameters.
     */
    @JvmStatic
    @JvmOverloads
    fun jsonStringToListOfFields(jsonString: String,
                                 itemLimit: Int = -1,
                                 setCreationDate: Boolean = false): ArrayList<AbstractField> {
        val listOfFields = ArrayList<AbstractField>()

        try {
            val jsonArray = JSONArray(jsonString)
            // -1 or a limit beyond the array length means the whole array: with 10 entries, a
            // limit of 3 reads 3 entries and a limit of 20 reads 10; any other negative value
            // gives an empty range and an empty list.
            val fieldLimit = if (itemLimit == -1 || itemLimit > jsonArray.length()) {
                jsonArray.length()
            } else {
                itemLimit
            }
            // Entries whose type matches none of the known FormField values are skipped silently,
            // but they still count toward fieldLimit.
            for (i in 0 until fieldLimit) {
                val jsonField = jsonArray.getJSONObject(i)
                val fieldType = jsonField.getString("type")
                if (fieldType == AbstractField.FormField.TYPE_TEXT.value) {
                    val field = TextField()
                    // setCreationDate is passed on to each field's fromJson unchanged.
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_NUMBER.value) {
                    val field = NumberField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_CHECKBOX.value) {
                    val field = CheckboxField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_RADIO.value) {
                    val field = RadioField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_PICTURE.value) {
                    val field = PictureField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_SIGNATURE.value) {
                    val field = SignatureField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_SEPARATOR.value) {
                    val field = SeparatorField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_DATE.value) {
                    val field = DateField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_FILE.value) {
                    val field = FileField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_GEOLOCATION.value) {
                    val field = GeolocationField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_PLAN_DRAWING.value) {
                    val field = PlanDrawingField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_POSITION.value) {
                    val field = PositionField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_STATIC_IMAGE.value) {
                    val field = StaticImageField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_DYNAMIC_LIST.value) {
                    val field = DynamicListField()
                    field.fromJson(jsonField, setCreationDate)
                    listOfFields.add(field)
                }
            }
        } catch (e: JSONException) {
            // A malformed array, a non-object entry or a missing "type" key stops the loop; the
            // fields parsed before the failure are still returned.
            ErrorManager.crash(TAG, e)
        }

        return listOfFields
    }

    /**
     * Same parsing as jsonStringToListOfFields, without setCreationDate, but also returns the full
     * length of the JSON array, so a caller can show the first few fields together with the total;
     * a limit of 3 on 10 entries returns 3 fields and 10.
     */
    fun jsonStringToListOfFieldsAndFieldsCount(jsonString: String,
                                               itemLimit: Int = -1): Pair<List<AbstractField>, Int> {
        val listOfFields = mutableListOf<AbstractField>()

        try {
            val jsonArray = JSONArray(jsonString)
            val fieldLimit = if (itemLimit == -1 || itemLimit > jsonArray.length()) {
                jsonArray.length()
            } else {
                itemLimit
            }
            for (i in 0 until fieldLimit) {
                val jsonField = jsonArray.getJSONObject(i)
                val fieldType = jsonField.getString("type")
                if (fieldType == AbstractField.FormField.TYPE_TEXT.value) {
                    val field = TextField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_NUMBER.value) {
                    val field = NumberField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_CHECKBOX.value) {
                    val field = CheckboxField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_RADIO.value) {
                    val field = RadioField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_PICTURE.value) {
                    val field = PictureField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_SIGNATURE.value) {
                    val field = SignatureField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_SEPARATOR.value) {
                    val field = SeparatorField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_DATE.value) {
                    val field = DateField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_FILE.value) {
                    val field = FileField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_GEOLOCATION.value) {
                    val field = GeolocationField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_PLAN_DRAWING.value) {
                    val field = PlanDrawingField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_POSITION.value) {
                    val field = PositionField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_STATIC_IMAGE.value) {
                    val field = StaticImageField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                } else if (fieldType == AbstractField.FormField.TYPE_DYNAMIC_LIST.value) {
                    val field = DynamicListField()
                    field.fromJson(jsonField)
                    listOfFields.add(field)
                }
            }
            // The count is the array length, not fieldLimit and not the number of fields
            // recognised.
            return Pair(listOfFields, jsonArray.length())
        } catch (e: JSONException) {
            ErrorManager.crash(TAG, e)
        }

        // On a JSON error the count falls back to itemLimit, so with the default it is -1, and the
        // list holds whatever was parsed before the failure.
        return Pair(listOfFields, itemLimit)
    }


    /**
     * Builds a SQL condition for a WHERE clause: the column is lower-cased and its listed accented
     * vowels and ç are replaced by plain letters, then compared with LIKE against the search text
     * wrapped in % wildcards.
     */
    fun getSearchStringColumnQueryIgnoringCaseAndAccents(columnString: String, searchText: String): String {
        // After NFD normalisation accented letters split into a base letter plus combining marks,
        // and this regex removes those marks, so "Café" becomes "Cafe"; single quotes in the
        // search text are replaced by spaces before that, so they cannot end the SQL string
        // literal.
        val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
        return "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "replace(" +
                "lower($columnString), 'á','a'), 'ä','a'), 'ã','a'), 'à','a'), 'â','a'), " +
                "'è','e'), 'é','e'), 'ê','e'), " +
                "'í','i'), 'ï','i'), 'î','i'), " +
                "'ó','o') ,'õ','o') ,'ô','o')," +
                "'ú','u'),'ù','u'), " +
                "'ç','c') LIKE '%${(regex.replace(Normalizer.normalize(searchText.replace('\'', ' '), Normalizer.Form.NFD), ""))}%'"
    }

    /**
     * Return true if x and y are both within the tilemap bounds, i.e. between 0 and 1 inclusive.
     */
    fun insideTileMapBounds(x: Double, y: Double): Boolean {
        // Both ends are included, so (1.0, 0.0) is inside and (1.01, 0.5) is not.
        return 0 <= x && x <= 1 && 0 <= y && y <= 1
    }
}
