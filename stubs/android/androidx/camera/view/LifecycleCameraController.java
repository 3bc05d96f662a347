// Stand-in for CameraX (androidx.camera, not served by Maven Central): the members the app calls.
package androidx.camera.view;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCameraController extends CameraController {
  private LifecycleOwner lifecycleOwner;

  public LifecycleCameraController(Context context) {}

  public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
    this.lifecycleOwner = lifecycleOwner;
  }

  public void unbind() {
    lifecycleOwner = null;
  }
}
