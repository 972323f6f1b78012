/*
 * Instance factory that never creates anything: createInstance throws ParseFailure carrying the
 * stored message, and every kind value leads to that same outcome.
 */
package app.dispatch;

public final class ErrorThrower implements InstanceFactory {
    public final int kind;
    public final String message;

    public ErrorThrower(String message, int kind) {
        this.kind = kind;
        this.message = message;
    }

    @Override
    public final Object createInstance() {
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
