/*
 * Defines a task group with a single task that deletes local files the repository marks for
 * deletion, passing the projects stored as not to sync. The task sums the listed files' sizes,
 * deletes only files that exist locally, have a positive latestFromServer and a non-null sas, and
 * then ends successfully with a summary of counts and size. Query and deletion failures are added
 * to the first parent as sync errors instead of ending the task as failed.
 */
package com.ixrovo.bulldozair.sync.task

import android.content.Context
import android.util.Log
import com.ixrovo.bulldozair.data.BBFile
import com.ixrovo.bulldozair.db.repository.i.FileRepository
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.error.SyncException
import com.ixrovo.bulldozair.sharedPreferences
import com.ixrovo.bulldozair.task.AbstractTask
import com.ixrovo.bulldozair.task.Task
import com.ixrovo.bulldozair.task.TaskGroup
import com.ixrovo.bulldozair.utils.projectsNotToSync
import java.sql.SQLException

class SyncTaskCleanFiles(context: Context, syncAllTask : AbstractTask, fileRepository: FileRepository) : TaskGroup(context, "SYNC_CLEAN_ARCHIVED",
    onStart = {
        Log.d(TAG, "*****************************")
        Log.d(TAG, "** CLEAN ARCHIVED ENTITIES **")
        Log.d(TAG, "*****************************")
    },
    onEnd = {
        Log.d(TAG, "***********************************")
        Log.d(TAG, "** CLEAN ARCHIVED ENTITIES ENDED **")
        Log.d(TAG, "***********************************")
    }
) {

    init {
        addTask(Task(
            context,
            "TASK_CLEAN_ARCHIVED_ENTITIES",
            "Clean files of archived entities",
            onStart = {thisTask->
                // Clean all files that are to be deleted
                var filesToDelete = emptyList<BBFile>()

                try {
                    filesToDelete = fileRepository.getAllFilesToDelete(context.sharedPreferences.projectsNotToSync)
                } catch (e: SQLException) {
                    // The list stays empty after this error, so the task still ends successfully
                    // with the no-entities message.
                    firstParent.addError(SyncException(e,"Failed to get bbFiles to delete"))
                }

                if (filesToDelete.isEmpty())
                    thisTask.end(true, "No entities to delete")
                else {
                    var toFreeSize = 0L
                    var count = 0
                    for (f in filesToDelete) {
                        toFreeSize += f.getSize()
                    }

                    // The size is summed over every listed file, whether or not it gets deleted,
                    // and the summary divides it by 1024, so 3072 is shown as 3.0 KB.
                    val filesFreeSpace = toFreeSize.toFloat()

                    for (f in filesToDelete) {
                        // Only delete local files that are also known on the server
                        if (f.fileExists() && f.latestFromServer > 0 && f.sas!=null) {
                            try {
                                // Only a true result counts as a deletion, and a thrown exception
                                // is logged and recorded while the loop moves on to the next file.
                                if (f.deleteFile(true)) count++
                            } catch (e: Exception) {
                                ErrorManager.crash(TAG, e)
                                firstParent.addError(SyncException(e))
                            }

                        }
                    }
                    thisTask.end(true, "${filesToDelete.size} files to delete. $count deleted files. ${(filesFreeSpace) / (1024)} KB freed")
                }
            },
            null,
            )
        )
    }

    companion object {
        internal const val TAG = "SyncTaskCleanFiles"
    }

}
