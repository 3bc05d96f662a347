/*
 * Adds a method to BaseRepository for BBUser that takes a JSONObject and returns a BBUser.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBUser;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

public interface UserRepository extends BaseRepository<BBUser, String> {
    BBUser insertUserFromJson(JSONObject user) throws JSONException, SQLException;
}
