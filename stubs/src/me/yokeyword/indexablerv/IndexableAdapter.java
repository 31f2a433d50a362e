// Stand-in for IndexableRecyclerView's IndexableAdapter: supplies the entries and the title and content
// rows that an IndexableLayout shows.
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> datas;
    private OnItemContentClickListener<T> contentClickListener;
    private Runnable observer;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        this.datas = datas;
        // This stub regroups at once on the calling thread; the real library converts the data on
        // a background thread and updates the list afterwards.
        notifyDataSetChanged();
    }

    /** Regroups the entries and redraws the layout showing them. */
    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        this.contentClickListener = listener;
    }

    List<T> getDatas() {
        return datas;
    }

    OnItemContentClickListener<T> getOnItemContentClickListener() {
        return contentClickListener;
    }

    void setObserver(Runnable observer) {
        this.observer = observer;
    }

    public interface OnItemContentClickListener<T> {
        /**
         * @param originalPosition index of the entry in the list given to setDatas
         * @param currentPosition  position of its row in the grouped list
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
