/*
 * Suspend callback that ignores its scope and calls completion with null, meaning no exception.
 */
package com.ixrovo.bulldozair.home.fragment

import kotlinx.coroutines.CoroutineScope

internal class UpdateDocumentSuccessCallback(val completion: (Exception?) -> Unit):
  suspend (CoroutineScope?) -> Unit {
  override suspend operator fun invoke(it: CoroutineScope?) {
    completion(null)
  }
}
