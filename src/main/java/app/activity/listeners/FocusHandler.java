/*
 * Moves keyboard focus between the channel list, the report button and the player, with kind
 * choosing the direction. Kind 0 finds the row of the adapter's selected channel, checks it and
 * centres it in the list space left after the player height. It then makes the report button
 * focusable and posts focus requests to the list. If no row is found, it only makes the button
 * focusable and posts focus to the list. Any other kind clears focus from the list and button,
 * makes the button unfocusable and posts a focus request to the player.
 */
package app.activity.listeners;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.adapter.ChannelAdapter;

import ec.roaklyn.tvecplus.R;
import ec.roaklyn.tvecplus.activities.MainActivity;
import ec.roaklyn.tvecplus.data.Canal;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusHandler implements Function0 {

    /**
     * 0 hands focus to the list; any other value hands it to the player.
     */
    public final int kind;

    public final MainActivity activity;

    public FocusHandler(MainActivity activity, int i){

        this.kind = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        Unit result = Unit.INSTANCE;
        MainActivity activity = this.activity;
        switch (this.kind){
            case 0: {
                ListView listView = activity.listView;

                if (listView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                // The adapter is read from the view, not from the activity's canalAdapter field;
                // an adapter of another type skips to the report-button code below.
                ListAdapter adapter = listView.getAdapter();

                ChannelAdapter adapter2 = null;
                if (adapter instanceof ChannelAdapter) {

                    adapter2 = (ChannelAdapter) adapter;
                }

                if (adapter2 != null) {

                    // selectedIndex counts channels, not rows, so it is checked against
                    // channels.size() and then converted to a row with positionOf; for example,
                    // selectedIndex 3 takes the id of channels[3], and positionOf returns that
                    // channel's row.
                    int position = adapter2.selectedIndex;

                    if ((position >= 0) && (position < adapter2.channels.size())) {

                        int id = ((Canal) adapter2.channels.get(position)).getId();

                        position = adapter2.positionOf(id);
                    } else {
                        // An out-of-range index, such as -1, also ends as -1, which skips the
                        // block below.
                        position = -1;
                    }
                    if (position != -1) {

                        AbsListView listView2 = activity.listView;
                        if (listView2 != null) {

                            listView2.setItemChecked(position, true);

                            // player_height is a dimension resource, read here in pixels.
                            int dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.player_height);
                            View listView3 = activity.listView;
                            if (listView3 != null) {

                                // Half the list height left after subtracting the player height;
                                // for example, a 900 px list and a 300 px player give (900-300)/2
                                // = 300, so the row sits 300 px below the list top.
                                int height = (listView3.getHeight() - dimensionPixelSize) / 2;

                                AbsListView listView4 = activity.listView;
                                if (listView4 != null) {

                                    // Jumps straight to the row first, then posts a smooth scroll
                                    // to the same place, which runs on a later turn of the UI
                                    // thread.
                                    listView4.setSelectionFromTop(position, height);

                                    View listView5 = activity.listView;
                                    if (listView5 != null) {

                                        listView5.post(new ScrollToPositionRunnable(activity, position, height, 0));

                                        View listView6 = activity.listView;
                                        if (listView6 != null) {

                                            listView6.setFocusable(true);
                                            View listView7 = activity.listView;
                                            if (listView7 != null) {

                                                listView7.setFocusableInTouchMode(true);
                                                View listView8 = activity.listView;
                                                if (listView8 != null) {

                                                    // FocusRunnable kinds 3 and 2 both request focus on
                                                    // the list, so both posts end with the list focused.
                                                    listView8.post(new FocusRunnable(activity, 3));
                                                    // requestFocus succeeds only on a focusable view, so
                                                    // making the button focusable here lets
                                                    // KeyNavigationListener move focus to it on DPAD
                                                    // right.
                                                    View reportButton = activity.reportButton;
                                                    if (reportButton != null) {
                                                        reportButton.setFocusable(true);
                                                        View reportButton2 = activity.reportButton;
                                                        if (reportButton2 != null) {
                                                            reportButton2.setFocusableInTouchMode(true);
                                                            View listView9 = activity.listView;
                                                            if (listView9 != null) {

                                                                listView9.post(new FocusRunnable(activity, 2));
                                                                return result;
                                                            }
                                                            // Each missing view in this nested chain throws the
                                                            // uninitialized-property exception with the field's
                                                            // name; btnReportar is the name used for
                                                            // reportButton.
                                                            Intrinsics.throwUninitializedPropertyAccessException("listView");
                                                            throw null;
                                                        }
                                                        Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                                                        throw null;
                                                    }
                                                    else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                                                        throw null;
                                                    }
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("listView");
                                                throw null;
                                            }
                                            Intrinsics.throwUninitializedPropertyAccessException("listView");
                                            throw null;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("listView");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("listView");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("listView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("listView");
                        throw null;
                    }
                }
                // Reached when there is no channel adapter, no valid selection or no matching row:
                // the list gets focus with no row checked or scrolled to.
                View reportButton3 = activity.reportButton;
                if (reportButton3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                    throw null;
                }
                reportButton3.setFocusable(true);
                View reportButton4 = activity.reportButton;
                if (reportButton4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                    throw null;
                }
                reportButton4.setFocusableInTouchMode(true);
                View listView10 = activity.listView;
                if (listView10 != null) {

                    listView10.post(new FocusRunnable(activity, 2));
                    return result;
                }
                Intrinsics.throwUninitializedPropertyAccessException("listView");
                throw null;
            }
            default: {
                View listView11 = activity.listView;
                if (listView11 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("listView");
                    throw null;
                }
                // Focus is cleared from both views before the button is made unfocusable, so
                // neither view keeps it when the player asks for it.
                listView11.clearFocus();
                View reportButton5 = activity.reportButton;
                if (reportButton5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                    throw null;
                }
                reportButton5.clearFocus();
                View reportButton6 = activity.reportButton;
                if (reportButton6 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                    throw null;
                }
                reportButton6.setFocusable(false);
                View reportButton7 = activity.reportButton;
                if (reportButton7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("btnReportar");
                    throw null;
                }
                reportButton7.setFocusableInTouchMode(false);
                View playerView = activity.playerView;
                if (playerView != null) {

                    // FocusRunnable kind 1 requests focus on the player view on a later turn of
                    // the UI thread.
                    playerView.post(new FocusRunnable(activity, 1));
                    return result;
                }
                Intrinsics.throwUninitializedPropertyAccessException("playerView");
                throw null;
            }
        }
    }
}
