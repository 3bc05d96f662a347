package com.ixrovo.bulldozair.workers

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.BufferedSink

/**
 * A request body wrapper for uploading file chunks.
 *
 * This class wraps a byte array containing file data and extends `RequestBody`
 * to facilitate chunked uploads.
 *
 * @param bytesToRead The number of bytes to read from the byte array.
 * @param blobContents The byte array containing the file data.
 */
class ChunkRequestBody(private val bytesToRead: Long, private val blobContents: ByteArray): RequestBody() {

    override fun contentLength(): Long {
        return bytesToRead
    }

    override fun writeTo(sink: BufferedSink) {
        // Only the first bytesToRead bytes are sent. A value above blobContents.size makes this
        // write throw.
        sink.write(blobContents, 0, bytesToRead.toInt())
    }

    /**
     * A null type means this body adds no Content-Type header.
     */
    override fun contentType(): MediaType? = null
}
