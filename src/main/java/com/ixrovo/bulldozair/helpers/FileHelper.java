/*
 * Copies files the user picks into the app's own storage as BBFile records, opens stored files in
 * an external viewer, zips a single file, and formats byte counts for display. getBBFileFromUri
 * reads the name and size either from a file path or from a content resolver query, copies the
 * bytes to the path the BBFile reports, and fills in size and hash when they are not already
 * known. Failures in getBBFileFromUri and viewFile are passed to ErrorManager.crash, after which
 * getBBFileFromUri returns null.
 */
package com.ixrovo.bulldozair.helpers;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.ixrovo.bulldozair.data.BBFile;
import com.ixrovo.bulldozair.error.ErrorManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileHelper
{
    /**
     * Chunk size used both for the buffered reader and for each read in zipFile.
     */
    private static final int BUFFER_SIZE = 2048;
    private static final String TAG = FileHelper.class.getSimpleName();

    // Human readable size in SI units (powers of 1000)
    public static String formatSize(long v)
    {
        String sign = v < 0 ? "-" : "";
        // Math.abs(Long.MIN_VALUE) stays negative, so that one value is clamped to Long.MAX_VALUE
        // to keep the comparisons below working.
        long abs = v == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(v);
        // Below 1000 the signed value is printed unchanged, e.g. -512 gives "-512 B".
        if (abs < 1000) return v + " B";
        // The cutoff is 999950 rather than 1000000 so nothing prints as "1000.0": 999949 gives
        // "999.9 kB", while 999950 falls through, becomes 999 after integer division and prints
        // "1.0 MB". Formatting uses the default locale, so the decimal mark may be a comma.
        if (abs < 999950) return String.format("%s%.1f kB", sign, abs / 1000.0);
        abs /= 1000;
        if (abs < 999950) return String.format("%s%.1f MB", sign, abs / 1000.0);
        abs /= 1000;
        if (abs < 999950) return String.format("%s%.1f GB", sign, abs / 1000.0);
        abs /= 1000;
        if (abs < 999950) return String.format("%s%.1f TB", sign, abs / 1000.0);
        abs /= 1000;
        if (abs < 999950) return String.format("%s%.1f PB", sign, abs / 1000.0);
        // After four integer divisions abs counts units of 10^12 bytes, so dividing by 10^6 gives
        // exabytes; Long.MAX_VALUE prints "9.2 EB".
        return String.format("%s%.1f EB", sign, abs / 1E06);
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    private static void copy(Context context, Uri sourceUri, File destinationFile) throws IOException{
        // Called only for file: URIs, yet the stream still comes from the content resolver; both
        // streams are closed by try-with-resources, and the loop stops once read returns 0 or -1.
        try (InputStream is = context.getContentResolver().openInputStream(sourceUri);
             OutputStream os = new FileOutputStream(destinationFile)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
        }
    }

    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    public static BBFile getBBFileFromUri(Context context, Uri uri){
        // Null or empty URIs give null before any file is created.
        if (uri == null || uri.toString().isEmpty())
            return null;

        Log.d(TAG, "URI: " + uri);

        BBFile bbFile = new BBFile();

        // The resolver's MIME type is stored first; on every path that returns a BBFile it is
        // replaced below by the extension taken from the file name.
        bbFile.setExtension(context.getContentResolver().getType(uri));

        if ("file".equals(uri.getScheme())) {
            try {
                File src = new File(uri.getPath());
                // The name is split at its last dot, so "report.tar.gz" gives file name
                // "report.tar" and extension "gz"; with no dot the extension is null. Unlike the
                // content branch, this extension keeps its case.
                bbFile.setExtension(src.getName().lastIndexOf(".") < 0 ? null : src.getName().substring(src.getName().lastIndexOf(".") + 1));
                bbFile.setFileName(src.getName().lastIndexOf(".") < 0 ? src.getName() : src.getName().substring(0, src.getName().lastIndexOf(".")));

                File dst = new File(bbFile.getFullFilePath());
                // Files.createFile throws FileAlreadyExistsException when the target exists, which
                // lands in the catch and makes the method return null instead of overwriting.
                Files.createFile(dst.toPath());

                Log.d(TAG, "src: " + src.getPath());
                copy(context, uri, dst);
                // Called only after the copy has completed.
                bbFile.setSizeAndHash();
            }catch (IOException e){
                ErrorManager.crash(TAG, e);
                return null;
            }
        }else {
            // The provider's cursor supplies the display name and size; any exception here, such
            // as a null cursor or a missing column, returns null before anything is written.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                cursor.moveToFirst();

                // Wrapping the display name in File and taking getName drops any path segments, so
                // the stored name has no directory parts.
                String originalName = new File(cursor.getString(nameIndex)).getName();

                bbFile.setFileName(originalName.lastIndexOf(".") < 0 ? originalName : originalName.substring(0, originalName.lastIndexOf(".")));
                bbFile.setExtension(originalName.lastIndexOf(".") < 0 ? null : originalName.substring(originalName.lastIndexOf(".") + 1 ).toLowerCase());
                bbFile.setSize(cursor.getLong(sizeIndex));
            }catch (Exception e){
                ErrorManager.crash(TAG, e);
                return null;
            }

            // Unlike the file branch, FileOutputStream creates or truncates the destination
            // instead of failing when it exists.
            File destinationFile = new File(bbFile.getFullFilePath());

            try (InputStream is = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(destinationFile)){
                byte[] buffer = new byte[1024];
                int length;
                while ((length = is.read(buffer)) > 0){
                    os.write(buffer, 0, length);
                }
                // Size and hash are recomputed only when the provider reported a size of 0;
                // otherwise the cursor's size is kept.
                if (bbFile.getSize() == 0){
                    bbFile.setSizeAndHash();
                }
            } catch (IOException e) {
                ErrorManager.crash(TAG, e);
                return null;
            }
        }

        return bbFile;
    }

    public static void viewFile(BBFile bbFile, Context context)
    {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            File file = bbFile.getFile();

            String mime = "";
            // getFileExtensionFromUrl returns an empty string when there is no extension, and
            // getMimeTypeFromExtension may return null, so mime can end up null.
            String extension = MimeTypeMap.getFileExtensionFromUrl(bbFile.getFullFilePath()).toLowerCase();
            if (extension != null)
            {
                MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
                mime = mimeTypeMap.getMimeTypeFromExtension(extension);
            }

            // Must match the authority of the FileProvider declared in the manifest, otherwise
            // getUriForFile throws and the error goes to ErrorManager.
            String authority = "com.ixrovo.bulldozair.fileprovider";
            intent.setDataAndType(FileProvider.getUriForFile(context, authority, file), mime);
            // The read grant lets the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        }catch (Exception e){
            ErrorManager.crash(TAG, e);
        }
    }

    /**
     * Writes one entry, named after the last path segment of the source, into a new or truncated
     * archive at zipFilePathString; the returned File is the source, not the archive.
     */
    public static File zipFile(String sourceFilePathString, String zipFilePathString) throws Exception {
        File sourceFile = new File(sourceFilePathString);
        BufferedInputStream bufferedInputStream = null;
        try {
            try (
                    FileOutputStream fileOutputStream = new FileOutputStream(zipFilePathString);
                    ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(fileOutputStream));
                    FileInputStream fileInputStream = new FileInputStream(sourceFilePathString);
            ) {
                // A directory source is rejected, since only a single file's bytes are written as
                // the entry.
                if (Files.isDirectory(sourceFile.toPath())) {
                    throw new IOException("file is a directory");
                } else {
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int count;
                    bufferedInputStream = new BufferedInputStream(fileInputStream, BUFFER_SIZE);
                    zipOutputStream.putNextEntry(new ZipEntry(getLastPathComponent(sourceFilePathString)));
                    while ((count = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                        zipOutputStream.write(buffer, 0, count);
                    }
                }
            }
        } finally {
            // The buffered wrapper is not a try-with-resources resource, so it is closed here and
            // any close error is ignored.
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) {}
            }
        }

        return sourceFile;
    }

    private static String getLastPathComponent(String filePath) {
        // Only '/' counts as a separator; split drops trailing empty strings, so "a/b/" gives "b",
        // and a path with no slash is returned whole.
        String[] segments = filePath.split("/");
        return segments[segments.length - 1];
    }

}
