/*
 * Builds a keypad dialog in code, with labels, four indicator dots and a 4×3 grid of keys. It is
 * driven entirely by D-pad keys that move a row/col cursor. onKeyDown moves the cursor or acts on
 * the selected key. refreshKeys repaints the cursor highlight, and updateDots mirrors the entered
 * buffer. verifyPin compares the buffer with a shared-preferences value, then either dismisses and
 * calls onUnlock or marks all dots red, schedules PinResetTask and clears the buffer.
 */
package app.pin;

import app.tasks.PinResetTask;

import app.activity.listeners.ChannelSelectThenAction;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ec.roaklyn.tvecplus.activities.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * PIN numérico de 4 dígitos para acceso a contenido para adultos.
 * El PIN por defecto es "7780"; se lee de las preferencias ("adult_pin").
 *
 * Navegación: DPAD mueve entre botones del teclado numérico.
 * Dígitos ingresados se muestran como ●○○○
 */
public final class PinDialog extends Dialog {

    /**
     * Invoked only after a matching PIN, and after the dialog has been dismissed.
     */
    public final ChannelSelectThenAction onUnlock;

    /**
     * Indexed as keys.get(row).get(col). Its 4×3 shape must match keyViews and the hard-coded
     * bounds in onKeyDown and refreshKeys. The bottom row holds the delete key, zero and the
     * confirm key.
     */
    public final List<List<String>> keys = Arrays.asList(
        Arrays.asList("1","2","3"),
        Arrays.asList("4","5","6"),
        Arrays.asList("7","8","9"),
        Arrays.asList("\u232B","0","\u2713")
    );

    /**
     * onKeyDown never lets this grow past four digits.
     */
    public final StringBuilder entered = new StringBuilder();
    public final ArrayList<TextView> dots = new ArrayList<>();
    public final TextView[][] keyViews = new TextView[4][3];
    /**
     * The cursor starts on the top-left key. onKeyDown keeps row in 0..3 and col in 0..2.
     */
    public int row = 0;
    public int col = 0;

    public PinDialog(MainActivity activity, ChannelSelectThenAction onUnlock) {
        super(activity);
        this.onUnlock = onUnlock;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView below, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = getWindow();
        // With a transparent window background, only the root layout's nearly opaque black shows.
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.parseColor("#EE000000"));
        root.setPadding(64, 56, 64, 56);

        root.addView(createLabel("Contenido para adultos", 18f, Color.WHITE, 6));
        root.addView(createLabel("Ingresa el PIN con las flechas y OK", 13f, Color.parseColor("#AAAAAA"), 32));

        // Fila de puntos dinámicos
        LinearLayout dotsRow = new LinearLayout(getContext());
        dotsRow.setOrientation(LinearLayout.HORIZONTAL);
        dotsRow.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams dotsRowLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        dotsRowLp.bottomMargin = 32;
        dotsRow.setLayoutParams(dotsRowLp);

        // One dot per PIN digit, all starting empty; updateDots recolours them by index.
        for (int i = 0; i < 4; i++) {
            TextView dot = new TextView(getContext());
            dot.setText("\u25CB");
            dot.setTextSize(30f);
            dot.setTextColor(Color.parseColor("#555555"));
            dot.setPadding(16, 0, 16, 0);
            dots.add(dot);
            dotsRow.addView(dot);
        }
        root.addView(dotsRow);

        // Teclado en grid 4×3
        GridLayout padGrid = new GridLayout(getContext());
        padGrid.setRowCount(4);
        padGrid.setColumnCount(3);
        LinearLayout.LayoutParams gridLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        gridLp.bottomMargin = 24;
        padGrid.setLayoutParams(gridLp);

        // Passed straight to setWidth and setHeight, which take pixels. Only roundedBackground
        // scales by density.
        int btnDp = 58;
        for (int r = 0; r < keys.size(); r++) {
            List<String> keyRow = keys.get(r);
            for (int c = 0; c < keyRow.size(); c++) {
                String key = keyRow.get(c);
                TextView keyView = new TextView(getContext());
                keyView.setText(key);
                keyView.setTextSize(15f);
                keyView.setGravity(Gravity.CENTER);
                keyView.setTypeface(null, Typeface.BOLD);
                keyView.setTextColor(Color.WHITE);
                keyView.setBackground(roundedBackground(Color.parseColor("#333333"), 10));
                keyView.setMinimumWidth(btnDp);
                keyView.setMinimumHeight(btnDp);
                keyView.setPadding(0, 0, 0, 0);
                keyView.setWidth(btnDp);
                keyView.setHeight(btnDp);
                // Kept so refreshKeys can repaint each key by its cursor position.
                keyViews[r][c] = keyView;

                // The explicit row/column specs pin each key to its cell, whatever order the views
                // are added in.
                GridLayout.LayoutParams glp = new GridLayout.LayoutParams(
                    GridLayout.spec(r),
                    GridLayout.spec(c)
                );
                glp.setMargins(5, 5, 5, 5);
                keyView.setLayoutParams(glp);
                padGrid.addView(keyView);
            }
        }
        root.addView(padGrid);
        root.addView(createLabel("ATRÁS para cancelar", 11f, Color.parseColor("#555555"), 0));

        setContentView(root);
        setCancelable(true);
        setCanceledOnTouchOutside(false);

        // Replaces every initial background, so the first key shows as selected as soon as the
        // dialog appears.
        refreshKeys();
    }

    public final TextView createLabel(String text, float sizeSp, int color, int bottomMargin) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(sizeSp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        lp.bottomMargin = bottomMargin;
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        tv.setLayoutParams(lp);
        return tv;
    }

    public final android.graphics.drawable.GradientDrawable roundedBackground(int color, int radiusDp) {
        // Converts dp to pixels, e.g. a radius of 12 at density 2.0 gives 24 px.
        float radiusPx = radiusDp * getContext().getResources().getDisplayMetrics().density;
        android.graphics.drawable.GradientDrawable drawable = new android.graphics.drawable.GradientDrawable();
        drawable.setShape(android.graphics.drawable.GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radiusPx);
        drawable.setColor(color);
        return drawable;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Each arrow key returns true even at the grid edge, so the event is consumed and focus
        // stays inside the dialog.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP:
                if (row > 0) {
                    row--;
                    refreshKeys();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (row < keys.size() - 1) {
                    row++;
                    refreshKeys();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (col > 0) {
                    col--;
                    refreshKeys();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (col < 2) {
                    col++;
                    refreshKeys();
                }
                return true;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Enter and D-pad centre both act on the key under the cursor.
                String selectedKey = keys.get(row).get(col);
                // The delete key removes the last digit and does nothing when the buffer is empty.
                if (selectedKey.equals("\u232B")) {
                    if (entered.length() > 0) {
                        entered.deleteCharAt(entered.length() - 1);
                        updateDots();
                    }
                } else if (selectedKey.equals("\u2713")) {
                    // The confirm key verifies only when all four digits are present.
                    if (entered.length() == 4) {
                        verifyPin();
                    }
                } else if (entered.length() < 4) {
                    entered.append(selectedKey);
                    updateDots();
                    if (entered.length() == 4) verifyPin();
                }
                return true;
            case KeyEvent.KEYCODE_BACK:
                // Back closes the dialog without calling onUnlock.
                dismiss();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /** Actualiza el highlight de las teclas según row/col */
    public final void refreshKeys() {
        // Loops over the fixed 4×3 grid, skipping cells that were never built.
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 3; c++) {
                boolean focused = (r == row && c == col);
                if (keyViews[r][c] != null) {
                    keyViews[r][c].setBackground(focused
                        ? roundedBackground(Color.parseColor("#CC4444"), 12)
                        : roundedBackground(Color.parseColor("#333333"), 12));
                    keyViews[r][c].setTextColor(Color.WHITE);
                }
            }
        }
    }

    public final void updateDots() {
        int i = 0;
        for (TextView dot : dots) {
            // Dots with an index below the buffer length show as entered, e.g. two digits fill the
            // first two dots and leave the last two empty.
            if (i < entered.length()) {
                dot.setText("\u25CF");
                dot.setTextColor(Color.parseColor("#FF6B6B"));
            } else {
                dot.setText("\u25CB");
                dot.setTextColor(Color.parseColor("#555555"));
            }
            i++;
        }
    }

    public final void verifyPin() {
        String pin = entered.toString();
        // Read on every attempt, so a changed preference applies at the next verification.
        SharedPreferences prefs = getContext().getSharedPreferences("tvec_prefs", android.content.Context.MODE_PRIVATE);
        String savedPin = prefs.getString("adult_pin", "7780");
        // Falls back to the same default when the stored value is null.
        if (pin.equals(savedPin != null ? savedPin : "7780")) {
            // Dismisses before invoking the callback, so onUnlock runs with the dialog already
            // closed.
            dismiss();
            onUnlock.invoke();
        } else {
            // On a mismatch, all four dots turn red, whatever was typed.
            for (TextView dot : dots) {
                dot.setText("\u25CF");
                dot.setTextColor(Color.parseColor("#FF4444"));
            }
            // Posts PinResetTask on the first dot's view to run after 500 ms. The buffer is
            // cleared right away, so the next digits start a new attempt even before that task
            // runs.
            dots.get(0).postDelayed(new PinResetTask(5, this), 500L);
            entered.setLength(0);
        }
    }
}
