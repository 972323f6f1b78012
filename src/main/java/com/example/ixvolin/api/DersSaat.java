/*
 * Holds one lesson slot as five mutable strings: name, start, end, day and update time.
 * DersSaatApi fills it from the JSON keys ders_ad, ders_bas_s, ders_bit_s, ders_gunu and
 * updated_at, then passes the list to DbHelper.updateDersSaatleri.
 */
package com.example.ixvolin.api;

public class DersSaat {
    private String dersAd;

    private String dersBaslangic;

    private String dersBitis;

    private String dersGunu;

    private String updatedAt;

    // Constructor
    public DersSaat(String dersAd, String dersBaslangic, String dersBitis, String dersGunu, String updatedAt) {
        // Nothing is checked here, so nulls and values in any format are stored exactly as they
        // are given.
        this.dersAd = dersAd;
        this.dersBaslangic = dersBaslangic;
        this.dersBitis = dersBitis;
        this.dersGunu = dersGunu;
        this.updatedAt = updatedAt;
    }

    // Getters ve Setters
    public String getDersAd() {
        return dersAd;
    }

    public String getDersBaslangic() {
        return dersBaslangic;
    }

    public String getDersBitis() {
        return dersBitis;
    }

    public String getDersGunu() {
        return dersGunu;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setDersAd(String dersAd) {
        this.dersAd = dersAd;
    }

    public void setDersBaslangic(String dersBaslangic) {
        this.dersBaslangic = dersBaslangic;
    }

    public void setDersBitis(String dersBitis) {
        this.dersBitis = dersBitis;
    }

    public void setDersGunu(String dersGunu) {
        this.dersGunu = dersGunu;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
}
