/*
 * Stand-in for the error object of the networking library (ANError of Fast Android Networking
 * under its shortened name), which is not served here: the exception a request fails with, its
 * message saying why. ApiClient makes one for every request, since no server is reachable here.
 */
package m2;

public class a_2 extends Exception {

    public a_2(String message) {
        super(message);
    }
}
