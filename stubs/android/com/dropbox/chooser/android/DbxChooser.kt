// Stand-in for the Dropbox Chooser SDK (com.dropbox.chooser.android), which no registry here serves; the real
// chooser needs the Dropbox app and an account. Only the members the app calls: launch asks the system for an
// app that handles the chooser request; none is installed, so the system reports it and the result comes back
// cancelled.
package com.dropbox.chooser.android

import android.app.Activity
import android.content.Intent
import android.net.Uri

class DbxChooser(private val appKey: String) {

    enum class ResultType { DIRECT_LINK }

    private var resultType = ResultType.DIRECT_LINK

    fun forResultType(resultType: ResultType): DbxChooser {
        this.resultType = resultType
        return this
    }

    fun launch(activity: Activity, requestCode: Int) {
        val request = Intent(ACTION_CHOOSE)
            .putExtra(EXTRA_APP_KEY, appKey)
            .putExtra(EXTRA_RESULT_TYPE, resultType.name)
        activity.startActivityForResult(Intent.createChooser(request, null), requestCode)
    }

    class Result(intent: Intent?) {
        val name: String = intent?.getStringExtra(EXTRA_NAME) ?: ""
        val link: Uri = intent?.getStringExtra(EXTRA_LINK)?.let { Uri.parse(it) } ?: Uri.EMPTY
    }

    private companion object {
        const val ACTION_CHOOSE = "com.dropbox.chooser.android.CHOOSE"
        const val EXTRA_APP_KEY = "com.dropbox.chooser.android.APP_KEY"
        const val EXTRA_RESULT_TYPE = "com.dropbox.chooser.android.RESULT_TYPE"
        const val EXTRA_NAME = "com.dropbox.chooser.android.NAME"
        const val EXTRA_LINK = "com.dropbox.chooser.android.LINK"
    }
}
