/*
 * Static wrappers, each around one newer platform call: the installer's user-action setting,
 * size-keyed RemoteViews and their layout width, window rounded corners, and ContentInfo builders.
 */
package app.update;

import android.content.ClipData;
import android.content.pm.PackageInstaller;
import android.net.Uri;
import android.os.Bundle;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.ContentInfo;
import android.view.RoundedCorner;
import android.view.WindowInsets;
import android.widget.RemoteViews;

import com.example.ixvolin.R;

import java.util.Map;

// Yeni Android sürümlerine ait API çağrıları; sürüm denetimi çağıran tarafta yapılır.
public abstract class AndroidCompat {
    public static void disableUserAction(PackageInstaller.SessionParams sessionParams) {
        // Lets the install session proceed without a confirmation prompt; ApkDownloadTask calls it
        // only on Android S and later.
        sessionParams.setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED);
    }

    public static RemoteViews newRemoteViews(Map<SizeF, RemoteViews> arrayMap) {
        // The keys are sizes, and the platform picks the layout matching the widget's current
        // size.
        return new RemoteViews(arrayMap);
    }

    public static void setViewLayoutWidth(RemoteViews remoteViews, float widthDp) {
        // Always targets the note_card_swipe view, and widthDp is read in dip units.
        remoteViews.setViewLayoutWidth(R.id.note_card_swipe, widthDp, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static RoundedCorner getTopLeftCorner(WindowInsets windowInsets) {
        // The platform returns null when the display reports no rounded corner at that position,
        // and the same holds for the top-right call below.
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }

    public static RoundedCorner getTopRightCorner(WindowInsets windowInsets) {
        return windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clipData, int source) {
        // Only creates the builder; the three setters below modify the builder it returns.
        return new ContentInfo.Builder(clipData, source);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle bundle) {
        builder.setExtras(bundle);
    }
}
