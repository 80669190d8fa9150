/*
 * Shows a settings screen: a toolbar whose navigation click goes to SettingsNavListener with this
 * fragment's NavController, and a PreferencesFragment placed as a child in the container with ID
 * settings.
 */
package com.special.videodownloader.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.appbar.MaterialToolbar;
import com.special.videodownloader.R;
import app.ui.PreferencesFragment;
import app.ui.SettingsNavListener;

import org.jetbrains.annotations.NotNull;

public class SettingsFragment extends Fragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_prefs, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        // Found from this fragment's own view, so it is the controller that shows this screen.
        NavController navController = Navigation.findNavController(view);
        // The preferences fragment is added only on a fresh start, because after recreation the
        // restored child fragment manager already holds it.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.settings, new PreferencesFragment())
                    .commit();
        }
        // The toolbar must exist in fragment_setting_prefs, or the next line fails on null.
        MaterialToolbar tipsToolbar = view.findViewById(R.id.settings_toolbar);
        tipsToolbar.setNavigationOnClickListener(new SettingsNavListener(this, navController));
    }

}
