/*
 * Checked exception reporting a malformed entity; it keeps the entity's class and the instance
 * alongside the message.
 */
package com.ixrovo.bulldozair.error;

import com.ixrovo.bulldozair.data.BBEntity;

public class EntityMalformedException extends Exception {

    private final Class<? extends BBEntity> clazz;

    public Class<? extends BBEntity> getClazz() {
        return clazz;
    }

    public BBEntity getEntity() {
        return entity;
    }

    private final BBEntity entity;

    /**
     * The class is stored separately from the entity, so it need not match the entity's runtime
     * class, and neither is checked for null.
     */
    public EntityMalformedException(Class<? extends BBEntity> clazz, String message, BBEntity entity) {
        super(message);
        this.clazz = clazz;
        this.entity = entity;
    }

}
