/*
 * Shows a single phrase lesson with English and Filipino rows, plus Meta Audience Network banner
 * and native banner ads. onCreate starts both ad loads, fills the row list from string resources,
 * attaches it to a vertical RecyclerView, wires the header buttons and creates a TextToSpeech
 * engine for the Filipino locale. A tapped row reaches selectedUser through the adapter callback,
 * which speaks that row's foreign text and flips the shared counter so taps alternate the speech
 * rate. onClick handles back, next and share. onDestroy releases the speech engine and both ads.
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
 * Serves as both the row-tap listener handed to AllLessonsAdapter (selectedUser) and the click
 * listener for the back, share and next-lesson views (onClick).
 */
public class EnglishFilipinoLesson104 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    /**
     * Log tag used by the native ad callbacks; the TTS logs use their own fixed tag.
     */
    private final String TAG = EnglishFilipinoLesson104.class.getSimpleName();
    /**
     * Row data, appended to by setData and handed to the adapter by reference in preAdapter.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2 and is toggled on every row tap to choose the rate for the following
     * utterance.
     */
    private int counter = 1;
    AllLessonsAdapter allLessonsAdapter;
    RecyclerView myRecyclerView;
    /**
     * Kept in a field so onAdLoaded can check that a callback belongs to the current request, and
     * so onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout nativeAdView;
    private AdView adView;
    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        // Creates a 50dp-high banner for the placement id stored in resources and places it in
        // banner_container before loading.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();
        // Both loads run asynchronously; the native banner appears only once its listener's
        // onAdLoaded calls inflateAd.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData runs before prepareRecyclerView, so the list reference passed to the adapter
        // already holds every row when it is attached.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // onInit is called once the engine is ready; on success it tries the fil-PH locale, and on
        // missing data or an unsupported language it only logs, with no fallback locale set.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    Locale locale = new Locale("fil", "PH"); // Filipino language code
                    int result = textToSpeech.setLanguage(locale);

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized failure text and a fixed English suffix on a
                    // new line, using the application context.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header shows lesson 104, and the next-lesson card shows lesson 105, the activity
        // that onClick opens for that card.
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_104));
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_104));
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_105));
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_105));
    }

    /**
     * Builds the native banner for its placement id, attaches a listener whose only non-logging
     * action is in onAdLoaded, then requests the ad.
     */
    private void loadNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // Callbacks for any ad other than the one held in the field are dropped, as is
                // every callback once the field is null.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignore ads that are not the current request
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Detaches any views registered earlier, inflates the ad layout into
     * native_banner_ad_container, fills it from the ad's metadata and registers the clickable
     * views.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The container is cleared first so that inflating again leaves exactly one AdChoices
        // view, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to taps; the icon view is passed
        // separately as the ad's media view.
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends thirteen rows, each with an English string, a Tagalog string from matching resource
     * indexes 01 to 13, the fixed text "Description" and the play icon; a second call would
     * duplicate every row.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_104_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_104_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // Vertical and not reversed, so the rows appear in the order setData added them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // Passes the shared list, this activity, and a method reference that routes row taps to
        // selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * Speaks the row's foreign text, then sets the rate used by the following tap, because a rate
     * change affects only later speak calls.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String textForeign = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing, so rapid taps interrupt rather than
        // queue.
        textToSpeech.speak(textForeign, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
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
        // Back starts a new lesson-list activity without calling finish, so this screen stays on
        // the back stack beneath it.
        if (view.getId() == R.id.backIcon) {
            Intent intent = new Intent(this, EnglishFilipinoLessonsP6.class);
            startActivity(intent);
        } else if (view.getId() == R.id.nextLessonCard) {
            Intent intent = new Intent(this, EnglishFilipinoLesson105.class);
            startActivity(intent);
        } else if (view.getId() == R.id.shareIcon) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            intent.setType("text/plain");
            // The body becomes the share text, then the link, each followed by a spaced newline,
            // sent as plain text with the subject in EXTRA_SUBJECT.
            shareBody = shareBody + " \n " + shareLink + " \n ";
            intent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lists apps that accept text/plain and is titled with the shareWith
            // string.
            startActivity(Intent.createChooser(intent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Speech is stopped only when something is playing; the engine is then shut down.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // shutdown runs whether or not speech was playing, releasing the engine created in
        // onCreate.
        textToSpeech.shutdown();

        // The ads are released before super.onDestroy tears down the activity.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }
}
