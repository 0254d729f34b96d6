package com.sollenia.speedmaster.applock;

import android.Manifest;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.sollenia.speedmaster.main.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A lock screen's hidden camera. takePicture shoots one photo with the front camera and saves the
 * JPEG in the "speedmaster" folder as "<locked package>@@<time in ms>@@false", the name the
 * intruder screens read.
 */
public class Fragment_Camera extends Fragment {

    public static Fragment_Camera Instance;
    private Camera camera;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    @Override
    public void onPause() {
        releaseCamera();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (Instance == this) {
            Instance = null;
        }
        super.onDestroy();
    }

    public void takePicture() {
        final Context context = getActivity();
        if (context == null || camera != null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            Log.e("Fragment_Camera", "no camera permission");
            return;
        }
        int cameraId = findFrontFacingCamera();
        if (cameraId < 0) {
            Log.e("Fragment_Camera", "No front facing camera found.");
            return;
        }
        final String packagename = MainActivity.readFromPreferences(context.getApplicationContext(),
                "lockpackagename", "");
        try {
            camera = Camera.open(cameraId);
            // The photo is taken without showing a preview on screen.
            camera.setPreviewTexture(new SurfaceTexture(10));
            camera.startPreview();
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    saveFile(data, packagename + "@@" + System.currentTimeMillis() + "@@false");
                    releaseCamera();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
        }
    }

    private void saveFile(byte[] jpeg, String fileName) {
        File folder = new File(Environment.getExternalStorageDirectory() + "/speedmaster");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(folder, fileName));
            out.write(jpeg);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int findFrontFacingCamera() {
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return -1;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }
}
