/*
 * Binds BaseRepository to BBProject with String IDs and adds no methods.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.BBProject;

public interface ProjectRepository extends BaseRepository<BBProject, String> {
}
