package app.data;

import network.OnNetworkDataListener;

/**
 * Reports the outcome of ChineseRepository.updateGroup with request code 15.
 */
final class GroupUpdateCallback extends RequestCallback {

    GroupUpdateCallback(OnNetworkDataListener listener, ChineseRepository repository) {
        super(listener, repository, 15);
    }
}
