package app.data;

import m2.a_2;
import network.OnNetworkDataListener;
import o2.e_2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The callback that ChineseRepository hands to ApiClient for a request whose reply needs no work of
 * its own. As with the inline callbacks there, the repository hears of the outcome first and the
 * listener second, with the request code fixed by the subclass on both paths.
 */
abstract class RequestCallback implements e_2 {
    private final OnNetworkDataListener listener;
    private final ChineseRepository repository;
    private final int requestCode;

    RequestCallback(OnNetworkDataListener listener, ChineseRepository repository, int requestCode) {
        this.listener = listener;
        this.repository = repository;
        this.requestCode = requestCode;
    }

    @Override
    public void a(a_2 anError) {
        Intrinsics.checkNotNullParameter(anError, "anError");
        ChineseRepository.dispatchError(repository, anError);
        listener.onError(anError, requestCode, new String());
    }

    @Override
    public void b(String response) {
        Intrinsics.checkNotNullParameter(response, "response");
        ChineseRepository.dispatchResponse(repository, response);
        listener.onResponse(response, requestCode, new String());
    }
}
