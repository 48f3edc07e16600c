/*
 * Base for the list adapters: it keeps the caller's list itself and answers count, item and id
 * from it, so subclasses write only getView.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：保存 context 与数据列表，按列表提供条数、条目与位置
 */
public abstract class XXYListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> data;

    public XXYListAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes if items move.
        return position;
    }
}
