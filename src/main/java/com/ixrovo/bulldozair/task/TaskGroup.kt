/*
 * Holds an ordered list of child tasks and steps through it with the inherited index cursor.
 * addTask sets the child's parent to this group before appending it, next hands out one item per
 * call and advances the cursor, and hasNext compares the cursor with this group's own list size.
 */
package com.ixrovo.bulldozair.task

import android.content.Context
import com.ixrovo.bulldozair.sync.SyncManager

/**
 * Synchronise a group of iterative tasks
 */
open class TaskGroup: AbstractTask
{
    constructor(
        context: Context,
        type: SyncManager.SyncType,
        name: String,
        description: String = "",
        mode: SyncManager.SyncMode = SyncManager.SyncMode.MANUAL,
        nonBlocking: Boolean = false,
        onStart: OnTaskStarted = null,
        onEnd: OnTaskEnd = null
    ) : super(context, type, name, description, mode, nonBlocking, onStart, onEnd)

    constructor(context: Context, name: String, description: String? = "", onStart: OnTaskStarted = null, onEnd: OnTaskEnd = null) : super(context, name, description ?: "", onStart, onEnd)

    val tasks: MutableList<AbstractTask> = mutableListOf()

    @Suppress("UNUSED")
    fun addTask(task: AbstractTask): AbstractTask
    {
        task.parent = this
        tasks.add(task)
        return task
    }

    fun next(abstractTask: AbstractTask): AbstractTask?
    {
        // The cursor is this group's, even when another group is passed. A Task comes back only at
        // index 0, and a group gives its child at index. Starting at index 0 with a two-child
        // group, three calls return child 0, child 1, then null.
        val task: AbstractTask? = when (abstractTask) {
            is Task -> {
                if (index == 0)
                {
                    abstractTask
                }
                else
                {
                    null
                }
            }
            is TaskGroup -> {
                if (index < abstractTask.count)
                {
                    abstractTask.tasks[index]
                }
                else
                {
                    null
                }
            }
            else -> null
        }
        ++index
        return task
    }

    val count: Int
        get() = tasks.size

    fun hasNext(): Boolean
    {
        return index < tasks.size
    }
}
