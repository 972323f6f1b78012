/*
 * Carries out one deferred step of camera capture, surface, preview, photo or update work. The
 * action field picks the branch, and target and payload are cast to the types that branch expects.
 * Capture results (actions 0 to 3) first arrive on the main thread. There they are checked against
 * the request's aborted flag and capture future, then handed to the picture request's executor,
 * where actions 5 and 6 either search the saved photo for a face or report a failure. The GL
 * branches create or register surfaces on the processor's GL thread. The update branch fetches a
 * version document and posts action 28 back through a handler to show a dialog.
 */
package app.capture;

import app.alert.DialogParams;
import app.async.ProviderFuture;
import app.builder.UseCaseBuilder;
import app.callback.OutputCloseListener;
import app.camera.CallbackDispatcher;
import app.camera.CameraHandle;
import app.camera.CameraRegistry;
import app.camera.CaptureOptions;
import app.camera.ConfigOption;
import app.camera.ImmutableConfig;
import app.camera.LensFilter;
import app.camera.ManagedSurface;
import app.camera.MutableConfig;
import app.camera.ObservedResult;
import app.camera.ObservedValue;
import app.camera.ObserverAdapter;
import app.camera.OutputOptions;
import app.camera.PreviewConfig;
import app.camera.StateObserver;
import app.camera.StateSource;
import app.ixvolin.callbacks.DialogClickListener;
import app.ixvolin.callbacks.PhotoUploadCallback;
import app.collection.LinkedEntryMap;
import app.collection.MapEntry;
import app.common.ImageReleaseListener;
import app.dialog.DialogBuilder;
import app.dualeffect.DualFrameProcessor;
import app.dualeffect.DualFrameRenderer;
import app.dualeffect.DualSurfaceCloser;
import app.effect.FrameProcessor;
import app.effect.FrameRenderer;
import app.effect.InputSurfaceCloser;
import app.effect.SnapshotRequest;
import app.effect.SurfaceOutputHandle;
import app.executor.GlExecutor;
import app.filter.FilterGroup;
import app.function.ResultAcceptor;
import app.future.FutureHandle;
import app.gl.GlChecks;
import app.handler.StateHandler;
import app.host.HostState;
import app.dispatch.SwitchingCallback;
import app.output.SavedOutput;
import app.preview.PreviewHolder;
import app.render.PreviewSurfaceManager;
import app.state.MergedLiveData;
import app.state.ObserverWrapper;
import app.state.SourceObserver;
import app.tasks.WorkTaskImpl;
import app.update.InstallPermissionListener;
import app.update.UpdateManager;
import app.usecase.CameraChooser;
import app.usecase.CaptureFailure;
import app.usecase.ImageHandle;
import app.usecase.PreviewUseCase;
import app.usecase.SurfaceOutputEvent;
import app.usecase.SurfaceRequestHandle;
import app.util.Preconditions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.ExifInterface;
import android.media.ImageWriter;
import android.os.Build;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import androidx.camera.core.Logger;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.example.ixvolin.R;
import com.example.ixvolin.ResimEkle;
import com.example.ixvolin.kapi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

// Runs one of several deferred camera, photo and update actions, selected by action.
public final class CameraTask implements Runnable {
    /**
     * Selects the switch branch in run; values 0 to 28 each pick a case, and every other value,
     * negative ones included, falls to the default branch.
     */
    public final int action;
    /**
     * Object the chosen branch acts on; each branch casts it to its own type, so a mismatched
     * action and target fails with ClassCastException when run is called.
     */
    public final Object target;
    /**
     * Per-action argument such as a captured image, saved output, failure, latch, observer or JSON
     * document; it is cast in the same way as target.
     */
    public final Object payload;

    public CameraTask(Object target, int action, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Image result: when the request was aborted, the image is closed here, because
                // this path hands it to no one else.
                TrackedRequest request = ((ProcessingJob) this.target).callback;
                Threads.checkMainThread();
                boolean aborted = request.aborted;
                ImageHandle image = (ImageHandle) this.payload;
                if (aborted) {
                    image.close();
                } else {
                    // The capture future must be done before a final result is accepted; a final
                    // result that arrives first throws IllegalStateException and is not delivered.
                    Preconditions.checkState("onImageCaptured() must be called before onFinalResult()", request.captureCompleter.future.isDone());
                    // The request is marked complete on the main thread before the hand-off, so
                    // its state is updated even though the caller's code runs later on
                    // pictureRequest.executor.
                    request.markComplete();
                    PictureRequest pictureRequest = request.pictureRequest;
                    // PictureResultTask mode 0 carries the in-memory image to the caller's
                    // executor.
                    pictureRequest.executor.execute(new PictureResultTask(pictureRequest, image, 0));
                }
                return;
            }
            case 1: {
                TrackedRequest request = ((ProcessingJob) this.target).callback;
                Threads.checkMainThread();
                if (!request.aborted) {
                    Preconditions.checkState("onImageCaptured() must be called before onFinalResult()", request.captureCompleter.future.isDone());
                    request.markComplete();
                    PictureRequest pictureRequest = request.pictureRequest;
                    SavedOutput output = (SavedOutput) this.payload;
                    // Saved-file result: after the same abort and ordering checks, the SavedOutput
                    // is forwarded as action 5, which decodes the saved photo and searches it for
                    // a face.
                    pictureRequest.executor.execute(new CameraTask(pictureRequest, 5, output));
                }
                return;
            }
            case 2: {
                TrackedRequest request = ((ProcessingJob) this.target).callback;
                Threads.checkMainThread();
                if (!request.aborted) {
                    PictureRequest pictureRequest = request.pictureRequest;
                    Bitmap bitmap = (Bitmap) this.payload;
                    // Bitmap result: only the aborted flag is checked and the request is not
                    // marked complete, so this can arrive before the final result; it goes on as
                    // PictureResultTask mode 1.
                    pictureRequest.executor.execute(new PictureResultTask(pictureRequest, bitmap, 1));
                }
                return;
            }
            case 3: {
                TrackedRequest request = ((ProcessingJob) this.target).callback;
                Threads.checkMainThread();
                if (!request.aborted) {
                    Preconditions.checkState("onImageCaptured() must be called before onFinalResult()", request.captureCompleter.future.isDone());
                    request.markComplete();
                    CaptureFailure failure = (CaptureFailure) this.payload;
                    Threads.checkMainThread();
                    PictureRequest pictureRequest = request.pictureRequest;
                    // Failure result: after the same ordering check, the failure is forwarded as
                    // action 6, which calls the callback's onError.
                    pictureRequest.executor.execute(new CameraTask(pictureRequest, 6, failure));
                }
                return;
            }
            case 4:
                ((CaptureManager) this.target).incompleteRequests.remove((TrackedRequest) this.payload);
                return;
            case 5: {
                PhotoUploadCallback callback = ((PictureRequest) this.target).callback;
                Objects.requireNonNull(callback);
                Objects.requireNonNull((SavedOutput) this.payload);
                ResimEkle resimEkle = callback.activity;
                resimEkle.txt_durum.setText("Yüz aranıyor...");
                // The photo is read from the activity's photoFile path; the SavedOutput payload is
                // only checked for null.
                String photoPath = resimEkle.photoFile.getAbsolutePath();
                String photoKey = callback.studentNo;
                // onResult receives the outcome of the face search along with photoKey; it is
                // given null when the photo cannot be decoded.
                DeferredAction onResult = new DeferredAction(callback, 6, photoKey);
                // decodeFile returns null for a missing or undecodable file, which skips rotation
                // and detection and goes straight to the null result below.
                Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
                if (bitmap != null) {
                    int rotation;
                    try {
                        // EXIF orientation 6, 3 and 8 mean 90, 180 and 270 degrees
                        int orientation = new ExifInterface(photoPath).getAttributeInt("Orientation", 1);
                        if (orientation == 6) {
                            rotation = 90;
                        } else if (orientation == 3) {
                            rotation = 180;
                        } else if (orientation == 8) {
                            rotation = 270;
                        } else {
                            rotation = 0;
                        }
                    } catch (Exception e) {
                        // Any failure reading EXIF leaves the bitmap unrotated instead of stopping
                        // the search.
                        Log.w("YuzKirpici", "EXIF okunamadı: " + e.getMessage());
                        rotation = 0;
                    }
                    // Example: orientation 6 on a 4000x3000 decode gives rotation 90, and the
                    // filtered, rotated bitmap comes out 3000x4000.
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                                bitmap.getHeight(), matrix, true);
                        // createBitmap may return the same object, so the source is recycled only
                        // when a new bitmap was made; recycling a shared one would invalidate the
                        // result.
                        if (rotated != bitmap) {
                            bitmap.recycle();
                        }
                        bitmap = rotated;
                    }
                }
                if (bitmap == null) {
                    onResult.deliver(null);
                } else {
                    FaceDetector detector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
                            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE).build());
                    // Rotation 0 is passed to InputImage because the bitmap was already turned
                    // upright above.
                    Task task = detector.process(InputImage.fromBitmap(bitmap, 0));
                    // The success dispatcher gets onResult, the upright bitmap and the photo path.
                    CallbackDispatcher onFaces = new CallbackDispatcher(onResult, bitmap, photoPath, 4);
                    WorkTaskImpl taskImpl = (WorkTaskImpl) task;
                    Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                    // Success and failure listeners run on the main executor, so onResult and the
                    // dispatcher reach the activity from the UI thread; the completion listener,
                    // which is given the detector, is added without an executor.
                    taskImpl.addOnSuccessListener(mainExecutor, onFaces);
                    taskImpl.addOnFailureListener(mainExecutor, new SwitchingCallback(8, onResult));
                    taskImpl.addOnCompleteListener(new SwitchingCallback(9, detector));
                }
                return;
            }
            case 6: {
                PhotoUploadCallback callback = ((PictureRequest) this.target).callback;
                // Exactly one callback must be set; a null callback throws instead of dropping the
                // failure.
                if (callback == null) {
                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                callback.onError((CaptureFailure) this.payload);
                return;
            }
            case 7:
                ((CameraHandle) this.target).cameraInfo().stateData().removeObserver((Observer) this.payload);
                return;
            case 8:
                ((StateSource) this.target).state().addObserver((StateObserver) this.payload);
                return;
            case 9: {
                CameraRegistry registry = (CameraRegistry) this.target;
                CameraHandle camera = (CameraHandle) this.payload;
                // Releasing cameras are tracked under registry.lock. When the last one is removed,
                // the deinit completer is completed with null and both it and deinitFuture are
                // reset to null.
                synchronized (registry.lock) {
                    registry.releasingCameras.remove(camera);
                    if (registry.releasingCameras.isEmpty()) {
                        registry.deinitCompleter.set(null);
                        registry.deinitCompleter = null;
                        registry.deinitFuture = null;
                    }
                }
                return;
            }
            case 10: {
                ManagedSurface managedSurface = (ManagedSurface) this.target;
                String stackTrace = (String) this.payload;
                managedSurface.getClass();
                try {
                    // Blocks until the surface's termination future finishes; normal completion
                    // decrements the shared used count and logs it against the total.
                    managedSurface.terminationFuture.get();
                    managedSurface.logCounts("Surface terminated", ManagedSurface.usedCount.decrementAndGet(), ManagedSurface.totalCount.get());
                    return;
                } catch (Exception e) {
                    // Any failure of that future counts as unexpected. The stack trace captured
                    // when this task was created is logged, then the closed state and use count
                    // are read under the surface lock and thrown in an IllegalArgumentException
                    // that wraps the cause.
                    Logger.e("DeferrableSurface",
                            "Unexpected surface termination for " + managedSurface + "\nStack Trace:\n" + stackTrace);
                    synchronized (managedSurface.lock) {
                        Boolean closed = managedSurface.closed;
                        int useCount = managedSurface.useCount;
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                managedSurface, closed, useCount), e);
                    }
                }
            }
            case 11:
                ((LiveData) ((ValueForwarder) this.target).liveData).h((ObserverAdapter) this.payload);
                return;
            case 12: {
                ObserverAdapter adapter = (ObserverAdapter) this.target;
                // Results are delivered only while the adapter's active flag is set, so a value
                // arriving after deactivation is dropped.
                if (adapter.active.get()) {
                    ObservedResult result = (ObservedResult) this.payload;
                    ObservedValue value = result.value;
                    adapter.observer.onNewData(value);
                }
                return;
            }
            case 13: {
                MergedLiveData merged = (MergedLiveData) this.target;
                SourceObserver sourceObserver = new SourceObserver(0, merged);
                ObserverWrapper observer = new ObserverWrapper(sourceObserver);
                LiveData source = (LiveData) this.payload;
                if (source == null) {
                    throw new NullPointerException("source cannot be null");
                }
                // Pairs the source with a freshly made observer that wraps the merged data.
                MediatorLiveData.Source newSource = new MediatorLiveData.Source(source, observer);
                LinkedEntryMap sources = merged.sources;
                // Adds the source only if it is not registered yet, keeping the existing entry otherwise
                Object existing = null;
                // Linked-map insert for an absent key. The new entry is appended at the tail, or
                // becomes both head and tail when the map is empty, and size counts it. An
                // existing entry is kept unchanged.
                MapEntry entry = sources.getEntry(source);
                if (entry != null) {
                    existing = entry.value;
                } else {
                    MapEntry added = new MapEntry(source, newSource);
                    sources.size++;
                    MapEntry tail = sources.tail;
                    if (tail == null) {
                        sources.head = added;
                        sources.tail = added;
                    } else {
                        tail.next = added;
                        added.previous = tail;
                        sources.tail = added;
                    }
                }
                MediatorLiveData.Source previous = (MediatorLiveData.Source) existing;
                // A source already present with a different observer is rejected with
                // IllegalArgumentException.
                if (previous != null && previous.b != observer) {
                    throw new IllegalArgumentException("This source was already added with the different observer");
                }
                // e is called with the new pairing only for a newly added source, and only when c
                // is above zero; with c at 0 the entry is stored without that call.
                if (previous == null && merged.c > 0) {
                    source.e(newSource);
                }
                return;
            }
            case 14: {
                BlockingTask task = (BlockingTask) this.target;
                CountDownLatch countDownLatch = (CountDownLatch) this.payload;
                try {
                    task.run();
                } finally {
                    // countDown is in finally, so a thread waiting on the latch is released even
                    // when the task throws; the exception still leaves run.
                    countDownLatch.countDown();
                }
                return;
            }
            case 15:
                ((Completer) this.target).set(null);
                ((FutureHandle) this.payload).cancel(true);
                return;
            case 16:
                ((ImageReleaseListener) this.target).onImageReleased((ImageWriter) this.payload);
                return;
            case 17: {
                FrameProcessor processor = (FrameProcessor) this.target;
                // The input count is raised before the GL checks, which throw if the renderer is
                // not initialized or the call is not on its GL thread.
                processor.inputSurfaceCount++;
                FrameRenderer renderer = processor.renderer;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                // The input SurfaceTexture is bound to the renderer's texture and sized to the
                // request; a 1920x1080 request gives a 1920x1080 default buffer.
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureName);
                SurfaceRequestHandle request = (SurfaceRequestHandle) this.payload;
                Size resolution = request.resolution;
                surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);
                DeferredAction onCancelled = new DeferredAction(processor, 1, request);
                GlExecutor glExecutor = processor.glExecutor;
                // Cancellation and surface-close callbacks both run on the GL executor, keeping
                // texture work on that thread.
                request.addCancellationListener(glExecutor, onCancelled);
                request.provideSurface(surface, glExecutor, new InputSurfaceCloser(processor, request, surfaceTexture, surface));
                // Frame arrivals are reported to the processor through its GL handler.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                return;
            }
            case 18:
                ((FrameProcessor) this.target).pendingSnapshots.add((SnapshotRequest) this.payload);
                return;
            case 19: {
                FrameProcessor processor = (FrameProcessor) this.target;
                GlExecutor glExecutor = processor.glExecutor;
                SurfaceOutputHandle output = (SurfaceOutputHandle) this.payload;
                // The output surface is fetched with a close listener tied to this output,
                // registered with the renderer, and stored keyed by the output handle.
                Surface surface = output.getSurface(glExecutor, new OutputCloseListener(processor, 1, output));
                processor.renderer.registerOutput(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 20: {
                SurfaceOutputHandle output = (SurfaceOutputHandle) this.target;
                output.getClass();
                ((ResultAcceptor) ((AtomicReference) this.payload).get()).accept(new SurfaceOutputEvent(output));
                return;
            }
            case 21: {
                DualFrameProcessor processor = (DualFrameProcessor) this.target;
                processor.inputSurfaceCount++;
                SurfaceRequestHandle request = (SurfaceRequestHandle) this.payload;
                DualFrameRenderer renderer = processor.renderer;
                GlChecks.checkInitialized(renderer.initialized, true);
                GlChecks.checkGlThread(renderer.glThread);
                boolean primary = request.isPrimary;
                // The request's primary flag picks which of the renderer's two textures backs the
                // new SurfaceTexture.
                int textureName = primary ? renderer.primaryTextureName : renderer.secondaryTextureName;
                SurfaceTexture surfaceTexture = new SurfaceTexture(textureName);
                Size resolution = request.resolution;
                surfaceTexture.setDefaultBufferSize(resolution.getWidth(), resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);
                DualSurfaceCloser closer = new DualSurfaceCloser(processor, surfaceTexture, surface);
                request.provideSurface(surface, processor.glExecutor, closer);
                // Only the secondary texture is given the frame-available listener here; the
                // primary one is just kept in primaryTexture.
                if (primary) {
                    processor.primaryTexture = surfaceTexture;
                } else {
                    processor.secondaryTexture = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                }
                return;
            }
            case 22: {
                DualFrameProcessor processor = (DualFrameProcessor) this.target;
                GlExecutor glExecutor = processor.glExecutor;
                SurfaceOutputHandle output = (SurfaceOutputHandle) this.payload;
                // Same output registration as the single-input branch, using close listener mode 2
                // for the dual processor.
                Surface surface = output.getSurface(glExecutor, new OutputCloseListener(processor, 2, output));
                processor.renderer.registerOutput(surface);
                processor.outputSurfaces.put(output, surface);
                return;
            }
            case 23:
                ((PreviewView) ((PreviewHolder) this.target).view).e0.d((SurfaceRequestHandle) this.payload);
                return;
            case 24: {
                PreviewSurfaceManager manager = (PreviewSurfaceManager) this.target;
                SurfaceRequestHandle current = manager.surfaceRequest;
                // The stored request is cleared only when it is the same object as the payload, so
                // completion of an older request leaves a newer one in place.
                if (current != null && current == (SurfaceRequestHandle) this.payload) {
                    manager.surfaceRequest = null;
                    manager.pendingTarget = null;
                }
                // Any pending callback is released and cleared whether or not the request matched.
                CallbackDispatcher pending = manager.pendingCallback;
                if (pending != null) {
                    pending.release();
                    manager.pendingCallback = null;
                }
                return;
            }
            case 25: {
                ProviderFuture providerFuture = (ProviderFuture) this.payload;
                ResimEkle resimEkle = (ResimEkle) this.target;
                resimEkle.getClass();
                try {
                    // get blocks until the provider future completes; a failure there or during
                    // binding is logged, and no use case is bound by this branch.
                    ProcessCameraProvider provider = (ProcessCameraProvider) providerFuture.get();
                    // Preview config sets the output option to 0, then is copied into an immutable
                    // config and validated before the use case is built.
                    MutableConfig previewOptions = new UseCaseBuilder(5).config;
                    ConfigOption outputOption = OutputOptions.OUTPUT_OPTION;
                    previewOptions.insertOption(outputOption, 0);
                    PreviewConfig previewConfig = new PreviewConfig(ImmutableConfig.copyOf(previewOptions));
                    OutputOptions.validate(previewConfig);
                    PreviewUseCase preview = new PreviewUseCase(previewConfig);
                    preview.surfaceMode = PreviewUseCase.DEFAULT_SURFACE_MODE;
                    UseCaseBuilder captureBuilder = new UseCaseBuilder(4);
                    MutableConfig captureOptions = captureBuilder.config;
                    captureOptions.insertOption(outputOption, 0);
                    // Capture config gets the same output option plus the capture option.
                    captureOptions.insertOption(CaptureOptions.CAPTURE_OPTION, 0);
                    // The built capture use case is kept on resimEkle.imageCapture, the same
                    // object passed to bindToLifecycle below.
                    resimEkle.imageCapture = captureBuilder.build();
                    LinkedHashSet linkedHashSet = new LinkedHashSet<>();
                    linkedHashSet.add(new LensFilter(1));
                    // Camera selection is limited by a single LensFilter built with 1.
                    CameraChooser cameraChooser = new CameraChooser(linkedHashSet);
                    preview.setSurfaceProvider(((PreviewView) resimEkle.findViewById(R.id.previewView)).getSurfaceProvider());
                    provider.bindToLifecycle(resimEkle, cameraChooser, preview, resimEkle.imageCapture);
                } catch (Exception e) {
                    Log.e("CameraX", "Use case binding failed", e);
                }
                return;
            }
            case 26: {
                kapi activity = (kapi) this.target;
                // Shows the connected text with the payload string, then finishes the activity.
                activity.statusView.setText("Bağlandı: " + this.payload);
                activity.finish();
                return;
            }
            case 27: {
                Request request = (Request) this.payload;
                UpdateManager updateManager = (UpdateManager) this.target;
                updateManager.getClass();
                try {
                    OkHttpClient client = updateManager.httpClient;
                    // The HTTP call runs synchronously, so this branch blocks until the response
                    // arrives or fails.
                    Response response = client.newCall(request).execute();
                    try {
                        if (response.isSuccessful()) {
                            JSONObject update = new JSONObject(response.body().string());
                            int versionCode = update.optInt("versionCode", 0);
                            // Only a versionCode above 11 that differs from
                            // UpdateManager.skippedVersionCode is offered; a missing field reads as 0
                            // and is ignored.
                            if (versionCode > 11 && versionCode != UpdateManager.skippedVersionCode) {
                                String abi = update.optString("abi", "");
                                // An empty abi field means no restriction; a named abi must be in
                                // Build.SUPPORTED_ABIS, and otherwise only a warning is logged.
                                if (!abi.isEmpty() && !Arrays.asList(Build.SUPPORTED_ABIS).contains(abi)) {
                                    Log.w("Guncelleyici", "Yeni sürüm bu cihazın işlemcisine (" + abi + ") uygun değil");
                                } else {
                                    // The dialog is shown by posting action 28 to the manager's
                                    // handler rather than from this thread.
                                    updateManager.handler.post(new CameraTask(updateManager, 28, update));
                                }
                            }
                        }
                    } catch (Throwable e) {
                        try {
                            // On any error the response is closed, and a close failure is attached
                            // as suppressed before the original is rethrown to the outer catch,
                            // which logs it.
                            response.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                        throw e;
                    }
                    response.close();
                } catch (Exception e) {
                    Log.d("Guncelleyici", "Sürüm kontrolü yapılamadı: " + e.getMessage());
                }
                return;
            }
            case 28: {
                UpdateManager updateManager = (UpdateManager) this.target;
                Activity activity = updateManager.activity;
                // Nothing is shown when the activity is finishing or destroyed, or when a download
                // is already running.
                if (!activity.isFinishing() && !activity.isDestroyed() && !updateManager.downloading) {
                    JSONObject update = (JSONObject) this.payload;
                    StringBuilder sb = new StringBuilder();
                    sb.append("Panokul'un yeni sürümü hazır: ");
                    sb.append(update.optString("versionName"));
                    sb.append("\n(");
                    sb.append("Bu telefondaki: ");
                    sb.append("6.2");
                    sb.append(")");
                    String notes = update.optString("notlar", "").trim();
                    if (!notes.isEmpty()) {
                        sb.append("\n\nYenilikler:\n");
                        sb.append(notes);
                    }
                    // Example: a boyut of 3145728 bytes divided by 1048576 gives 3.0, shown as 3.0
                    // MB; a missing or zero size leaves the line out.
                    long size = update.optLong("boyut", 0L);
                    if (size > 0) {
                        sb.append(String.format(Locale.US, "\n\nİndirme boyutu: %.1f MB", size / 1048576.0d));
                    }
                    DialogBuilder dialogBuilder = new DialogBuilder(activity);
                    DialogParams params = (DialogParams) dialogBuilder.params;
                    params.title = "Güncelleme var";
                    params.message = sb;
                    // Because the dialog is not cancelable, its two buttons are the way to close
                    // it.
                    params.cancelable = false;
                    // The install listener receives the manager and the version document; the
                    // later listener receives only the document.
                    InstallPermissionListener onInstall = new InstallPermissionListener(updateManager, update, 1);
                    params.positiveText = "Yükle";
                    params.positiveListener = onInstall;
                    DialogClickListener onLater = new DialogClickListener(1, update);
                    params.negativeText = "Sonra";
                    params.negativeListener = onLater;
                    dialogBuilder.create().show();
                }
                return;
            }
            default: {
                Set hashSet = new HashSet<>();
                FilterGroup filterGroup = (FilterGroup) this.target;
                if (filterGroup != null) {
                    hashSet.addAll(filterGroup.items);
                }
                ((StateHandler) ((HostState) this.payload).handler).getClass();
                return;
            }
        }
    }
}
