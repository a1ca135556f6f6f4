/*
 * Shows one lesson screen: a vertical list of thirteen phrase pairs read from string resources, an
 * Audience Network banner and native banner ad, and back, next and share controls. onCreate sets
 * up both ads, fills allLessonsModelList through setData and then hands that list to
 * AllLessonsAdapter in prepareRecyclerView, and starts a text-to-speech engine for the Filipino
 * (fil-PH) locale. Tapping a row calls selectedUser, which speaks that row's foreign text and
 * flips the speech rate held for the next tap using counter. onDestroy releases the speech engine
 * and both ads.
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
 * Serves as the adapter's row-click listener and as the click listener for the back, share and
 * next-lesson views, so onClick has to tell those views apart by id.
 */
public class EnglishFilipinoLesson39 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    /**
     * Filled once by setData and handed to the adapter as the same list object; setData never
     * clears it, so a second call would append another thirteen rows.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Alternates between 1 and 2 on every tap and picks the speech rate set after the current
     * phrase is queued; it is shared by all rows, not kept per row.
     */
    private int counter = 1;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    /**
     * Tag for the ad listener logs; the speech callbacks log under "TTS" instead.
     */
    private final String TAG = "EnglishFilipinoLesson39";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide banner_container, native_banner_ad_container, myRecyclerView and
        // the header and footer views; the casts and addView calls below fail if any lookup
        // returns null.
        setContentView(R.layout.activity_latin_lesson);

        // The ad SDK is initialized before either ad object is created.
        AudienceNetworkAds.initialize(this);

        // Fixed 50dp banner whose placement id comes from resources; loadAd below is asynchronous
        // and shows the ad in the container when it arrives.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd();

        // Only starts the request; the native view is built later in the listener's onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // Data is added before the adapter is created, so all thirteen rows are present on first
        // layout without any change notification.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous, and the language is chosen only once onInit reports its
        // status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    // A missing or unsupported language is only logged; no message is shown and
                    // rows can still be tapped.
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized resource text with a fixed English suffix on a
                    // new line.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView) findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_39));
        ((TextView) findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_39));

        ((TextView) findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_40));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_40));
    }

    /**
     * Creates the native banner, attaches a listener in which only onAdLoaded does real work and
     * the other callbacks just log, then sends the load request.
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
                // Skips callbacks for any ad other than the one held in the field, so only the
                // current request is rendered.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Ignore ads that are not the current one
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
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Clears any earlier view registration for the ad, inflates the native banner layout into its
     * container, fills the text fields from ad metadata and registers the title and call-to-action
     * button as the clickable areas.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The choices container is emptied first so only one options view sits at index 0.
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
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and button respond to clicks; the icon is passed separately as the media
        // view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Adds nothing beyond the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Appends thirteen rows, each pairing an English string with a Tagalog string for lesson 39,
     * plus the literal "Description" and the same play icon.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_39_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_39_tagalog_text_13), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical orientation, not reversed, so rows appear in the order setData added them.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);

        preAdapter();

    }

    public void preAdapter() {

        // The activity is passed itself and a method reference to selectedUser; the cast fixes the
        // reference to the adapter's listener type.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, (AllLessonsAdapter.UserClickListener) this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String txtForeign = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops any phrase still playing, so a new tap cuts off the previous one.
        textToSpeech.speak(txtForeign, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is set after speak has queued the phrase, so it applies to the next tap: tap
        // one plays at the engine's current rate and sets 1.0, tap two plays at 1.0 and sets 0.5,
        // tap three plays at 0.5 and sets 1.0, and so on.
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves the three views, chosen by comparing the clicked view's id.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // The lesson list is started as a new activity without finishing this one, so this
            // screen stays on the back stack; the next-lesson branch behaves the same way.
            startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson40.class));
        } else if (id == R.id.shareIcon) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // The body and the link are each followed by a spaced newline, giving the shared text
            // as two lines.
            shareBody = shareBody + " \n " + shareLink + " \n ";

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            // The chooser lets the user pick the receiving app, titled with the shareWith text.
            startActivity(Intent.createChooser(sharingIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Any phrase in progress is stopped before the engine is shut down.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        // Shut down unconditionally, because onCreate always creates the engine.
        textToSpeech.shutdown();

        // Null checks guard against teardown before the ads were created.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        if (adView != null) {
            adView.destroy();
        }

        // The superclass call comes last, after this activity's own resources are released.
        super.onDestroy();
    }
}
