/*
 * Handles touches on a vote item. A double tap sends a like for the stored vote ID through
 * FADNetworkManager: success notifies the like listener, and any other server code shows the
 * server's message in a toast. A confirmed single tap is passed to the click listener unless
 * like-send mode was chosen in the constructor. Call setVoteId and setOpenVoteLikeListener before
 * the user double-taps, or sendLike sends nothing.
 */
package com.lanvoro.android.fanadvertise.Common.Gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import com.lanvoro.android.fanadvertise.Application.FADApplication;
import com.lanvoro.android.fanadvertise.Common.Model.FADDefaultResultModel;
import com.lanvoro.android.fanadvertise.Common.Network.FADNetworkManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FADOpenVoteGesture extends GestureDetector.SimpleOnGestureListener {

    private FADOpenVoteLikeListener mOpenVoteLikeListener;

    private FADOpenVoteGestureListener mGestureListener;

    private String voteId;

    /**
     * Defaults to false. When true, confirmed single taps are not forwarded to the click listener.
     */
    private Boolean isLikeSendEvent = false;

    public FADOpenVoteGesture(FADOpenVoteGestureListener gestureListener) {
        mGestureListener = gestureListener;
    }

    public FADOpenVoteGesture(Boolean cmd) {
        isLikeSendEvent = cmd;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true claims the gesture. Without this, GestureDetector would not go on to
        // report taps or double taps.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {

        // Each double tap sends its own request.
        sendLike();
        return true;
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if (!isLikeSendEvent) {
            mGestureListener.onClickEvent();
        }

        return true;
    }

    private void sendLike() {
        // Requires a like listener and a non-empty vote ID; if either is missing, no request is
        // made.
        if (mOpenVoteLikeListener != null && voteId != null && !voteId.isEmpty()){
            FADNetworkManager fadNetworkManager = new FADNetworkManager();
            fadNetworkManager.setLike(voteId, new Callback<FADDefaultResultModel>() {
                @Override
                public void onResponse(Call<FADDefaultResultModel> call, Response<FADDefaultResultModel> response) {

                    FADDefaultResultModel responseBody = response.body();
                    // Retrofit returns a null body for unsuccessful HTTP responses; those are
                    // dropped without any message.
                    if (responseBody == null) {
                        return;
                    }
                    // The result code arrives as a string and is compared with "200".
                    if (responseBody.getCode().equals("200")) {
                        mOpenVoteLikeListener.completeSendLike();
                    } else {
                        // Uses the application context, so the toast does not depend on any
                        // activity still being alive.
                        Toast.makeText(FADApplication.context, responseBody.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<FADDefaultResultModel> call, Throwable t) {
                }
            });
        }
    }

    public void setOpenVoteLikeListener(FADOpenVoteLikeListener openVoteLikeListener){
        mOpenVoteLikeListener = openVoteLikeListener;
    }

    public void setVoteId(String vote){
        voteId = vote;
    }

}
