/*
 * The first interceptor of the photo upload client (ImageUploader). It adds nothing and passes the
 * request on unchanged, as a logging interceptor at level NONE does.
 */
package callbacks;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class RequestInterceptor implements Interceptor {
    public final int kind;

    public RequestInterceptor(int kind) {
        this.kind = kind;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
