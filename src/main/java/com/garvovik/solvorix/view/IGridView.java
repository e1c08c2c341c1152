/*
 * Fills a GridView in the host activity with square thumbnails loaded through Universal Image
 * Loader, and opens SpaceImageDetailActivity when a loaded thumbnail is tapped. initImageLoader
 * must run once before any cell is drawn, because getView goes through ImageLoader.getInstance().
 * getIGridView must run before setPhoto, since setPhoto writes to the static mGridView that
 * getIGridView looks up. setPhoto hands the URL list to ImagesInnerGridViewAdapter, whose getView
 * starts one asynchronous load per cell and fills the cell from the listener callbacks.
 */
package com.garvovik.solvorix.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.garvovik.solvorix.R;
import com.garvovik.solvorix.activity.SpaceImageDetailActivity;
import com.garvovik.solvorix.util.L;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IGridView {
	/**
	 * Static, so it is shared by every IGridView instance. Each getIGridView call replaces it, and
	 * setPhoto always targets the grid found most recently.
	 */
	private static GridView mGridView;
	
	/**
	 * Built by initImageLoader and null until that method runs; it also becomes the loader's
	 * default display options.
	 */
	public static DisplayImageOptions mNormalImageOptions;
	
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory()
            .toString();
    /**
     * Evaluated once when the class loads. It ends with a separator and is the directory handed to
     * UnlimitedDiscCache.
     */
    public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator
            + "renrenan" + File.separator + "images" + File.separator;
    

	
	private Context context;
	private Activity activity;
	/**
	 * context is used for inflating layouts, decoding resources and starting the detail activity;
	 * activity is used for the grid lookup and the transition override.
	 */
	public IGridView(Context context , Activity activity) {
		this.context = context;
		this.activity = activity;
	}
	public void getIGridView(){
		// findViewById searches the activity's current content view, so it returns null if the
		// layout set there has no multi_photo_grid.
		mGridView = (GridView)activity.findViewById(R.id.multi_photo_grid);
	}
	public void setPhoto(List<String> datas){
		// A null list becomes four empty strings, so the grid still shows four cells.
		if(datas == null){
			datas = new ArrayList<String>();
			for (int i = 0 ; i < 4 ; i++){
				datas.add("");
			}
		}
		L.i(datas.toString());
		
		// A new adapter on every call replaces the previous one, and the grid rebuilds from the
		// new list.
		mGridView.setAdapter(new ImagesInnerGridViewAdapter(context,datas,activity));
	}
	public class ImagesInnerGridViewAdapter extends BaseAdapter{

		private Context context;
		private List<String> datas;
		private Activity activity;
		public ImagesInnerGridViewAdapter(Context context, List<String> datas,Activity activity) {
			this.context = context;
			this.datas = datas;
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// One cell per list entry, empty strings included.
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the URL at that position.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new layout is inflated on every call.
			View view = LayoutInflater.from(context).inflate(R.layout.view_squarecenterimageview, null);
			final SquareCenterImageView imageView = (SquareCenterImageView) view.findViewById(R.id.pet_data_pet_photo);

			// loadImage returns at once. The callbacks run later and write to the final imageView
			// captured here.
			ImageLoader.getInstance().loadImage(datas.get(position), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					Log.i("image","onLoadingStarted");
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					Log.i("image","onLoadingFailed");
					// Failed cells show the bundled default drawable and get no click listener, so
					// only cells whose image loaded open the detail screen.
					Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.aio_image_default);
					imageView.setImageBitmap(bm);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					Log.i("image","onLoadingComplete");
					imageView.setImageBitmap(loadedImage);
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,SpaceImageDetailActivity.class);
							// The cast requires the list to be an ArrayList so it can travel as a
							// Serializable extra together with the tapped index.
							intent.putExtra("images", (ArrayList<String>) datas);
							intent.putExtra("position", position);
							final int[] location = new int[2];
							// Fills location with the x and y of the view's top-left corner in
							// screen coordinates; the size follows, so the detail screen receives
							// the thumbnail's on-screen bounds.
							imageView.getLocationOnScreen(location);
	                        intent.putExtra("locationX", location[0]);
	                        intent.putExtra("locationY", location[1]);

	                        intent.putExtra("width", imageView.getWidth());
	                        intent.putExtra("height", imageView.getHeight());
	                        context.startActivity(intent);
	                        // Passing 0 and 0 turns off the default enter and exit animations for
	                        // this activity switch.
	                        activity.overridePendingTransition(0, 0);
						}
					});
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					Log.i("image","onLoadingCancelled");
				}
			});
			// Returns the image view found inside the inflated layout, not the layout root.
			return imageView;
		}
		
	}
	
	/**
	 * Configures the ImageLoader singleton once. Example memory cache: a 134217728-byte heap limit
	 * divided by 5 gives 26843545 bytes.
	 */
	public static void initImageLoader(Context context) {
		// memory cache limited to a fifth of the heap
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 5);
		MemoryCache memoryCache;
		// On API 9 and above LruMemoryCache is chosen; older versions get LRULimitedMemoryCache
		// with the same size limit.
		if (Build.VERSION.SDK_INT >= 9) {
			memoryCache = new LruMemoryCache(memoryCacheSize);
		} else {
			memoryCache = new LRULimitedMemoryCache(memoryCacheSize);
		}
		// RGB_565 stores 2 bytes per pixel instead of 4, and resetViewBeforeLoading clears the
		// target before each load.
		mNormalImageOptions = new DisplayImageOptions.Builder()
				.bitmapConfig(Bitmap.Config.RGB_565)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true).build();
		// Only one decoded size per URI stays in memory, the disk cache has no size limit, and
		// LIFO starts the most recently queued request first, across 3 threads.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.defaultDisplayImageOptions(mNormalImageOptions)
				.denyCacheImageMultipleSizesInMemory()
				.diskCache(new UnlimitedDiscCache(new File(IMAGES_FOLDER)))
				.memoryCache(memoryCache)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.threadPriority(3)
				.threadPoolSize(3)
				.build();
		ImageLoader.getInstance().init(config);
	}
}
