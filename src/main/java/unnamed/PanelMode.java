package unnamed;

/**
 * What the starred lists' name panel is doing: closed, naming a new list, or renaming one.
 */
public enum PanelMode {
    HIDDEN,
    CREATE,
    EDIT
}
