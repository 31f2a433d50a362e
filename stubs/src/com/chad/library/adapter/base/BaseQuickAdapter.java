// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (2.x API): a RecyclerView adapter that
// inflates one item layout, binds rows through convert, reports item and child clicks, shows an empty
// view when there is no data, keeps footer views below the rows and asks for the next page when the
// load-more row at the end is bound.
package com.chad.library.adapter.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    protected static final String TAG = BaseQuickAdapter.class.getSimpleName();

    private static final int FOOTER_VIEW = Integer.MIN_VALUE + 1;
    private static final int EMPTY_VIEW = Integer.MIN_VALUE + 2;
    private static final int LOADING_VIEW = Integer.MIN_VALUE + 3;

    private static final int STATUS_IDLE = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_FAIL = 2;
    private static final int STATUS_END = 3;

    protected Context mContext;
    protected List<T> mData;

    private final int mLayoutResId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private OnItemClickListener mOnItemClickListener;
    private OnItemChildClickListener mOnItemChildClickListener;

    private FrameLayout mEmptyLayout;
    private View mEmptyView;
    private LinearLayout mFooterLayout;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnabled;
    private int mLoadStatus = STATUS_IDLE;
    private boolean mLoadEndGone;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Replaces the list (the given list itself is kept) and re-opens loading more. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadMoreEnabled = true;
        mLoadStatus = STATUS_IDLE;
        mLoadEndGone = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int oldSize = mData.size();
        mData.addAll(newData);
        if (oldSize == 0) {
            // The empty view goes away and the load-more row may appear.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, newData.size());
        }
    }

    public void setData(int index, T data) {
        mData.set(index, data);
        notifyItemChanged(index);
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    // ---- empty view and footers ----

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
        }
        int width = RecyclerView.LayoutParams.MATCH_PARENT;
        int height = RecyclerView.LayoutParams.MATCH_PARENT;
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        if (params != null) {
            width = params.width;
            height = params.height;
        }
        mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView);
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    /** No caller adds header views, so the empty view is always shown on its own. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
    }

    public void addFooterView(View footer) {
        if (mFooterLayout == null) {
            mFooterLayout = new LinearLayout(footer.getContext());
            mFooterLayout.setOrientation(LinearLayout.VERTICAL);
            mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }
        mFooterLayout.addView(footer);
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        if (getFooterCount() == 0) {
            return;
        }
        mFooterLayout.removeAllViews();
        notifyDataSetChanged();
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        // The recyclerView argument is ignored here. The library attaches that RecyclerView to the
        // adapter when it has none yet.
        int before = getLoadMoreCount();
        mLoadMoreListener = listener;
        mLoadMoreEnabled = true;
        mLoadStatus = STATUS_IDLE;
        mLoadEndGone = false;
        if (before != getLoadMoreCount()) {
            notifyDataSetChanged();
        }
    }

    /** The page asked for has arrived; the next one is requested when the end is reached again. */
    public void loadMoreComplete() {
        if (getLoadMoreCount() == 0) {
            return;
        }
        mLoadStatus = STATUS_IDLE;
        notifyItemChanged(getLoadMorePosition());
    }

    /** There are no more pages: the row says so, or goes away when gone is true. */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreCount() == 0) {
            return;
        }
        int position = getLoadMorePosition();
        mLoadStatus = STATUS_END;
        mLoadEndGone = gone;
        if (gone) {
            notifyItemRemoved(position);
        } else {
            notifyItemChanged(position);
        }
    }

    /** The page request failed: the row offers a retry on tap. */
    public void loadMoreFail() {
        if (getLoadMoreCount() == 0) {
            return;
        }
        mLoadStatus = STATUS_FAIL;
        notifyItemChanged(getLoadMorePosition());
    }

    /** Turns loading more off while the rows do not fill the list, so a short list never pages. */
    public void disableLoadMoreIfNotFullPage(final RecyclerView recyclerView) {
        setLoadMoreEnabled(false);
        if (recyclerView == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)) {
                    setLoadMoreEnabled(true);
                }
            }
        });
    }

    /** Rows are not animated in by this adapter, so there is nothing to switch off. */
    public void closeLoadAnimation() {
    }

    private void setLoadMoreEnabled(boolean enabled) {
        int before = getLoadMoreCount();
        mLoadMoreEnabled = enabled;
        int after = getLoadMoreCount();
        if (before == 1 && after == 0) {
            notifyItemRemoved(getLoadMorePosition());
        } else if (before == 0 && after == 1) {
            notifyItemInserted(getLoadMorePosition());
        }
    }

    private int getLoadMoreCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mData.isEmpty()) {
            return 0;
        }
        if (mLoadStatus == STATUS_END && mLoadEndGone) {
            return 0;
        }
        return 1;
    }

    private int getLoadMorePosition() {
        return mData.size() + getFooterCount();
    }

    private int getFooterCount() {
        return mFooterLayout != null && mFooterLayout.getChildCount() > 0 ? 1 : 0;
    }

    private int getEmptyCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        if (getEmptyCount() == 1) {
            return 1;
        }
        return mData.size() + getFooterCount() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        // There are no header views, so data starts at position 0. The library places its header
        // row first and shifts every data position by it.
        if (getEmptyCount() == 1) {
            return EMPTY_VIEW;
        }
        if (position < mData.size()) {
            return getDefItemViewType(position);
        }
        if (position - mData.size() < getFooterCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    /** View type of a data row; one layout means one type. */
    protected int getDefItemViewType(int position) {
        return 0;
    }

    /** Creates the view of a data row of the given type. */
    protected View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        final K holder;
        if (viewType == EMPTY_VIEW) {
            holder = (K) new BaseViewHolder(mEmptyLayout);
        } else if (viewType == FOOTER_VIEW) {
            holder = (K) new BaseViewHolder(mFooterLayout);
        } else if (viewType == LOADING_VIEW) {
            holder = (K) new BaseViewHolder(createLoadMoreView(parent.getContext()));
            // Only a failed row reacts to a tap. The library can also be set to reload from the
            // end row with setEnableLoadMoreEndClick.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mLoadStatus == STATUS_FAIL) {
                        mLoadStatus = STATUS_IDLE;
                        notifyItemChanged(getLoadMorePosition());
                    }
                }
            });
        } else {
            holder = (K) new BaseViewHolder(createItemView(parent, viewType));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                        mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                    }
                }
            });
        }
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            bindLoadMoreView((TextView) holder.itemView);
        } else if (viewType != EMPTY_VIEW && viewType != FOOTER_VIEW) {
            convert(holder, getItem(position));
        }
    }

    /**
     * The library inflates a LoadMoreView layout for this row, which setLoadMoreView can replace.
     * This stub always builds a bare TextView with fixed English text.
     */
    private TextView createLoadMoreView(Context context) {
        TextView view = new TextView(context);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /** Binding the row at the end asks for the next page, once, until the caller answers. */
    private void bindLoadMoreView(TextView view) {
        if (mLoadStatus == STATUS_FAIL) {
            view.setText("Load failed, tap to retry");
        } else if (mLoadStatus == STATUS_END) {
            view.setText("No more data");
        } else {
            view.setText("Loading...");
        }
        if (mLoadStatus != STATUS_IDLE) {
            return;
        }
        // The next page is requested only when the load-more row itself is bound. There is no
        // setPreLoadNumber to ask earlier, as there is in the library.
        mLoadStatus = STATUS_LOADING;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoadStatus == STATUS_LOADING && mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
