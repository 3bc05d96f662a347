package com.ixrovo.bulldozair.db.repository.i;

import com.ixrovo.bulldozair.data.StatsEvent;

import java.sql.SQLException;
import java.util.List;

public interface StatsEventRepository extends BaseRepository<StatsEvent, String> {
    /**
     * The limit is passed in by the caller as an int.
     */
    List<StatsEvent> findThisMonthEvents(int limit) throws SQLException;
    /**
     * Declares the broad Exception and returns an int.
     */
    int deleteOutdatedEvents() throws Exception;
}
