/*
 * Connects PasswordRecoveryFragment to the dependency graph and to Hilt's ViewModel factory, while
 * keeping AuthenticationFragment as its base. When the fragment attaches, inject asks
 * generatedComponent for the component, and componentManager creates that component's manager
 * lazily on first request. A private flag makes the injector call happen once per fragment
 * instance, even across repeated attaches.
 */
package com.ixrovo.bulldozair.auth.passwordrecovery;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.ixrovo.bulldozair.auth.AuthenticationFragment;
import com.ixrovo.bulldozair.auth.AuthenticationViewModel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for PasswordRecoveryFragment. It injects dependencies through the generated component when the fragment
 * is attached.
 */
public abstract class Hilt_PasswordRecoveryFragment<T extends AuthenticationViewModel> extends AuthenticationFragment<T> implements GeneratedComponentManagerHolder {
  /**
   * Volatile, because componentManager reads this field outside the lock before deciding whether
   * to create it.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Package-private, so only subclasses in the same package can use this base.
   */
  Hilt_PasswordRecoveryFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // injected flips to true before the call, so repeated onAttach calls inject nothing further.
    // The cast targets PasswordRecoveryFragment.
    if (!injected) {
      injected = true;
      ((PasswordRecoveryFragment_GeneratedInjector) this.generatedComponent()).injectPasswordRecoveryFragment(UnsafeCasts.<PasswordRecoveryFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
