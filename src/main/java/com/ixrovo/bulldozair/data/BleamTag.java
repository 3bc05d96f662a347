/*
 * ORMLite table row that links a tag to an entity, given by its id and type; toString prints all
 * three stored fields.
 */
package com.ixrovo.bulldozair.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class BleamTag {

    /**
     * Primary key, so no two rows share a tagId.
     */
    @DatabaseField(id = true)
    String tagId;

    @DatabaseField
    String entityId;

    @DatabaseField
    String entityType;

    @Override
    public String toString() {
        return "BleamTag{" +
                "tagId='" + tagId + '\'' +
                ", entityId='" + entityId + '\'' +
                ", entityType='" + entityType + '\'' +
                '}';
    }
}
