/*
 * Gates entry to the story screen behind storage permissions. onViewCreated checks two
 * permissions, which differ between Android 10 and later and older versions, and navigates at once
 * when both are granted. Otherwise the button is left to PermissionClickListener, and a grant
 * reported to onRequestPermissionsResult for request code 987 navigates as well.
 */
package com.special.videodownloader.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.special.videodownloader.R;
import app.ui.PermissionClickListener;

import org.jetbrains.annotations.NotNull;

public class PermissionsFragment extends Fragment {
    /**
     * Set in onViewCreated; navigateToStory does nothing while it is null.
     */
    public NavController navController;

    // Empty constructor required for fragment subclasses
    public PermissionsFragment() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("PermissionsFragment", "onRequestPermissionsResult: ");
        // Only the first entry of grantResults is checked; an empty result array, as from a
        // cancelled request, does nothing.
        if (987 == requestCode && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            navigateToStory();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        navController = Navigation.findNavController(view);

        boolean permission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum equals
            // PERMISSION_GRANTED only when both checks pass; one denial gives -1 and two give -2.
            permission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_MEDIA_LOCATION) == PackageManager.PERMISSION_GRANTED;
        } else {
            permission = ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) + ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }

        if (permission) {
            navigateToStory();
        }

        // The click listener is set on every view creation, including when navigation already
        // happened above.
        view.findViewById(R.id.button2).setOnClickListener(new PermissionClickListener(this));

    }

    public final void navigateToStory() {
        if (navController != null) {
            navController.navigate(R.id.action_permissionsFragment_to_storyFragment, null, null);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_permissions, container, false);
    }
}
