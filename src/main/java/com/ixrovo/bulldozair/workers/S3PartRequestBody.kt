package com.ixrovo.bulldozair.workers

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * A custom [RequestBody] implementation for S3 partial upload.
 *
 * This class is responsible for writing a specific subset of bytes ([blobContents]) of size
 * [bytesToRead] to the output sink [BufferedSink] during file upload.
 *
 * @param bytesToRead The number of bytes to be read and written to the output sink.
 * @param blobContents The ByteArray representing the current chunk of data.
 */
class S3PartRequestBody(private val bytesToRead: Long, private val blobContents: ByteArray): RequestBody() {

    /**
     * Returns the content length to the number of bytes that should be read.
     *
     * @return The content length in bytes.
     */
    override fun contentLength(): Long {
        // This must match what writeTo emits, because OkHttp sends it as the Content-Length.
        return bytesToRead
    }

    /**
     * Writes the content of the [blobContents] byte array to the provided [BufferedSink].
     *
     * @param sink The BufferedSink to which the content will be written.
     */
    override fun writeTo(sink: BufferedSink) {
        // Only the first bytesToRead bytes are sent, so any bytes past them in the array are never
        // uploaded. A value above blobContents.size makes this write throw.
        sink.write(blobContents, 0, bytesToRead.toInt())
    }

    /**
     * A null type means this body adds no Content-Type header.
     */
    override fun contentType(): MediaType? = null
}
