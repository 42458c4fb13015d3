/*
 * Sets a spatialization behavior value on an AudioAttributes builder.
 */
package N;

import android.media.AudioAttributes;

public abstract class c_2 {
    public static void e(AudioAttributes.Builder builder, int behavior) {
        builder.setSpatializationBehavior(behavior);
    }
}
