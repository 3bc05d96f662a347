/*
 * Injects the LicenceEndedActivity subclass through Hilt. The constructor registers a listener so
 * that injection runs once the activity first gets a context. inject then casts this to the
 * component holder and passes it to that component's injector.
 */
package com.ixrovo.bulldozair.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.ixrovo.bulldozair.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LicenceEndedActivity extends BaseActivity {
  /**
   * Set before injecting, so later context callbacks or direct calls to inject do nothing.
   */
  private boolean injected = false;

  Hilt_LicenceEndedActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context  context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((LicenceEndedActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectLicenceEndedActivity(UnsafeCasts.<LicenceEndedActivity>unsafeCast(this));
    }
  }
}
