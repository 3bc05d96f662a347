/*
 * Binds BaseRepository to DynamicList with String IDs and adds no methods.
 */
package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.DynamicList;

public interface DynamicListRepository extends BaseRepository<DynamicList, String> {
}
