/*
 * Shows one phrase lesson as a vertical list of English and Filipino pairs, and reads the Filipino
 * text aloud when an entry is tapped. onCreate sets up a banner ad and a native banner ad, fills
 * the list model, binds it to the RecyclerView through AllLessonsAdapter, wires the header buttons
 * and starts a Filipino text-to-speech engine. Taps on list entries come back through
 * selectedUser, which shares the engine and a speed toggle. Header and card clicks go through
 * onClick, and onDestroy releases the engine and both ads.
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

public class EnglishFilipinoLesson06 extends AppCompatActivity implements
        AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private TextToSpeech textToSpeech;

    /**
     * Speed toggle for selectedUser, kept at 1 or 2 only; it decides which rate the next tap sets.
     */
    private int counter = 1;

    private AdView adView;

    // start declaring for native
    private final String TAG = EnglishFilipinoLesson06.class.getSimpleName();
    /**
     * Assigned in loadNativeBanner and read in the load callback and in onDestroy.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The ad SDK is initialized before either ad object is created or loaded.
        AudienceNetworkAds.initialize(this);
        adView = new AdView(
                this,
                getResources().getString(R.string.meta_banner),
                AdSize.BANNER_HEIGHT_50
        );
        // The banner is attached to its container before loadAd, so it has a place to show once it
        // arrives.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, because the adapter is built from
        // allLessonsModelList as it stands at that moment.
        setData();
        prepareRecyclerView();

        // start button click
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // end of button click

        // start text-to-speech
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set language
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // check language is not supported
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED){
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast joins the localized message with a fixed English suffix after a
                    // line break.
                    Toast.makeText(
                            getApplicationContext(),
                            getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // end of text-to-speech

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        // The header shows lesson 6, while the next-lesson card is labelled with lesson 7,
        // matching the activity that nextLessonCard opens in onClick.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_6));

        TextView lessonTitle = findViewById(R.id.lessonTitle);
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_6));

        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_7));

        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_7));
    }

    private void loadNativeBanner() {
        // The native ad is built from a placement string resource and loaded asynchronously; it is
        // only drawn once onAdLoaded passes its check.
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
                // Skips inflation when the field has been cleared or the callback is for a
                // different ad object than the one currently held.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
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

        // The listener is attached through the load config, so all callbacks above belong to this
        // one load request.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration so that the later registerViewForInteraction call
        // starts from a clean state.
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so the returned root is the LinearLayout itself, which
        // is then added explicitly on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first keeps exactly one options view in it, placed at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to ad clicks; the icon view is
        // passed separately as the ad's icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour.
        super.onBackPressed();
    }

    /**
     * Appends eleven entries, numbered 01 to 11, each with an English string, a Tagalog string,
     * the fixed text "Description" and the play icon. The method does not clear the list first, so
     * calling it again after onCreate would repeat every entry.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon));

        allLessonsModelList.add(new AllLessonsModel(
                getResources().getString(R.string.english_spanish_lesson_6_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_6_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon));
    }

    public void prepareRecyclerView() {
        // this below line is used for set LayoutManager to recycler vew
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this ,LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);

        // here below method will use for initialization purpose
        preAdapter();
    }

    public void preAdapter() {
        // The activity passes its own selectedUser as a method reference, so list taps reach the
        // same TextToSpeech instance that onCreate created.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        // Only the foreign-language text of the entry is spoken; the English text is never passed
        // to the engine.
        String text = allLessonsModel.getTextForeign();

        // QUEUE_FLUSH drops any phrase still playing, so a quick second tap cuts off the first
        // phrase instead of queueing after it.
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // The rate is changed after speak is called, so it applies to the following tap. Trace:
        // tap 1 speaks at the engine default and sets 1.0 with counter 2; tap 2 speaks at 1.0 and
        // sets 0.5 with counter 1; tap 3 speaks at 0.5 and sets 1.0. From the second tap on,
        // playback alternates between normal and half speed.
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1.0);
            counter = 2;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter = 1;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id among the three views registered in onCreate; a click from any
        // other view does nothing.
        int id = v.getId();
        if (id == R.id.shareIcon) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String txtShareBody = getResources().getString(R.string.txt_share_body);
            String txtShareSub = getResources().getString(R.string.txt_share_sub);
            String txtShareLink = getResources().getString(R.string.txt_share_link);

            intent.setType("text/plain");
            // The shared text is the body string, then the link string, each followed by a line
            // break with a space on either side.
            String shareBody = txtShareBody + " \n "+ txtShareLink + " \n ";
            intent.putExtra(Intent.EXTRA_SUBJECT,txtShareSub);
            intent.putExtra(Intent.EXTRA_TEXT,shareBody);
            // The chooser lets the user pick a target app, and the localized prompt is used as its
            // title.
            startActivity(Intent.createChooser(intent, shareWith));
        } else if (id == R.id.backIcon) {
            // Starts a new ActivityMain without finishing this activity, so this lesson stays on
            // the back stack beneath it.
            Intent backIntent = new Intent(this, ActivityMain.class);
            startActivity(backIntent);
        } else if (id == R.id.nextLessonCard) {
            // Moves on to lesson 7 and leaves this lesson on the back stack as well.
            Intent nextLessonIntent = new Intent(this, EnglishFilipinoLesson07.class);
            startActivity(nextLessonIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops audio only while something is playing, then shuts the engine down. The banner and
        // native ads are destroyed after that, and super.onDestroy() is called last.
        if(textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        adView.destroy();
        // The field is set in loadNativeBanner during onCreate; the check guards the case where it
        // was never assigned.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }
}
