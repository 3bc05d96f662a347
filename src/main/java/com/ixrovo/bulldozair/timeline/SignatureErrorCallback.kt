/*
 * Captures an exception and hands it to an optional handler when invoked.
 */
package com.ixrovo.bulldozair.timeline

class SignatureErrorCallback(
        private val completion: ((Exception) -> Unit)?,
        private val e: Exception
) {
    operator fun invoke() = completion?.invoke(e)
}
