/*
 * The widget's name for the app database: the same file and schema as DbHelper.
 */
package db;

import android.content.Context;

public class LessonDbHelper extends DbHelper {

    public LessonDbHelper(Context context) {
        super(context);
    }
}
