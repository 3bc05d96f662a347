/*
 * A key function that ignores its item and returns null for every input.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

internal object FolderTreeDefaultKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
