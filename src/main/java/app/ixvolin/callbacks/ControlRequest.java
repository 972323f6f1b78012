/*
 * Volley POST request for the student check. Form parameters carry the student number, a fixed
 * code and the page, and the headers go through PanokulCookies.
 */
package app.ixvolin.callbacks;

import com.android.volley.toolbox.StringRequest;
import com.example.ixvolin.Sunucu;
import com.example.ixvolin.api.PanokulCookies;

import java.util.HashMap;
import java.util.Map;

// StringRequest (POST)
public final class ControlRequest extends StringRequest {
    public final String studentNo;

    public final String page;

    public ControlRequest(ControlResponseListener listener, ControlErrorListener errorListener, String studentNo, String page) {
        // Method 1 is POST in Volley, which is what makes getParams form the request body.
        super(1, Sunucu.adres("https://portal.example/android/ogrenci_kontrol.php"), listener, errorListener);
        this.studentNo = studentNo;
        this.page = page;
    }

    @Override
    public final Map getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        // The same map is handed to PanokulCookies.ekle before it is returned, so whatever that
        // call adds travels with the request.
        PanokulCookies.ekle(headers);
        return headers;
    }

    @Override
    public final Map getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("No", this.studentNo);
        // Kod is always 1; only No and Sayfa vary between requests.
        params.put("Kod", "1");
        params.put("Sayfa", this.page);
        return params;
    }
}
