/*
 * Builds a task group with a single task that scans documents and file blocks flagged as possibly
 * changed and refreshes any whose file on disk is newer than its file record. The group listener
 * only logs a banner on start; the child task does all the work inside its own onStart and then
 * ends itself. The two loops use the same test, so a change to it belongs in both.
 */
package com.ixrovo.bulldozair.sync.task;

import android.content.Context;
import android.util.Log;

import com.ixrovo.bulldozair.data.BBDoc;
import com.ixrovo.bulldozair.data.BBFile;
import com.ixrovo.bulldozair.data.block.BBFileBlock;
import com.ixrovo.bulldozair.model.BBModel;
import com.ixrovo.bulldozair.sync.SyncManager;
import com.ixrovo.bulldozair.task.AbstractTask;
import com.ixrovo.bulldozair.task.Task;
import com.ixrovo.bulldozair.task.TaskGroup;

import java.io.File;
import java.util.List;

public class SyncTaskCheckDocsToBeReuploaded extends TaskGroup {

    public static final String TAG = "SyncTaskCheckDocsToBeReuploaded";


    public SyncTaskCheckDocsToBeReuploaded(Context context) {
        // Both onEnd hooks are empty, so nothing runs here after the task finishes.
        super("SYNC_CHECK_DOCS", "", new AbstractTask.OnTaskListener() {
            @Override
            public void onStart(AbstractTask task) {
                Log.d(TAG, "************");
                Log.d(TAG, "** SYNC_RE_UPLOAD_DOCS_UPDATED **");
                Log.d(TAG, "************");
            }

            @Override
            public void onEnd(AbstractTask task) { }
        });

        addTask(new Task("CHECK DOCS", "", new AbstractTask.OnTaskListener() {
            @Override
            public void onStart(AbstractTask task) {
                // The step count advances only when a sync view is registered; the scan runs
                // either way.
                if (SyncManager.INSTANCE.getSyncView()!= null) SyncManager.INSTANCE.getSyncView().increaseStepCount(context);

                List<BBDoc> potentialUpdated = BBModel.getInstance().getPotentiallyUpdatedDocuments(context);
                addTraceDuration("Found " + potentialUpdated.size() + " potentially updated documents");

                // Re-upload documents whose local file changed after the file record was created
                for (BBDoc doc : potentialUpdated) {
                    // Entries without a file record are skipped because there is no path to check.
                    if (doc.getFile() == null) continue;
                    BBFile file = doc.getFile();
                    File f = new File(file.getFullFilePath());
                    // File.lastModified returns 0 for a missing file, so a missing local file does
                    // not trigger an update; lastModified 2000 against createdAt 1500 does, and
                    // equal values do not.
                    if (f.lastModified() > file.getCreatedAt()) {
                        BBModel.getInstance().updateDocumentWithNewFile(context, doc);
                    }
                }

                List<BBFileBlock> potentialUpdatedFb = BBModel.getInstance().getPotentiallyUpdatedFileBlocks(context);
                addTraceDuration("Found " + potentialUpdatedFb.size() + " potentially updated file blocks");

                for (BBFileBlock fb : potentialUpdatedFb) {
                    // Same skip and timestamp test as the document loop above.
                    if (fb.getFile() == null) continue;
                    BBFile file = fb.getFile();
                    File f = new File(file.getFullFilePath());
                    if (f.lastModified() > file.getCreatedAt()) {
                        BBModel.getInstance().updateFileBlockWithNewFile(context, fb);
                    }
                }
                // Ends as successful however many items were updated; an exception in either loop
                // skips this call.
                task.end(true, "TASK END");
            }

            @Override
            public void onEnd(AbstractTask task) { }
        }));
    }
}
