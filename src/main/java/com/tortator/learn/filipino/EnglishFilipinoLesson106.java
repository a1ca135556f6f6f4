/*
 * Shows one English–Filipino lesson as a vertical list of sentence pairs, and speaks a row's
 * foreign text aloud when that row is tapped. onCreate shows a banner ad and starts loading a
 * native banner ad. It then fills allLessonsModelList before building the adapter, wires the next,
 * back and share views to onClick, and starts a TextToSpeech engine set to Filipino (Philippines).
 * Row taps come back through selectedUser, which uses the counter field to switch the speech rate
 * between taps. onDestroy stops and shuts down the speech engine and destroys both ads.
 */
package com.tortator.learn.filipino;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The activity itself is the row-tap listener for the adapter and the click listener for the three
 * header and footer views, so all taps land in selectedUser or onClick.
 */
public class EnglishFilipinoLesson106 extends AppCompatActivity implements  AllLessonsAdapter.UserClickListener , View.OnClickListener{
	RecyclerView myRecyclerView;
	AllLessonsAdapter allLessonsAdapter;

	/**
	 * Filled by setData and given to the adapter by reference; setData only appends, so running it
	 * a second time on this instance would list every sentence twice.
	 */
	List<AllLessonsModel> allLessonsModelList = new ArrayList<>();

	/**
	 * Created in onCreate and released in onDestroy; selectedUser uses it without checking whether
	 * onInit has reported success yet.
	 */
	private TextToSpeech textToSpeech;


	private AdView adView;

	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;
	private LinearLayout nativeAdView;
	/**
	 * Holds only 1 or 2, and tells selectedUser which speech rate to set after the current
	 * utterance.
	 */
	private int counter = 1;
	/**
	 * Log tag for the native ad callbacks; the speech engine messages use their own tag.
	 */
	private final String TAG = "EnglishFilipinoLesson106";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latin_lesson);

        /*AD Banner Starts .....*/
		AudienceNetworkAds.initialize(this);
		// Builds a 50dp-high banner whose placement id comes from string resources.
		adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		// The banner is attached to its container before loadAd, so it appears in place once the
		// network fills it.
		adContainer.addView(adView);
		adView.loadAd();
        /*AD Native Ad Banner Starts .....*/
		loadNativeBanner();

		{
			// The list must be filled before prepareRecyclerView, because the adapter is built
			// from allLessonsModelList in preAdapter.
			myRecyclerView = findViewById(R.id.myRecyclerView);
			setData();
			prepareRecyclerView();
		}
       /*All Lesson Working Code Ends Here*/

		CardView nextLessonCard = findViewById(R.id.nextLessonCard);
		ImageView backIcon = findViewById(R.id.backIcon);
		ImageView shareIcon = findViewById(R.id.shareIcon);
		// All three views share one handler, and onClick tells them apart by view id.
		nextLessonCard.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);

		// Initialize TextToSpeech engine
		textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					// A missing or unsupported language is only logged, and the engine is left
					// running with whatever language it then has.
					int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Tagalog (Philippines)

					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "Language not supported");
					}
				} else {
					Log.e("TTS", "Initialization failed");
					// Only a failed engine start is shown to the user; a language problem goes to
					// the log alone.
					Toast.makeText(getApplicationContext(),
								   getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",
								   Toast.LENGTH_SHORT).show();
				}
			}
		});
		((TextView)  findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_106));
		((TextView)  findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_106));
		((TextView)  findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_107));
		((TextView)  findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_107));
	}
	//Native Ad Banner Start ......
	private void loadNativeBanner() {
		// Placement id for the native banner, read from string resources like the standard
		// banner's.
		nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
		NativeAdListener nativeAdListener = new NativeAdListener() {

			@Override
			public void onMediaDownloaded(Ad ad) {

				Log.e(TAG, "Native ad finished downloading all assets.");
			}

			@Override
			public void onError(Ad ad, AdError adError) {

				Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.d(TAG, "Native ad is loaded and ready to be displayed!");
				// Skips the callback when the field has been cleared or when the loaded ad is not
				// the one this activity is holding, so only the current ad gets inflated.
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}
				//As soon as you get the ad, you should be pass the nativeBanner to inflate Ad functionality.
				inflateAd(nativeBannerAd);
			}

			@Override
			public void onAdClicked(Ad ad) {
				Log.d(TAG, "Native ad clicked!");
			}

			@Override
			public void onLoggingImpression(Ad ad) {

				Log.d(TAG, "Native ad impression logged!");
			}
		};

		// Loading happens in the background; when it succeeds, onAdLoaded calls inflateAd, and
		// failures are only logged in onError.
		nativeBannerAd.loadAd(
				nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
	}
	private void inflateAd(NativeBannerAd nativeBannerAd) {
		// Clears any earlier view registration on this ad before new views are bound to it.
		nativeBannerAd.unregisterView();

		// Add the Ad view into the ad container.
		nativeAdLayout = findViewById(R.id.native_banner_ad_container);
		LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson106.this);
		// Inflate the Ad view.
		nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
		// The layout is inflated with attachToRoot false, so adding it here is the only step that
		// puts it on screen; each call adds one more copy.
		nativeAdLayout.addView(nativeAdView);

		// Add the AdOptionsView
		RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson106.this, nativeBannerAd, nativeAdLayout);
		// Emptying the container first keeps a single AdOptionsView in it.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
		MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space, so the ad layout does not shift
		// when there is no call to action.
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Create a list of clickable views
		List<View> clickableViews = new ArrayList<>();
		// Only the title and the call-to-action button are made clickable; the icon view is passed
		// separately as the ad's media view.
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);

		// Register the native banner and views with the UI element that trigger the click action.
		nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
	}
	//Native Ad Banner Ends  .....

	@Override
	public void onBackPressed() {
		// Keeps the default back behaviour, unlike the back icon, which opens a new activity.
		super.onBackPressed();
	}


	/**
	 * Appends seventeen rows in fixed order. Each row gets an English string, a Tagalog string,
	 * the constant label "Description" and the play icon drawable.
	 */
	public void setData() {
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_16), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_16), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel( getResources().getString(R.string.english_spanish_lesson_106_english_text_17), getResources().getString(R.string.arabic_tagalog_lesson_106_tagalog_text_17), "Description", R.drawable.onclick_play_icon));
	}

	public void prepareRecyclerView() {

		// Vertical and not reversed, so row 01 comes first at the top.
		LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(EnglishFilipinoLesson106.this, LinearLayoutManager.VERTICAL, false);
		myRecyclerView.setLayoutManager(linearLayoutManager2);

		preAdapter();
	}

	public void preAdapter() {
		// The adapter gets the shared list and selectedUser as its tap callback, so a tapped row's
		// model is passed back to this activity.
		allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson106.this, this::selectedUser);
		myRecyclerView.setAdapter(allLessonsAdapter);
	}


	@Override
	public void selectedUser(AllLessonsModel allLessonsModel) {
		// Reads the model's foreign text; QUEUE_FLUSH below drops any utterance still playing, so
		// rapid taps do not pile up.
		String textToSpeak = allLessonsModel.getTextForeign();
		// Speak the foreign sentence using the TTS voice
		textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);
		// Alternate the speech rate between normal and slow
		if(counter == 1) {
			// The new rate is set after speak, so it applies to the next tap. First tap: engine
			// default rate, then the rate is set to 1.0. Second tap: 1.0, then 0.5. Third tap:
			// 0.5, then 1.0, and so on.
			textToSpeech.setSpeechRate(1f);
			counter = 2;
		}
		else {
			textToSpeech.setSpeechRate(0.5f);
			counter = 1;
		}
	}
	@Override
	public void onClick(View v) {
		// Ids not listed here fall through and do nothing.
		switch(v.getId()) {
			case R.id.nextLessonCard:
				// Opens the next lesson without finishing this one, so this screen stays on the
				// back stack.
				startActivity(new Intent(EnglishFilipinoLesson106.this, EnglishFilipinoLesson107.class));
				break;

			case R.id.shareIcon:
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				String shareThrough = getResources().getString(R.string.txt_share_with);
				String ShareBody = getResources().getString(R.string.txt_share_body);
				String ShareSub = getResources().getString(R.string.txt_share_sub);
				String playStoreLink = getResources().getString(R.string.txt_share_link);
				shareIntent.setType("text/plain");
				// The link is added to the body with a space and newline on each side. For body B
				// and link L, the text becomes "B \n L \n ".
				ShareBody = ShareBody + " \n " + playStoreLink + " \n ";
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, ShareSub);
				shareIntent.putExtra(Intent.EXTRA_TEXT, ShareBody);
				startActivity(Intent.createChooser(shareIntent, shareThrough));
				break;

			case R.id.backIcon:
				// Opens the lesson list as a new activity instead of finishing, so each back-icon
				// tap adds another screen to the stack.
				startActivity(new Intent(EnglishFilipinoLesson106.this, EnglishFilipinoLessonsP6.class));
				break;
		}
	}


	@Override
	protected void onDestroy() {
		// Any speech still playing is stopped before shutdown frees the engine.
		if (textToSpeech.isSpeaking()) {
			textToSpeech.stop();
		}
		textToSpeech.shutdown();
		adView.destroy();
		// Null check because nativeBannerAd is only assigned in loadNativeBanner; adView is always
		// assigned in onCreate, so it is destroyed without a check.
		if (nativeBannerAd != null) {
			nativeBannerAd.destroy();
		}
		super.onDestroy();
	}
}
