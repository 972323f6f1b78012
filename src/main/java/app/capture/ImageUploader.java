/*
 * Bundles several unrelated callbacks in one class: mode picks the branch, and primary and extra
 * hold the objects that branch casts back to. uploadBitmap builds a multipart POST from the photo
 * file and form fields, sends it through a client with two interceptors, and passes the outcome to
 * a new PhotoUploadCallback. a and attachCompleter dispatch by mode to future-producing steps, c
 * forwards to extra, b updates a controller's dynamic range, and onResponse delegates a JSON
 * reply. A mode that does not match the stored types fails with ClassCastException at the cast.
 */
package app.capture;

import B.i_2;

import C.j0_2;
import C.k0_2;
import C.l0_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.Surface;
import android.widget.Toast;

import androidx.camera.camera2.internal.SynchronizedCaptureSessionBaseImpl;
import androidx.camera.core.CameraX;
import androidx.camera.core.Logger;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.impl.utils.executor.DirectExecutor;
import androidx.camera.core.impl.utils.futures.AsyncFunction;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.impl.utils.futures.ImmediateFuture;
import androidx.camera.view.TextureViewImplementation;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.android.volley.Response;
import com.example.ixvolin.ResimEkle;
import com.example.ixvolin.api.DersSaatApi;
import com.example.ixvolin.api.PanokulCookies;
import com.example.ixvolin.api.TatilApi;

import app.ixvolin.callbacks.PhotoUploadCallback;
import callbacks.RequestInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

import p.U_2;

import w.S_2;
import w.Z_2;

/** Multi-purpose callback; {@link #mode} selects which behaviour each method runs. */
public final class ImageUploader
        implements j0_2, Z_2, CallbackToFutureAdapter.Resolver, AsyncFunction, Response.Listener<JSONObject> {
    
    /**
     * Fixed at construction. The two typed constructors force 2 and 3, which match the branches of
     * attachCompleter that cast primary to those types.
     */
    public final int mode;
    /**
     * Typed only as Object, so the caller must pair mode with the right types; for example, mode
     * 10 needs a U_2 here and an X.k_2 in extra.
     */
    public final Object primary;
    public final Object extra;

    public ImageUploader(L.f camera, w.x_2 config) {
        this.mode = 2;
        this.primary = camera;
        this.extra = config;
    }

    public ImageUploader(M.e pipeline, w.x_2 config) {
        this.mode = 3;
        this.primary = pipeline;
        this.extra = config;
    }

    public ImageUploader(Object primary, int mode, Object extra) {
        this.mode = mode;
        this.primary = primary;
        this.extra = extra;
    }

    /**
     * Requires primary to be a PhotoUploadCallback and extra a String. A null bitmap only shows a
     * status message and a toast, and nothing is sent.
     */
    public void uploadBitmap(Bitmap bitmap) {
        PhotoUploadCallback cb = (PhotoUploadCallback) primary;
        ResimEkle activity = cb.activity;

        if (bitmap == null) {
            activity.showStatus("Yüz bulunamadı — yüz ortada ve aydınlık olacak şekilde tekrar çekin", false);
            Toast.makeText(activity, "Yüz bulunamadı! Tekrar deneyin.", Toast.LENGTH_SHORT).show();
            return;
        }

        // The bitmap is only displayed. The upload reads activity.photoFile, so that file must
        // already hold the image.
        activity.img_onizleme.setImageBitmap(bitmap);
        activity.txt_durum.setText("Yükleniyor...");

        File photoFile = activity.photoFile;
        RequestInterceptor requestInterceptor = new RequestInterceptor(0);
        // Both interceptors are added to the builder's list before the client is built from it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(requestInterceptor)
                .addInterceptor(PanokulCookies.interceptor())
                .build();
        // extra is used both as a form field and as the uploaded file's base name; for example,
        // "123" gives "123.jpeg".
        String okulNo = (String) extra;
        String fileName = okulNo.concat(".jpeg");
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("ogrno", okulNo)
                .addFormDataPart("okulid", activity.okul_id)
                .addPart(MultipartBody.Part.createFormData("resim", fileName,
                        RequestBody.create(photoFile, MediaType.parse("image/jpeg"))))
                .build();
        Request request = new Request.Builder()
                .url(com.example.ixvolin.Sunucu.adres("https://portal.example/android/resimyukle.php"))
                .post(body)
                .build();
        // The new PhotoUploadCallback receives the activity and the number, and the call's outcome
        // is handed to it.
        client.newCall(request).enqueue(new PhotoUploadCallback(activity, okulNo));
    }

    @Override
    public void b(w.j_2 config) {
        // YUV is chosen only when both extra's c.a() and config.d are true; otherwise DEFAULT is
        // used. The controller is re-run with m only when the value actually changes, so repeating
        // the same outcome adds no further work after the two N.i_2 calls.
        L.f camera = (L.f) primary;
        camera.getClass();
        N.f dynamicRange = N.f.DEFAULT;
        if (((SurfaceRequest) extra).c.a() && config.d) {
            dynamicRange = N.f.YUV;
        }
        L.h_2 controller = camera.a;
        N.i_2.d(controller.a, true);
        N.i_2.c(controller.c);
        if (controller.l != dynamicRange) {
            controller.l = dynamicRange;
            controller.k(controller.m);
        }
    }

    @Override
    public void c(k0_2 result) {
        // The incoming result is ignored. Mode 0 passes primary as i_2 to extra's c, and every
        // other mode passes it as S_2.
        switch (this.mode) {
            case 0:
                i_2 captureResult = (i_2) primary;
                captureResult.getClass();
                ((j0_2) extra).c(captureResult);
                return;
            default:
                S_2 session = (S_2) primary;
                session.getClass();
                ((j0_2) extra).c(session);
                return;
        }
    }

    @Override
    public q2.a_2 a(Object object) {
        switch (this.mode) {
            case 4:
                Void aVoid = (Void) object;
                P.k_2 pipeline = (P.k_2) primary;
                pipeline.getClass();
                // Only the first config is read. An empty list throws IndexOutOfBoundsException,
                // which is not caught here.
                ArrayList<CaptureConfig> configs = (ArrayList<CaptureConfig>) extra;

                int jpegQuality;
                try {
                    // If d throws IllegalArgumentException, quality falls back to 100; rotation
                    // below falls back to 0 the same way.
                    jpegQuality = (int) configs.get(0).b.d(CaptureConfig.j);
                } catch (IllegalArgumentException e) {
                    jpegQuality = 100;
                }

                int rotationDegrees;
                try {
                    rotationDegrees = (int) configs.get(0).b.d(CaptureConfig.i);
                } catch (IllegalArgumentException e) {
                    rotationDegrees = 0;
                }

                E.c_2 fuseCondition = ((P.e) pipeline.c.R).u;

                q2.a_2 result;
                // Without a fuse condition the request fails at once with an ImmediateFailedFuture
                // carrying the error, so callers always get a future rather than a thrown exception.
                if (fuseCondition != null) {
                    L.f requestCtx = (L.f) fuseCondition.R;
                    L.e future = new L.e(requestCtx, jpegQuality, rotationDegrees);
                    result = Futures.d(CallbackToFutureAdapter.getFuture(future));
                } else {
                    Exception ex = new Exception("Failed to take picture: pipeline is not ready.");
                    result = new ImmediateFuture.ImmediateFailedFuture(1, ex);
                }
                return result;

            case 8:
                p.j0_2 j0 = (p.j0_2) primary;
                // b on primary and a on extra both run before primary's n() is returned.
                j0.b();
                ((l0_2) extra).a();
                return j0.n();

            case 10:
                U_2 u2 = (U_2) primary;
                u2.getClass();
                // Three seconds becomes 3000 ms, which is passed to F.g_2 as its timeout.
                long timeoutMs = TimeUnit.SECONDS.toMillis(3L);
                X.k_2 captureCtx = (X.k_2) extra;
                return CallbackToFutureAdapter.getFuture(new F.g_2(captureCtx, u2.c, timeoutMs, 0));

            default:
                List<Surface> surfaces = (List<Surface>) object;
                SynchronizedCaptureSessionBaseImpl session2 = (SynchronizedCaptureSessionBaseImpl) primary;
                session2.getClass();

                Logger.d("SyncCaptureSessionBase", "[" + session2 + "] getSurface done with results: " + surfaces);

                // An empty list fails the future with IllegalArgumentException, because the
                // session cannot open without surfaces.
                if (surfaces.isEmpty()) {
                    Exception ex = new IllegalArgumentException("Unable to open capture session without surfaces");
                    return new ImmediateFuture.ImmediateFailedFuture(1, ex);
                }
                // A null entry marks a surface that could not be obtained. Its index selects the
                // matching DeferrableSurface from extra, which must be in the same order; for
                // example, [s0, null] reports extra.get(1) as closed. Only the first null is reported.
                if (surfaces.contains(null)) {
                    int idx = surfaces.indexOf(null);
                    ArrayList<DeferrableSurface> deferredSurfaces = (ArrayList<DeferrableSurface>) extra;
                    DeferrableSurface surface = deferredSurfaces.get(idx);
                    DeferrableSurface.SurfaceClosedException ex =
                            new DeferrableSurface.SurfaceClosedException("Surface closed", surface);
                    return new ImmediateFuture.ImmediateFailedFuture(1, ex);
                }
                // Reached only when every surface is present; the full list goes to Futures.c.
                return Futures.c(surfaces);
        }
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Each branch starts work that holds completer and returns a label string naming the
        // operation.
        switch (this.mode) {
            case 2:
                L.f camera = (L.f) primary;
                camera.getClass();
                w.x_2 config = (w.x_2) extra;
                // Modes 2 and 3 differ only in how primary is cast; both pass extra as the config,
                // together with completer, into a C.a_2 task.
                camera.b(new C.a_2(camera, config, completer), new p.j_2(0));
                return "Init GlRenderer";

            case 3:
                M.e executor = (M.e) primary;
                executor.getClass();
                w.x_2 config2 = (w.x_2) extra;
                executor.b(new C.a_2(executor, config2, completer), new p.j_2(0));
                return "Init GlRenderer";

            case 5:
                TextureViewImplementation textureView = (TextureViewImplementation) primary;
                textureView.getClass();
                Logger.d("TextureViewImpl", "Surface set on Preview.");
                SurfaceRequest request = textureView.h;
                DirectExecutor directExecutor = CameraXExecutors.directExecutor();
                L.p_2 task = new L.p_2(2, completer);
                // extra must be the Surface to provide, and the returned label embeds both the
                // request and the surface.
                Surface surface = (Surface) extra;
                request.a(surface, directExecutor, task);
                return "provideSurface[request=" + textureView.h + " surface=" + surface + "]";

            case 9:
                U_2 u = (U_2) primary;
                u.getClass();
                E.e executor2 = CameraXExecutors.mainThreadExecutor();
                AtomicReference ref = (AtomicReference) extra;
                // extra must be an AtomicReference; it is passed with completer into the task run
                // on CameraXExecutors.mainThreadExecutor().
                executor2.execute(new C.a_2(u, ref, completer, 16));
                return "OnScreenFlashStart";

            case 13:
                CameraX cameraX = (CameraX) primary;
                cameraX.getClass();
                // The time is read before scheduling, so the task receives the moment
                // initialisation was requested, not the moment it starts.
                long startTime = SystemClock.elapsedRealtime();
                Executor executor3 = cameraX.d;
                ResimEkle activity = (ResimEkle) extra;
                executor3.execute(new w.r_2(cameraX, activity, executor3, 1, completer, startTime));
                return "CameraX initInternal";

            default:
                SurfaceRequest request2 = (SurfaceRequest) primary;
                request2.getClass();
                AtomicReference<CallbackToFutureAdapter.Completer> completerRef =
                        (AtomicReference<CallbackToFutureAdapter.Completer>) extra;
                // This branch only stores completer in the shared reference; nothing completes it
                // here.
                completerRef.set(completer);
                return "SurfaceRequest-surface-recreation(" + request2.hashCode() + ")";
        }
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // Ignores mode: primary must be a Context and extra a DersSaatApi.DataFetchCallback, and
        // the whole reply is handed to TatilApi.
        TatilApi.handleTatillerResponse((Context) primary, (DersSaatApi.DataFetchCallback) extra, jsonObject);
    }
}
