package unnamed;

/**
 * Controls what a lesson screen shows; the screen holds it while it is open.
 */
public final class ScreenController {
}
