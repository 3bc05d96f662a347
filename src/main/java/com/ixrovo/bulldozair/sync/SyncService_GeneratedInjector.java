/*
 * Declares the single method through which dependencies are injected into a given SyncService.
 */
package com.ixrovo.bulldozair.sync;

public interface SyncService_GeneratedInjector {
  void injectSyncService(SyncService syncService);
}
