// Stand-in for IndexableRecyclerView's IndexableEntity: an entry grouped by the pinyin initial of its
// index field.
package me.yokeyword.indexablerv;

public interface IndexableEntity {

    /** The text the entry is indexed by, e.g. a city name. */
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Receives the pinyin the layout computed for the index field. */
    void setFieldPinyinIndexBy(String pinyin);
}
