/*
 * Defines the leaf task, which turns a null description into an empty string, and the nullable
 * suspend callbacks run at a task's start and end.
 */
package com.ixrovo.bulldozair.task

import android.content.Context

/**
 * Callable task
 */
class Task(context: Context, name: String, description: String? = "", onStart: OnTaskStarted = null, onEnd: OnTaskEnd = null): AbstractTask(context, name, description ?: "", onStart, onEnd)

typealias OnTaskStarted = (suspend (AbstractTask) -> Unit)?
typealias OnTaskEnd = (suspend (AbstractTask) -> Unit)?
