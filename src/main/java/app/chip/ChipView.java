/*
 * Uses a Material Chip as the host view of ChipHost's focus tracking, and keeps a typed Chip
 * reference alongside the base class's View.
 */
package app.chip;

import app.accessibility.ChipHost;

import com.google.android.material.chip.Chip;

/**
 * The accessibility host of a chip: virtual child 0 is the chip body, 1 its close icon.
 */
public final class ChipView extends ChipHost {

    public final Chip chip;

    public ChipView(Chip chip) {
        super(chip);
        this.chip = chip;
    }
}
