/*
 * Renders evaluation rows, with avatar, name, time, content and star rating, and handles the like
 * button on each row. The liked state lives only in likedIds, which this adapter holds in memory
 * keyed by evaluation ID. A tap reads that set, fills the shared params and id fields, and getHttp
 * then posts a like or an unlike for that ID. The set and a toast are updated at once, without
 * waiting for the server's reply.
 */
package com.garvovik.solvorix;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garvovik.solvorix.bean.Eval;
import com.garvovik.solvorix.net.httpclient.HttpUrl;
import com.garvovik.solvorix.util.GsonUtil;
import com.garvovik.solvorix.util.SharepreferenceUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PingjiaDetailAdapter extends BaseAdapter {

	/**
	 * Reassigned on every getView call, so it refers only to the row currently being bound.
	 */
	ViewHoleder viewHoleder = null;
	private Context context;
	RequestParams params = new RequestParams("UTF-8");
	private List<Eval> evallist;
	private String id;
	private Zan eval;
	/**
	 * The like flag is set from the tapped row's liked state. Tapping a row toggles that row
	 * between like (type 1) and unlike (type 2).
	 */
	private boolean flag = false;
	/**
	 * Starts empty for each adapter, so the new adapter the activity builds after every successful
	 * load forgets earlier likes.
	 */
	private Set<String> likedIds = new HashSet<String>();

	public PingjiaDetailAdapter(Context context, List<Eval> evallist) {
		this.context = context;
		this.evallist = evallist;
	}

	@Override
	public int getCount() {
		// Needs a non-null list, and the activity only builds the adapter with one.
		return evallist.size();
	}

	@Override
	public Object getItem(int position) {
		return evallist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled row reuses the holder stored in its tag and skips inflation and view lookups.
		if (convertView == null) {
			viewHoleder = new ViewHoleder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_pingjia_detail, null);
			viewHoleder.img = (ImageView) convertView.findViewById(R.id.pj_img);
			viewHoleder.name = (TextView) convertView
					.findViewById(R.id.pj_name);
			viewHoleder.time = (TextView) convertView
					.findViewById(R.id.pj_time);
			viewHoleder.decontext = (TextView) convertView
					.findViewById(R.id.pj_context);
			viewHoleder.zan = (ImageView) convertView
					.findViewById(R.id.pj_zanimg);
			viewHoleder.star = (RatingBar) convertView
					.findViewById(R.id.pj_ratingBar);

			convertView.setTag(viewHoleder);
		} else {
			viewHoleder = (ViewHoleder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(
				evallist.get(position).getHead(), viewHoleder.img);
		viewHoleder.name.setText(evallist.get(position).getTruename());
		viewHoleder.time.setText(evallist.get(position).getCreatetime());
		viewHoleder.decontext.setText(evallist.get(position).getContent());

		String starNum = evallist.get(position).getStarnum();

		// starnum must be numeric text: a value of 4.5 gives a rating of 4.5, and Float.valueOf
		// throws on null or non-numeric text.
		float rating = Float.valueOf(starNum);
		viewHoleder.star.setRating(rating);

		
		// 设置图片的点击事件
		viewHoleder.zan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row is read when tapped, through the position captured for this binding.
				id = evallist.get(position).getEvalid();
				flag = likedIds.contains(id);
				params = new RequestParams("UTF-8");
				// The first tap on a row sends type 1 and adds its ID, and a second tap sends type
				// 2 and removes it.
				if (flag == false) {
					params.addBodyParameter("type", "1");
					// 进行点赞的请求
					getHttp();

					Toast.makeText(context, "点赞", Toast.LENGTH_SHORT).show();
					flag = true;
					// The set changes before any reply arrives, so the local state flips even when
					// the request fails.
					likedIds.add(id);
					notifyDataSetChanged(); // 刷新适配器

				} else {
					params.addBodyParameter("type", "2");
					// 进行取消点赞的请求
					getHttp();

					Toast.makeText(context, "取消点赞", Toast.LENGTH_SHORT).show();
					flag = false;
					likedIds.remove(id);
					notifyDataSetChanged(); // 刷新适配器

				}

			}
		});

		return convertView;
	}

	/**
	 * Reads params and id as the click handler set them just before the call, and appends token
	 * and evalid to them.
	 */
	private void getHttp() {
		HttpUtils utils = new HttpUtils(5000);
		params.addBodyParameter("token",
				SharepreferenceUtil.getString(context, "token"));
		params.addBodyParameter("evalid", id);

		utils.send(HttpRequest.HttpMethod.POST, HttpUrl.getInstance().getZan(), params,
				new RequestCallBack<String>() {

					// 请求失败回调
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("PingjiaDetailAdapter", "网络请求失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						Log.e("PingjiaDetailAdapter", response.result);
						eval = GsonUtil.setJsonToBean(response.result,
								Zan.class);
						// The reply never changes likedIds or the rows; a -1 status with a -1 msg
						// is only logged.
						if (eval != null) {
							if (eval.getStatus().equals("-1")) {
								if (eval.getMsg().equals("-1")) {
									Log.e("执行信息与返回信息", "失败");
								}
							} else if (!eval.getMsg().equals("1")) {
								eval.equals("2");
							}
						}

					}
				});
	}

	/**
	 * Holds the views found once at inflation so that recycled rows skip findViewById.
	 */
	class ViewHoleder {
		ImageView img;
		TextView name;
		TextView time;
		TextView decontext;
		ImageView zan;
		TextView zancount;
		RatingBar star;
	}
}
