/*
 * Feeds a RecyclerView with a header row at position 0, followed by one photo card for each entry
 * of the view model's list, so list index i sits at position i+1. With no data it shows the header
 * plus one empty card. Each card loads its images with Glide and shows a report button only on
 * other users' cards. It forwards taps and long presses to a PhotoCardListListener and asks for
 * the next page when the item flagged last is bound. Reporting runs through a confirmation dialog,
 * then a network call, then a toast. One isOpen flag, shared by every card, switches a tap between
 * closing an open preview and opening the detail screen.
 */
package com.lanvoro.android.fanadvertise.ViewModel.Rank.PhotoCard;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Model.Report.FADReportType;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;
import com.lanvoro.android.fanadvertise.Common.Util.FADAlertDialog;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.Common.Util.LoginUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllMemberPhotoCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setViewModel is called; every read below checks for null first.
     */
    private RankMemberPhotoCardListAdapterViewModel mViewModel;
    private Activity mActivity;
    private final int TOP = 0;
    private final int CONTENTS = 1;
    private final int NON_CONTENTS = 2;
    private PhotoCardListListener listener;
    /**
     * Shared across all cards: a long press on any card sets it, and the next tap on any card
     * clears it and closes the preview instead of opening detail.
     */
    private Boolean isOpen = false;

    public AllMemberPhotoCardListAdapter(Activity activity) {
        mActivity = activity;
    }

    /**
     * Replaces the whole data set and redraws every row; there are no per-item change
     * notifications.
     */
    public void setViewModel(RankMemberPhotoCardListAdapterViewModel viewModel) {
        mViewModel = viewModel;
        this.notifyDataSetChanged();
    }

    public void setListener(PhotoCardListListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type equals position (see getItemViewType), so only position 0 matches TOP and
        // every other position inflates a contents card.
        RecyclerView.ViewHolder returnView = null;

        //TOP 타입일때
        if(viewType == TOP) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.all_member_photo_card_top, parent, false);
            returnView = new TopViewHolder(view);

            //CONTENTS 타입일때
        } else {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.rank_member_photo_card_contents, parent, false);
            returnView = new ContentsViewHolder(view);
        }
        return returnView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RankMemberPhotoCardListAdapterEachViewModel viewModel = null;

        // The header needs no binding; its click handler is set once in its constructor.
        if(holder instanceof ContentsViewHolder) {
            ContentsViewHolder contentsView = (ContentsViewHolder) holder;

            if( mViewModel != null && mViewModel.getLists() != null && mViewModel.getLists().size() > 0) {
                // Subtracts one for the header row, e.g. position 3 binds list index 2.
                viewModel = mViewModel.getLists().get(position - 1);
                contentsView.onBind(viewModel);
            } else {
                // Only reached at position 1 with no data, giving the placeholder card.
                contentsView.onBind(null);
            }

        }
    }

    @Override
    public int getItemCount() {

        if(mViewModel != null && mViewModel.getLists() != null && mViewModel.getLists().size() > 0) {
            // One row per item plus the header, e.g. 5 items give 6 rows.
            return mViewModel.getLists().size() + 1;
        }

        // Header plus one empty card when the list is null or empty.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so RecyclerView pools holders
        // per position rather than sharing them between rows.
        return position;
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout helpCoverview;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);
            // Tapping the help cover asks the listener to open help.
            helpCoverview = itemView.findViewById(R.id.all_photo_card_list_help_cover);

            helpCoverview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(listener != null) {
                        listener.doOpenHelp();
                    }
                }
            });
        }
    }

    private class ContentsViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView userImageView;
        private TextView userNickName;

        private Button reportButton;
        private RecyclerView tagsRecycleView;
        private TextView dateTextView;
        private TextView starTextView;
        private RankMemberPhotoCardListTagsAdapter tagsAdapter;

        public ContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.rank_member_detail_photo_card_contents);
            userImageView = itemView.findViewById(R.id.rank_member_detail_photo_card_user_img);
            userNickName = itemView.findViewById(R.id.rank_member_detail_photo_card_user_nick_name);

            reportButton = itemView.findViewById(R.id.rank_member_detail_photo_card_report_button);
            tagsRecycleView = itemView.findViewById(R.id.rank_member_detail_photo_card_tags);
            dateTextView = itemView.findViewById(R.id.rank_member_detail_photo_card_date);
            starTextView = itemView.findViewById(R.id.rank_member_detail_photo_card_star);

            // Each card owns one tags adapter created here and refilled on every bind.
            tagsAdapter = new RankMemberPhotoCardListTagsAdapter(mActivity);
            tagsRecycleView.setAdapter(tagsAdapter);

            // Reads the screen width in pixels from the default display.
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            float dpWidth = size.x / mActivity.getResources().getDisplayMetrics().density;

            // square image: height follows the screen width
            int width = size.x;
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // For example, a 1080-pixel-wide screen gives a 1080-pixel-tall image.
            lp.height = width;
            imageView.setLayoutParams(lp);
        }

        public void onBind(RankMemberPhotoCardListAdapterEachViewModel viewModel) {

            //컨텐츠가 없을 때
            if(viewModel == null) {
                userNickName.setVisibility(View.GONE);
                userImageView.setVisibility(View.GONE);

                reportButton.setVisibility(View.GONE);
                return;
            }

            // Restores views that an earlier null bind may have hidden on this holder.
            userNickName.setVisibility(View.VISIBLE);
            userImageView.setVisibility(View.VISIBLE);

            // Objects.equals handles nulls, and two null ids count as equal, which hides the
            // button.
            if(!Objects.equals(viewModel.getUserId(), LoginUtil.build().getUserId())) {
                reportButton.setVisibility(View.VISIBLE);
            } else {
                reportButton.setVisibility(View.GONE);
            }
            starTextView.setVisibility(View.VISIBLE);

            tagsAdapter.setViewModel(viewModel.getTags());

            Glide.with(FADApplication.context)
                    .load(viewModel.getBannerImgUrl())
                    .centerCrop().into(imageView);
            // Clipping to the round background's outline makes the avatar appear circular.
            GradientDrawable drawable = (GradientDrawable)FADApplication.context.getDrawable(R.drawable.main_user_img_round);
            userImageView.setBackground(drawable);
            userImageView.setClipToOutline(true);
            // The same drawable is shown while loading and when the load fails.
            Glide.with(FADApplication.context)
                    .load(viewModel.getProfileImgUrl())
                    .centerCrop()
                    .placeholder(R.drawable.n_1280_720)
                    .error(R.drawable.n_1280_720).into(userImageView);

            // The stored nickname is decoded by FADUtil before display.
            userNickName.setText(FADUtil.decodeValue(viewModel.getNickName()));
            // Selecting the view lets a marquee ellipsize scroll, if the layout sets one.
            userNickName.setSelected(true);

            starTextView.setSelected(true);
            starTextView.setText(viewModel.getStar());

            dateTextView.setText(viewModel.getInsertedDateTime());

            // A long press opens a preview of the banner image and marks isOpen so the next tap
            // closes it.
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if(listener != null) {
                        isOpen = true;
                        listener.doOpenContents(viewModel.getBannerImgUrl());
                    }

                    return false;
                }
            });

            // The tap's action depends on isOpen: it either closes the open preview and resets the
            // flag, or opens detail with the item's source id and star.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(listener != null) {

                        if(isOpen == true) {
                            isOpen = false;
                            listener.closeOpenContents();

                        } else {
                            listener.goDetail(viewModel.getSourceId(), viewModel.getStar());
                        }
                    }
                }
            });

            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setReportComment(viewModel.getNo());
                }
            });

            // Runs on every bind, so the last item's card asks for the next page each time it is
            // bound.
            paging(viewModel);
        }

        /**
         * Only an item whose getLast() is true triggers roadPage; every other item returns at
         * once.
         */
        private void paging(RankMemberPhotoCardListAdapterEachViewModel viewModel) {
            if(viewModel.getLast() == false) {
                return;
            }

            if(listener != null) {
                listener.roadPage();
            }

        }

        /**
         * Asks for confirmation first. Only the report button's handler calls the report API, and
         * the cancel button gets no listener.
         */
        private void setReportComment(String no) {
            FADAlertDialog.doubleButtonShowAlert(mActivity, null, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_report_title), FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_report_btn_title), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setFanBannerReportAPI(no);
                }
            }, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_cancel), null);
        }

        /**
         * Sends the item's number with report type FAN_BANNER on a new network manager for each
         * report.
         */
        private void setFanBannerReportAPI(String no) {
            FADNetworkManager networkManager = new FADNetworkManager();
            networkManager.setReport(no,FADReportType.FAN_BANNER, new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                    FADDefaultResultModel fadDefaultResultModel = response.body();
                    // Retrofit gives a null body for non-success HTTP responses, and those end
                    // silently here.
                    if(fadDefaultResultModel == null)
                        return;

                    // Success is the string code "200"; any other code shows the server's own
                    // message.
                    if(fadDefaultResultModel.getCode().equals("200")) {
                        Toast.makeText(mActivity, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_report_success_message), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(mActivity, fadDefaultResultModel.getMessage(), Toast.LENGTH_SHORT).show();
                }

                // Network failures show nothing to the user.
                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                }
            });
        }


    }
}
