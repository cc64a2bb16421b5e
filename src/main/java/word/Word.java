/*
 * Holds one lesson row, fixed once built: every field is final and set only by the constructor.
 * Only six fields have getters, several under other names, and the rest are stored but read by
 * nothing here. As a Serializable class, all its fields, those without getters included, go into
 * its serialized form.
 */
package word;

import java.io.Serializable;

/**
 * One row of Lessons. The lesson's level is its app group, its key the lessonId its resources are
 * named after, and its status the lite column: 0 pro, 1 free, 2 rewarded.
 */
public class Word implements Serializable {
    private final int id;
    private final int lessonId;
    private final String title;
    private final String caption;
    private final String category;
    private final int app;
    private final int lessonOrder;
    private final int lite;
    private final int yct;
    private final String words;
    private final String sentences;
    private final String texts;
    private final String audios;
    private final int image;
    private final int active;
    private final String file;

    /**
     * Neighbouring parameters share types (app, lessonOrder, lite and yct are ints; words to
     * audios are strings), so swapping two of them still compiles and stores the values in the
     * wrong fields.
     */
    public Word(int id, int lessonId, String title, String caption, String category, int app, int lessonOrder, int lite, int yct, String words, String sentences, String texts, String audios, int image, int active, String file) {
        this.id = id;
        this.lessonId = lessonId;
        this.title = title;
        this.caption = caption;
        this.category = category;
        this.app = app;
        this.lessonOrder = lessonOrder;
        this.lite = lite;
        this.yct = yct;
        this.words = words;
        this.sentences = sentences;
        this.texts = texts;
        this.audios = audios;
        this.image = image;
        this.active = active;
        this.file = file;
    }

    public int getId() {
        return id;
    }

    public int getLevel() {
        return app;
    }

    /**
     * The Chinese text is the lesson title, and the translation below is its caption.
     */
    public String getChinese() {
        return title;
    }

    public String getTranslation() {
        return caption;
    }

    public int getKey() {
        return lessonId;
    }

    public int getStatus() {
        return lite;
    }
}
