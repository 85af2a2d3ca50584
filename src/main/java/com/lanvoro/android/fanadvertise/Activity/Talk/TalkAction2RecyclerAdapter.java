/*
 * Shows the talk form as a single RecyclerView. A header row holds title and description fields,
 * one radio row appears per ad option, and a final row holds the image-upload and complete buttons
 * plus the uploaded image. Typed text and the image URL are kept in adapter fields rather than
 * read from views, and the selection lives in each option model's checked flag. User actions go to
 * a TalkAction2Listener, and the hosting activity feeds results back through setImage.
 * setAdOptions and setListener must both be called before rows are bound or tapped.
 */
package com.lanvoro.android.fanadvertise.Activity.Talk;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvoro.android.fanadvertise.Activity.CommonWebView.CommonWebViewActivity;
import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.Talk.FADTalkReplyAdOptionModel;
import com.lanvoro.android.fanadvertise.Common.Util.FADUtil;
import com.lanvoro.android.fanadvertise.R;

import java.util.List;

public class TalkAction2RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows and to start the help web view.
     */
    private Activity mActivity;
    private List<FADTalkReplyAdOptionModel> mAdOptions;
    private TalkAction2Listener mListener;
    /**
     * Latest text from the header fields. Each is null until the user types, and both are passed
     * as they are to completeTalk.
     */
    private String mTitleStr, mDescStr;

    private final int TYPE_HEADER = 0, TYPE_LIST = 1, TYPE_BUTTON = 2;
    /**
     * URL from a successful image upload, set through setImage; while it is null the button row
     * shows no image.
     */
    private String mainImgUrl = null;

    public TalkAction2RecyclerAdapter(Activity activity) {
        this.mTitleStr = null;
        this.mDescStr = null;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than header or list gets the button layout, matching the final
        // branch of getItemViewType.
        RecyclerView.ViewHolder holder = null;
        if(viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(this.mActivity).inflate(R.layout.talk_action_2_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else if(viewType == TYPE_LIST) {
            View view = LayoutInflater.from(this.mActivity).inflate(R.layout.talk_action_2_list, parent, false);
            holder = new ListViewHolder(view);
        } else {
            View view = LayoutInflater.from(this.mActivity).inflate(R.layout.talk_action_2_button, parent, false);
            holder = new ButtonViewHolder(view);
        }

        return holder;
    }

    /**
     * The header row is never bound here: its EditTexts keep their own text and report it through
     * the watchers added in its constructor.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Option rows start after the header row
        if(holder instanceof ListViewHolder) {
            ((ListViewHolder) holder).onBind(position -1);
        }

        // The button row is bound only to show an image, so before any upload it keeps its layout
        // as inflated.
        if(holder instanceof ButtonViewHolder) {
            if(mainImgUrl != null) {
                ((ButtonViewHolder) holder).onBind(mainImgUrl);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header + ad options + button row
        return (2 + this.mAdOptions.size());
    }

    /**
     * Position 0 is the header, positions 1 through size are options, and size+1 is the button
     * row. With three options the count is 5, positions 1–3 map to options 0–2 through position-1,
     * and position 4 is the button row.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == 0)
            return TYPE_HEADER;
        else if(position >= 1 && position < (1 + this.mAdOptions.size()))
            return TYPE_LIST;
        else
            return TYPE_BUTTON;
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private EditText mTitleEditText;
        private EditText mDescriptionEditText;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            mTitleEditText = itemView.findViewById(R.id.talk_action_2_title_edit);
            mDescriptionEditText = itemView.findViewById(R.id.talk_action_2_description_edit);

            mTitleEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Stores the whole current text, so clearing the field leaves an empty string
                    // rather than null.
                    mTitleStr = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            mDescriptionEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mDescStr = s.toString();
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    private class ListViewHolder extends RecyclerView.ViewHolder {

        private RadioButton radioButton;
        private ImageView imageView;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);

            this.radioButton = itemView.findViewById(R.id.talk_action_ad_option_radio_btn);
            this.imageView = itemView.findViewById(R.id.talk_action_ad_option_radio_help);
        }

        /**
         * pos is the option index, already shifted past the header row.
         */
        public void onBind(final int pos) {

            this.radioButton.setText(mAdOptions.get(pos).getTitle());

            // The listener is cleared before setChecked so a recycled row's previous listener
            // cannot fire for its old position and rewrite the model during binding.
            this.radioButton.setOnCheckedChangeListener(null);
            this.radioButton.setChecked(mAdOptions.get(pos).getChecked());
            this.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps a single selection across rows that share no RadioGroup: the tapped
                    // index takes isChecked and every other option is cleared. For example, with B
                    // checked, tapping C sets C to true and A and B to false. The activity's
                    // refresh then rebinds B's row unchecked.
                    for(int i = 0; i < mAdOptions.size(); i++) {
                        if(i == pos && isChecked) {
                            mAdOptions.get(pos).setChecked(isChecked);
                        } else {
                            mAdOptions.get(i).setChecked(false);
                        }
                    }

                    // Tells the activity, which reads the grade at pos and posts a full refresh.
                    mListener.onChange(pos);
                }
            });

            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The help icon opens this option's link in CommonWebViewActivity, titled with
                    // the localized FAQ string.
                    mActivity.startActivity(CommonWebViewActivity.newIntent(mActivity, FADUtil.getLocalizedContext(FADApplication.context).getString(R.string.faq), mAdOptions.get(pos).getLink(), false));
                }
            });
        }
    }

    private class ButtonViewHolder extends RecyclerView.ViewHolder {

        private TextView mImageUploadButton;
        private TextView mCompleteButton;
        private ImageView imageView;
        private ConstraintLayout mImageUploadButtonCover;
        private ConstraintLayout mCompleteButtonCover;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);

            this.imageView = itemView.findViewById(R.id.talk_action_2_image_view);
            this.mImageUploadButtonCover = itemView.findViewById(R.id.talk_action_2_image_attach_button_cover);
            this.mImageUploadButton = itemView.findViewById(R.id.talk_action_2_image_attach_button);
            this.mCompleteButtonCover = itemView.findViewById(R.id.talk_action_2_edit_button_cover);
            this.mCompleteButton = itemView.findViewById(R.id.talk_action_2_edit_button);

            this.mImageUploadButtonCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The activity opens the cropper, and after upload the URL comes back through
                    // setImage.
                    mListener.updateImage();
                }
            });

            this.mCompleteButtonCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the stored title, description and image URL. Any of them may be null,
                    // and the activity checks them.
                    mListener.completeTalk(mTitleStr, mDescStr, mainImgUrl);
                }
            });
        }

        public void onBind(String imgUrl) {
            // Loads the image center-cropped through the application context, then makes the image
            // view visible.
            Glide.with(FADApplication.context).load(imgUrl).centerCrop().into(this.imageView);
            this.imageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the checked flag on every model passed in, so no option starts selected, and keeps
     * the same list reference. getItemCount reads this list, so it must be set before the list is
     * laid out, and a null list throws when iterated.
     */
    public void setAdOptions(List<FADTalkReplyAdOptionModel> adOptions) {
        for(FADTalkReplyAdOptionModel adOption : adOptions) {
            adOption.setChecked(false);
        }

        this.mAdOptions = adOptions;
        this.notifyDataSetChanged();
    }

    public void setListener(TalkAction2Listener listener) {
        this.mListener = listener;
    }

    /**
     * Only stores the URL. The caller must notify the adapter so the button row rebinds and shows
     * the image, as the activity does after a successful upload.
     */
    public void setImage(String imgUrl) {
        this.mainImgUrl = imgUrl;
    }
}
