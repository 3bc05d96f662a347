// Stand-in for CameraX (androidx.camera, not served by Maven Central). No device camera: takePicture
// writes a plain grey JPEG to the requested file, so the app's own handling of a taken photo runs.
package androidx.camera.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

public abstract class CameraController {
  private int flashMode = ImageCapture.FLASH_MODE_OFF;
  private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
  private boolean torchEnabled = false;
  private float linearZoom = 0f;

  public void setImageCaptureFlashMode(int flashMode) {
    this.flashMode = flashMode;
  }

  public int getImageCaptureFlashMode() {
    return flashMode;
  }

  public void setCameraSelector(CameraSelector cameraSelector) {
    this.cameraSelector = cameraSelector;
  }

  public CameraSelector getCameraSelector() {
    return cameraSelector;
  }

  public void enableTorch(boolean torchEnabled) {
    this.torchEnabled = torchEnabled;
  }

  public void setLinearZoom(float linearZoom) {
    this.linearZoom = linearZoom;
  }

  public void takePicture(ImageCapture.OutputFileOptions outputFileOptions, Executor executor,
      ImageCapture.OnImageSavedCallback callback) {
    Bitmap bitmap = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888);
    bitmap.eraseColor(Color.GRAY);
    try (FileOutputStream out = new FileOutputStream(outputFileOptions.getFile())) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
      executor.execute(() -> callback.onImageSaved(
          new ImageCapture.OutputFileResults(Uri.fromFile(outputFileOptions.getFile()))));
    } catch (IOException e) {
      executor.execute(() -> callback.onError(new ImageCaptureException(e.getMessage(), e)));
    }
  }
}
