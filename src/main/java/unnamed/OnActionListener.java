package unnamed;

/**
 * Told when the user asks to restore the purchases already made in the store.
 */
public interface OnActionListener {

    void onAddAction();
}
