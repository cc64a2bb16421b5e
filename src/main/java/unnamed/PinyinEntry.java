package unnamed;

/**
 * Anything that carries a pinyin reading with tone numbers, such as "ni3 hao3".
 */
public interface PinyinEntry {

    String getPinyin();
}
