// Stand-in for Material's TextInputLayout: declarations only, no job reaches it.
package textfield;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

public class TextFieldLayout extends LinearLayout {
    public AccessibilityManager accessibilityManager;
    public AccessibilityManager.TouchExplorationStateChangeListener touchExplorationListener;

    public TextFieldLayout(Context context) {
        super(context);
    }
}
