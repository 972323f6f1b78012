/*
 * Runs a live barcode scanner over a SurfaceView. startDetector builds a detector for all formats
 * and a camera source that feeds it, then attaches a surface callback and a detection processor
 * that work on this activity's fields. When the Key extra equals "cikis", an extra section appears
 * with a switch and two tappable labels, and its state is stored in the panokul preferences. The
 * camera source is released in onPause and rebuilt in onResume.
 */
package com.example.ixvolin;

import app.ixvolin.callbacks.BarcodeDetectorProcessor;
import app.ixvolin.callbacks.CameraSurfaceCallback;
import app.ixvolin.callbacks.CheckToggleListener;
import app.ixvolin.callbacks.ControlToggleListener;
import app.ixvolin.callbacks.DispatchingClickListener;
import app.ixvolin.callbacks.TcNoTextWatcher;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;

import compat.CompatActivity;

public class ScannedBarcodeActivity extends CompatActivity {

    public SurfaceView surfaceView;
    public TextView infoText;
    public EditText codeInput;
    public CameraSource cameraSource;
    public BarcodeDetector detector;
    public String mode;
    public ImageView logoView;
    public SwitchCompat exitSwitch;
    public TextView labelGiris;
    public TextView labelCikis;
    public String lastCode = "";

    /**
     * Created with the instance, so onCreate attaches this one watcher object to the input field.
     */
    public final TcNoTextWatcher tcNoWatcher = new TcNoTextWatcher(this);
    /**
     * Created with the instance, so every build adds this same callback, which the holder keeps once.
     */
    public final CameraSurfaceCallback surfaceCallback = new CameraSurfaceCallback(this);
    /** Set when onPause releases the camera source, so the next startDetector builds a new pair. */
    public boolean cameraReleased;

    /**
     * Builds detector and cameraSource when there are none or onPause released them. It runs from
     * onCreate and again from each onResume, which pairs with the release in onPause; at open the
     * onResume call keeps the pair onCreate built. The 1920x1080 preview size is only a request to
     * the camera source.
     */
    public final void startDetector() {
        if (this.cameraSource != null && !this.cameraReleased) {
            return;
        }
        this.cameraReleased = false;
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this)
            .setBarcodeFormats(Barcode.ALL_FORMATS)
            .build();
        this.detector = barcodeDetector;
        CameraSource cameraSource = new CameraSource.Builder(this, barcodeDetector)
            .setRequestedPreviewSize(1920, 1080)
            .setAutoFocusEnabled(true)
            .build();
        this.cameraSource = cameraSource;
        this.surfaceView.getHolder().addCallback(this.surfaceCallback);
        this.detector.setProcessor(new BarcodeDetectorProcessor(this));
    }

    /**
     * The colors follow the switch. When checked, labelGiris gets gray and labelCikis gets
     * yellow; when unchecked, labelGiris gets green and labelCikis gets gray. Exactly one
     * label therefore differs from the shared gray.
     */
    public final void updateLabelColors() {
        boolean exitMode = this.exitSwitch.isChecked();
        this.labelGiris.setTextColor(exitMode ? Color.GRAY : Color.GREEN);
        this.labelCikis.setTextColor(exitMode ? Color.YELLOW : Color.GRAY);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanbarcode);
        this.mode = getIntent().getStringExtra("Key");
        Toast.makeText(getApplicationContext(), "Kamera calışmassa tekrar deneyiniz..", Toast.LENGTH_SHORT).show();
        this.codeInput = findViewById(R.id.edt_tcno);
        this.surfaceView = findViewById(R.id.surfaceView);
        ((Button) findViewById(R.id.btn_ok)).setOnClickListener(new DispatchingClickListener(0, this));
        this.infoText = findViewById(R.id.txtOkundu);
        this.logoView = findViewById(R.id.img_barkod);
        this.codeInput.addTextChangedListener(this.tcNoWatcher);
        // The comparison is written as a call on the "cikis" literal, so a missing extra (null)
        // simply skips the section.
        if ("cikis".equals(this.mode)) {
            findViewById(R.id.cikis).setVisibility(View.VISIBLE);
            this.exitSwitch = findViewById(R.id.switch_giriscikis);
            this.labelGiris = findViewById(R.id.txt_giris);
            this.labelCikis = findViewById(R.id.txt_cikis);
            SharedPreferences prefs = getSharedPreferences("panokul", MODE_PRIVATE);
            boolean kontrolGiris = prefs.getBoolean("ogrenci_kontrol_giris", false);
            // The switch is the inverse of the stored flag, so a missing or false
            // ogrenci_kontrol_giris leaves it checked. The colors are refreshed by hand here
            // because the change listener is attached only afterwards.
            this.exitSwitch.setChecked(!kontrolGiris);
            updateLabelColors();
            this.exitSwitch.setOnCheckedChangeListener(new ControlToggleListener(this, prefs));
            // Tapping a label goes through CheckToggleListener, with index 0 or 1 telling which
            // label was tapped.
            this.labelGiris.setOnClickListener(new CheckToggleListener(this, 0));
            this.labelCikis.setOnClickListener(new CheckToggleListener(this, 1));
        }
        startDetector();
    }

    @Override
    public final void onResume() {
        super.onResume();
        startDetector();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Frees the camera on every pause; startDetector must rebuild it in onResume before
        // scanning works again.
        this.cameraSource.release();
        this.cameraReleased = true;
    }
}
