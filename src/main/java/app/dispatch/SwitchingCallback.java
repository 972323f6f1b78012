/*
 * Routes many camera, capture, content and reflection callbacks through one class. kind picks the
 * branch and target is the object that branch casts and drives, so the two must agree or the cast
 * throws ClassCastException. attachCompleter stores or forwards a future completer and returns a
 * descriptive string; analyze handles available images; applyTo chains async steps; construct
 * builds objects reflectively or without a constructor. Several branches create further
 * SwitchingCallback, SwitchingHandler or TaskRunnable instances, which links the kind numbers; for
 * example, shutdown creates kind 3 to capture the deinit completer.
 */
package app.dispatch;

import android.content.ClipData;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.inputmethod.InputConnection;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver;

import availability.AvailabilityFetcher;

import camera.CameraRuntime;
import camera.CaptureFailure;
import camera.ImageHandle;
import camera.ImageQueue;

import cameracontrol.AePrecapture;
import cameracontrol.CameraController;
import cameracontrol.CaptureSession;
import cameracontrol.CaptureWait;
import cameracontrol.CompleterCallback;
import cameracontrol.ImageDelivery;
import cameracontrol.PostCapture;
import cameracontrol.RequestCompleteListener;
import cameracontrol.ResultWaiter;
import cameracontrol.ZslControl;

import cameraimpl.CameraInstance;
import cameraimpl.CameraRegistry;
import cameraimpl.ImageAvailableListener;
import cameraimpl.ImageReaderHandle;
import cameraimpl.StillCaptureRequest;

import com.example.ixvolin.widget.TaskRunnable;
import com.example.ixvolin.widget.WidgetConfigActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;
import com.google.mlkit.vision.face.FaceDetector;

import compat.ContentWrapper;

import concurrency.CompleterHolder;

import functional.FutureFunction;

import futures.CallbackFuture;

import futureutil.AsyncTransform;
import futureutil.ImmediateFuture;
import futureutil.TimeoutResolver;

import helpers.FutureSupport;

import imaging.CaptureError;
import imaging.CaptureRequestState;
import imaging.FaceCallback;
import imaging.RunnableTask;

import inputcontent.InputContentSource;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import listenable.ListenableResult;

import preview.TextureViewPreview;

import processing.SettableResult;
import processing.SurfaceOutput;


import viewsupport.ContentInfoBuilder;
import viewsupport.LegacyContentInfoBuilder;
import viewsupport.ViewSupport;

import widgets.ReceivingView;

public final class SwitchingCallback implements ObjectConstructor, ImageAvailableListener, Resolver, OnFailureListener, OnCompleteListener, AsyncTransform, androidx.activity.result.ActivityResultCallback {
    public final int kind;
    public final Object target;

    public SwitchingCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final boolean onCommitContent(ContentWrapper content, int flags, Bundle bundle) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API level 25 and above, the read-permission flag makes the source request permission
        // first; if that fails, the content is refused with false.
        if (sdkInt >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
            try {
                ((InputContentSource) content.value).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable contentInfo = (Parcelable) ((InputContentSource) content.value).unwrap();
            // Copies the caller's bundle instead of modifying it, then adds the unwrapped content
            // info under the extra key.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }
        InputContentSource source = (InputContentSource) content.value;
        ClipData clipData = new ClipData(source.getDescription(), new ClipData.Item(source.getContentUri()));
        ContentInfoBuilder builder;
        // Both branches build the same clip with source value 2; API level 31 and above use
        // ContentWrapper, and older levels use the legacy builder.
        if (sdkInt >= 31) {
            builder = new ContentWrapper(clipData, 2);
        } else {
            LegacyContentInfoBuilder legacyBuilder = new LegacyContentInfoBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clipData;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(source.getLinkUri());
        builder.setExtras(bundle);
        return ViewSupport.performReceiveContent((ReceivingView) this.target, builder.build()) == null;
    }

    @Override // AsyncTransform
    public final ListenableResult applyTo(Object obj) {
        switch (this.kind) {
            case 11:
                // Kind 11 only applies the wrapped function; every other kind treats target as a
                // CaptureWait and obj as a Boolean.
                return (ListenableResult) ((FutureFunction) this.target).apply(obj);
            default:
                Boolean bool = (Boolean) obj;
                CaptureWait captureWait = (CaptureWait) this.target;
                if (Boolean.TRUE.equals(bool)) {
                    long waitNanos = captureWait.waitNanos;
                    // The checker is SwitchingHandler(23), whose transform falls into its default
                    // branch and returns FALSE.
                    ResultWaiter waiter = new ResultWaiter(new SwitchingHandler(23));
                    // toMillis truncates: 1_500_000 ns becomes 1 ms, and anything under 1_000_000
                    // ns becomes 0.
                    long millis = TimeUnit.NANOSECONDS.toMillis(waitNanos);
                    CallbackFuture future = waiter.future;
                    CameraController controller = captureWait.controller;
                    // The kind 9 task is attached to the waiter's future and runs on the
                    // controller executor once that future finishes; the returned future is
                    // bounded by a timeout of millis on captureWait.scheduler.
                    controller.addResultListener(waiter);
                    TaskRunnable task = new TaskRunnable(controller, 9, waiter);
                    future.delegate.addListener(controller.executor, task);
                    return FutureSupport.getFuture(new TimeoutResolver(future, captureWait.scheduler, millis, 0));
                }
                // FALSE or null skip the wait and return an already completed null future.
                return ImmediateFuture.NULL_FUTURE;
        }
    }

    @Override // OnCompleteListener
    public final void onComplete(Task task) {
        FaceDetector faceDetector = (FaceDetector) this.target;
        // Closes the detector once the task reports completion.
        faceDetector.close();
    }

    @Override // OnFailureListener
    public final void onFailure(Exception exc) {
        Log.e("YuzKirpici", "Y\u00fcz bulma hatas\u0131", exc);
        ((FaceCallback) this.target).deliver(null);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Hands the picked Uri to the activity's handler as given.
        WidgetConfigActivity.onSoundPicked((WidgetConfigActivity) this.target, (Uri) obj);
    }

    @Override // Resolver
    public final Object attachCompleter(Completer completer) {
        switch (this.kind) {
            case 3: {
                CameraRegistry registry = (CameraRegistry) this.target;
                // Stored under the registry lock, the same lock the shutdown branch holds while it
                // creates the deinit future with this kind.
                synchronized (registry.lock) {
                    registry.deinitCompleter = completer;
                }
                return "CameraRepository-deinit";
            }
            case 4: {
                SettableResult settable = (SettableResult) this.target;
                settable.completer = completer;
                // The returned text includes the holder's hashCode, which tells instances apart.
                return "SettableFuture hashCode: " + settable.hashCode();
            }
            case 5:
                ((SurfaceOutput) this.target).closeCompleter = completer;
                return "SurfaceOutputImpl close future complete";
            case 7:
                ((TextureViewPreview) this.target).nextFrameCompleter.set(completer);
                return "textureViewImpl_waitForNextFrame";
            case 14: {
                CameraController controller = (CameraController) this.target;
                TaskRunnable task = new TaskRunnable(controller, 4, completer);
                controller.executor.execute(task);
                return "updateSessionConfigAsync";
            }
            case 16: {
                AePrecapture precapture = (AePrecapture) this.target;
                precapture.session.focusControl.triggerAePrecapture(completer);
                precapture.state.triggered = true;
                return "AePreCapture";
            }
            case 17:
                ((PostCapture) this.target).session.torchControl.finish();
                // Completes with null right after finishing the torch, so this future never waits.
                completer.set(null);
                return "invokePostCaptureFuture";
            case 18: {
                CompleterCallback callback = new CompleterCallback(completer, 0);
                ((StillCaptureRequest) this.target).submit(callback);
                return "submitStillCapture";
            }
            case 20:
                ((ResultWaiter) this.target).completer = completer;
                return "waitFor3AResult";
            case 21: {
                // The completer is wrapped in a holder of kind 1 and published through the
                // AtomicReference, so whoever reads the reference can complete it.
                CompleterHolder holder = new CompleterHolder(1, completer);
                ((AtomicReference) this.target).set(holder);
                return "OnScreenFlashUiApplied";
            }
            case 22: {
                AvailabilityFetcher fetcher = (AvailabilityFetcher) this.target;
                ((Executor) fetcher.executor).execute(new TaskRunnable(fetcher, 10, completer));
                return "FetchData for CameraAvailability";
            }
            case 23: {
                CaptureSession session = (CaptureSession) this.target;
                TaskRunnable task = new TaskRunnable(session, 11, completer);
                // A kind 11 task on the session executor receives the completer.
                session.executor.execute(task);
                return "triggerAePrecapture";
            }
            case 25: {
                RequestCompleteListener listener = (RequestCompleteListener) this.target;
                listener.completer = completer;
                return "RequestCompleteListener[" + listener + "]";
            }
            default: {
                CameraRuntime runtime = (CameraRuntime) this.target;
                // Shuts down the lifecycle first, then releases the registry's cameras, and
                // completes only after that.
                runtime.lifecycle.shutdown();
                CameraRegistry registry = runtime.registry;
                Object lock = registry.lock;
                ListenableResult deinitFuture;
                synchronized (lock) {
                    // With no cameras, an earlier pending deinit future is reused if one exists;
                    // otherwise an already completed future is used.
                    if (registry.cameras.isEmpty()) {
                        deinitFuture = registry.deinitFuture;
                        if (deinitFuture == null) {
                            deinitFuture = ImmediateFuture.NULL_FUTURE;
                        }
                    } else {
                        CallbackFuture pending = registry.deinitFuture;
                        // Only one deinit future is created, and a repeated shutdown while cameras
                        // remain reuses it. Kind 3 stores its completer in
                        // registry.deinitCompleter and also locks registry.lock, which Java
                        // monitors allow again on the thread that already holds it.
                        if (pending == null) {
                            pending = FutureSupport.getFuture(new SwitchingCallback(3, registry));
                            registry.deinitFuture = pending;
                        }
                        // Cameras move to releasing before release is requested. Each camera gets
                        // a kind 9 task on CameraX's direct executor, and the active map is then
                        // cleared so later calls see no cameras.
                        registry.releasing.addAll(registry.cameras.values());
                        for (CameraInstance cameraInstance : registry.cameras.values()) {
                            cameraInstance.release().addListener(CameraXExecutors.directExecutor(), new RunnableTask(registry, 9, cameraInstance));
                        }
                        registry.cameras.clear();
                        deinitFuture = pending;
                    }
                }
                TaskRunnable task = new TaskRunnable(runtime, 14, completer);
                // The runtime's kind 14 task receives this completer and runs on the runtime
                // executor once deinit finishes.
                deinitFuture.addListener(runtime.executor, task);
                return "CameraX shutdownInternal";
            }
        }
    }

    @Override
    public final void analyze(ImageReaderHandle reader) {
        switch (this.kind) {
            case 2: {
                ImageDelivery delivery = (ImageDelivery) this.target;
                try {
                    ImageHandle image = reader.acquireLatestImage();
                    // A null image counts as a failure for the pending request, and an error
                    // carrying its id is delivered; nothing happens when no request is pending.
                    if (image != null) {
                        delivery.deliverImage(image);
                    } else {
                        CaptureRequestState request = (CaptureRequestState) delivery.pendingRequest;
                        if (request != null) {
                            int id = request.id;
                            CaptureFailure failure = new CaptureFailure("Failed to acquire latest image", null);
                            delivery.deliverError(new CaptureError(id, failure));
                        }
                    }
                    return;
                } catch (IllegalStateException e) {
                    // An IllegalStateException from acquiring the image is reported the same way,
                    // with the exception as the cause.
                    CaptureRequestState request = (CaptureRequestState) delivery.pendingRequest;
                    if (request != null) {
                        CaptureFailure failure = new CaptureFailure("Failed to acquire latest image", e);
                        delivery.deliverError(new CaptureError(request.id, failure));
                    }
                    return;
                }
            }
            case 24: {
                ZslControl zslControl = (ZslControl) this.target;
                try {
                    ImageHandle image = reader.acquireLatestImage();
                    if (image != null) {
                        // Null images are ignored, and acquisition errors are logged and
                        // swallowed, so the buffer simply misses that frame.
                        zslControl.imageBuffer.enqueue(image);
                    }
                    return;
                } catch (IllegalStateException e) {
                    Logger.e("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    return;
                }
            }
            default: {
                ImageQueue queue = (ImageQueue) this.target;
                synchronized (queue.lock) {
                    // pendingCount is raised under the queue lock before the queue handles the
                    // reader.
                    queue.pendingCount++;
                }
                queue.onImageAvailable(reader);
                return;
            }
        }
    }

    @Override // ObjectConstructor
    public final Object construct() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0: {
                Constructor constructor = (Constructor) obj;
                try {
                    // Runs the stored no-argument constructor; an InvocationTargetException is
                    // unwrapped, so its cause becomes the cause of the RuntimeException.
                    return constructor.newInstance(new Object[0]);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
            }
            default: {
                Class cls = (Class) obj;
                try {
                    // Any other kind allocates the class through the shared allocator instead of a
                    // constructor, and any failure is wrapped in a RuntimeException that names the
                    // class.
                    return UnsafeAllocator.INSTANCE.newInstance(cls);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            }
        }
    }

    /**
     * Fixes kind 18, so attachCompleter submits the request with a CompleterCallback; the
     * CaptureWait argument is not stored.
     */
    public SwitchingCallback(CaptureWait captureWait, StillCaptureRequest request) {
        this.kind = 18;
        this.target = request;
    }
}
