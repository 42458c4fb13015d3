/*
 * A process-wide static flag shared by all code that gates the locked category.
 */
package app.pin;

/**
 * Whether the 18+ category is unlocked: set once the PIN was right, cleared when MainActivity is
 * destroyed.
 */
public abstract class AdultContent {

    public static boolean unlocked;
}
