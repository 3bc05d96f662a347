package com.ixrovo.bulldozair.data.block;

import com.ixrovo.bulldozair.db.repository.i.LinkBlockRepository;
import com.ixrovo.bulldozair.db.repository.i.NoteRepository;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable
public class BBLinkBlock extends BBBlock {

    @DatabaseField
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    /**
     * softDelete picks a soft removal over a hard delete. The BBBlock cascade runs first, with the same
     * flag, before this row is removed.
     */
    public void cascadeDelete(NoteRepository noteRepository, LinkBlockRepository linkBlockRepository, boolean softDelete) throws Exception {
        super.cascadeDelete(noteRepository, softDelete);
        if (!softDelete) linkBlockRepository.delete(this);
        else       linkBlockRepository.softRemove(this);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = super.toJSON();

        jsonObject.put("url", url);

        return jsonObject;
    }
}
