/*
 * Turns the JSON answer of the student-control request into the scanner screen's result. The info
 * text shows the message in red or green. On a found student, the logo view receives a photo
 * request and a styled name block is shown. Every parsed outcome ends by starting a
 * CameraRestartTimer, which resets the screen three seconds later. Only a JSON failure returns
 * without one.
 */
package app.ixvolin.callbacks;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.android.volley.Response;
import com.example.ixvolin.R;
import com.example.ixvolin.ScannedBarcodeActivity;
import com.example.ixvolin.Sunucu;
import com.squareup.picasso.Picasso;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

// Response.Listener<String> implementation
public final class ControlResponseListener implements Response.Listener {
    public final ScannedBarcodeActivity activity;

    public ControlResponseListener(ScannedBarcodeActivity activity) {
        this.activity = activity;
    }

    public final void onResponse(Object response) {
        String responseStr = (String) response;
        try {
            JSONObject json = new JSONObject(responseStr);
            // getString throws when status or message is missing, which lands in the catch below.
            // The screen is then not updated and no restart timer starts.
            String status = json.getString("status");
            String message = json.getString("message");
            
            Locale locale = new Locale("tr", "TR");
            
            // This is a case-sensitive substring test: any status containing Hata is treated as an
            // error.
            boolean isError = status.contains("Hata");
            if (isError) {
                ScannedBarcodeActivity activity = this.activity;
                activity.infoText.setTextColor(Color.RED);
                activity.infoText.setText(message);
                CameraRestartTimer timer = new CameraRestartTimer(activity);
                timer.start();
                return;
            }
            
            // Without a TcNo object there is no student to show, so the message alone is shown in
            // red, as for an error status.
            JSONObject tcNoObj = json.optJSONObject("TcNo");
            if (tcNoObj == null) {
                ScannedBarcodeActivity activity = this.activity;
                activity.infoText.setTextColor(Color.RED);
                activity.infoText.setText(message);
                CameraRestartTimer timer = new CameraRestartTimer(activity);
                timer.start();
                return;
            }
            
            // optString returns an empty string when ogrno is absent, so the image path is then
            // built with nothing between prefix and extension.
            String ogrno = tcNoObj.optString("ogrno");
            
            StringBuilder sb1 = new StringBuilder();
            sb1.append("https://portal.example/resimler/kisiler/");
            sb1.append(ogrno);
            sb1.append(".jpeg");
            String imageUrl = Sunucu.adres(sb1.toString());
            
            Picasso.with(activity).load(imageUrl).fit().centerCrop().placeholder(R.drawable.oglogo).error(R.drawable.yuklenemedi).into(activity.logoView);
            
            String msgLower = message == null ? "" : message.toLowerCase(locale);
            // A null message is treated as empty. A message containing yok or yoktur after
            // lowercasing turns the text red; anything else turns it green.
            if (msgLower.contains("yoktur") || msgLower.contains("yok")) {
                ScannedBarcodeActivity activity = this.activity;
                activity.infoText.setTextColor(Color.RED);
            } else {
                ScannedBarcodeActivity activity = this.activity;
                activity.infoText.setTextColor(Color.GREEN);
            }
            
            StringBuilder sb2 = new StringBuilder();
            String adi = tcNoObj.optString("adi").trim();
            String soyadi = tcNoObj.optString("soyadi").trim();
            sb2.append(adi);
            sb2.append(" ");
            sb2.append(soyadi);
            // The info text has three lines: adi and soyadi, then sinif and ogrno, then the server
            // message. Name parts are trimmed so stray spaces do not widen the lines.
            String firstLine = sb2.toString();
            
            StringBuilder sb3 = new StringBuilder();
            String sinif = tcNoObj.optString("sinif").trim();
            String ogrnoTrimmed = tcNoObj.optString("ogrno").trim();
            sb3.append(sinif);
            sb3.append("  ·  No ");
            sb3.append(ogrnoTrimmed);
            String secondLine = sb3.toString();
            
            StringBuilder sb4 = new StringBuilder();
            sb4.append(firstLine);
            sb4.append("\n");
            sb4.append(secondLine);
            sb4.append("\n");
            sb4.append(message);
            String spannableText = sb4.toString();
            
            SpannableString spannable = new SpannableString(spannableText);
            // The span covers only the second line, and the +1 skips the newline after the first.
            // Example: a first line of 8 characters gives start 9. A class of 2 characters and a
            // number of 3 make a second line of 2 + 8 + 3 = 13 characters, so end is 22.
            int start = firstLine.length() + 1;
            int end = start + secondLine.length();
            // 0.7f draws the class and number at 70% of the text size, so the name and message
            // stand out.
            RelativeSizeSpan smallSpan = new RelativeSizeSpan(0.7f);
            int spanFlags = 33;
            spannable.setSpan(smallSpan, start, end, spanFlags);
            
            ScannedBarcodeActivity activity = this.activity;
            activity.infoText.setText(spannable);
            
            // The timer also runs after a successful lookup, so the result stays on screen for
            // three seconds before the screen is reset.
            CameraRestartTimer timer = new CameraRestartTimer(activity);
            timer.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
