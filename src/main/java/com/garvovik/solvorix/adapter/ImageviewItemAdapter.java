/*
 * Fills a grid or list with task member avatars. Each cell is a single image view loaded from the
 * server address plus the member's head path, using the shared options from ImgOptions.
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
import com.garvovik.solvorix.bean.EmployOrderDetailBean;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.ImgOptions;

import java.util.List;

public class ImageviewItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean> mlsit;
	private DisplayImageOptions options;
	private Context context;

	public ImageviewItemAdapter(Context context,
			List<EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean> list) {
		this.context = context;
		this.mlsit = list;
		inflater = LayoutInflater.from(context);
		options = ImgOptions.getOptions();
	}

	public int getCount() {
		// A null list counts as empty, so no cells are requested.
		return mlsit != null ? mlsit.size() : 0;
	}

	public Object getItem(int position) {
		return mlsit.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled cell keeps the holder from its tag, and its image is loaded again for the current
	 * position on every bind.
	 */
	public View getView(int position, View conventview, ViewGroup parent) {
		ViewHolder holder;
		if (conventview == null) {
			holder = new ViewHolder();
			conventview = inflater.inflate(R.layout.imageview_item, null);
			holder.iv = (ImageView) conventview
					.findViewById(R.id.imageview_item);
			conventview.setTag(holder);
		} else {
			holder = (ViewHolder) conventview.getTag();
		}
		EmployOrderDetailBean.DataBean.TeamBean.TaskmemberBean memberlist = this.mlsit
				.get(position);
		// The head path is appended to getAddress, not to getAddressPic as in the other adapters
		// here.
		ImageLoader.getInstance().displayImage(
				HttpUrl.getInstance().getAddress() + memberlist.getHead(),
				holder.iv, options);
		return conventview;
	}

	class ViewHolder {
		private ImageView iv;
	}
}
