package unnamed;

/**
 * What a pending action does once its course is open again: nothing, ask about the vocabulary
 * version, or open the course modules.
 */
public enum PendingActionType {
    NONE,
    VOCABULARY_PROMPT,
    OPEN_COURSE_MODULES
}
