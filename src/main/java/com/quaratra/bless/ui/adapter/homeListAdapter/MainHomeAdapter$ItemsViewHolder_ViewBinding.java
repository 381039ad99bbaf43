/*
 * Connects ItemsViewHolder's five text views and its rounded image to the goods row layout, and
 * disconnects them once on unbind.
 */
package com.quaratra.bless.ui.adapter.homeListAdapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.bless.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MainHomeAdapter$ItemsViewHolder_ViewBinding implements Unbinder {
  private MainHomeAdapter.ItemsViewHolder target;

  public MainHomeAdapter$ItemsViewHolder_ViewBinding(MainHomeAdapter.ItemsViewHolder target,
      View source) {
    this.target = target;

    // Field names and ids do not always match: tvGoodDetail reads tv_good_content, tvHospName
    // reads tv_good_list_hosp_name, and ivGoodImg reads mine_item_img. Each id must exist in
    // layout_home_good_list_item or the lookup throws.
    target.tvGoodTitle = Utils.findRequiredViewAsType(source, R.id.tv_good_title, "field 'tvGoodTitle'", TextView.class);
    target.tvGoodDetail = Utils.findRequiredViewAsType(source, R.id.tv_good_content, "field 'tvGoodDetail'", TextView.class);
    target.tvGoodPic = Utils.findRequiredViewAsType(source, R.id.tv_good_pic, "field 'tvGoodPic'", TextView.class);
    target.tvGoodPics = Utils.findRequiredViewAsType(source, R.id.tv_good_pics, "field 'tvGoodPics'", TextView.class);
    target.tvHospName = Utils.findRequiredViewAsType(source, R.id.tv_good_list_hosp_name, "field 'tvHospName'", TextView.class);
    // The view is typed as RoundedImageView, so the view with this id must be that class or a
    // subclass.
    target.ivGoodImg = Utils.findRequiredViewAsType(source, R.id.mine_item_img, "field 'ivGoodImg'", RoundedImageView.class);
  }

  @Override
  public void unbind() {
    MainHomeAdapter.ItemsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder drop its view references once unbind has run.
    target.tvGoodTitle = null;
    target.tvGoodDetail = null;
    target.tvGoodPic = null;
    target.tvGoodPics = null;
    target.tvHospName = null;
    target.ivGoodImg = null;
  }
}
