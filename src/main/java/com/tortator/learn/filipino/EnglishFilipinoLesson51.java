/*
 * Shows one lesson screen: a vertical list of thirteen English and Tagalog phrase pairs read from
 * string resources, where tapping a row speaks its foreign text through a text-to-speech engine
 * set to Filipino (Philippines). onCreate first starts the Audience Network banner and a native
 * banner ad, both of which load asynchronously; the native banner is drawn only when its own load
 * callback fires. It then fills the model list before the adapter is attached, wires the header
 * buttons and creates the speech engine. The speech engine and both ads created in onCreate are
 * released again in onDestroy.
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
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the adapter's row-tap listener through selectedUser, and as the click listener for the
 * back, share and next-lesson views.
 */
public class EnglishFilipinoLesson51 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData. A second call would append all thirteen rows again, because nothing
     * clears the list first.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;
    private AdView adView;
    private LinearLayout nativeAdView;
    /**
     * Flips between 1 and 2 on every row tap and chooses which speech rate is set after each
     * utterance.
     */
    private int counter = 1;
    private final String TAG = "EnglishFilipinoLesson51";
    /**
     * Set by loadNativeBanner before loading starts. The load callback compares against this field
     * so that it only inflates the ad it started, and onDestroy destroys it.
     */
    private com.facebook.ads.NativeBannerAd nativeBannerAd;

    private NativeAdLayout nativeAdLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialised before any ad object is built or loaded below.
        AudienceNetworkAds.initialize(this);

        // The placement id comes from a string resource. The banner is 50 dp high.
        adView = new com.facebook.ads.AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        adContainer.addView(adView);
        // Loading is asynchronous and no listener is attached, so a failed banner load leaves the
        // container empty without any log.
        adView.loadAd();

        // Returns at once. The ad appears later, when onAdLoaded calls inflateAd.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // The rows are added before prepareRecyclerView creates the adapter over the same list, so
        // no change notification is needed for the first layout.
        setData();
        prepareRecyclerView();

        // Click Listeners...
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Initialize TTS...
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {

                    // The result tells whether voice data for fil-PH exists. On a missing or
                    // unsupported language the failure is only logged, and the engine keeps
                    // whatever language it already had.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));

                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }

                } else {
                    Log.e("TTS", "Initialization failed");
                    // The localised message is followed by a fixed English line, so the toast
                    // shows both.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header texts are bound to lesson 51 resources and the card texts to lesson 52,
        // matching the activity that nextLessonCard opens.
        TextView lessonNumberTV = findViewById(R.id.lessonNumber);
        lessonNumberTV.setText(getResources().getString(R.string.txt_english_lesson_number_51));

        TextView lessonTitleTV = findViewById(R.id.lessonTitle);
        lessonTitleTV.setText(getResources().getString(R.string.txt_english_lesson_title_51));

        TextView nextLessonNumberTv = findViewById(R.id.nextLessonNumber);
        nextLessonNumberTv.setText(getResources().getString(R.string.txt_english_lesson_number_52));

        TextView nextLessonTitleTV = findViewById(R.id.nextLessonTitle);
        nextLessonTitleTV.setText(getResources().getString(R.string.txt_english_lesson_title_52));
    }

    /**
     * Builds the native banner ad, attaches a listener, and starts an asynchronous load. Rendering
     * happens only in the onAdLoaded branch.
     */
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new com.facebook.ads.NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        // Create a NativeAdLoadConfigBuilder.
        final NativeAdBase.NativeAdLoadConfigBuilder nativeAdLoadConfigBuilder = nativeBannerAd.buildLoadAdConfig();

        // Set the ad listener.
        nativeAdLoadConfigBuilder.withAdListener(
                new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError error) {
                        Log.e(TAG,"Native ad failed to load: " + error.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.d(TAG,"Native ad is loaded and ready to be displayed!");
                        // Ignores the callback when the field has been cleared or points to a
                        // different ad instance than the one that finished loading.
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

                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        Log.e(TAG, "Native ad finished downloading all assets.");
                    }
                });

        // Load the Native Banner ad.
        nativeBannerAd.loadAd(nativeAdLoadConfigBuilder.build());
    }

    /**
     * The parameter shadows the field of the same name. The callers pass the field itself, after
     * the identity check in onAdLoaded.
     */
    private void inflateAd(com.facebook.ads.NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson51.this);

        // Add the Ad view into the ad container.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView needs the ad and its enclosing NativeAdLayout. It is placed at index 0
        // of the choices container.
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson51.this, nativeBannerAd, nativeAdLayout);
        // Clears the choices container first, so it holds exactly one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action, so
        // the other fields do not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button react to clicks. The MediaView is passed as
        // the icon view for the SDK to fill with the ad icon.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    /**
     * Only delegates to the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds thirteen rows. Each row takes its English text from an english_spanish key and its
     * Tagalog text from the matching arabic_tagalog key with the same suffix, plus a fixed
     * "Description" string and the same play icon.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_12), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_51_english_text_13), getResources().getString(R.string.arabic_tagalog_lesson_51_tagalog_text_13), "Description", R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // A vertical, non-reversed list.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);

        preAdapter();
    }

    public void preAdapter() {
        // The adapter gets the shared list, this activity as context, and selectedUser as the
        // row-tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign text is spoken, never the English one.
        String textToSpeak = allLessonsModel.getTextForeign();
        // QUEUE_FLUSH drops any utterance still playing or queued, so tapping a new row interrupts
        // the previous one.
        textToSpeech.speak(textToSpeak, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is changed only after speak has been called, so it is applied to the next tap.
        // Trace: first tap, counter is 1, so the rate is set to 1.0 and counter becomes 2. Second
        // tap sets 0.5 and counter becomes 1. Third tap sets 1.0 again. From then on, taps
        // alternate between normal and half speed.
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
        // Dispatches on the view id. An id that matches none of the three branches does nothing.
        int id = v.getId();

        if (id == R.id.backIcon) {

            // Opens the lesson list as a new activity instead of finishing this one, so this
            // screen stays on the back stack.
            Intent intent = new Intent(EnglishFilipinoLesson51.this, EnglishFilipinoLessonsP3.class);
            startActivity(intent);

        } else if (id == R.id.nextLessonCard) {

            // Each tap starts a fresh lesson 52 activity on top of this one.
            startActivity(new Intent(this, EnglishFilipinoLesson52.class));

        } else if (id == R.id.shareIcon) {

            Intent send = new Intent(Intent.ACTION_SEND);
            String with = getResources().getString(R.string.txt_share_with);
            String body = getResources().getString(R.string.txt_share_body);
            String sub = getResources().getString(R.string.txt_share_sub);
            String link = getResources().getString(R.string.txt_share_link);

            send.setType("text/plain");
            // Puts the body and link text on separate lines, each followed by spaced newlines.
            String shareMessage = body + " \n " + link + " \n ";
            send.putExtra(Intent.EXTRA_SUBJECT, sub);
            send.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // The chooser title comes from txt_share_with. The subject and text extras go to
            // whichever app the user picks.
            startActivity(Intent.createChooser(send, with));
        }
    }

    @Override
    protected void onDestroy() {
        // Playback is halted only if it is still running; the engine instance is then released
        // here.
        if (textToSpeech.isSpeaking()) {
            //If speaking then stop
            textToSpeech.stop();
        }
        // Shutdown runs whether or not speech was playing. It releases the engine, which assumes
        // onCreate created it.
        textToSpeech.shutdown();
        // Releases the native banner ad if one was created, then the banner AdView.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The superclass is called last, after the speech engine and both ads have been released.
        super.onDestroy();
    }
}
