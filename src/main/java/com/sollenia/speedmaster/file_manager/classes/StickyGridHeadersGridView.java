package com.sollenia.speedmaster.file_manager.classes;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.sollenia.speedmaster.file_manager.adapters.StickyGridHeadersSimpleAdapter;

import java.util.ArrayList;

/**
 * A GridView that starts a new row with a header before each run of items sharing a header id.
 * The header takes the first cell of its row and hidden fillers the rest; the last row of a run
 * is padded with fillers. Item clicks and long clicks report positions in the adapter's data, not
 * counting header or filler cells; header clicks go to the header listeners with the header id.
 */
public class StickyGridHeadersGridView extends GridView {

    public interface OnHeaderClickListener {
        void onHeaderClick(AdapterView<?> parent, View view, long id);
    }

    public interface OnHeaderLongClickListener {
        boolean onHeaderLongClick(AdapterView<?> parent, View view, long id);
    }

    private static final int CELL_ITEM = 0;
    private static final int CELL_HEADER = 1;
    private static final int CELL_FILLER = 2;

    // Set from the numColumns attribute while the GridView constructor runs, so it has no
    // initializer here.
    private int requestedColumns;
    private HeadersAdapter headersAdapter;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnHeaderClickListener onHeaderClickListener;
    private OnHeaderLongClickListener onHeaderLongClickListener;

    public StickyGridHeadersGridView(Context context) {
        this(context, null);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public StickyGridHeadersGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (headersAdapter == null) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(parent, view, position, id);
                    }
                    return;
                }
                int kind = headersAdapter.kindAt(position);
                int dataPosition = headersAdapter.dataPositionAt(position);
                if (kind == CELL_ITEM && onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, dataPosition, id);
                } else if (kind == CELL_HEADER && onHeaderClickListener != null) {
                    onHeaderClickListener.onHeaderClick(parent, view, id);
                }
            }
        });
        super.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (headersAdapter == null) {
                    return onItemLongClickListener != null
                            && onItemLongClickListener.onItemLongClick(parent, view, position, id);
                }
                int kind = headersAdapter.kindAt(position);
                int dataPosition = headersAdapter.dataPositionAt(position);
                if (kind == CELL_ITEM && onItemLongClickListener != null) {
                    return onItemLongClickListener.onItemLongClick(parent, view, dataPosition, id);
                } else if (kind == CELL_HEADER && onHeaderLongClickListener != null) {
                    return onHeaderLongClickListener.onHeaderLongClick(parent, view, id);
                }
                return false;
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headersAdapter != null) {
            headersAdapter.release();
            headersAdapter = null;
        }
        if (adapter instanceof StickyGridHeadersSimpleAdapter) {
            headersAdapter = new HeadersAdapter((StickyGridHeadersSimpleAdapter) adapter, columns());
            super.setAdapter(headersAdapter);
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        requestedColumns = numColumns;
        if (headersAdapter != null) {
            headersAdapter.setColumns(columns());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With auto_fit the column count is known only now; rows are rebuilt when it changes.
        if (headersAdapter != null && getNumColumns() > 0 && getNumColumns() != headersAdapter.columns) {
            headersAdapter.setColumns(getNumColumns());
        }
    }

    private int columns() {
        if (requestedColumns > 0) {
            return requestedColumns;
        }
        return getNumColumns() > 0 ? getNumColumns() : 1;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        onHeaderClickListener = listener;
    }

    public void setOnHeaderLongClickListener(OnHeaderLongClickListener listener) {
        onHeaderLongClickListener = listener;
    }

    /**
     * Headers scroll with their rows; this grid draws no sticky header, which is what its one
     * caller asks for.
     */
    public void setAreHeadersSticky(boolean areHeadersSticky) {
    }

    /**
     * Lays the wrapped adapter's items out in cells, inserting a header row before each group.
     */
    private static class HeadersAdapter extends BaseAdapter {

        final StickyGridHeadersSimpleAdapter delegate;
        int columns;
        // One {kind, data position} pair per grid cell. Fillers keep the position of the group
        // they pad.
        private final ArrayList<int[]> cells = new ArrayList<int[]>();
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuild();
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                rebuild();
                notifyDataSetInvalidated();
            }
        };

        HeadersAdapter(StickyGridHeadersSimpleAdapter delegate, int columns) {
            this.delegate = delegate;
            this.columns = Math.max(1, columns);
            delegate.registerDataSetObserver(observer);
            rebuild();
        }

        void release() {
            delegate.unregisterDataSetObserver(observer);
        }

        void setColumns(int columns) {
            this.columns = Math.max(1, columns);
            rebuild();
            notifyDataSetChanged();
        }

        private void rebuild() {
            cells.clear();
            int count = delegate.getCount();
            long lastHeaderId = 0;
            for (int position = 0; position < count; position++) {
                long headerId = delegate.getHeaderId(position);
                if (position == 0 || headerId != lastHeaderId) {
                    while (cells.size() % columns != 0) {
                        cells.add(new int[]{CELL_FILLER, position - 1});
                    }
                    cells.add(new int[]{CELL_HEADER, position});
                    for (int i = 1; i < columns; i++) {
                        cells.add(new int[]{CELL_FILLER, position});
                    }
                    lastHeaderId = headerId;
                }
                cells.add(new int[]{CELL_ITEM, position});
            }
        }

        int kindAt(int cell) {
            return cell >= 0 && cell < cells.size() ? cells.get(cell)[0] : CELL_FILLER;
        }

        int dataPositionAt(int cell) {
            return cell >= 0 && cell < cells.size() ? cells.get(cell)[1] : -1;
        }

        @Override
        public int getCount() {
            // The callers change their list in place (the delete and paste tasks) and notify only
            // afterwards, so the cells are laid out again from the data at every count.
            rebuild();
            return cells.size();
        }

        @Override
        public Object getItem(int cell) {
            return kindAt(cell) == CELL_FILLER ? null : delegate.getItem(dataPositionAt(cell));
        }

        @Override
        public long getItemId(int cell) {
            switch (kindAt(cell)) {
                case CELL_ITEM:
                    return delegate.getItemId(dataPositionAt(cell));
                case CELL_HEADER:
                    return delegate.getHeaderId(dataPositionAt(cell));
                default:
                    return -1;
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int cell) {
            switch (kindAt(cell)) {
                case CELL_ITEM:
                    return delegate.isEnabled(dataPositionAt(cell));
                case CELL_HEADER:
                    return true;
                default:
                    return false;
            }
        }

        @Override
        public int getViewTypeCount() {
            return delegate.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int cell) {
            switch (kindAt(cell)) {
                case CELL_ITEM:
                    return delegate.getItemViewType(dataPositionAt(cell));
                case CELL_HEADER:
                    return delegate.getViewTypeCount();
                default:
                    return delegate.getViewTypeCount() + 1;
            }
        }

        @Override
        public View getView(int cell, View convertView, ViewGroup parent) {
            switch (kindAt(cell)) {
                case CELL_ITEM:
                    return delegate.getView(dataPositionAt(cell), convertView, parent);
                case CELL_HEADER:
                    return delegate.getHeaderView(dataPositionAt(cell), convertView, parent);
                default:
                    View filler = convertView != null ? convertView : new View(parent.getContext());
                    filler.setVisibility(View.INVISIBLE);
                    return filler;
            }
        }
    }
}
