package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The HSK vocabulary versions a course can be taken in, by their ids ("2.0", "3.0").
 */
public final class LanguageList {

    private static final List<String> SUPPORTED = Collections.unmodifiableList(Arrays.asList("2.0", "3.0"));

    private LanguageList() {
    }

    public static List<String> getSupportedLanguages() {
        return SUPPORTED;
    }
}
