/*
 * Keeps usage statistics events within a rolling window of the last 30 days. One query reads
 * events created inside the window, and the other deletes those at or before its start. Both
 * compute the cutoff from the current time each time they are called.
 */
package com.ixrovo.bulldozair.db.repository;

import com.ixrovo.bulldozair.data.StatsEvent;
import com.ixrovo.bulldozair.db.repository.i.StatsEventRepository;
import com.ixrovo.bulldozair.error.ErrorManager;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatsEventRepositoryImpl extends BaseRepositoryImpl<StatsEvent, String>
    implements StatsEventRepository {

  private static final String TAG = "ZoneRepository";

  public StatsEventRepositoryImpl(ConnectionSource connectionSource) {
    try {
      mDao = DaoManager.createDao(connectionSource, StatsEvent.class);
    } catch (SQLException e) {
      ErrorManager.crash(TAG, e);
    }
  }

  @Override
  public List<StatsEvent> findThisMonthEvents(int limit) throws SQLException {
    // The cutoff is now minus 30 calendar days in the default time zone, taken as epoch
    // milliseconds, so createdAt is compared as a millisecond timestamp.
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    calendar.add(Calendar.DAY_OF_MONTH, -30);
    long thirtyDaysAgoInMillis = calendar.getTime().getTime();

    // Ascending order combined with a limit returns the oldest events in the window: with limit 50
    // and 80 matching events, the 50 earliest are returned.
    return mDao.queryBuilder()
        .orderBy("createdAt", true)
        .limit((long) limit)
        .where()
        .ge("createdAt", thirtyDaysAgoInMillis)
        .query();
  }

  @Override
  public int deleteOutdatedEvents() throws Exception {
    Calendar calendar = Calendar.getInstance();
    calendar.setTime(new Date());
    calendar.add(Calendar.DAY_OF_MONTH, -30);
    long thirtyDaysAgoInMillis = calendar.getTime().getTime();

    // The raw SQL names the StatsEvent table and the createdAt column directly, so they must match
    // the ORMLite mapping; the returned int is the number of rows deleted.
    return mDao.executeRaw("DELETE FROM StatsEvent WHERE createdAt <= ?",
        String.valueOf(thirtyDaysAgoInMillis));
  }
}
