/*
 * Holds one teacher's lesson row. Its snake_case fields have no setters or constructor, so only
 * code that writes the private fields directly fills them, and any field never set is returned as
 * null.
 */
package com.example.ixvolin.api;

public class OgretmenDersi {
    private String ders_ad;
    private String sinif;
    private String ders_bas_s;
    private String ders_bit_s;
    private String gun;
    private String yer;
    private String konu;
    private String aciklama;
    private String dersin_adi;

    // Getter metotları

    public String getDersAd() {
        return ders_ad;
    }

    public String getSinif() {
        return sinif;
    }

    public String getDersBasS() {
        return ders_bas_s;
    }

    public String getDersBitS() {
        return ders_bit_s;
    }

    public String getGun() {
        return gun;
    }

    public String getYer() {
        return yer;
    }

    public String getKonu() {
        return konu;
    }

    public String getAciklama() {
        return aciklama;
    }

    public String getDersinAdi() {
        return dersin_adi;
    }
}
