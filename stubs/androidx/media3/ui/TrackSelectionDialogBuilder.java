// Stand-in for androidx.media3 TrackSelectionDialogBuilder: the click helper does nothing.
package androidx.media3.ui;

import android.content.DialogInterface;

public class TrackSelectionDialogBuilder {
    public static void b(TrackSelectionDialogBuilder builder, TrackSelectionView view, DialogInterface dialog, int which) {
    }
}
