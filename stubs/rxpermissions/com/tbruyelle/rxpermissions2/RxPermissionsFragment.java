// Stand-in for RxPermissions 0.9.x (com.tbruyelle.rxpermissions2:rxpermissions), which no registry serves.
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

/** Headless fragment that asks Android for permissions and receives the answers. */
@SuppressWarnings("deprecation")
public class RxPermissionsFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<String, PublishSubject<Permission>> mSubjects = new HashMap<>();

    /**
     * Unlike the library's fragment, this one never calls setRetainInstance(true), so pending
     * subjects are lost when the activity is recreated.
     */
    public RxPermissionsFragment() {
    }

    boolean isGranted(String permission) {
        return getActivity().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    PublishSubject<Permission> getSubjectByPermission(String permission) {
        return mSubjects.get(permission);
    }

    PublishSubject<Permission> setSubjectForPermission(String permission, PublishSubject<Permission> subject) {
        return mSubjects.put(permission, subject);
    }

    void requestPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Permission> subject = mSubjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            boolean rationale = shouldShowRequestPermissionRationale(permissions[i]);
            subject.onNext(new Permission(permissions[i], granted, rationale));
            subject.onComplete();
        }
    }
}
