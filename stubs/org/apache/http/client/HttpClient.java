// Stand-in for Apache HttpClient (Android's legacy org.apache.http, absent from android-all 35): only the type Volley's
// unused pre-Gingerbread branch names, which the JVM's verifier loads when Volley.newRequestQueue is first called.
package org.apache.http.client;

public interface HttpClient {
}
