/*
 * Runs one lesson screen. It fills a fixed list of fifteen text pairs from string resources, shows
 * them in a vertical RecyclerView, and reads a row's foreign-language text aloud through
 * TextToSpeech when that row is tapped. It also loads a Meta banner ad and a native banner ad, and
 * it handles the next-lesson, share and back header icons. Call order in onCreate matters: setData
 * must fill the list before prepareRecyclerView builds the adapter from it. The TextToSpeech
 * instance created there is shared by selectedUser and is released in onDestroy together with both
 * ads.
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
 * Implements both listener interfaces so the activity can pass itself as the row-tap callback and
 * as the click handler for the three header views.
 */
public class EnglishFilipinoLesson04 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

	/**
	 * Filled once by setData and then handed to the adapter in preAdapter, so rows appear in the
	 * order they are added.
	 */
	List<com.tortator.learn.filipino.AllLessonsModel> allLessonsModelList = new ArrayList<>();
	private LinearLayout nativeAdView;

	AllLessonsAdapter allLessonsAdapter;
	RecyclerView myRecyclerView;
	private AdView adView;
	private NativeBannerAd nativeBannerAd;
	private NativeAdLayout nativeAdLayout;

	private TextToSpeech textToSpeech;
	/**
	 * Holds only 1 or 2 and picks the speech rate that the next tap will use, not the current one.
	 */
	private int counter = 1;
	private final String TAG = EnglishFilipinoLesson04.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_latin_lesson);

		// Ads Meta Banner...
		AudienceNetworkAds.initialize(this);
		// The placement id comes from a string resource, and the banner is requested at the fixed
		// 50dp height before it is added to banner_container.
		adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
		LinearLayout adContainer = findViewById(R.id.banner_container);
		adContainer.addView(adView);
		adView.loadAd();

		// Ads Meta Banner Native...
		loadNativeBanner();

		myRecyclerView = findViewById(R.id.myRecyclerView);

		setData();
		prepareRecyclerView();

		CardView nextLessonCard = findViewById(R.id.nextLessonCard);
		ImageView backIcon = findViewById(R.id.backIcon);
		ImageView shareIcon = findViewById(R.id.shareIcon);

		nextLessonCard.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);

		// Engine setup is asynchronous, so onInit can run after onCreate returns. Only a SUCCESS
		// status gets the Filipino (Philippines) locale applied.
		textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int i) {
				if (i == TextToSpeech.SUCCESS) {
					Locale locale = new Locale("fil", "PH");
					int result = textToSpeech.setLanguage(locale);

					// Missing or unsupported language data is only logged, and the user gets no
					// message here. An init failure, by contrast, also shows a toast.
					if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
						Log.e("TTS", "Language not supported");
					}
				} else {
					Log.e("TTS", "Initialization failed");

					// The toast text joins the localized resource string with a fixed English
					// suffix on a new line.
					Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
				}
			}
		});

		TextView textView = findViewById(R.id.lessonNumber);
		textView.setText(getResources().getString(R.string.txt_english_lesson_number_4));

		TextView lessonTitle = findViewById(R.id.lessonTitle);
		lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_4));

		TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
		nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_5));

		TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
		nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_5));
	}

	private void loadNativeBanner() {
		// The native banner uses its own placement id, and its listener is attached through the
		// load config built at the end of this method.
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
				// Skips inflation when the field is null or the callback reports a different ad
				// object than the one held in the field.
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}
				// Inflate Native Banner Ad into Container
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

		nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
	}

	private void inflateAd(NativeBannerAd nativeBannerAd) {
		// Clears any earlier view registration on this ad before registerViewForInteraction is
		// called again at the end.
		nativeBannerAd.unregisterView();

		nativeAdLayout = findViewById(R.id.native_banner_ad_container);

		// Add the Ad view into the ad container.
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflate the Ad view.
		nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
		// The layout is inflated with attachToRoot false, so it has to be added to the container
		// explicitly here.
		nativeAdLayout.addView(nativeAdView);

		// Add the AdOptionsView to the ad choices container.
		RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
		// Emptying the choices container first leaves exactly one AdOptionsView, placed at index
		// 0.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
		MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

		// Setting the Text.
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
		// call to action.
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Specify the clickable areas.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
	}

	/**
	 * Adds nothing beyond the default back behaviour.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Adds fifteen rows, numbered 01 to 15. Each row pairs an English string from the
	 * english_spanish lesson 4 resources with the matching tagalog string, the literal
	 * "Description" and the same play icon. The tagalog string is the text later read aloud.
	 */
	public void setData() {
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_03), "Description", R.drawable.onclick_play_icon));

		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_06), "Description", R.drawable.onclick_play_icon));

		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_12), "Description", R.drawable.onclick_play_icon));

		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_14), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_14), "Description", R.drawable.onclick_play_icon));
		allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_4_english_text_15), getResources().getString(R.string.arabic_tagalog_lesson_4_tagalog_text_15), "Description", R.drawable.onclick_play_icon));
	}

	public void prepareRecyclerView() {
		// Vertical and not reversed, so row 01 appears at the top.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		myRecyclerView.setLayoutManager(linearLayoutManager);
		preAdapter();
	}

	public void preAdapter() {
		// The adapter gets the list, this activity as context, and a method reference to
		// selectedUser as the tap callback.
		allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
		myRecyclerView.setAdapter(allLessonsAdapter);
	}

	@Override
	public void selectedUser(com.tortator.learn.filipino.AllLessonsModel allLessonsModel) {
		// The rate is changed after speak, so each tap plays at the rate the previous tap chose.
		// Trace: counter starts at 1, so the first tap plays at the engine default and sets 1.0
		// with counter 2. The second tap plays at 1.0 and sets 0.5 with counter 1. The third tap
		// plays at 0.5, and so on, alternating normal and slow.
		String text = allLessonsModel.getTextForeign();
		// QUEUE_FLUSH drops whatever is still being spoken, so a new tap interrupts the previous
		// row instead of queuing behind it.
		textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);

		// Alternate between normal and slow speech for the next playback
		if (counter == 1) {
			textToSpeech.setSpeechRate(1.0f);
			counter = 2;
		} else {
			textToSpeech.setSpeechRate(0.5f);
			counter = 1;
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatches on view id. Ids other than the three registered header views fall through
		// with no action.
		int id = view.getId();
		if (id == R.id.nextLessonCard) {
			// This activity is not finished, so pressing back from lesson 5 returns here.
			Intent lesson = new Intent(EnglishFilipinoLesson04.this, com.tortator.learn.filipino.EnglishFilipinoLesson05.class);
			startActivity(lesson);
		} else if (id == R.id.shareIcon) {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			String shareWith = getResources().getString(R.string.txt_share_with);
			String shareBody = getResources().getString(R.string.txt_share_body);
			String shareSubject = getResources().getString(R.string.txt_share_sub);
			String shareLink = getResources().getString(R.string.txt_share_link);
			intent.setType("text/plain");
			// The shared text is the body then the link, each followed by " \n ". The subject goes
			// into its own extra.
			String shareSub = shareBody + " \n " + shareLink + " \n ";
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSubject);
			intent.putExtra(android.content.Intent.EXTRA_TEXT, shareSub);
			// The chooser title comes from txt_share_with, and the user picks the target app.
			startActivity(Intent.createChooser(intent, shareWith));
		} else if (id == R.id.backIcon) {
			// Starts ActivityMain through a new intent without finishing this screen, so this
			// screen stays on the back stack.
			Intent backToMain = new Intent(EnglishFilipinoLesson04.this, com.tortator.learn.filipino.ActivityMain.class);
			startActivity(backToMain);
		}
	}

	@Override
	protected void onDestroy() {
		// Speech is stopped before shutdown releases the engine. The ads are then destroyed, each
		// behind a null check, and super.onDestroy runs last.
		if (textToSpeech.isSpeaking()) {
			textToSpeech.stop();
		}
		textToSpeech.shutdown();
		if (adView != null) {
			adView.destroy();
		}
		if (nativeBannerAd != null) {
			nativeBannerAd.destroy();
		}

		super.onDestroy();
	}
}
