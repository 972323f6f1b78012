/*
 * Sets up a photo screen. On creation it either starts the camera at once or requests the camera
 * permission with code 1001 and starts the camera once that is granted. It then reads okul_id from
 * preferences and the optional ogrno intent extra. startCamera takes a shared camera provider
 * future, built lazily under a lock, and chains a per-activity step onto it; CameraTask handles
 * the outcome on the main executor. showStatus and busy keep the capture button disabled during
 * work, and onDestroy removes any leftover photo file.
 */
package com.example.ixvolin;

import app.capture.CameraTask;

import callbacks.IndexedClickListener;

import app.dispatch.SwitchingCallback;
import app.dispatch.SwitchingHandler;

import feature.HandlerCallback;

import resolve.ResolveStep;

import futures.CallbackDispatch;
import futures.ChainedFuture;
import futures.FutureUtils;

import exec.InitCallback;

import support.ContextHelper;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.lifecycle.c_2;
import androidx.camera.lifecycle.e;
import androidx.camera.lifecycle.f;

import compat.CompatActivity;

import java.io.File;
import java.util.concurrent.Executor;

import listenable.PendingResult;

import imaging.CameraConfigProvider;
import imaging.ImageCapturer;

public class ResimEkle extends CompatActivity {
    public EditText edt_ogrno;
    public Button btn_foto;
    public ImageView img_onizleme;
    public TextView txt_durum;

    public ImageCapturer imageCapture;
    public File photoFile;
    public String okul_id;
    /**
     * showStatus is the only shown writer, so busy always equals the inverse of btn_foto's enabled
     * state.
     */
    public boolean busy = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resim_ekle);

        // The camera starts before the view fields below are assigned, so nothing that runs
        // synchronously from startCamera can rely on them.
        if (ContextHelper.checkPermission(ResimEkle.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera();
        } else {
            ContextHelper.requestPermissions(ResimEkle.this, new String[]{android.Manifest.permission.CAMERA}, 1001);
        }

        // Falls back to "0" when the key was never stored.
        okul_id = getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("okulid", "0");
        img_onizleme = findViewById(R.id.img_onizleme);
        edt_ogrno = findViewById(R.id.edt_ogrno);
        txt_durum = findViewById(R.id.txt_durum);
        btn_foto = findViewById(R.id.btn_foto);

        String ogrno = getIntent().getStringExtra("ogrno");
        // An empty extra is treated like a missing one and leaves the field untouched.
        if (ogrno != null && !ogrno.isEmpty()) {
            edt_ogrno.setText(ogrno);
        }

        // Both views use one listener class, and the index 0 or 1 selects which action it runs.
        btn_foto.setOnClickListener(new IndexedClickListener(this, 0));
        img_onizleme.setOnClickListener(new IndexedClickListener(this, 1));
    }

    /**
     * Sets the flag, the button and the text in one step. For example, showStatus(text, true)
     * disables capture and showStatus(text, false) enables it again.
     */
    public final void showStatus(String text, boolean working) {
        busy = working;
        btn_foto.setEnabled(!working);
        txt_durum.setText(text);
    }

    // Kamera sağlayıcısını (gerekirse ilk kez) hazırlayıp bu aktiviteye bağlar
    public final void startCamera() {
        // Only the first caller builds the provider chain inside the holder.a lock and stores it
        // in holder.b. Every later call skips the block and reuses holder.b directly, so only the
        // building call receives the nonCancelling wrapper.
        c_2 holder = f.b.a;
        PendingResult provider;
        synchronized (holder.a) {
            provider = holder.b;
            if (provider == null) {
                CameraConfigProvider configProvider = new CameraConfigProvider(this, null);
                ChainedFuture initFuture = ChainedFuture.from(holder.c);
                ResolveStep resolveStep = new ResolveStep(2, configProvider);
                SwitchingCallback initStep = new SwitchingCallback(11, resolveStep);
                Executor initExecutor = CameraXExecutors.directExecutor();
                ChainedFuture providerFuture = FutureUtils.chain(initFuture, initStep, initExecutor);
                // The future is stored before the listener is attached, so a caller waiting on the
                // lock already sees it when it enters.
                holder.b = providerFuture;
                InitCallback initCallback = new InitCallback(holder, configProvider, this, 15, false);
                providerFuture.addListener(CameraXExecutors.directExecutor(), new CallbackDispatch(providerFuture, 0, initCallback));
                provider = FutureUtils.nonCancelling(providerFuture);
            }
        }

        e lifecycleHolder = new e();
        SwitchingHandler providerMapper = new SwitchingHandler(17, lifecycleHolder);
        Executor chainExecutor = CameraXExecutors.directExecutor();
        // This per-activity step runs only after the shared provider future resolves. CameraTask
        // is notified through the main executor when the chained future completes, whether it
        // succeeded or failed.
        ChainedFuture cameraFuture = FutureUtils.chain(provider, new HandlerCallback(9, providerMapper), chainExecutor);
        CameraTask cameraTask = new CameraTask(this, 25, cameraFuture);
        cameraFuture.addListener(ContextHelper.mainExecutor(this), cameraTask);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        File file = photoFile;
        // A null or already missing photoFile skips the delete.
        if (file != null && file.exists()) {
            photoFile.delete();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a grant for request 1001 starts the camera. A denial, an empty result array or any
        // other request code falls through to the toast.
        if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCamera();
            return;
        }
        Toast.makeText(this, "Kamera izni verilmedi!", Toast.LENGTH_SHORT).show();
    }
}
