/*
 * Runs the home screen: onCreate loads the shared typeface, the unlock flag and first-start state,
 * and onStart refreshes the user name, score summary, share button and icons. On the very first
 * start it opens FirstStartActivity for a result, and after a content version increase it hides
 * the main views and waits for a touch, which dispatchTouchEvent consumes to animate the screen
 * in. Buttons route through onButtonClick, and analytics start and stop are paired with onStart
 * and onStop.
 */
package com.belvolio.kingofmath;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.google.analytics.tracking.android.EasyTracker;

import java.util.List;

import util.version.ContentVersion;

public class MainActivity extends SherlockActivity {

	/**
	 * Set in onCreate from the bundled font and read by other screens, so it is null until this
	 * activity has been created.
	 */
	public static Typeface typeface;

	/**
	 * onCreate ORs in the stored preference, so this never turns a true value back to false.
	 */
	public static boolean everythingUnlocked = false;

	// Members

	private boolean introPending = false;

	private ImageView volumeIcon;

	private ImageView facebookIcon;

	// Other

	private static Intent createFacebookIntent(Context context) {
		// Prefers an installed app that handles the profile URI, trying the package prefixes in
		// array order so the first prefix wins whatever order queryIntentActivities returns; the
		// outer loop stops once a package is pinned, and if none matches a plain browser view of
		// the web page is used.
		final String[] facebookPackages = { "com.facebook.android",
				"com.facebook.katana" };

		Intent intent = new Intent();
		intent.setType("text/plain");
		intent.setData(Uri.parse("fb://profile/100000000000000"));
		PackageManager packMan = context.getPackageManager();
		List<ResolveInfo> resolvedInfoList = packMan.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		boolean resolved = false;
		for (int i = 0; i < facebookPackages.length && !resolved; i++) {
			for (ResolveInfo resolveInfo : resolvedInfoList) {
				String packageName = resolveInfo.activityInfo.packageName;
				if (packageName != null
						&& packageName.startsWith(facebookPackages[i])) {
					intent.setPackage(packageName);
					resolved = true;
					break;
				}
			}
		}
		if (!resolved) {
			intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://www.facebook.com/SampleQuizPage"));
		}
		return intent;
	}

	/**
	 * Must run after setContentView and after typeface is set, since it walks the content view's
	 * current children.
	 */
	public static void applyTypeface(Activity activity) {
		applyTypefaceToChildren((ViewGroup) activity
				.findViewById(android.R.id.content));
	}

	/**
	 * TextViews, including subclasses, get the typeface; ViewGroups are walked recursively; any
	 * other view is left as it is.
	 */
	private static void applyTypefaceToChildren(ViewGroup parent) {
		Typeface typeface = MainActivity.typeface;
		for (int i = 0, n = parent.getChildCount(); i < n; i++) {
			View child = parent.getChildAt(i);
			if (child instanceof TextView) {
				((TextView) child).setTypeface(typeface);
			} else if (child instanceof ViewGroup) {
				applyTypefaceToChildren((ViewGroup) child);
			}
		}
	}

	/**
	 * Puts the screen in its pre-intro state with only the first-start hint visible; INVISIBLE
	 * keeps each view's layout space, so the intro animations play on views already in place.
	 */
	private void hideMainViews() {
		View startButton = findViewById(R.id.main_button_play);
		View summaryBox = findViewById(R.id.main_summary_box);
		View username = findViewById(R.id.main_summary_username);
		View firstStartHint = findViewById(R.id.main_hint_first_start);
		startButton.setVisibility(View.INVISIBLE);
		summaryBox.setVisibility(View.INVISIBLE);
		username.setVisibility(View.INVISIBLE);
		firstStartHint.setVisibility(View.VISIBLE);
		volumeIcon.setVisibility(View.INVISIBLE);
		facebookIcon.setVisibility(View.INVISIBLE);
	}

	private void updateVolumeIcon() {
		if (SoundPreferences.isVolumeOn(this)) {
			volumeIcon.setImageResource(R.drawable.icon_volume_on);
		} else {
			volumeIcon.setImageResource(R.drawable.icon_volume_muted);
		}
	}

	// Methods

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		return MenuHelper.handleMenuItem(this, item);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// when touched for the first time, start animation
		if (introPending) {
			// Cleared first so only one touch starts the intro; while pending, the touch is
			// consumed by returning true and never reaches the views below.
			introPending = false;

			// The play button starts pulsing one second after the intro begins.
			new Handler().postDelayed(new PlayButtonPulseRunnable(this), 1000);

			// views
			View startButton = findViewById(R.id.main_button_play);
			View summaryBox = findViewById(R.id.main_summary_box);
			View username = findViewById(R.id.main_summary_username);
			View firstStartHint = findViewById(R.id.main_hint_first_start);

			// animations

			// minimize
			Animation minimizeAnimation = AnimationUtils.loadAnimation(this,
					R.anim.minimize);
			minimizeAnimation.setFillAfter(true);

			// maximize
			Animation maximizeAnimation = AnimationUtils.loadAnimation(this,
					R.anim.maximize);
			maximizeAnimation.setFillAfter(true);
			// Maximize and fade-in are offset by the minimize duration, so the summary and buttons
			// appear only after the hint has shrunk; fillAfter keeps each final state.
			maximizeAnimation.setStartOffset(minimizeAnimation.getDuration());

			// start button fade in
			Animation fadeInAnimation = AnimationUtils.loadAnimation(this,
					android.R.anim.fade_in);
			fadeInAnimation.setFillAfter(true);
			fadeInAnimation.setDuration(1000);
			fadeInAnimation.setStartOffset(minimizeAnimation.getDuration());

			// start animation
			firstStartHint.startAnimation(minimizeAnimation);
			startButton.startAnimation(fadeInAnimation);
			startButton.setVisibility(View.VISIBLE);
			summaryBox.startAnimation(maximizeAnimation);
			username.startAnimation(maximizeAnimation);
			// One fade-in instance drives the play button and both icons, so they appear together.
			volumeIcon.startAnimation(fadeInAnimation);
			facebookIcon.startAnimation(fadeInAnimation);
		} else {
			return super.dispatchTouchEvent(ev);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request 0 is the first-start screen: success queues the intro, any other result finishes
		// this activity.
		case 0:
			if (resultCode == Activity.RESULT_OK) {
				introPending = true;
				hideMainViews();
			} else {
				finish();
			}
			break;
		}
	}

	public void onButtonClick(View view) {
		switch (view.getId()) {
		case R.id.main_icon_facebook:
			try {
				startActivity(createFacebookIntent(this));
			} catch (ActivityNotFoundException e) {
				// no app can handle the intent; ignore
			}
			break;
		case R.id.main_icon_large:
			MenuHelper.onLargeIconClick(this);
			break;
		case R.id.main_icon_volume:
			// Toggles by storing the opposite of the current value, then redraws the icon.
			boolean enableVolume = !SoundPreferences.isVolumeOn(this);
			SharedPreferences.Editor editor = getSharedPreferences(
					"PreferenceHelper", MODE_PRIVATE).edit();
			editor.putBoolean("PreferenceHelper_volume", enableVolume);
			editor.commit();
			updateVolumeIcon();
			break;
		case R.id.main_button_play:
			startActivity(new Intent(this, CategoryActivity.class));
			break;
		case R.id.main_summary_score_share:
			ShareHelper.shareTotalScore(this);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		typeface = Typeface.createFromAsset(getAssets(), "roboto.ttf");
		applyTypeface(this);

		volumeIcon = (ImageView) findViewById(R.id.main_icon_volume);
		facebookIcon = (ImageView) findViewById(R.id.main_icon_facebook);

		SharedPreferences sp = getSharedPreferences("PreferenceHelper", MODE_PRIVATE);

		// A true value in memory is kept; otherwise the stored preference decides, defaulting to
		// locked.
		everythingUnlocked = everythingUnlocked
				|| sp.getBoolean("PreferenceHelper_PREF_EVERYTHING_UNLOCKED",
						false);

		SharedPreferences engravePrefs = getSharedPreferences(
				"PREF_ENGRAVE_HELPER", MODE_PRIVATE);
		// A missing flag counts as a first start.
		boolean firstStart = engravePrefs.getBoolean("FIRST_START_REAL", true);
		if (firstStart) {
			startActivityForResult(new Intent(this, FirstStartActivity.class),
					0);
		} else {
			// FIRST_START holds the content version stored on the last update, 0 if never stored;
			// any lower value than the current version takes the update path.
			int lastContentVersionOnStart = engravePrefs.getInt("FIRST_START",
					0);
			boolean contentVersionUpdate = lastContentVersionOnStart < ContentVersion
					.get(this);
			if (contentVersionUpdate) {
				// New categories get their score entries before the intro, and the current version
				// is stored so the intro runs once per content version.
				ScoreStore.initMissingCategories(this);
				hideMainViews();
				introPending = true;
				((TextView) findViewById(R.id.main_hint_first_start))
						.setText(R.string.main_hint_first_start);
				engravePrefs.edit()
						.putInt("FIRST_START", ContentVersion.get(this)).commit();
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Animation animation;
		// With no intro pending, a zero-duration fade-in with fillAfter shows the button at once
		// before the pulse starts; otherwise a zero-duration fade-out keeps it hidden until the
		// intro fades it in.
		if (!introPending) {
			// show the start button and let it pulse
			animation = AnimationUtils.loadAnimation(this,
					android.R.anim.fade_in);
			animation.setDuration(0);
			animation.setFillAfter(true);
			findViewById(R.id.main_button_play).startAnimation(animation);

			animation = AnimationUtils.loadAnimation(this, R.anim.pulse);
			findViewById(R.id.main_button_play).startAnimation(animation);
		} else {
			animation = AnimationUtils
					.loadAnimation(this, android.R.anim.fade_out);
			animation.setDuration(0);
			animation.setFillAfter(true);
			findViewById(R.id.main_button_play).startAnimation(animation);
		}

		// assign user name
		TextView username = (TextView) findViewById(R.id.main_summary_username);
		TextView level = (TextView) findViewById(R.id.main_summary_level);
		TextView score = (TextView) findViewById(R.id.main_summary_score);
		TextView stars = (TextView) findViewById(R.id.main_summary_stars);
		username.setText(ScoreStore.getUsername(this));

		// format summary
		ScoreStore.showSummary(this, level, score, stars);
		// Index 0 of getTotalScores is the total score, also checked against the million threshold
		// below.
		if (ScoreStore.getTotalScores(this)[0] == 0) {
			// hide the share button when there is no score
			findViewById(R.id.main_summary_score_share).setVisibility(
					View.INVISIBLE);
		} else {
			findViewById(R.id.main_summary_score_share).setVisibility(
					View.VISIBLE);
		}

		facebookIcon.setImageResource(R.drawable.icon_facebook);
		updateVolumeIcon();

		// Above a total of one million the share suggestion appears once: the flag in this
		// activity's own preferences is cleared before the dialog shows, so a dismissed dialog
		// does not come back, and setCancelable(false) forces a choice between the two buttons.
		if (ScoreStore.getTotalScores(this)[0] > 1000000) {
			SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
			if (sharedPreferences.getBoolean("DIALOG_SUGGEST_SHARE", true)) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putBoolean("DIALOG_SUGGEST_SHARE", false);
				editor.commit();

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(R.string.main_dialog_suggest_share_title);
				builder.setMessage(R.string.main_dialog_suggest_share_message);
				builder.setPositiveButton(R.string.share,
						new MainDialogConfirmListener(this));
				builder.setNegativeButton(android.R.string.no,
						new DismissDialogListener(this));
				builder.setCancelable(false);
				builder.show();
			}
		}

		// Paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
