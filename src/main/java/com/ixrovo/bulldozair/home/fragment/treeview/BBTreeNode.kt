/*
 * Models one tree node with its level, open flag and mutable children.
 */
package com.ixrovo.bulldozair.home.fragment.treeview

data class BBTreeNode(
  val id: String,
  val title: String,
  val level: Int = 0,
  var isOpened:Boolean = false,
  val children: MutableList<BBTreeNode> = ArrayList()
)
