/*
 * Builds a task group that, when run, first calls the work manager to cancel queued upload jobs,
 * then loads the files awaiting upload from the repository and hands them to the asynchronous
 * uploader. A single inner task carries the work. A listener turns the uploader's events into
 * trace entries, recorded errors and progress callbacks, and every callback runs on the main
 * dispatcher. The task ends at once when there is nothing to upload; otherwise it ends only when
 * the uploader reports onEnd.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import com.ixrovo.bulldozair.session.Session
import android.util.Log
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.network.BulldozairAPI
import com.ixrovo.bulldozair.network.ConfigAPI
import com.ixrovo.bulldozair.network.FileUploadAPI
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.workers.AsyncUploadBackgroundTask
import com.ixrovo.bulldozair.workers.BulldozairWorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every progress callback is nullable and is invoked with ?., so passing null just skips that
 * update.
 */
class UploadFilesTaskGroup
    (context: Context, syncAllTask: AbstractTask?, taskName: String,
     fileRepository: FileRepository,
     bulldozairAPI: BulldozairAPI,
     configAPI: ConfigAPI,
     fileUploadAPI: FileUploadAPI,
     addToMaxNumberOfSteps: ((Int) -> Unit)?,
     increaseStepCount: (() -> Unit)?,
     setUploaded: ((uploadedNum: Int, maxNum: Int) -> Unit)?,
     setUploadedPercentage: ((uploadedPercentage: Int) -> Unit)?,
     hideUploadedLabel: (() -> Unit)?
) : TaskGroup( context, taskName,
    onStart = {
        Log.d(TAG, ">>> START UPLOAD...")
        Log.d(TAG, ">>> ---------------")
        BulldozairWorkManager.cancelAllUploadJobsInQueue(context)
    },
    onEnd = {
        Log.d(TAG, "<<< END UPLOAD")
        Log.d(TAG, "<<< ----------")
    })
{

    // Empty until the task starts. The listener reads its size as the total shown in the "x of N"
    // label.
    var files: List<BBFile> = ArrayList<BBFile>()
    // One-based, so the label shows "1 of N" while the first file is still uploading, and each
    // finished file advances it by one, up to N.
    var current: Int = 1

    companion object {
        private val TAG: String by lazy { "UploadFilesTaskGroup" }
    }

    init {

        // Reserves exactly one step for the single upload task, and increaseStepCount consumes it
        // when that task starts.
        addToMaxNumberOfSteps?.invoke(1)

        val syncTaskUploadFile = Task(context, "SYNC_TASK_UPLOAD ", null,
            onStart = { task ->
                withContext(Dispatchers.Main) {
                    increaseStepCount?.invoke()
                }

                try {
                    // If the repository throws, ErrorManager.crash is called. Should it return,
                    // files keeps its earlier value (initially empty), and the empty branch below
                    // ends the task.
                    files = fileRepository.filesToUploadDuringSync
                } catch (e: Exception) {
                    ErrorManager.crash(TAG, e)
                }

                if (files.isEmpty()) {
                    // Ends successfully without creating a listener or starting any upload.
                    task.end(true, "No files to upload")
                } else {
                    withContext(Dispatchers.Main) {
                        setUploaded?.invoke(current, files.size)
                    }

                    val listener = object : AsyncUploadBackgroundTask.UploadListener {
                        override suspend fun onSingleSuccess(uploadedFile: BBFile) {
                            firstParent.addTraceDuration("Upload of file " + uploadedFile.guid + " done")
                            // The cap stops the label from overshooting: with 3 files, successes
                            // move it 1→2→3, and the third success leaves it at 3.
                            if (current < files.size) current++
                            withContext(Dispatchers.Main) {
                                setUploaded?.invoke(current, files.size)
                            }
                        }

                        override suspend fun onBytesUploaded(percent: Int) {
                            withContext(Dispatchers.Main) {
                                setUploadedPercentage?.invoke(percent)
                            }
                        }

                        override suspend fun onEnd() {
                            withContext(Dispatchers.Main) {
                                hideUploadedLabel?.invoke()
                            }
                            // With files present, this is the only place the task ends, so the
                            // group waits until the uploader calls onEnd.
                            task.end(true, "UploadFileTaskGroup")
                        }

                        override suspend fun onError(guid: String, e: Exception) {
                            // A failed file is recorded on the first parent instead of failing the
                            // task, and the counter still advances so the label keeps moving.
                            firstParent.addError(SyncException(e, "Upload of file $guid failed"))
                            if (current < files.size) current++
                            withContext(Dispatchers.Main) {
                                setUploaded?.invoke(current, files.size)
                            }
                        }

                        override suspend fun onLog(logTag: String, txt: String) {
                            Log.d(logTag, txt)
                            firstParent.addTraceDuration("$logTag $txt")
                        }
                    }

                    // A null session token is passed as an empty string.
                    AsyncUploadBackgroundTask.asyncUpload(context, Session.token ?: "", bulldozairAPI, configAPI, fileUploadAPI, fileRepository, files, listener)
                }
            },
            null)

        // This one upload task is the only task in the group.
        addTask(syncTaskUploadFile)
    }


}
