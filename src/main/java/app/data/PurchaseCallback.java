package app.data;

import network.OnNetworkDataListener;

/**
 * Reports the outcome of ChineseRepository.uploadPurchase with request code 9.
 */
final class PurchaseCallback extends RequestCallback {

    PurchaseCallback(OnNetworkDataListener listener, ChineseRepository repository) {
        super(listener, repository, 9);
    }
}
