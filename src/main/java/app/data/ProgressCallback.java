package app.data;

import network.OnNetworkDataListener;

/**
 * Reports the outcome of ChineseRepository.uploadProgress with request code 8.
 */
final class ProgressCallback extends RequestCallback {

    ProgressCallback(OnNetworkDataListener listener, ChineseRepository repository) {
        super(listener, repository, 8);
    }
}
