package unnamed;

/**
 * Follows the user's progress through a lesson screen; the screen keeps one for study and one for
 * review.
 */
public final class ProgressTracker {
}
