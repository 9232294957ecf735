package es.brivetor.pro.estv.widget.media;

import android.content.Context;

/**
 * Player settings of the Ijk screens. The screens only build it; it holds the application context
 * and no setting is read from it.
 */
public class Settings {
    private final Context mAppContext;

    public Settings(Context context) {
        mAppContext = context.getApplicationContext();
    }
}
