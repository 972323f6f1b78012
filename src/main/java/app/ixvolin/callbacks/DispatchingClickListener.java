/*
 * One click handler shared by five unrelated targets, chosen by kind. Kind 0 resets the
 * ScannedBarcodeActivity scanner screen and restarts its camera. Kind 1 flips a datepicker dialog
 * between two selector values, and kind 2 forwards a click on an AlertController as Handler
 * messages. Kind 3 calls a() on an ActionMode, and any other kind treats the target as a Toolbar. The
 * target is cast without checks, so the kind and the object passed to the constructor must match.
 */
package app.ixvolin.callbacks;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import com.example.ixvolin.R;
import com.example.ixvolin.ScannedBarcodeActivity;
import com.google.android.gms.vision.CameraSource;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.io.IOException;
import support.ContextHelper;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;

    public DispatchingClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ScannedBarcodeActivity activity = (ScannedBarcodeActivity) this.target;
                TextView textView1 = activity.infoText;
                textView1.setTextColor(Color.WHITE);
                
                EditText editText = activity.codeInput;
                editText.setText("");
                
                ImageView imageView = activity.logoView;
                imageView.setImageBitmap(null);
                
                TextView textView2 = activity.infoText;
                // This is the same reset as CameraRestartTimer.onFinish: text color, input, logo
                // image and hint text return to their start state before the camera is touched.
                textView2.setText(R.string.citeleyicleri_hizala);
                
                try {
                    String cameraPermission = "android.permission.CAMERA";
                    int result = ContextHelper.checkPermission(activity, cameraPermission);
                    // Only a result of 0 starts the camera. Any other result calls ContextHelper.requestPermissions with the
                    // camera permission and request code 201, the same code the other camera
                    // starters use.
                    if (result == 0) {
                        SurfaceView surfaceView = activity.surfaceView;
                        SurfaceHolder holder = surfaceView.getHolder();
                        CameraSource cameraSource = activity.cameraSource;
                        cameraSource.start(holder);
                        // This break leaves the switch directly, so the ContextHelper.requestPermissions call below is
                        // skipped once the camera has started.
                        break;
                    }
                    
                    String[] permissions = new String[] { cameraPermission };
                    ContextHelper.requestPermissions(activity, permissions, 201);
                    
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case 1:
                MaterialDatePicker dialog = (MaterialDatePicker) this.target;
                int selector = dialog.N0;

                // N0 alternates between 2 and 1. The value 2 moves to 1 through C and announces on
                // Q0, while 1 moves to 2 and announces on P0. Any other value is left alone.
                if (selector == 2) {
                    dialog.C(1);
                    View viewbutton = dialog.Q0;
                    viewbutton.announceForAccessibility(dialog.x().getResources().getString(R.string.mtrl_picker_toggle_to_day_selection));
                } else if (selector == 1) {
                    dialog.C(2);
                    View viewbutton2 = dialog.P0;
                    viewbutton2.announceForAccessibility(dialog.x().getResources().getString(R.string.mtrl_picker_toggle_to_year_selection));
                }
                break;

            case 2:
                AlertController controller = (AlertController) this.target;
                Message msg1;
                // Each of the views i, l and o has its own stored message (k, n and q). The first
                // view that matches and has a non-null message wins.
                if (view == controller.i && controller.k != null) {
                    // Message.obtain(Message) makes a copy, so the stored message survives
                    // sendToTarget and can be sent again on the next click.
                    msg1 = Message.obtain(controller.k);
                } else if (view == controller.l && controller.n != null) {
                    msg1 = Message.obtain(controller.n);
                } else if (view == controller.o && controller.q != null) {
                    msg1 = Message.obtain(controller.q);
                } else {
                    msg1 = null;
                }

                if (msg1 != null) {
                    msg1.sendToTarget();
                }
                // Message 1 carrying b goes to E on every click, even when the clicked view
                // matched none of the three.
                Handler handler = controller.E;
                Object firstArg = controller.b;
                Message msg2 = handler.obtainMessage(1, firstArg);
                msg2.sendToTarget();
                break;

            case 3:
                ((ActionMode) this.target).a();
                break;

            default:
                Toolbar toolbar = (Toolbar) this.target;
                
                Toolbar.ExpandedActionViewMenuPresenter presenter = toolbar.F0;
                // Null checks on F0 and R mean there may be nothing to collapse, in which case the
                // click does nothing.
                MenuItemImpl menuItem = presenter == null ? null : presenter.R;
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                break;
        }
    }
}
