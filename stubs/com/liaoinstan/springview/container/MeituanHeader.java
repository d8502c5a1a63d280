// Stand-in for com.liaoinstan.springview.container.MeituanHeader (SpringView, served by no
// registry): only the constructor the app calls.
package com.liaoinstan.springview.container;

import android.content.Context;

/**
 * The pull-to-refresh header the library animates above the list; here only a value to hand to
 * {@code SpringView.setHeader}.
 */
public class MeituanHeader {

    public MeituanHeader(Context context) {
    }
}
