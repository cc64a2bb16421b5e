package app.data;

import network.OnNetworkDataListener;

/**
 * Reports the outcome of ChineseRepository.createGroup with request code 14.
 */
final class GroupCreateCallback extends RequestCallback {

    GroupCreateCallback(OnNetworkDataListener listener, ChineseRepository repository) {
        super(listener, repository, 14);
    }
}
