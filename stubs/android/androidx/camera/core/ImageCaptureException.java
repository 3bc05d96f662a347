// Stand-in for CameraX (androidx.camera, not served by Maven Central): the members the app calls.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
  public ImageCaptureException(String message, Throwable cause) {
    super(message, cause);
  }
}
