/*
 * Supplies the rows of the category list: each row shows a category name and either its score,
 * star grid and share button or, while locked, the total score still needed. getView fills rows
 * through a ViewHolder kept in the row's tag, and reads the locking threshold and scores again on
 * every call. Star grids are drawn once per star count and kept in a static cache shared by all
 * instances.
 */
package com.belvolio.kingofmath;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

public final class CategoryAdapter extends ArrayAdapter {

	// Members

	private static SparseArray<Bitmap> bitmapCache = new SparseArray<Bitmap>();

	private final int categoryCount;

	private final LayoutInflater inflater;

	private final int layoutResId;

	private final String[] categoryNames;

	final Context context;

	private final NumberFormat numberFormat;

	// Constructores

	public CategoryAdapter(Context context, String[] categoryNames) {
		super(context, R.layout.listview_item_category, categoryNames);

		this.categoryNames = categoryNames;
		// Captured once, so getCount stays at the array length given at construction.
		categoryCount = this.categoryNames.length;

		inflater = LayoutInflater.from(context);
		layoutResId = R.layout.listview_item_category;

		this.context = context;
		numberFormat = NumberFormat.getIntegerInstance();
	}

	// Other

	private Bitmap getStarsBitmap(int stars) {
		// Draws a 10 by 3 grid of small stars filled row by row: with stars = 13, row 0 is all
		// filled, row 1 has its first 3 filled and the remaining 17 cells are empty; 30 or more
		// fills every cell.
		Bitmap starsBmp = bitmapCache.get(stars);
		if (starsBmp == null) {
			// create bitmap
			Resources res = context.getResources();
			Drawable d = res.getDrawable(R.drawable.star_small);
			Bitmap star_small = BitmapFactory.decodeResource(res,
					R.drawable.star_small);
			Bitmap star_small_empty = BitmapFactory.decodeResource(res,
					R.drawable.star_small_empty);
			// Cell size comes from the filled star drawable; the empty star is drawn at the same
			// offsets.
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();

			starsBmp = Bitmap.createBitmap(w * 10, h * 3,
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(starsBmp);

			for (int r = 0; r < 3; r++) {
				for (int c = 0; c < 10; c++) {
					if (r * 10 + c < stars) {
						canvas.drawBitmap(star_small, c * w, r * h, null);
					} else {
						canvas.drawBitmap(star_small_empty, c * w, r * h, null);
					}
				}
			}

			bitmapCache.put(stars, starsBmp);
		}
		return starsBmp;
	}

	// Methods

	@Override
	public final int getCount() {
		return categoryCount;
	}

	@Override
	public final Object getItem(int position) {
		return categoryNames[position];
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		ViewHolder viewHolder;

		// Only a freshly inflated row looks up its subviews and gets the typeface; a recycled row
		// reuses the holder stored in its tag.
		if (rowView == null) {
			rowView = inflater.inflate(layoutResId, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) rowView
					.findViewById(R.id.listview_item_category_title);
			viewHolder.scoreView = (TextView) rowView
					.findViewById(R.id.listview_item_category_score);
			viewHolder.starsView = (ImageView) rowView
					.findViewById(R.id.listview_item_category_stars);
			viewHolder.imageView = (ImageView) rowView
					.findViewById(R.id.listview_item_category_image);
			viewHolder.requiredScoreView = (TextView) rowView
					.findViewById(R.id.listview_item_category_required_score);

			viewHolder.titleView.setTypeface(MainActivity.typeface);
			viewHolder.scoreView.setTypeface(MainActivity.typeface);
			viewHolder.requiredScoreView.setTypeface(MainActivity.typeface);

			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}

		viewHolder.titleView.setText(categoryNames[position]);

		// The required-score array is indexed by list position, just like categoryNames and
		// Category.values().
		final int requiredTotalScore = context.getResources().getIntArray(
				R.array.categories_required_total_score)[position];
		int totalScore = ScoreStore.getTotalScores(context)[0];
		// Locked only while the total score is below the threshold, and never when
		// everythingUnlocked is set.
		boolean locked = requiredTotalScore > totalScore;
		if (MainActivity.everythingUnlocked) {
			locked = false;
		}
		if (locked) {
			// With 5000 required and a total of 3200, the row shows 1,200 still needed; grouping
			// follows the default locale.
			String reqScore = String
					.format(context
							.getString(R.string.listview_item_category_requiredScore),
							numberFormat
									.format(requiredTotalScore - totalScore));
			// Each view is set on both branches, including clearing the click listener, because a
			// recycled row may still hold the other state.
			viewHolder.scoreView.setVisibility(View.GONE);
			viewHolder.requiredScoreView.setVisibility(View.VISIBLE);
			viewHolder.requiredScoreView.setText(reqScore);
			viewHolder.imageView.setImageResource(R.drawable.locked);
			viewHolder.imageView.setOnClickListener(null);
			// Locked rows always show an empty grid.
			viewHolder.starsView.setImageBitmap(getStarsBitmap(0));
			rowView.setEnabled(false);
		} else {
			// scores[0] is the category score and scores[1] its star count.
			final int[] scores = ScoreStore
					.getCategoryScores(context, Category.values()[position]);
			String score = context.getResources().getString(
					R.string.listview_item_score)
					+ numberFormat.format(scores[0]);
			viewHolder.scoreView.setVisibility(View.VISIBLE);
			viewHolder.requiredScoreView.setVisibility(View.GONE);
			viewHolder.scoreView.setText(score);
			viewHolder.starsView.setImageBitmap(getStarsBitmap(scores[1]));
			// Share is offered only once the category has a positive score.
			if (scores[0] > 0) {
				viewHolder.imageView.setImageResource(R.drawable.share_icon);
				viewHolder.imageView
						.setOnClickListener(new ShareCategoryClickListener(
								this, position));
			} else {
				viewHolder.imageView
						.setImageResource(android.R.color.transparent);
				viewHolder.imageView.setOnClickListener(null);
			}
			rowView.setEnabled(true);
		}

		// setActivated is only available since API level 11
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Clears any activated state a recycled row may carry.
			rowView.setActivated(false);
		}

		return rowView;
	}
}
