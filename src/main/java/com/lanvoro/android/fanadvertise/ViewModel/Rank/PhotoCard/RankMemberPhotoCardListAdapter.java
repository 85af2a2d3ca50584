/*
 * Shows a header row followed by one photo card per entry of the adapter view model's list, in a
 * RecyclerView. Row 0 is always the header, with a back button, an add button and the member's
 * name. Rows from 1 on map to list entries. When there is no model or the list is empty, one
 * placeholder card is shown with its user details hidden. Each card loads its banner and avatar
 * with Glide and fills a nested tag adapter. Long-press, tap, paging and add actions are handed to
 * the two listeners. Reporting runs through a confirm dialog and then a network call that ends in
 * a toast. Nothing shows until setViewModel is called, so the header name stays blank and only the
 * placeholder card appears.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.Rank.RankMemberDetailAdapterListener;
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

public class RankMemberPhotoCardListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mActivity;
    private RankMemberPhotoCardListAdapterViewModel mViewModel;
    private PhotoCardListListener listener;
    private RankMemberDetailAdapterListener rankMemberDetailAdapterListener;

    /**
     * View types. onCreateViewHolder treats every type other than TOP the same way, so CONTENTS
     * and NON_CONTENTS share the card layout. They differ only in onBindViewHolder, where a
     * placeholder binds null instead of a list item.
     */
    private final int TOP = 0;
    private final int CONTENTS = 1;
    private final int NON_CONTENTS = 2;

    public RankMemberPhotoCardListAdapter(Activity activity) {
        mActivity =  activity;
    }

    /**
     * Swaps the whole model and redraws every row, because there is no item-level diffing. A null
     * model falls back to the header plus one placeholder card.
     */
    public void setViewModel(RankMemberPhotoCardListAdapterViewModel viewModel) {
        mViewModel = viewModel;

        notifyDataSetChanged();
    }

    public void setListener(PhotoCardListListener listener) {
        this.listener = listener;
    }

    public void setRankMemberListener(RankMemberDetailAdapterListener listener) {
        this.rankMemberDetailAdapterListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every non-TOP type lands in default. That includes NON_CONTENTS, which has no case of
        // its own.
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType){
            case TOP :
                View topView = LayoutInflater.from(mActivity).inflate(R.layout.rank_member_photo_card_top, viewGroup, false);
                viewHolder = new RankMemberPhotoCardListAdapter.TopViewHolder(topView);
                break;
            default:
                View contentsView = LayoutInflater.from(mActivity).inflate(R.layout.rank_member_photo_card_contents, viewGroup, false);
                viewHolder = new RankMemberPhotoCardListAdapter.ContentsViewHolder(contentsView);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if(viewHolder instanceof RankMemberPhotoCardListAdapter.TopViewHolder){
            RankMemberPhotoCardListAdapter.TopViewHolder topViewHolder =  (RankMemberPhotoCardListAdapter.TopViewHolder) viewHolder;

            if(mViewModel != null){
                topViewHolder.onBind(mViewModel.getName());
            }
        }

        if(viewHolder instanceof RankMemberPhotoCardListAdapter.ContentsViewHolder){
            RankMemberPhotoCardListAdapter.ContentsViewHolder contentsViewHolder = (RankMemberPhotoCardListAdapter.ContentsViewHolder) viewHolder;

            // The adapter position is offset by one because row 0 is the header, so position 3
            // shows list index 2. With an empty or missing list, the single card at position 1
            // binds null.
            if(mViewModel != null && mViewModel.getLists() != null && mViewModel.getLists().size() > 0){
                contentsViewHolder.onBind(mViewModel.getLists().get(i - 1));
            }else {
                contentsViewHolder.onBind(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Defaults to 2: the header plus one placeholder card. With a list of 5 entries it returns
        // 6.
        int result = 2;

        if(mViewModel != null && mViewModel.getLists() != null && mViewModel.getLists().size() > 0){
            result = mViewModel.getLists().size() + 1;
        }

        return result;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always TOP. Other positions are CONTENTS only when the list has entries,
        // otherwise NON_CONTENTS for the placeholder.
        int result = NON_CONTENTS;

        if(position == 0){
            return TOP;
        }

        if(mViewModel != null && mViewModel.getLists() != null &&  mViewModel.getLists().size() > 0){
            result = CONTENTS;
        }

        return result;
    }

    private class TopViewHolder extends RecyclerView.ViewHolder{
        ImageButton backButton;
        ImageButton addPhotoButton;
        TextView starNameTextView;

        public TopViewHolder(@NonNull View itemView) {
            super(itemView);

            backButton = itemView.findViewById(R.id.rank_member_detail_photo_card_list_back);
            addPhotoButton = itemView.findViewById(R.id.rank_member_detail_photo_card_list_add);
            starNameTextView = itemView.findViewById(R.id.rank_member_detail_photo_card_list_star_name);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back closes the hosting activity rather than going through a listener.
                    mActivity.finish();
                }
            });
            addPhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The add button does nothing until setRankMemberListener has supplied a
                    // listener.
                    if (rankMemberDetailAdapterListener != null) {
                        rankMemberDetailAdapterListener.clickAddBannerBtn();
                    }
                }
            });
        }

        public void onBind(String name){
            starNameTextView.setText(name);
        }

    }

    private class ContentsViewHolder extends RecyclerView.ViewHolder{
        private ImageView imageView;
        private ImageView userImageView;
        private TextView userNickName;
        private Button reportButton;
        private RecyclerView tagsRecycleView;
        private RankMemberPhotoCardListTagsAdapter tagsAdapter;
        private TextView dateTextView;

        public ContentsViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.rank_member_detail_photo_card_contents);
            userImageView = itemView.findViewById(R.id.rank_member_detail_photo_card_user_img);
            userNickName = itemView.findViewById(R.id.rank_member_detail_photo_card_user_nick_name);
            reportButton = itemView.findViewById(R.id.rank_member_detail_photo_card_report_button);
            tagsRecycleView = itemView.findViewById(R.id.rank_member_detail_photo_card_tags);
            dateTextView = itemView.findViewById(R.id.rank_member_detail_photo_card_date);
            tagsAdapter = new RankMemberPhotoCardListTagsAdapter(mActivity);

            tagsRecycleView.setAdapter(tagsAdapter);

            // Sets the banner's height to the screen width so the image is square. For example, a
            // 1080-pixel-wide display gives a 1080-pixel height. This is measured once per holder
            // at creation, not on each bind.
            Display display = mActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            display.getSize(point);
            int width = point.x;
            imageView.getLayoutParams().height = width;
        }

        public void onBind(RankMemberPhotoCardListAdapterEachViewModel viewModel){

            // The placeholder path hides only the nickname, avatar and report button. The banner,
            // tags, date and click handlers are left as they are.
            if(viewModel == null){
                userNickName.setVisibility(View.GONE);
                userImageView.setVisibility(View.GONE);
                reportButton.setVisibility(View.GONE);

                return;
            }

            userNickName.setVisibility(View.VISIBLE);
            userImageView.setVisibility(View.VISIBLE);
            // Shows the report button only on cards posted by someone other than the logged-in
            // user. Objects.equals also treats two null ids as the same user.
            if (!Objects.equals(viewModel.getUserId(), LoginUtil.build().getUserId())) {
                reportButton.setVisibility(View.VISIBLE);
            } else {
                reportButton.setVisibility(View.GONE);
            }

            // Listeners are reassigned on every bind, so each one captures the item currently
            // shown in this recycled holder.
            tagsAdapter.setViewModel(viewModel.getTags());

            Glide.with(FADApplication.context)
                    .load(viewModel.getBannerImgUrl())
                    .centerCrop()
                    .into(imageView);

            // The round drawable acts as background, and clipping to its outline crops the avatar
            // to that shape.
            GradientDrawable mGridDrawable = (GradientDrawable) FADApplication.context.getDrawable(R.drawable.main_user_img_round);
            userImageView.setBackground(mGridDrawable);
            userImageView.setClipToOutline(true);

            Glide.with(FADApplication.context)
                    .load(viewModel.getProfileImgUrl())
                    .centerCrop()
                    .placeholder(R.drawable.n_1280_720)
                    .error(R.drawable.n_1280_720)
                    .into(userImageView);

            // The nickname is passed through FADUtil.decodeValue before display. setSelected(true)
            // activates selection-dependent behaviour such as marquee scrolling.
            userNickName.setText(FADUtil.decodeValue(viewModel.getNickName()));
            userNickName.setSelected(true);
            dateTextView.setText(viewModel.getInsertedDateTime());
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if(listener != null){
                        listener.doOpenContents(viewModel.getBannerImgUrl());
                    }

                    return false;
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.closeOpenContents();
                    }
                }
            });

            reportButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setReportComment(viewModel.getNo());
                }
            });

            // Called on every bind, so a card flagged last asks for the next page each time it is
            // rebound, including when scrolled back into view.
            paging(viewModel);
        }

        // 리스트가 갱신되며 페이징 처리 함수
        private void paging(RankMemberPhotoCardListAdapterEachViewModel viewModel) {
            /// 해당 배너가 리스트의 끝에 화면아래 도달했을지
            if (viewModel.getLast() == false) return;

            /// 페이징관련 함수 보낸다.
            if (listener != null) {
                // Only reached when the bound card's getLast is true; without a listener, no
                // further pages are requested.
                listener.roadPage();
            }
        }

        private void setReportComment(final String no) {
            // The title argument is null. Only the confirm button sends the report, and cancel has
            // no handler and just closes the dialog.
            FADAlertDialog.doubleButtonShowAlert(mActivity,
                    null,
                    FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_report_title),
                    FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_report_btn_title),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            setFanBannerReportAPI(no);
                        }
                    },
                    FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_cancel), null);
        }

        // 포토카드 신고 api
        private void setFanBannerReportAPI(String no) {
            // A new network manager is made per report. A null body is ignored silently. The
            // string code "200" shows a localized success toast, and any other code shows the
            // server's message. onFailure is empty, so a failed request gives no feedback.
            FADNetworkManager networkManager = new FADNetworkManager();
            networkManager.setReport(no, FADReportType.FAN_BANNER, new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {
                    FADDefaultResultModel resultModel = response.body();

                    if (resultModel == null) return;

                    if (resultModel.getCode().equals("200")) {
                        Toast.makeText(mActivity, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.common_report_success_message),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mActivity, resultModel.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {

                }
            });
        }
    }
}
