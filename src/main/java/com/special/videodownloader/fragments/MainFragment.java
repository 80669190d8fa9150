/*
 * Hosts the main screen: a toolbar whose menu clicks go to MainToolbarListener and a bottom
 * navigation bar tied to the nested nav host with ID bottom_nav_host_fragment. The view is
 * inflated in onCreateView, bound again in onViewCreated, and the binding is dropped in
 * onDestroyView.
 */
package com.special.videodownloader.fragments;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.special.videodownloader.R;
import app.bindings.MainBinding;
import app.ui.BottomNavListener;
import app.ui.MainToolbarListener;

import org.jetbrains.annotations.NotNull;

public class MainFragment extends Fragment {


    public static final int initialTab = 0;
    public MainBinding binding;
    /**
     * The controller that owns this fragment, found from its own view; the bottom bar uses a
     * separate controller from the nested host.
     */
    public NavController navController;

    // Empty constructor required for fragment subclasses
    public MainFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable @org.jetbrains.annotations.Nullable ViewGroup container, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

        // Only the root is returned here; the binding kept in the field is made again from the
        // same view in onViewCreated.
        return MainBinding.bind(inflater.inflate(R.layout.fragment_main, container, false)).relativeLayout;

    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        binding = MainBinding.bind(view);
        navController = Navigation.findNavController(view);

        BottomNavigationView bottomNavigationView = binding.bottomNavigationView;
        binding.toolbar.setOnMenuItemClickListener(new MainToolbarListener(MainFragment.this));
        Activity activity = requireActivity();
        // The host is looked up in the activity, so it must already be part of the activity's view
        // hierarchy at this point.
        int id = R.id.bottom_nav_host_fragment;
        // Bind the bottom navigation to the nav host's controller
        View hostView;
        // requireViewById exists from API 28; older versions look the view up and throw an
        // IllegalArgumentException themselves when it is absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            hostView = activity.requireViewById(id);
        } else {
            hostView = activity.findViewById(id);
            if (hostView == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController navController = Navigation.findNavController(hostView);
        if (navController == null) {
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + id);
        }
        NavigationUI.setupWithNavController(bottomNavigationView, navController);
        // Reselecting the current tab goes to the shared BottomNavListener instead of being
        // handled by NavigationUI.
        bottomNavigationView.setOnNavigationItemReselectedListener(BottomNavListener.instance);

    }
}
