/*
 * Turns a received location into a call to HavaDurumu.konumAlindi, casting the raw Consumer
 * argument to Location and passing the stored context along.
 */
package com.example.ixvolin.widget;

import android.content.Context;
import android.location.Location;

import java.util.function.Consumer;

public final class LocationWeatherConsumer implements Consumer {
    public final Context context;

    public LocationWeatherConsumer(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        HavaDurumu.konumAlindi(this.context, (Location) obj);
    }
}
