/*
 * Renders system messages in a single-layout list, showing a formatted send time and one text
 * block that joins the title and the message content with a blank line between them.
 */
package com.alrenor.abroad58.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.bean.SysMessageItemBean;
import com.alrenor.abroad58.utils.Utils;

import java.util.List;

public class SysMessageAdapter extends BaseQuickAdapter<SysMessageItemBean,BaseViewHolder> {
    public SysMessageAdapter(int layoutResId, @Nullable List<SysMessageItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SysMessageItemBean item) {
        // The send time is concatenated with "" to turn it into the string that stampToDate takes.
        helper.setText(R.id.tv_sendTime,Utils.stampToDate(item.getSendTime()+""));
        // The two line breaks leave one empty line between title and content inside the same text
        // view.
        helper.setText(R.id.tv_title, item.getTitile()+"\n\n"+item.getMsgContent());
    }
}
