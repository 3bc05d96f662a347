// Stand-in for CameraX (androidx.camera, not served by Maven Central): an empty preview surface.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class PreviewView extends FrameLayout {
  private CameraController controller;

  public PreviewView(Context context) {
    super(context);
  }

  public PreviewView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setController(CameraController controller) {
    this.controller = controller;
  }

  public CameraController getController() {
    return controller;
  }
}
