package unnamed;

/**
 * Where the import of downloaded content stands: nothing to import, a payload waiting to be
 * imported, or an import running.
 */
public enum ImportState {
    IDLE,
    NEEDS_IMPORT_PAYLOAD,
    RUNNING
}
