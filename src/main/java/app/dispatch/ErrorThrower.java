/*
 * Object constructor that never creates anything: construct throws ParseFailure carrying the
 * stored message, and every kind value leads to that same outcome.
 */
package app.dispatch;

import com.google.gson.internal.ObjectConstructor;

public final class ErrorThrower implements ObjectConstructor {
    public final int kind;
    public final String message;

    public ErrorThrower(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final Object construct() {
        switch (this.kind) {
            case 0:
                throw new parsing.ParseFailure(this.message);
            case 1:
                throw new parsing.ParseFailure(this.message);
            default:
                throw new parsing.ParseFailure(this.message);
        }
    }
}
