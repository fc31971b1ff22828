/*
 * Owns one camera for a preview. startPreview opens the camera on demand, configures it and binds
 * a SurfaceTexture. requestPreviewFrame asks for one frame, delivered through
 * PreviewFrameCallback, and stopPreview releases the camera. These three methods are synchronized
 * on the instance, so the camera and framingRect fields change under one lock. The constructor
 * builds one CameraConfigurer from a copy of the settings and hands it to the frame callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.util.Log;

import com.opera.app.sports.R;

import java.io.IOException;

public class CameraPreviewManager {
    public OpenedCamera camera;
    public Rect framingRect;
    public final PreviewFrameCallback previewCallback;
    public final CameraConfigurer configManager;
    public final CameraOptions settings;
    public boolean configured;
    public boolean previewing;
    public AutoFocusHelper autoFocus;

    /**
     * Copies all seven option fields into a new CameraOptions, so later changes to the caller's
     * object don't reach this manager.
     */
    public CameraPreviewManager(Context context, CameraOptions settings) {
        CameraOptions newSettings = new CameraOptions();
        newSettings.cameraId = settings.cameraId;
        newSettings.inverted = settings.inverted;
        newSettings.barcodeSceneMode = settings.barcodeSceneMode;
        newSettings.metering = settings.metering;
        newSettings.autoFocus = settings.autoFocus;
        newSettings.continuousFocus = settings.continuousFocus;
        newSettings.exposure = settings.exposure;
        this.settings = newSettings;
        CameraConfigurer configurer = new CameraConfigurer(context, newSettings);
        this.configManager = configurer;
        this.previewCallback = new PreviewFrameCallback(configurer);
    }


    /**
     * Releases the hardware camera and clears camera and framingRect. configured stays true, so a
     * camera opened later skips readCameraInfo.
     */
    public final synchronized void stopPreview() {
        OpenedCamera current = camera;
        if(current != null) {
            current.camera.release();
            camera = null;
            framingRect = null;
        }
    }
    public final synchronized void startPreview(SurfaceTexture surfaceTexture) throws IOException {
        OpenedCamera openCamera = camera;
        if(openCamera == null) {
            // Opens a camera only when none is held. A null result becomes an IOException and
            // leaves camera null.
            openCamera = CameraOpener.open();
            if(openCamera == null) {
                throw new IOException("Camera.open() failed to return object from driver");
            } else {
                camera = openCamera;
            }
        }

        // Camera info is read once per manager, on the first successful open.
        if(!this.configured) {
            configured = true;
            CameraConfigurer configManager = this.configManager;
            OpenedCamera target = openCamera;
            configManager.readCameraInfo(target);
        }

        Camera hardwareCamera = openCamera.camera;
        Camera.Parameters parameters = hardwareCamera.getParameters();
        // Snapshot taken before configure so a failed configuration can be rolled back. Null
        // parameters mean no rollback is possible.
        String parametersFlattened = parameters == null ? null : parameters.flatten();

        // configure runs first with false. If it throws, the snapshot is restored and configure
        // runs again with true. A second failure is ignored, so the preview texture is still
        // attached.
        try {
            configManager.configure(openCamera, false);
        } catch(RuntimeException ex) {
            Log.i("nn0", "Resetting to saved camera params: " + parametersFlattened);
            if(parametersFlattened != null) {
                parameters = hardwareCamera.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    hardwareCamera.setParameters(parameters);
                    configManager.configure(openCamera, true);
                } catch(RuntimeException ex1) {
                }
            }
        }

        // setPreviewTexture can throw IOException, which startPreview passes to its caller.
        hardwareCamera.setPreviewTexture(surfaceTexture);

    }
    /**
     * Does nothing unless a camera is open and previewing is true. Otherwise it routes one frame
     * to handler with message id R.id.decode through a one-shot callback, so each frame needs a
     * new request.
     */
    public final synchronized void requestPreviewFrame(FrameReceiver handler) {
        OpenedCamera openCamera = this.camera;
        if(openCamera != null && this.previewing) {
            PreviewFrameCallback callback = this.previewCallback;
            callback.handler = handler;
            callback.messageId = R.id.decode;
            openCamera.camera.setOneShotPreviewCallback(this.previewCallback);
        }
    }
    public Rect computeFramingRect(Point framingRectSize, Point scanViewResolution) {
        throw null;
    }

}
