/*
 * Holds a delegate that adds fragments with tags equal to their class names, so findFragment can
 * look them up by class. It routes back presses through an overridable hook. It also turns each
 * runtime permission request into one permissionSuccess call for its request code, made only when
 * every asked permission is granted.
 */
package com.rennonix.talent.ui.base;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity with Fragmentation-style root fragments: roots are loaded into a container, switched
 * by show and hide, and found again by class after a restore. It also asks for runtime permissions
 * and calls permissionSuccess once all of them are granted.
 */
public class SupportActivity extends AppCompatActivity {

    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate();

    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        // Finds the fragment tagged with this class name by the delegate; it returns null if none
        // was added, and two fragments of one class would share a tag.
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    @Override
    public final void onBackPressed() {
        onBackPressedSupport();
    }

    public void onBackPressedSupport() {
        super.onBackPressed();
    }

    public void requestPermission(String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are asked for.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When all are already granted, the callback runs at once, with no system dialog.
        if (missing.isEmpty()) {
            permissionSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denial ends the method with no callback.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // An empty result, which Android gives when the request is interrupted, gives no callback
        // either.
        if (grantResults.length > 0) {
            permissionSuccess(requestCode);
        }
    }

    /**
     * Empty hook for subclasses, called with the same request code passed to requestPermission.
     */
    public void permissionSuccess(int requestCode) {
    }

    public class SupportActivityDelegate {

        public void loadRootFragment(int containerId, SupportFragment fragment) {
            // replace removes whatever fragment is in the container; commitAllowingStateLoss lets
            // this run even after state is saved, but such a change can be lost on restore.
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, fragment, fragment.getClass().getName())
                    .commitAllowingStateLoss();
        }

        public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < fragments.length; i++) {
                // Example: with three fragments and showPosition 1, all three are added and
                // fragments 0 and 2 are hidden, so only the second one is visible.
                transaction.add(containerId, fragments[i], fragments[i].getClass().getName());
                if (i != showPosition) {
                    transaction.hide(fragments[i]);
                }
            }
            transaction.commitAllowingStateLoss();
        }

        public void showHideFragment(SupportFragment showFragment) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction().show(showFragment);
            for (Fragment fragment : manager.getFragments()) {
                // Only other fragments in the same container, matched by id, are hidden, so
                // fragments in other containers stay as they are.
                if (fragment != showFragment && fragment instanceof SupportFragment && fragment.getId() == showFragment.getId()) {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }
}
