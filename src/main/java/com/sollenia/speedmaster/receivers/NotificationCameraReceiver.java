package com.sollenia.speedmaster.receivers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;

import java.util.List;

/**
 * Launches the first installed activity that answers an image-capture query, in a new task, then
 * collapses the system dialogs. If no such activity exists, or if launching throws, nothing opens,
 * but the dialogs are still closed.
 */
public class NotificationCameraReceiver extends BroadcastReceiver {
    public NotificationCameraReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            final Intent captureCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The first activity that handles image capture is started.
            final List<ResolveInfo> availableCameraapp = context.getPackageManager().queryIntentActivities(captureCamera, 0);
            for (final ResolveInfo cameraapp : availableCameraapp ) {
                // The launched intent holds only the component, not the capture action, so the
                // camera app opens as it would from its launcher entry.
                final Intent cameraIntent = new Intent();
                cameraIntent.setComponent(new ComponentName(cameraapp.activityInfo.packageName,
                        cameraapp.activityInfo.name));
                cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(cameraIntent);
                // Stops after the first match, so at most one app is started.
                break;
            }
        }
        catch (Exception e)
        {

        }
        // Runs outside the try, so the shade closes even when no camera app could be started.
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }
}
