/*
 * Provides one process-wide StoryRepository and derives resource names for story images and titles
 * from story and part identifiers. A Kotlin lazy asks InstanceFactory for the instance, and
 * InstanceFactory returns the object that SingletonHolder builds when its class loads. The derived
 * names are resolved through ResourceHelper, and the prefix for story images depends on the
 * configured package name. cacheStoryParts passes each part of a story to the shared PinyinTools
 * cache.
 */
package app.tutorial;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

import story.Story;
import story.StoryItem;

import config.AppConfig;

import pinyin.PinyinTools;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.BaseRepository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class StoryRepository extends BaseRepository {
    public static final Companion Companion = new Companion(null);
    /**
     * The lazy is created with Kotlin's default mode, which is synchronized, so concurrent first
     * calls to getInstance still get one repository.
     */
    private static final Lazy<StoryRepository> instanceLazy = LazyKt.lazy(InstanceFactory.INSTANCE);

    public static final Lazy getLazyInstance() {
        return instanceLazy;
    }

    public static StoryRepository getInstance() {
        return Companion.getInstance();
    }

    /**
     * Unrecognised package names get the same prefix as the first group.
     */
    private final String getHskPrefix() {
        String packageName = AppConfig.Companion.getPackageName();
        switch (packageName) {
            case "es.hsk.ap":
            case "es.hskfree.ap":
                return "hsk1_s";
            case "es.cyrodor.hsk2pro":
            case "es.cyrodor.hsk2lite":
                return "hsk2_s";
            case "es.cyrodor.hsk3pro":
            case "es.cyrodor.hsk3lite":
                return "hsk3_s";
            case "es.cyrodor.hsk4pro":
            case "es.cyrodor.hsk4lite":
                return "hsk4_s";
            case "es.cyrodor.hsk5pro":
            case "es.cyrodor.hsk5lite":
                return "hsk5_s";
            default:
                return "hsk1_s";
        }
    }

    /**
     * Drops the first six and the last two characters. For example, "abcdef123xy" gives "123". Ids
     * shorter than eight characters throw StringIndexOutOfBoundsException.
     */
    public final String extractStoryId(String storyPartId) {
        return storyPartId.substring(6, storyPartId.length() - 2);
    }

    public final int getStoryImageId(Resources resources, String packageName, String storyId) {
        return ResourceHelper.INSTANCE.getResourceId(resources, packageName, getHskPrefix() + storyId);
    }

    public final int getStoryPartImageId(Resources resources, String packageName, String storyPartId) {
        // The resource name is the part id without its last two characters. For example,
        // "pic_01ab" looks up "pic_01".
        return ResourceHelper.INSTANCE.getResourceId(resources, packageName, storyPartId.substring(0, storyPartId.length() - 2));
    }

    /**
     * Example: "ab_s012" becomes "ab_012", then "ab_01", so the string looked up is
     * "stories_ab_01title".
     */
    public final String getStoryTitle(Resources resources, String packageName, String storyPartId) {
        String partId = storyPartId.replace("s0", "0");
        String stripped = partId.substring(0, partId.length() - 1);
        String variableName = "stories_" + stripped + "title";
        return ResourceHelper.INSTANCE.getString(resources, packageName, variableName);
    }

    public final void cacheStoryParts(Context context, Story story) {
        ArrayList<StoryItem> storyParts = story != null ? story.getParts() : null;
        // A null story, or a story whose parts list is null, fails here before anything is cached.
        Intrinsics.checkNotNull(storyParts);
        for (StoryItem part : storyParts) {
            PinyinTools.Companion.getInstance().cacheStoryPart(context, part);
        }
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final StoryRepository getInstance() {
            return (StoryRepository) StoryRepository.getLazyInstance().getValue();
        }
    }

    static final class SingletonHolder {
        public static final SingletonHolder INSTANCE = new SingletonHolder();
        private static final StoryRepository repository = new StoryRepository();

        private SingletonHolder() {}

        public final StoryRepository getRepository() {
            return repository;
        }
    }
}
