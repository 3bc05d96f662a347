/*
 * Timber tree that echoes each log message to the Android log and appends it, with a timestamp, to
 * a per-hour text file under the app's download_logs directory. The log method gets that file from
 * generateFile, and any exception it catches is passed to ErrorManager.crash.
 */
package com.ixrovo.bulldozair.log;

import android.util.Log;

import com.ixrovo.bulldozair.Bulldozair;
import com.ixrovo.bulldozair.error.ErrorManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class FileLoggingTree extends Timber.DebugTree {


    public static final String DOWNLOAD_LOG_FILE_TYPE = "android_download_logfile";
    private static final String LOG_TAG = FileLoggingTree.class.getSimpleName();



    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        try {

            String dateTime = new SimpleDateFormat("E MMM dd yyyy 'at' hh:mm:ss:SSS aaa", Locale.getDefault()).format(new Date());
            File logFile = generateFile();

            // Logcat output happens before the file write, so the message still reaches logcat
            // when generateFile returns null.
            Log.println(priority, tag, message);

           if (logFile != null) {
                // Append mode keeps the earlier lines in the same hour's file, and
                // try-with-resources closes the writer even if the write throws.
                try (FileWriter out = new FileWriter(logFile, true)) {
                    out.append(dateTime).append(" - ").append(message).append(" - ").append("\n");
                    out.flush();
                }
            }
        } catch (Exception e) {
            ErrorManager.crash(LOG_TAG, e);
        }
    }

    @Override
    protected String createStackElementTag(StackTraceElement element) {

        String tag = super.createStackElementTag(element);
        tag = tag + " - " + element.getLineNumber();
        return tag;
    }

    private static File generateFile() {

        boolean isDirectoryCreated;
        // The name changes only when the day or hour changes, so all messages logged within one
        // hour share a file.
        String logFileName = "download_logfile_" + new SimpleDateFormat("dd-MM-yyyy-HH", Locale.getDefault()).format(new Date()) + ".txt";

        File logFile;
        File logsDir = new File(Bulldozair.getFileDir().getPath() + File.separator + "download_logs");

        if(!Files.exists(logsDir.toPath()))
        {
            // Only the mkdirs result decides success here; the createDirectories call that follows
            // does not change isDirectoryCreated.
            isDirectoryCreated =  logsDir.mkdirs();

            try {
                Files.createDirectories(logsDir.toPath());
            } catch (IOException e) {
                ErrorManager.crash(LOG_TAG, e);
            }
        }
        else {
            isDirectoryCreated = true;
        }

        if (isDirectoryCreated) {
            logFile = new File(logsDir, logFileName);
            return logFile;
        }
        // A null return makes log skip the file write.
        return null;

    }
}
