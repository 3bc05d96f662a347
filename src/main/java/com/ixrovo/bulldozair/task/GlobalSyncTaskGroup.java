/*
 * A TaskGroup subclass with no behavior of its own; its two constructors pass the id, name,
 * optional description and listener unchanged to TaskGroup.
 */
package com.ixrovo.bulldozair.task;

public class GlobalSyncTaskGroup extends TaskGroup {

    public GlobalSyncTaskGroup(String id, String name, AbstractTask.OnTaskListener listener) {
        super(id, name, listener);
    }

    public GlobalSyncTaskGroup(String id, String name, String description, AbstractTask.OnTaskListener listener) {
        super(id, name, description, listener);
    }
}
