/*
 * Binds home recommendation items into a RecyclerView list through BaseQuickAdapter, using one of
 * two row layouts for each item. The multi-type delegate set up in the constructor maps each item
 * to a view type from its publish type. convert then fills the views that belong to that type.
 * Ad-type rows also load a picture with Glide and show or hide three certification badges based on
 * the item's publish source.
 */
package com.alrenor.abroad58.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.alrenor.abroad58.R;
import com.alrenor.abroad58.bean.HomeRecoItemBean;
import com.alrenor.abroad58.utils.Utils;

import java.util.List;

public class HomerecAdapter extends BaseQuickAdapter<HomeRecoItemBean,BaseViewHolder> {

    /**
     * View type for items whose publish type is the string "1"; it is registered below to the
     * item_home_typetwo layout.
     */
    public final static int Type_Job = 0;
    /**
     * View type for every other publish type, registered to the item_home_typeone layout.
     */
    public final static int Type_Ad = 1;

    public HomerecAdapter(int layoutResId, @Nullable List<HomeRecoItemBean> data) {
        super(layoutResId, data);
        setMultiTypeDelegate(new MultiTypeDelegate<HomeRecoItemBean>() {
            @Override
            protected int getItemType(HomeRecoItemBean homeRecoItemBean) {
                // The publish type must be non-null, since equals is called on it; any other
                // value, such as "2", falls through to Type_Ad.
                if (homeRecoItemBean.getPublishType().equals("1")) {
                    return Type_Job;
                }

                return Type_Ad;
            }
        });
        // Registration ties each type returned by getItemType to the layout whose views convert
        // fills for rows of that type.
        getMultiTypeDelegate().registerItemType(Type_Job,R.layout.item_home_typetwo)
                .registerItemType(Type_Ad,R.layout.item_home_typeone);
    }



    /**
     * Overrides only to call the superclass, so behaviour is unchanged.
     */
    @Override
    public void setEmptyView(int layoutResId) {
        super.setEmptyView(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeRecoItemBean item) {
        // The view type comes from the delegate, so each branch only touches view ids present in
        // the layout registered for that type.
        switch (holder.getItemViewType()) {
            case Type_Job:
                // Money gets a per-month unit suffix, so money "3000" shows as "3000元/月"; the
                // publish time stamp is formatted by Utils.stampToDate.
                holder.setText(R.id.tv_title,item.getTitle())
                        .setText(R.id.tv_city,item.getCity())
                        .setText(R.id.tv_money,item.getMoney()+"元/月")
                        .setText(R.id.tv_publishTime, Utils.stampToDate(item.getPublishTime()));
                break;

            case Type_Ad:
                // Ad rows show the city with a leading "#", so city "Paris" shows as "#Paris", and
                // they have no money field.
                holder.setText(R.id.tv_title,item.getTitle())
                        .setText(R.id.tv_city,"#"+item.getCity())
                        .setText(R.id.tv_publishTime,Utils.stampToDate(item.getPublishTime()));
                ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);

                // Glide loads the picture URL asynchronously into the row's image view, tied to
                // mContext.
                Glide.with(mContext)
                        .load(item.getPicUrl())
                        .into(iv_photo);
                // With no publish source, all three badges are hidden and convert returns early.
                // Hiding them is required because a recycled row may still show badges from an
                // earlier item.
                if (item.getPublishSourceVo() == null){
                    holder.getView(R.id.iv_personlCert).setVisibility(View.GONE);
                    holder.getView(R.id.iv_enterpriseCert).setVisibility(View.GONE);
                    holder.getView(R.id.iv_shopCert).setVisibility(View.GONE);
                    return;
                }
                // Each badge is shown for any nonzero status and hidden only for 0. Both branches
                // set visibility so a recycled row never keeps a stale state.
                if (item.getPublishSourceVo().getPersonlCertStatus() == 0){
                    holder.getView(R.id.iv_personlCert).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.iv_personlCert).setVisibility(View.VISIBLE);
                }
                if (item.getPublishSourceVo().getEnterpriseCertStatus() == 0) {
                    holder.getView(R.id.iv_enterpriseCert).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.iv_enterpriseCert).setVisibility(View.VISIBLE);
                }
                if (item.getPublishSourceVo().getShopCertStaus() == 0) {
                    holder.getView(R.id.iv_shopCert).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.iv_shopCert).setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
