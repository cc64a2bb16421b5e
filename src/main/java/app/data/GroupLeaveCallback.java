package app.data;

import network.OnNetworkDataListener;

/**
 * Reports the outcome of ChineseRepository.leaveGroup with request code 16.
 */
final class GroupLeaveCallback extends RequestCallback {

    GroupLeaveCallback(OnNetworkDataListener listener, ChineseRepository repository) {
        super(listener, repository, 16);
    }
}
