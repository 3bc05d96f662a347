/*
 * Declares the hook through which a MyFirebaseMessagingService instance receives its injected
 * dependencies.
 */
package com.ixrovo.bulldozair.gcm;

public interface MyFirebaseMessagingService_GeneratedInjector {
  void injectMyFirebaseMessagingService(MyFirebaseMessagingService myFirebaseMessagingService);
}
