// Stand-in for the permission helper (TedPermission; the served 3.x needs androidx): asks the
// system for the permissions not yet granted through a headless fragment of the calling activity
// and reports granted, or denied with the list of those refused. The rationale and denied texts
// are taken and not shown.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the listed permissions and asks the system only for those not yet granted.
 */
public final class TedPermission {
    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public Builder setRationaleTitle(String title) {
            return this;
        }

        public Builder setRationaleMessage(String message) {
            return this;
        }

        public Builder setDeniedTitle(String title) {
            return this;
        }

        public Builder setDeniedMessage(String message) {
            return this;
        }

        /**
         * The text is ignored and no settings button is shown, whereas TedPermission offers one in
         * its denied dialog.
         */
        public Builder setGotoSettingButtonText(String text) {
            return this;
        }

        public void check() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                listener.onPermissionGranted();
                return;
            }
            // Here the context must be a FragmentActivity, since the request runs in a fragment
            // added to it; TedPermission opens its own activity instead.
            RequestFragment fragment = new RequestFragment();
            fragment.listener = listener;
            Bundle args = new Bundle();
            args.putStringArray("permissions", missing.toArray(new String[0]));
            fragment.setArguments(args);
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                    .add(fragment, "ted_permission").commitAllowingStateLoss();
        }
    }

    public static final class RequestFragment extends Fragment {
        PermissionListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(getArguments().getStringArray("permissions"), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (listener == null) return;
            if (denied.isEmpty()) listener.onPermissionGranted();
            else listener.onPermissionDenied(denied);
        }
    }
}
