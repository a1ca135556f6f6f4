/*
 * Shows lesson 41 of the English–Filipino course as a vertical list of phrase rows, with a banner
 * ad, a native banner ad, and navigation and share controls. onCreate fills the phrase list before
 * building the adapter, so the adapter starts with all thirteen rows. Tapping a row calls
 * selectedUser, which reads the row's foreign text aloud through the TextToSpeech engine created
 * in onCreate. The native ad is shown only once its load callback fires, through inflateAd.
 * onDestroy releases the speech engine and both ads.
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

public class EnglishFilipinoLesson41 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    RecyclerView myRecyclerView;
    /**
     * Backing list for the adapter; setData must fill it before preAdapter runs, because the
     * adapter is built from this list.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Holds only 1 or 2 and decides which speech rate selectedUser sets after each utterance.
     */
    private int counter = 1;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    private final String TAG = EnglishFilipinoLesson41.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because every findViewById below looks up views inside it.
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object is created and loaded.
        AudienceNetworkAds.initialize(this);

        // Fixed-height banner placement using the unit ID from resources; it starts loading as
        // soon as it is in the container.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        // Only starts the request; the native ad appears later, from the listener in
        // loadNativeBanner.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // Rows are added before the adapter exists, so no change notification is needed.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine initializes asynchronously; the listener runs once setup has either succeeded
        // or failed.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int i) {
                if (i == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines.
                    int Result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // A missing or unsupported language is only logged; the engine stays in use
                    // with whatever language it has.
                    if (Result == TextToSpeech.LANG_MISSING_DATA || Result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Failure is both logged and shown briefly to the user.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) + "\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // Header texts for this lesson and the next; the next-lesson texts match the screen that
        // nextLessonCard opens in onClick.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_41));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_41));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_42));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_42));

        
    }

    /**
     * Creates the native banner ad, attaches a listener, and requests the ad; display happens only
     * in onAdLoaded.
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
                // Ignores callbacks when the field has been cleared or now refers to a different
                // ad object, so only the current request is inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) return;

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
     * Builds the ad's UI from its metadata and registers it for clicks. It runs only after a
     * successful load, because the text getters need loaded data.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // The row is inflated without attaching it (false) and then added explicitly with addView.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView to the ad choices container.
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        // The options view is tied to both the ad and its outer layout.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Any previous children are cleared, so the container holds only this options view, at
        // index 0.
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
        // The button stays in the layout but is invisible when the ad has no call to action, so
        // the row keeps its size.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button trigger ad clicks; the icon is passed
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behavior.
        super.onBackPressed();
    }

    /**
     * Appends thirteen rows, each pairing an English string with a foreign string, the literal
     * "Description" and the play icon. Calling it again would append duplicates.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_01),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_01),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_02),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_02),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_03),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_03),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_04),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_04),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_05),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_05),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_06),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_06),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_07),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_07),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_08),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_08),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_09),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_09),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_10),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_10),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_11),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_11),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_12),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_12),"Description",R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_41_english_text_13),getResources().getString(R.string.arabic_tagalog_lesson_41_tagalog_text_13),"Description",R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical, not reversed, so rows appear top-down in the order they were added in setData.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference sends each row tap to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);

    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign text is spoken; the English text is shown but never read aloud.
        String foreigntxt = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops any utterance still playing or queued, so repeated taps cut off the
        // previous phrase.
        textToSpeech.speak(foreigntxt, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech rate on each tap
        if (counter == 1) {
            // The rate is changed after speak is called, so it applies to the next tap. Trace: tap
            // 1 speaks at the engine's current rate and sets 1.0; tap 2 speaks at 1.0 and sets
            // 0.5; tap 3 speaks at 0.5 and sets 1.0 again.
            textToSpeech.setSpeechRate(1.0f);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f);
            counter = 1;
        }
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view among the three registered controls; any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.backIcon:
                // Opens the lesson list screen as a new activity, rather than finishing this one.
                startActivity(new Intent(this, EnglishFilipinoLessonsP3.class));
                break;
            case R.id.nextLessonCard:
                // Opens lesson 42, matching the next-lesson texts set in onCreate.
                startActivity(new Intent(this, EnglishFilipinoLesson42.class));
                break;
            case R.id.shareIcon:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareMessageBody = getResources().getString(R.string.txt_share_body);
                String shareSubject = getResources().getString(R.string.txt_share_sub);
                String sharePlayStoreLink = getResources().getString(R.string.txt_share_link);
                sharingIntent.setType("text/plain");
                // Joins the message and the store link with spaced newlines, for example "body \n
                // link \n ".
                String shareBody = shareMessageBody + " \n " + sharePlayStoreLink + " \n ";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser lets the user pick the target app, titled with the share-with
                // string.
                startActivity(Intent.createChooser(sharingIntent, shareWith));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Any current speech is stopped before shutdown releases the engine's resources.
        if (textToSpeech.isSpeaking()){
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are destroyed to release their resources. The null checks guard against an
        // object that was never created.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // The superclass call comes last, after this activity's own resources are released.
        super.onDestroy();
    }
}
