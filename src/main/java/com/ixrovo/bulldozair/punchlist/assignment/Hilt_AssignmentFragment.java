/*
 * Gives AssignmentFragment, which builds on BaseFragment, Hilt field injection. onAttach calls
 * super first and then inject(). inject() gets the component through a FragmentComponentManager
 * created on first use and passes the fragment to its injector. A flag keeps injection to one run,
 * and the default ViewModel factory is wrapped for Hilt.
 */
package com.ixrovo.bulldozair.punchlist.assignment;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.ixrovo.bulldozair.base.BaseFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AssignmentFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * volatile pairs with the double-checked lock below so that unlocked reads see the finished
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Never reset, so later attaches skip injection.
   */
  private boolean injected = false;

  Hilt_AssignmentFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // The fragment is already attached by the time inject() asks for its component.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Reached only from componentManager() while no manager exists.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The outer null check skips the lock once the manager exists; the inner one stops a second
    // manager being built by a racing thread.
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
    if (!injected) {
      injected = true;
      ((AssignmentFragment_GeneratedInjector) this.generatedComponent()).injectAssignmentFragment(UnsafeCasts.<AssignmentFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The BaseFragment chain's default factory is passed in as the fallback under Hilt's.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
