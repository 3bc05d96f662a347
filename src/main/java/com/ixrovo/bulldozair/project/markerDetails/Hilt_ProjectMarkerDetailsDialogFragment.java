/*
 * Gives the bottom-sheet ProjectMarkerDetailsDialogFragment Hilt field injection. onAttach runs
 * super first and then inject(). inject() asks a lazily created FragmentComponentManager for the
 * fragment's component and passes this fragment to its injector method. The injected flag keeps
 * injection to a single run per instance. The default ViewModel factory is wrapped so Hilt can
 * supply view models.
 */
package com.ixrovo.bulldozair.project.markerDetails;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for ProjectMarkerDetailsDialogFragment. It injects dependencies through the generated component when the fragment
 * is attached.
 */
public abstract class Hilt_ProjectMarkerDetailsDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Shared between threads through double-checked locking; volatile makes the completed manager
   * visible to readers that do not take the lock.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Never cleared, so a re-attached instance is not injected twice.
   */
  private boolean injected = false;

  Hilt_ProjectMarkerDetailsDialogFragment() {
    super();
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Called after super.onAttach so the fragment is attached before its component is looked up.
    inject();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Only reached from componentManager() while no manager exists yet; subclasses may override it.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // The first null check avoids locking on every call; the second, made under the lock, makes
    // sure only one manager is ever created.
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
      ((ProjectMarkerDetailsDialogFragment_GeneratedInjector) this.generatedComponent()).injectProjectMarkerDetailsDialogFragment(UnsafeCasts.<ProjectMarkerDetailsDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory is layered over the fragment's usual default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
