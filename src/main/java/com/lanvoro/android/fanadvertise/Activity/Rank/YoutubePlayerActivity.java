/*
 * Plays a single YouTube video whose id comes in the intent extra "YOUTUBE_VIDEO_ID", which
 * newIntent sets. onCreate reads the id, ties the player view to the activity lifecycle, and waits
 * for the player to report ready before loading the video from the start.
 */
package com.lanvoro.android.fanadvertise.Activity.Rank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.lanvoro.android.fanadvertise.Activity.BaseActivity;
import com.lanvoro.android.fanadvertise.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YoutubePlayerActivity extends BaseActivity {

	private String videoId;
	private YouTubePlayerView playerView;

	public static Intent newIntent(Context context, String videoId) {
		Intent intent = new Intent(context, YoutubePlayerActivity.class);
		intent.putExtra("YOUTUBE_VIDEO_ID",videoId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youtube_player_only);
		getWindow().getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		getWindow().setStatusBarColor(getApplication().getColor(R.color.colorBlackOpa70));

		videoId = getIntent().getStringExtra("YOUTUBE_VIDEO_ID");

		playerView = findViewById(R.id.youtube_player_view_only);
		// Registered as an observer so the player view receives this activity's lifecycle events.
		getLifecycle().addObserver(playerView);

		playerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
			@Override
			public void onReady(@NonNull YouTubePlayer youTubePlayer) {
				// Loading is deferred to onReady because the player takes commands only once it is
				// ready; 0f starts playback at zero seconds.
				youTubePlayer.loadVideo(videoId, 0f);
			}
		});


	}
}
