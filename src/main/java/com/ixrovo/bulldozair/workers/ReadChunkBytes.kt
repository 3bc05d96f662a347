/*
 * Fills the buffer from the stream and returns the byte count, or -1 at end.
 */
package com.ixrovo.bulldozair.workers

import java.io.FileInputStream

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.readChunkBytes(
    stream: FileInputStream,
    blobContents: ByteArray
) = stream.read(blobContents)
