/*
 * One small class serves several callback interfaces, and kind selects the branch in every method.
 * A kind that no case matches falls into each method's default branch, so an instance built for
 * one interface still behaves predictably in the others. For example, SwitchingHandler(23), used
 * as a ResultWaiter check, reaches the default branch of transform and returns FALSE. Methods that
 * cast their argument throw ClassCastException when given another type.
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.TotalCaptureResult;
import android.view.Surface;

import androidx.arch.core.util.Function;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import camera.SurfaceRequestData;
import camera.SurfaceRequestHandler;

import cameracontrol.AeStep;
import cameracontrol.TorchStep;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.ixvolin.api.TatilApi;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;


import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class SwitchingHandler implements ObjectConstructor, Function, SurfaceRequestHandler, events.EventAction, Response.ErrorListener, flow.FlowStep {
    public final int kind;

    public SwitchingHandler(int kind) {
        this.kind = kind;
    }

    public SwitchingHandler(int kind, Object target) {
        // The second argument is not stored; only the kind matters.
        this.kind = kind;
    }

    @Override // Function
    public final Object apply(Object obj) {
        Object result;
        switch (this.kind) {
            case 9:
                return obj;
            case 17:
                result = androidx.camera.lifecycle.f.b;
                break;
            case 21:
                return Boolean.TRUE;
            case 22: {
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
                return null;
            }
            case 24:
                // True when any element equals TRUE: [false, true] gives true, and an empty list
                // gives false.
                return Boolean.valueOf(((List) obj).contains(Boolean.TRUE));
            case 26: {
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
                int mode = TorchStep.mode;
                return Boolean.FALSE;
            }
            default: {
                // Only the cast happens here; the result never depends on the contents of the
                // capture result.
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult) obj;
                int mode = AeStep.mode;
                return Boolean.FALSE;
            }
        }
        return result;
    }

    @Override
    public final void dispatchTo(events.EventListener listener, events.EventData data) {
        switch (this.kind) {
            case 11:
                listener.onEvent(data);
                return;
            case 12:
                listener.onResult(data);
                return;
            case 13:
                listener.onCancel(data);
                return;
            case 14:
                listener.onReady();
                return;
            // Kinds 11 to 14 select a specific listener callback; every other kind releases the
            // listener.
            default:
                listener.onRelease();
                return;
        }
    }

    @Override // SurfaceRequestHandler
    public final void setupSurface(SurfaceRequestData request) {
        // The texture is detached from its GL context right after creation and sized to the
        // requested resolution; the releaser receives both the surface and the texture.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        request.provideSurface(surface, CameraXExecutors.directExecutor(), new concurrency.SurfaceReleaser(surface, 0, surfaceTexture));
    }

    @Override
    public final Object construct() {
        // Kinds 0 to 7 yield fresh empty collections; any other kind yields a LinkedTreeMap built
        // with true.
        switch (this.kind) {
            case 0:
                return new LinkedHashMap();
            case 1:
                return new TreeMap();
            case 2:
                return new ConcurrentHashMap();
            case 3:
                return new ConcurrentSkipListMap();
            case 4:
                return new ArrayList();
            case 5:
                return new LinkedHashSet();
            case 6:
                return new TreeSet();
            case 7:
                return new ArrayDeque();
            default:
                return new LinkedTreeMap(true);
        }
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        // Volley errors are only logged through TatilApi; nothing is retried and no state changes
        // here.
        TatilApi.logVolleyError(volleyError);
    }
}
