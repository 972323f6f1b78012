/*
 * Keeps one lazily built U_2 in a static field, so only the first getClient call does any work and
 * every later call returns that same instance. On that first call an A_2 gets the shared cookie
 * interceptor in its c list and is wrapped in a B_2. The fixed base URL is parsed and checked.
 * Converter and adapter factory lists are then assembled in a fixed order and passed with the
 * executor into U_2.
 */
package com.example.ixvolin.api;

import E3.L_2;
import E3.U_2;
import E3.b_2;
import E3.c_2;

import F3.a_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import m3.A_2;
import m3.B_2;
import m3.u_2;
import m3.w_2;

import y2.l_2;

public class ApiClient {
    private static U_2 retrofit = null;

    public static U_2 getClient() {
        if (retrofit == null) {
            A_2 client = new A_2();

            // Tum istekler icin Cookie basligini ekle
            w_2 interceptor = PanokulCookies.interceptor();
            // The interceptor must be in c before B_2 is built from client, or requests made
            // through the result go out without the Cookie header.
            client.c.add(interceptor);
            B_2 httpClient = new B_2(client);

            ArrayList converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            i2.A_2 urlBuilder = new i2.A_2(1);
            urlBuilder.e(null, "https://school-api.example/android/");
            u_2 baseUrl = urlBuilder.b();

            // Temel adres '/' ile bitmeli
            ArrayList pathSegments = baseUrl.f;
            // The constant URL passes this check. If it is edited so that the last entry of f is
            // not empty, every getClient call throws here and nothing is cached.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                String message = "baseUrl must end in /: " + baseUrl;
                throw new IllegalArgumentException(message);
            }
            l_2 gson = new l_2();
            converterFactories.add(new a_2(gson));
            E3.a_2 callbackExecutor = L_2.a;
            b_2 builtInFactories = L_2.c;
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            List defaultAdapterFactories = builtInFactories.a(callbackExecutor);
            adapterFactories.addAll(defaultAdapterFactories);
            List defaultConverterFactories = builtInFactories.b();
            int defaultConverterCount = defaultConverterFactories.size();
            // Sized for the one c_2, the gson factory and the defaults. With one factory in
            // converterFactories and, say, three defaults, that is 1 + 1 + 3 = 5.
            int capacity = converterFactories.size() + 1 + defaultConverterCount;
            ArrayList allConverterFactories = new ArrayList<>(capacity);
            // Order is kept as c_2(0) first, then the gson-backed a_2, then the built-in defaults.
            allConverterFactories.add(new c_2(0));
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(defaultConverterFactories);
            // Both lists are wrapped as unmodifiable, so trying to add a factory to them later
            // throws UnsupportedOperationException.
            List converters = Collections.unmodifiableList(allConverterFactories);
            List adapters = Collections.unmodifiableList(adapterFactories);
            defaultAdapterFactories.size();
            retrofit = new U_2(httpClient, baseUrl, converters, adapters, callbackExecutor);
        }
        return retrofit;
    }
}
