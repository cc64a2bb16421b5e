/*
 * Stand-in for the request listener of the networking library (StringRequestListener of Fast
 * Android Networking under its shortened name), which is not served here: a = onError with the
 * error object, b = onResponse with the response body. ApiClient only ever calls a.
 */
package o2;

import m2.a_2;

public interface e_2 {

    void a(a_2 anError);

    void b(String response);
}
