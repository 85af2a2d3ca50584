/*
 * Inflates the filter sheet and wires six buttons through setFilterButton, each to one filter
 * type. The listener is read when a button is tapped, so it may be set after the view is built.
 * Each tap closes the sheet, whether or not a listener is present.
 */
package com.lanvoro.android.fanadvertise.Fragment.StreamingFragmentView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvoro.android.fanadvertise.Common.Model.Streaming.FADStreamingListFilterType;
import com.lanvoro.android.fanadvertise.R;

/**
 * Bottom sheet listing the streaming filters. A tap tells the listener which filter was picked and
 * closes the sheet.
 */
public class StreamingFilterPopupFragment extends BottomSheetDialogFragment {

    /**
     * Kept only in this field and not in the fragment's saved state, so a sheet the system
     * recreates has no listener, and its taps only close it, unless the host sets the listener
     * again.
     */
    private StreamingFilterFragmentAdapterListener mListener;

    public void setListener(StreamingFilterFragmentAdapterListener listener) {
        this.mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_streaming_filter_popup, container, false);
        setFilterButton(view, R.id.streaming_filter_popup_all, FADStreamingListFilterType.ALL);
        setFilterButton(view, R.id.streaming_filter_popup_melon, FADStreamingListFilterType.MELON);
        setFilterButton(view, R.id.streaming_filter_popup_genie, FADStreamingListFilterType.GENIE);
        setFilterButton(view, R.id.streaming_filter_popup_bugs, FADStreamingListFilterType.BUGS);
        setFilterButton(view, R.id.streaming_filter_popup_spotify, FADStreamingListFilterType.SPOTIFY);
        setFilterButton(view, R.id.streaming_filter_popup_youtube, FADStreamingListFilterType.YOUTUBE);
        return view;
    }

    private void setFilterButton(View view, int id, FADStreamingListFilterType filterType) {
        view.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.clickFilter(filterType);
                }
                // The listener is told first, while the sheet is still attached, and the sheet is
                // dismissed after that.
                dismiss();
            }
        });
    }
}
