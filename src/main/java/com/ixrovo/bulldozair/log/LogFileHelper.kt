/*
 * Appends entries to log files on disk, with relative log paths and type strings kept as
 * constants. The three append methods share one pattern. First they create the parent directory
 * and the file if they are missing, and a failure there is reported but does not stop the method.
 * Then they open a FileWriter in append mode, so earlier content is kept, and write through a
 * BufferedWriter. No state is shared between calls, since each call opens and closes its own
 * writer.
 */
package com.ixrovo.bulldozair.log

import com.ixrovo.bulldozair.createDirectory
import com.ixrovo.bulldozair.createFile
import com.ixrovo.bulldozair.error.ErrorManager
import com.ixrovo.bulldozair.exist
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogFileHelper {
    /**
     * These are relative paths, so a File built from one without a base directory resolves against
     * the process's current directory.
     */
    val SYNC_LOG_FILE_NAME = "logs${File.separator}log.txt"
    val SYNC_INCOMPLETE_LOG_FILE_NAME = "logs${File.separator}incomplete_sync_log.txt"
    val PERIODIC_UPLOAD_LOG_FILE_NAME = "logs${File.separator}periodic_upload_log.txt"
    val INSTANT_UPLOAD_LOG_FILE_NAME = "logs${File.separator}instant_upload_log.txt"
    const val SYNC_LOG_FILE_TYPE = "sync_logfile"
    const val PERIODIC_UPLOAD_LOG_FILE_TYPE = "periodic_upload_logfile"
    const val INSTANT_UPLOAD_LOG_FILE_TYPE = "instant_upload_logfile"

    /**
     * Writes one line shaped as "TAG [dd/MM/yyyy HH:mm:ss:S] ----- text".
     */
    fun appendLog(filepath:String, TAG: String, text: String) {
        val logFile = File(filepath)
        // Setup failures are caught on their own so the write below is still tried; if the file
        // could not be made, FileWriter throws and the second catch reports it.
        try {
            val parent = logFile.parentFile
            if (parent != null && !parent.exist())
                parent.createDirectory(true)
            if (!logFile.exist())
                logFile.createFile(true)
        } catch (e: IOException) {
            ErrorManager.crashToSentry(e)
        }

        try {
            // use closes and flushes the writer even when an append throws.
            BufferedWriter(FileWriter(logFile, true)).use { out ->
                out.append(TAG)
                out.append(" [")
                // HH is a 24-hour clock, so 2 a.m. and 2 p.m. print differently. S
                // is unpadded milliseconds, so 5 ms prints as ":5".
                out.append(SimpleDateFormat("dd/MM/yyyy HH:mm:ss:S", Locale.getDefault()).format(Date()))
                out.append("] ----- ")
                out.append(text)
                out.newLine()
            }
        } catch (e: IOException) {
            // Write failures are reported under the caller's TAG and never thrown to the caller.
            ErrorManager.crash(TAG, e)
        }
    }

    /**
     * The dump gets no tag or timestamp, and TAG is used only for error reporting. After a line
     * ending in newLine, the leading newLine leaves a blank line before the dump, and the two
     * trailing ones leave a blank line after it.
     */
    fun appendErrorDump(filepath:String, TAG: String, errorDump: String){
        val logFile = File(filepath)
        try {
            val parent = logFile.parentFile
            if (parent != null && !parent.exist())
                parent.createDirectory(true)
            if (!logFile.exist())
                logFile.createFile(true)
        } catch (e: IOException) {
            ErrorManager.crashToSentry(e)
        }

        try{
            BufferedWriter(FileWriter(logFile, true)).use { out ->
                out.newLine()
                out.append(errorDump)
                out.newLine()
                out.newLine()
            }
        } catch (e: IOException) {
            ErrorManager.crash(TAG, e)
        }
    }

    fun appendHealthReport(filepath:String, TAG: String, healthReport: String){
        val logFile = File(filepath)
        try {
            val parent = logFile.parentFile
            if (parent != null && !parent.exist())
                // mkdir makes only the last directory level and returns false instead of throwing,
                // so a missing ancestor leaves the directory absent and the FileWriter below
                // fails.
                parent.mkdir()
            if (!logFile.exist())
                logFile.createFile(true)
        } catch (e: IOException) {
            ErrorManager.crashToSentry(e)
        }

        try{
            BufferedWriter(FileWriter(logFile, true)).use { out ->
                out.newLine()
                out.append(healthReport)
                out.newLine()
                out.newLine()
            }
        } catch (e: IOException) {
            ErrorManager.crash(TAG, e)
        }
    }
}
