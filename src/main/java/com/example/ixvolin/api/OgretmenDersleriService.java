/*
 * Maps ogretmenAdi and okulid to the query keys ogretmen and okulid on ogretmen_dersleri.php,
 * yielding OgretmenDersleriResponse wrapped in e.
 */
package com.example.ixvolin.api;

import E3.e;

import G3.f;
import G3.t_2;

public interface OgretmenDersleriService {
    // GET isteğinin API adresi
    @f("ogretmen_dersleri.php")
    e<OgretmenDersleriResponse> getDersler(
            // URL'e eklenecek sorgu parametreleri
            @t_2("ogretmen") String ogretmenAdi,
            @t_2("okulid") String okulid
    );
}
