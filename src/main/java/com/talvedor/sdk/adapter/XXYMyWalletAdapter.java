/*
 * Shows one wallet row per bean: the currency name, and its balance turned to text with
 * String.valueOf, in an item layout found by name through MResource.
 */
package com.talvedor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvedor.sdk.bean.XXYMyWalletBean;
import com.talvedor.sdk.utils.MResource;

import java.util.List;

/**
 * 钱包里的货币及余额
 */
public class XXYMyWalletAdapter extends XXYListAdapter<XXYMyWalletBean> {

    public XXYMyWalletAdapter(Context context, List<XXYMyWalletBean> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is and only a missing row is inflated; both texts below are
        // set on every call, so nothing from an earlier row remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(MResource.getLayoutId("xxy_my_wallet_item"), parent, false);
        }
        ((TextView) convertView.findViewById(MResource.getViewId("xxy_wallet_item_name"))).setText(data.get(position).getCurrencyName());
        ((TextView) convertView.findViewById(MResource.getViewId("xxy_wallet_item_amt"))).setText(String.valueOf(data.get(position).getCurrencyAmt()));
        return convertView;
    }
}
