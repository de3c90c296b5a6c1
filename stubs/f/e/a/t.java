// Stand-in for the XXPermissions-like permission library (the library is not served here), over
// Android's own permission API. d(ctx, p): is p granted. k(activity).f(perms).g(callback): asks
// through the activity's permission request (a headless framework Fragment, tag "f.e.a.t", whose
// onRequestPermissionsResult gets the answer for request code 1024) and reports to the callback:
// a(granted, allGranted) when any is granted, then b(denied, never) when any is denied. When all
// are granted already, a(all, true) comes at once. h(activity, perms) opens the app's settings
// page for result 1025.
package f.e.a;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class t {

    /** Tag of the headless fragment that makes the request. */
    static final String FRAGMENT_TAG = "f.e.a.t";
    /** Request code of the permission request. */
    static final int REQUEST_CODE = 1024;
    /** Request code of the settings page; BaseActivity.onActivityResult handles it. */
    static final int SETTINGS_REQUEST_CODE = 1025;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private t(Activity activity) {
        this.activity = activity;
    }

    /** Is {@code permission} granted to the app? */
    public static boolean d(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A request that asks through {@code activity}. */
    public static t k(Activity activity) {
        return new t(activity);
    }

    /** Adds permissions to ask for. */
    public t f(String... perms) {
        if (perms != null) {
            for (String perm : perms) {
                if (perm != null && !permissions.contains(perm)) permissions.add(perm);
            }
        }
        return this;
    }

    /** Asks for the permissions and reports the answer to {@code callback}. */
    public void g(e_2 callback) {
        List<String> asked = new ArrayList<>(permissions);
        List<String> missing = new ArrayList<>();
        for (String perm : asked) {
            if (!d(activity, perm)) missing.add(perm);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.a(asked, true);
            return;
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            report(activity, asked, null, null, callback);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.asked = asked;
        fragment.callback = callback;
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        // Here every permission is asked this way, whereas XXPermissions sends special ones, such
        // as SYSTEM_ALERT_WINDOW, to their settings pages.
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /** Opens the app's details page in the system settings, for result 1025. */
    public static void h(Activity activity, List<String> perms) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), SETTINGS_REQUEST_CODE);
        }
    }

    /**
     * Sorts {@code asked} into granted and denied: by the request's answer where it names the
     * permission, else by the current grant state, and calls the callback.
     */
    static void report(Activity activity, List<String> asked, String[] names, int[] results, e_2 callback) {
        List<String> answered = names == null ? Collections.<String>emptyList() : Arrays.asList(names);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String perm : asked) {
            int i = answered.indexOf(perm);
            boolean ok = d(activity, perm)
                    || (i >= 0 && results != null && i < results.length
                    && results[i] == PackageManager.PERMISSION_GRANTED);
            if (ok) {
                granted.add(perm);
            } else {
                denied.add(perm);
                if (i >= 0 && !activity.shouldShowRequestPermissionRationale(perm)) never = true;
            }
        }
        if (callback == null) return;
        if (!granted.isEmpty()) callback.a(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.b(denied, never);
    }

    /** The headless fragment that makes the request and receives its answer. */
    public static final class RequestFragment extends Fragment {
        List<String> asked = Collections.emptyList();
        e_2 callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            if (requestCode != REQUEST_CODE) return;
            Activity host = getActivity();
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (host != null) report(host, asked, names, results, callback);
        }
    }
}
