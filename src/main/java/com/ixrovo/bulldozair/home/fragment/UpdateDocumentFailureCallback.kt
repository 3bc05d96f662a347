/*
 * Suspend callback that ignores its scope and hands the stored, possibly null, exception to
 * completion.
 */
package com.ixrovo.bulldozair.home.fragment

import kotlinx.coroutines.CoroutineScope

internal class UpdateDocumentFailureCallback(val completion: (Exception?) -> Unit, val e: java.lang.Exception?):
  suspend (CoroutineScope?) -> Unit {
  override suspend operator fun invoke(it: CoroutineScope?) {
    completion(e)
  }
}
