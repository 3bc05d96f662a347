/*
 * Persists one ORMLite link row between a tag and a note, and serializes it to JSON by adding the
 * two linked guids to the base entity's JSON. Loading a row also loads its tag and note objects
 * one level deep, so callers can read them without a separate query. Deletion goes through a
 * TagNoteRepository.
 */
package com.ixrovo.bulldozair.data.link;

import com.ixrovo.bulldozair.data.BBEntity;
import com.ixrovo.bulldozair.data.BBNote;
import com.ixrovo.bulldozair.data.BBTag;
import com.ixrovo.bulldozair.db.repository.i.TagNoteRepository;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class BBTagNote extends BBEntity {

    /**
     * With auto-refresh capped at level 1, a loaded link fills in the tag's own columns, but that
     * tag's foreign fields are not refreshed further.
     */
    @DatabaseField(columnName = "tag", foreign = true,
            foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    private BBTag tag;
    @DatabaseField(columnName = "note", foreign = true,
            foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    private BBNote note;

    public BBTag getTag() {
        return tag;
    }
    public void setTag(BBTag tag) {
        this.tag = tag;
    }
    public BBNote getNote() {
        return note;
    }
    public void setNote(BBNote note) {
        this.note = note;
    }

    public BBTagNote() {
    }

    public BBTagNote(BBTag tag, BBNote note) {
        this.tag = tag;
        this.note = note;
    }

    /**
     * Passes only this link to the repository; nothing here touches the tag or note rows.
     */
    public void cascadeDelete(TagNoteRepository repository) throws Exception {
        repository.delete(this);
    }

    @Override
    public String toString() {
        return "BBTagNote{" +
                "tag=" + tag +
                ", note=" + note +
                ", guid='" + getGuid() + '\'' +
                ", bbDeleted=" + getBbDeleted() +
                ", createdAt=" + getCreatedAt() +
                ", updatedAt=" + getUpdatedAt() +
                ", latestFromServer=" + getLatestFromServer() +
                ", createdBy=" + getCreatedBy() +
                ", updatedBy=" + getUpdatedBy() +
                '}';
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject object = super.toJSON();

        // org.json drops a key that is put with a null value, so a link without a tag yields JSON
        // with no tag_id key at all rather than a null entry.
        object.put("tag_id", tag != null ? tag.getGuid() : null);
        object.put("note_id", note != null ? note.getGuid() : null);

        return object;
    }

}
