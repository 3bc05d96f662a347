/*
 * Base that injects PictureFilterFragment's dependencies and supplies a Hilt-aware view model
 * factory. onAttach triggers inject once the fragment has a context. inject uses the component
 * that componentManager builds lazily and generatedComponent shares. Subclasses must call
 * super.onAttach so injection happens before they use injected members.
 */
package com.ixrovo.bulldozair.picture.filter;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for PictureFilterFragment. It injects dependencies through the generated component when the
 * fragment is attached.
 */
public abstract class Hilt_PictureFilterFragment extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lock publishes a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * A fragment can attach more than once; this flag limits injection to the first attach.
   */
  private boolean injected = false;

  Hilt_PictureFilterFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach, so the host is available when the fragment component is built.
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
    if (!injected) {
      injected = true;
      ((PictureFilterFragment_GeneratedInjector) this.generatedComponent()).injectPictureFilterFragment(UnsafeCasts.<PictureFilterFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes view model creation through Hilt, with the superclass factory passed in for the rest.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
