/*
 * Dialog button handler for two targets picked by kind. Kind 0 hands the coarse location
 * permission name to WebShellActivity's locationPermissionLauncher.launch. Any other kind copies
 * versionCode from an update JSONObject into UpdateManager.skippedVersionCode.
 */
package app.ixvolin.callbacks;

import android.content.DialogInterface;

import app.update.UpdateManager;

import com.example.ixvolin.WebShellActivity;

import org.json.JSONObject;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                // ─── Case 0: request the location permission ───
                final WebShellActivity activity0 = (WebShellActivity) this.target;
                activity0.locationPermissionLauncher.launch("android.permission.ACCESS_COARSE_LOCATION");
                break;

            default:
                // ─── Case 1 (default): store the version code ───
                final JSONObject updateObj = (JSONObject) this.target;
                // optInt gives 0 when versionCode is missing or not a number, so skippedVersionCode
                // then becomes 0. The target must be a JSONObject, because any other object fails
                // the cast.
                UpdateManager.skippedVersionCode = updateObj.optInt("versionCode");
                break;
        }
    }
}
