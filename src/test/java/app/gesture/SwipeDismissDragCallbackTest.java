package app.gesture;

import static org.junit.Assert.assertSame;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.ViewDragHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipeDismissDragCallbackTest {

    // Dragged a full width and released: the stand-in's settling is already finished, so no settle
    // runnable is posted and the dismiss is reported at once.
    @Test
    public void dismissWhoseSettlingFinishedAtOnceIsReported() {
        SwipeDismissBehavior behavior = new SwipeDismissBehavior();
        behavior.a = new ViewDragHelper();
        behavior.d = 2;
        View[] dismissed = new View[1];
        behavior.b = v -> dismissed[0] = v;
        View view = new View(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 300, 100);
        SwipeDismissDragCallback callback = new SwipeDismissDragCallback(behavior);

        callback.onViewCaptured(0, view);
        view.offsetLeftAndRight(300);
        callback.onViewReleased(view, 0f, 0f);
        assertSame(view, dismissed[0]);
    }
}
