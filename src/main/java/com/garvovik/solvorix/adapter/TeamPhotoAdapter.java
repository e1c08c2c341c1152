/*
 * Supplies image cells for a list of album entries. Each image loads through the shared Universal
 * Image Loader with the options from ImgOptions.
 */
package com.garvovik.solvorix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.bean.Ablum;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.ImgOptions;

import java.util.List;

public class TeamPhotoAdapter extends BaseAdapter{
	
	private Context context;
	private List<Ablum> mlsit;
	private LayoutInflater inflater;
	private DisplayImageOptions options;
	
	public TeamPhotoAdapter(Context context,List<Ablum> list){
		this.context = context;
		this.mlsit=list;
		inflater = LayoutInflater.from(context);
		options = ImgOptions.getOptions();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before its data arrives.
		return mlsit!=null?mlsit.size():0;
	}

	@Override
	public Object getItem(int position) {
		return mlsit.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conventview, ViewGroup parent) {
		ViewHolder holder = null;
		// The ImageView is found once per new view and cached; recycled views reuse the holder
		// from their tag.
		if (conventview == null) {
			holder = new ViewHolder();
			conventview = inflater.inflate(R.layout.photo_imageview, null);
			holder.iv = (ImageView) conventview.findViewById(R.id.imageviews);
			conventview.setTag(holder);
		}else {
			holder = (ViewHolder) conventview.getTag();
		}
		Ablum ablum = mlsit.get(position);
		// The image URL is the server address from HttpUrl with the album's image path appended
		// directly. A null path skips the load call.
		if (ablum.getImgurl()!=null) {
			ImageLoader.getInstance().displayImage(HttpUrl.getInstance().getAddress()+ablum.getImgurl(), holder.iv, options);
		}
		return conventview;
	}
	
	class ViewHolder{
		private ImageView iv;
	}

}
