/*
 * Carries either a dersler list or an error string. Either can be null when the response did not
 * set it.
 */
package com.example.ixvolin.api;

import java.util.List;

// PHP'den gelen JSON'u karşılamak için kullanılacak sınıflar
public class OgretmenDersleriResponse {
    private List<OgretmenDersi> dersler;
    private String error;

    // Getter metotları
    public List<OgretmenDersi> getDersler() {
        return dersler;
    }

    public String getError() {
        return error;
    }
}
