/*
 * The holiday calendar's name for the app database: the same file and schema as DbHelper.
 */
package veritabani;

import android.content.Context;

import db.DbHelper;

public class TatilVeritabani extends DbHelper {

    public TatilVeritabani(Context context) {
        super(context);
    }
}
