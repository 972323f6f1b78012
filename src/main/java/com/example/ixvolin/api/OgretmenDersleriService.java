/*
 * Maps ogretmenAdi and okulid to the query keys ogretmen and okulid on ogretmen_dersleri.php,
 * yielding OgretmenDersleriResponse wrapped in a Call.
 */
package com.example.ixvolin.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OgretmenDersleriService {
    // GET isteğinin API adresi
    @GET("ogretmen_dersleri.php")
    Call<OgretmenDersleriResponse> getDersler(
            // URL'e eklenecek sorgu parametreleri
            @Query("ogretmen") String ogretmenAdi,
            @Query("okulid") String okulid
    );
}
