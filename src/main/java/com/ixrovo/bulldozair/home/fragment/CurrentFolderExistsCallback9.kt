/*
 * Suspend callback that ignores its scope argument and reports true to the stored completion.
 */
package com.ixrovo.bulldozair.home.fragment

import kotlinx.coroutines.CoroutineScope

internal class CurrentFolderExistsCallback9(val completion: (isProject: Boolean) -> Unit):
  suspend (CoroutineScope?) -> Unit {
  override suspend operator fun invoke(it: CoroutineScope?) {
    completion(true)
  }
}
