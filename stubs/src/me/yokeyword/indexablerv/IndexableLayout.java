// Stand-in for IndexableRecyclerView's IndexableLayout: a RecyclerView listing the adapter's entries
// under a title row per pinyin initial (A-Z, then # for the rest), with a letter bar on the right that
// jumps to a group and, with the centre overlay style, shows the touched letter in the middle.
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Unlike the real layout, which keeps the current group's title stuck to the top, this stub pins
 * no title row while scrolling.
 */
public class IndexableLayout extends FrameLayout {

    /** Compare mode that orders the entries of a group by their whole pinyin. */
    private static final int MODE_ALL_LETTERS = 1;
    private static final String OTHER_INDEX = "#";

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final TextView overlay;
    private RealAdapter<?> realAdapter;
    private int compareMode;
    private boolean overlayCenter;

    public IndexableLayout(Context context, AttributeSet attrs) {
        // The attrs go only to FrameLayout here; the real layout also reads its index bar colours
        // and sizes from them, and this stub ignores those.
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));

        int size = dp(72);
        overlay = new TextView(context);
        overlay.setGravity(Gravity.CENTER);
        overlay.setTextColor(Color.WHITE);
        overlay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x99000000);
        background.setCornerRadius(dp(8));
        overlay.setBackground(background);
        overlay.setVisibility(GONE);
        addView(overlay, new LayoutParams(size, size, Gravity.CENTER));
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public <T extends IndexableEntity> void setAdapter(final IndexableAdapter<T> adapter) {
        final RealAdapter<T> real = new RealAdapter<>(adapter);
        realAdapter = real;
        adapter.setObserver(new Runnable() {
            @Override
            public void run() {
                real.regroup();
            }
        });
        recyclerView.setAdapter(real);
        real.regroup();
    }

    /** Shows the letter being touched on the bar in the middle of the layout. */
    public void setOverlayStyle_Center() {
        overlayCenter = true;
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        if (realAdapter != null) {
            realAdapter.regroup();
        }
    }

    private void scrollToIndex(String index) {
        if (realAdapter == null) {
            return;
        }
        int position = realAdapter.titlePosition(index);
        if (position < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    private static String indexOf(String pinyin) {
        if (pinyin.isEmpty()) {
            return OTHER_INDEX;
        }
        char first = Character.toUpperCase(pinyin.charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : OTHER_INDEX;
    }

    /** One row of the grouped list: a title (entity null) or an entry. */
    private static class Row<T> {
        final String index;
        final String pinyin;
        final T entity;
        final int originalPosition;

        Row(String index, String pinyin, T entity, int originalPosition) {
            this.index = index;
            this.pinyin = pinyin;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    private class RealAdapter<T extends IndexableEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_CONTENT = 1;

        private final IndexableAdapter<T> adapter;
        private final List<Row<T>> rows = new ArrayList<>();

        RealAdapter(IndexableAdapter<T> adapter) {
            this.adapter = adapter;
        }

        void regroup() {
            List<Row<T>> entries = new ArrayList<>();
            List<T> datas = adapter.getDatas();
            if (datas != null) {
                for (int i = 0; i < datas.size(); i++) {
                    T entity = datas.get(i);
                    String field = entity.getFieldIndexBy();
                    String pinyin = field == null ? "" : Pinyin.toPinyin(field, "").toUpperCase();
                    entity.setFieldPinyinIndexBy(pinyin);
                    entries.add(new Row<>(indexOf(pinyin), pinyin, entity, i));
                }
            }
            // A stable sort: entries keep their given order inside a group unless the mode asks
            // for full pinyin order.
            Collections.sort(entries, new Comparator<Row<T>>() {
                @Override
                public int compare(Row<T> a, Row<T> b) {
                    int byIndex = rank(a.index) - rank(b.index);
                    if (byIndex != 0 || compareMode != MODE_ALL_LETTERS) {
                        return byIndex;
                    }
                    return a.pinyin.compareTo(b.pinyin);
                }
            });
            rows.clear();
            List<String> indexes = new ArrayList<>();
            for (Row<T> entry : entries) {
                if (indexes.isEmpty() || !indexes.get(indexes.size() - 1).equals(entry.index)) {
                    indexes.add(entry.index);
                    rows.add(new Row<T>(entry.index, entry.index, null, -1));
                }
                rows.add(entry);
            }
            indexBar.setIndexes(indexes);
            notifyDataSetChanged();
        }

        private int rank(String index) {
            return OTHER_INDEX.equals(index) ? 26 : index.charAt(0) - 'A';
        }

        int titlePosition(String index) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i).entity == null && rows.get(i).index.equals(index)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).entity == null ? TYPE_TITLE : TYPE_CONTENT;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            final RecyclerView.ViewHolder holder = adapter.onCreateContentViewHolder(parent);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getAdapterPosition();
                    IndexableAdapter.OnItemContentClickListener<T> listener = adapter.getOnItemContentClickListener();
                    if (listener != null && position != RecyclerView.NO_POSITION) {
                        Row<T> row = rows.get(position);
                        listener.onItemClick(v, row.originalPosition, position, row.entity);
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Row<T> row = rows.get(position);
            if (row.entity == null) {
                adapter.onBindTitleViewHolder(holder, row.index);
            } else {
                adapter.onBindContentViewHolder(holder, row.entity);
            }
        }
    }

    /** The letters on the right; touching one scrolls its group to the top. */
    private class IndexBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<String> indexes = new ArrayList<>();

        IndexBar(Context context) {
            super(context);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(0xFF666666);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                    getResources().getDisplayMetrics()));
            int padding = dp(4);
            setPadding(padding, padding, padding, padding);
        }

        void setIndexes(List<String> newIndexes) {
            indexes.clear();
            indexes.addAll(newIndexes);
            requestLayout();
            invalidate();
        }

        private float rowHeight() {
            Paint.FontMetrics metrics = paint.getFontMetrics();
            return (metrics.descent - metrics.ascent) * 1.2f;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = (int) Math.ceil(paint.measureText("W")) + getPaddingLeft() + getPaddingRight();
            int height = (int) Math.ceil(rowHeight() * indexes.size()) + getPaddingTop() + getPaddingBottom();
            setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float rowHeight = rowHeight();
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float x = getWidth() / 2f;
            for (int i = 0; i < indexes.size(); i++) {
                float centerY = getPaddingTop() + rowHeight * (i + 0.5f);
                canvas.drawText(indexes.get(i), x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexes.isEmpty()) {
                return false;
            }
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                overlay.setVisibility(GONE);
                return true;
            }
            int i = (int) ((event.getY() - getPaddingTop()) / rowHeight());
            String index = indexes.get(Math.max(0, Math.min(i, indexes.size() - 1)));
            scrollToIndex(index);
            if (overlayCenter) {
                overlay.setText(index);
                overlay.setVisibility(VISIBLE);
            }
            return true;
        }
    }
}
