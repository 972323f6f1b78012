/*
 * Posted by WidgetProvider.animateButtonClick 500 ms after a button is highlighted: redraws every
 * widget without a highlight. The id it is built with is not used; the redraw always passes 0.
 */
package com.example.ixvolin.widget;

import android.content.Context;

public final class ButtonAnimationTask implements Runnable {
    private final WidgetProvider provider;
    private final int id;
    private final Context context;

    public ButtonAnimationTask(WidgetProvider provider, int id, Context context) {
        this.provider = provider;
        this.id = id;
        this.context = context;
    }

    @Override
    public void run() {
        WidgetProvider.runAnimateButtonClick(provider, context);
    }
}
