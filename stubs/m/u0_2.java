// Stand-in for an obfuscated library class m.u0_2: a ListView that keeps the selection-hidden flag.
package m;

import android.content.Context;
import android.widget.ListView;

public class u0_2 extends ListView {
    private boolean listSelectionHidden;

    public u0_2(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        this.listSelectionHidden = hidden;
    }
}
