/*
 * Lists XiaoAnKanJiaBean entries as rows with a title, a description and an image, plus a button
 * that opens TravelCaseActivity with the entry. One set of display options, built in the
 * constructor, serves every row. Rows are recycled through a Helper kept as the view's tag, while
 * the text, the image and the click listener are set again on every bind.
 */
package com.garvovik.solvorix.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.TravelCaseActivity;
import com.garvovik.solvorix.anim.AnimateFirstDisplayListener;
import com.garvovik.solvorix.bean.XiaoAnKanJiaBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.DensityUtils;
import com.garvovik.solvorix.util.ScreenUtils;

import java.io.Serializable;
import java.util.List;

public class XiaoanLookhomeAdapter extends BaseAdapter {

	private List<XiaoAnKanJiaBean> xlist;
	private Context context;
	private DisplayImageOptions options;
	
	public XiaoanLookhomeAdapter(List<XiaoAnKanJiaBean> xlist,Context context){
		this.xlist = xlist;
		this.context = context;
		
		// Images are cached in memory and on disk. A placeholder shows while loading or when the
		// address is empty, and a separate image shows on failure. Corners are drawn with radius
		// 10. ARGB_4444 stores 2 bytes per pixel, and IN_SAMPLE_INT lets decoding downscale by a
		// whole-number factor.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageOnLoading(R.drawable.no_image)// 默认图片
				.showImageForEmptyUri(R.drawable.no_image)// url爲空顯示的圖片
				.showImageOnFail(R.drawable.fail_image)
				.displayer(new RoundedBitmapDisplayer(10))//图片圆角
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.ARGB_4444)
				.build();
	}
	@Override
	public int getCount() {
		return xlist.size();
	}

	@Override
	public Object getItem(int position) {
		return xlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		Helper h = null;
		if(view == null){
			h = new Helper();
			view = LayoutInflater.from(context).inflate(R.layout.xiaoanlookhome_item, null);
			h.image = (ImageView) view.findViewById(R.id.xiaoanlookhome_item_image);
			h.info = (TextView) view.findViewById(R.id.xiaoanlookhome_item_info);
			h.lookat = (Button) view.findViewById(R.id.xiaoanlookhome_item_fangan);
			h.title = (TextView) view.findViewById(R.id.xiaoanlookhome_item_title);
			view.setTag(h);
		}else{
			h = (Helper) view.getTag();
		}
		//查看方案
		h.lookat.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent lookintent = new Intent(context , TravelCaseActivity.class);
				Bundle bundle = new Bundle();
				XiaoAnKanJiaBean xbean = xlist.get(position);
				// The cast requires the bean to be Serializable, otherwise it throws
				// ClassCastException.
				bundle.putSerializable("xbean", (Serializable) xbean);
				lookintent.putExtras(bundle);
				
				((Activity)context).startActivity(lookintent);
			}
		});
		h.title.setText(xlist.get(position).getTitle());
		h.info.setText(xlist.get(position).getDescription());
		// The requested size is the screen width less dp2px of 20 wide and dp2px of 170 high,
		// passed to getPhotoUrl along with the icon name.
		ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getPhotoUrl(xlist.get(position).getIcon() ,ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 20) ,DensityUtils.dp2px(context, 170)), h.image, options,new AnimateFirstDisplayListener());
		return view;
	}
	
	class Helper{
		private ImageView image;// 题图
		private TextView title;// 题目
		private TextView info; // 题目介绍
		private Button lookat;// 查看方案按钮
	}

}
