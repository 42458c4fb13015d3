// Stand-in for an obfuscated library class C1.n_2: holds a text field h and a view d.
package C1;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class n_2 {
    public AutoCompleteTextView h;
    public View d;
}
