/*
 * Shows one star's YouTube videos as a list: a header row with the star's name and a back button,
 * then one row per video in the model's youtube list. Position 0 is always the header, and
 * positions 1 to n map to list index position - 1. When the list is null or empty, the count is 2:
 * the header plus one NON_CONTENTS row, which is inflated as a contents row and left unbound.
 * setViewModel supplies the data and refreshes every row. Tapping a row's thumbnail or description
 * opens YoutubePlayerActivity with that video's id.
 */
package com.lanvoro.android.fanadvertise.Activity.Rank;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberAllYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Model.Rank.FADRankMemberYoutubeListModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

public class RankMemberYoutubeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * Null until setViewModel is called, so every read below checks it and its list for null and
	 * emptiness.
	 */
	private FADRankMemberAllYoutubeListModel mMemberYoutubeListModel;

	/**
	 * Shown in the header and reused as the fallback title when a video's decoded title is empty.
	 */
	private String starName;

	/**
	 * TOP is only position 0, CONTENTS is a data row, and NON_CONTENTS is the single placeholder
	 * row at position 1 when there is no data.
	 */
	private final int TOP           = 0;
	private final int CONTENTS      = 1;
	private final int NON_CONTENTS  = 2;

	private Activity mActivity;

	public RankMemberYoutubeListAdapter(Activity activity) {
		this.mActivity = activity;
	}

	/**
	 * Replaces both the model and the name at once, then rebinds all rows, since the item count
	 * and view types may both change.
	 */
	public void setViewModel(String starName, FADRankMemberAllYoutubeListModel memberYoutubeListModel) {
		this.mMemberYoutubeListModel = memberYoutubeListModel;
		this.starName                = starName;

		this.notifyDataSetChanged();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder drawViewHolder;

		// Every type other than TOP, including NON_CONTENTS, gets the contents layout, so the
		// empty-state placeholder appears as a contents row with nothing bound.
		if (viewType == TOP) {
			drawViewHolder = new TopViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.rank_member_youtube_list_top, parent, false));

		} else {
			drawViewHolder = new ContentsViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.rank_member_youtube_list_contents, parent, false));
		}

		return drawViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof TopViewHolder) {
			TopViewHolder topViewHolder = ((TopViewHolder)holder);
			// While starName is null, the header title keeps whatever text the layout or an
			// earlier bind gave it.
			if(this.starName != null) topViewHolder.onBind(this.starName);
		}

		if (holder instanceof ContentsViewHolder) {
			ContentsViewHolder contentsViewHolder = ((ContentsViewHolder)holder);
			// This guard protects the placeholder row: with an empty list, position 1 would
			// otherwise call get(0) and throw. With 3 videos, position 2 binds get(1).
			if (mMemberYoutubeListModel != null && mMemberYoutubeListModel.getYoutubelist() != null && mMemberYoutubeListModel.getYoutubelist().size() > 0) {
				contentsViewHolder.onBind(mMemberYoutubeListModel.getYoutubelist().get(position - 1));
			}
		}
	}

	@Override
	public int getItemCount() {
		// One extra row for the header: 5 videos give 6 rows, and no videos give 2 rows (header
		// plus placeholder).
		if (mMemberYoutubeListModel != null && mMemberYoutubeListModel.getYoutubelist() != null && mMemberYoutubeListModel.getYoutubelist().size() > 0) {
			return mMemberYoutubeListModel.getYoutubelist().size() + 1;
		} else {
			return 2;
		}
	}

	@Override
	public int getItemViewType(int position) {
		// Any position above 0 stays NON_CONTENTS unless the list has at least one item.
		int viewType = NON_CONTENTS;

		if (position == 0) {
			viewType = TOP;
		} else {
			if (mMemberYoutubeListModel != null && mMemberYoutubeListModel.getYoutubelist() != null && mMemberYoutubeListModel.getYoutubelist().size() > 0) {
				viewType = CONTENTS;
			}
		}

		return viewType;
	}

	private class TopViewHolder extends RecyclerView.ViewHolder {
		private ImageButton backButton;
		private TextView    titleTextView;

		public TopViewHolder(@NonNull View itemView) {
			super(itemView);

			backButton    = itemView.findViewById(R.id.rank_member_detail_youtube_list_back);
			titleTextView = itemView.findViewById(R.id.rank_member_detail_youtube_list_star_name);

			// Back closes the whole host activity, not just this list.
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.finish();
				}
			});
		}

		public void onBind(String title) {
			titleTextView.setText(title);
		}
	}

	private class ContentsViewHolder extends RecyclerView.ViewHolder {
		private ImageView thumbnailImageView;
		private TextView titleTextView, descTextView;

		public ContentsViewHolder(@NonNull View itemView) {
			super(itemView);

			thumbnailImageView = itemView.findViewById(R.id.rank_member_youtube_list_contents_thumbnail);
			titleTextView      = itemView.findViewById(R.id.rank_member_youtube_list_contents_title);
			descTextView       = itemView.findViewById(R.id.rank_member_youtube_list_contents_desc);
		}

		/**
		 * Listeners are set again on every bind because holders are recycled, and each one must
		 * capture the video of the current position.
		 */
		public void onBind(FADRankMemberYoutubeListModel each) {

			thumbnailImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mActivity.startActivity(YoutubePlayerActivity.newIntent(mActivity, each.getVideoid()));
				}
			});

			descTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mActivity.startActivity(YoutubePlayerActivity.newIntent(mActivity, each.getVideoid()));
				}
			});

			descTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mActivity != null) {
						mActivity.startActivity(YoutubePlayerActivity.newIntent(mActivity, each.getVideoid()));
					}
				}
			});

			// With the rounded drawable as background, setClipToOutline clips the loaded thumbnail
			// to that drawable's outline.
			GradientDrawable drawable =
				(GradientDrawable) FADApplication.context.getDrawable(R.drawable.corner_radius);

			thumbnailImageView.setBackground(drawable);
			thumbnailImageView.setClipToOutline(true);

			Glide.with(FADApplication.context).
				load(each.getImgurl()).
				centerCrop().
				into(thumbnailImageView);

			// A title that decodes to empty becomes the star name in brackets, for example "[ Star
			// ]" for the star name "Star".
			String title = FADUtil.decodeValueFailBlank(each.getTitle());
			title = title.isEmpty() ? "[ " + starName + " ]" : title;

			titleTextView.setText(title);

			String desc = FADUtil.decodeValueFailBlank(each.getDescription());
			// An empty description is replaced by a single space, never left as an empty string.
			desc = desc.isEmpty() ? " " :desc;
			descTextView.setText(desc);
		}
	}
}
