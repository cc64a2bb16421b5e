package network;

import m2.a_2;

/**
 * Hears how a request made through ChineseRepository ended. requestCode tells the requests apart
 * (2 for login, 13 for the subscriptions, ...), so one listener can serve several of them; message
 * is empty unless the caller has more to say.
 */
public interface OnNetworkDataListener {

    void onResponse(String response, int requestCode, String message);

    void onError(a_2 error, int requestCode, String message);
}
