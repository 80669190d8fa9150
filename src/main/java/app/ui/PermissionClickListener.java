/*
 * Asks for storage permissions when clicked, choosing the set by platform level. Both requests use
 * code 987, so the results come back to the fragment under that code.
 */
package app.ui;

import android.Manifest;
import android.os.Build;
import android.view.View;

import com.special.videodownloader.fragments.PermissionsFragment;

public final class PermissionClickListener implements View.OnClickListener {
    public final PermissionsFragment fragment;

    public PermissionClickListener(PermissionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // From Android Q onward, media location access is requested instead of write access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 987 is the request code the fragment receives back with the results.
            fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION},
                    987);
        } else {
            fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    987);
        }
    }
}
