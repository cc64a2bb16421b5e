package app.data;

import network.OnNetworkDataListener;

/**
 * Reports the outcome of ChineseRepository.fetchCharacters with request code 7.
 */
final class CharacterCallback extends RequestCallback {

    CharacterCallback(OnNetworkDataListener listener, ChineseRepository repository) {
        super(listener, repository, 7);
    }
}
