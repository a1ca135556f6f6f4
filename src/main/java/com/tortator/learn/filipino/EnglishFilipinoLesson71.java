/*
 * Shows one Filipino lesson screen: a vertical list of English–Filipino phrase rows that speak the
 * Filipino text aloud when tapped, plus a banner ad and a native banner ad. onCreate loads both
 * ads, fills the phrase list, attaches it to the RecyclerView through the adapter, wires the back,
 * next and share controls, and starts the text-to-speech engine. Row taps reach selectedUser,
 * which also toggles the speech rate, while onClick routes the header controls to navigation or a
 * share sheet. The TextToSpeech instance and both ads are held in fields so that onDestroy can
 * release them.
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

public class EnglishFilipinoLesson71 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Toggle between 1 and 2 that selectedUser reads to choose the next speech rate; it starts at
     * 1, so the first tap sets normal speed.
     */
    private int counter = 1;
    /**
     * Kept in a field so the load callback can compare the ad it receives against this instance,
     * and so onDestroy can release it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private AdView adView;
    /**
     * Log tag shared by the native ad callbacks.
     */
    private final String TAG = "EnglishFilipinoLesson71";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad and list setup below look up views in this layout, so it must be set first.
        setContentView(R.layout.activity_latin_lesson);
        AudienceNetworkAds.initialize(this);
        // Banner placement ID comes from a string resource, with a fixed 50dp height.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);

        // The list is filled before the adapter is created and attached, so the first layout shows
        // all rows without any change notification.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous; onInit runs later, and a tap before it finishes reaches an
        // engine whose language is not yet set.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Asks for Filipino as spoken in the Philippines. A missing or unsupported
                    // language is only logged, so speech still goes ahead with whatever voice the
                    // engine keeps.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // Shown only when the engine itself fails to start; the localized message gets
                    // a fixed English suffix on a second line.
                    Toast.makeText(EnglishFilipinoLesson71.this.getApplicationContext(), EnglishFilipinoLesson71.this.getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed) +"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ((TextView) findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_71));
        ((TextView) findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_71));
        ((TextView) findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_72));
        ((TextView) findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_72));
    }
    /**
     * Creates the native banner ad and starts an asynchronous load. The listener inflates the ad
     * into the layout only once it reports loaded, and errors are only logged.
     */
    private void loadNativeBanner() {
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

                // Ignores a loaded callback for any ad object other than the one currently held in
                // the field, including after the field is cleared.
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

        // Loading happens in the background, and the listener attached here is how the result
        // comes back.
        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Builds the native ad view from its layout, fills the text fields from the ad's data and
     * registers the view so that taps and impressions are tracked.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Detaches the ad from any view it was registered with before, before binding it to the
        // new one.
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false so that layout params come from the container, then
        // added explicitly on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);


        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // The container is cleared before the options view goes in at index 0, so it holds only
        // this one options view.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);


        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);


        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the ad layout does not shift
        // when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Registers the whole ad view with the icon as the media view. Only the title and
        // call-to-action button are passed as clickable.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }
    @Override
    public void onBackPressed() {
        // Uses the default back behaviour, which finishes this screen; the back icon in onClick
        // opens the lesson list instead.
        super.onBackPressed();
    }

    /**
     * Adds thirteen rows, numbered 01 to 13, in the order they appear on screen. Each row pairs an
     * English string with its Filipino string, a fixed "Description" label and the same play icon.
     * selectedUser reads the Filipino text to speak it.
     */
    public void setData(){
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_01),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_02),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_03),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_04),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_05),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_06),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_07),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_08),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_09),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_10),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_10),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_11),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_11),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_12),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_12),
                "Description",
                R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_71_english_text_13),
                getResources().getString(R.string.arabic_tagalog_lesson_71_tagalog_text_13),
                "Description",
                R.drawable.onclick_play_icon));
    }

    /**
     * Sets up a vertical, non-reversed list and then attaches the adapter.
     */
    public void prepareRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }


    public void preAdapter() {
        // Row taps are passed to selectedUser through a method reference.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }


    @Override
    public void selectedUser(AllLessonsModel model) {
        String foreignText = model.getTextForeign();
        // QUEUE_FLUSH cuts off any phrase still playing, so quick taps do not pile up. Trace from
        // counter 1: the first tap plays at the engine's default rate and sets 1.0; the second
        // plays at 1.0 and sets 0.5; the third plays at 0.5 and sets 1.0 again.
        textToSpeech.speak(foreignText, TextToSpeech.QUEUE_FLUSH, null);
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
    public void onClick(View v) {
        // Dispatches on the clicked view's ID, because the three controls registered in onCreate
        // share this listener.
        int id = v.getId();
        if (id == R.id.backIcon) {
            // Starts the lesson list activity without finishing this one, so this screen stays on
            // the back stack.
            startActivity(new Intent(EnglishFilipinoLesson71.this, EnglishFilipinoLessonsP4.class));
        } else if (id == R.id.nextLessonCard) {
            startActivity(new Intent(EnglishFilipinoLesson71.this, EnglishFilipinoLesson72.class));
        } else if (id == R.id.shareIcon) {
            Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
            String strShareWith = EnglishFilipinoLesson71.this.getResources().getString(R.string.txt_share_with);
            String strShareBody = EnglishFilipinoLesson71.this.getResources().getString(R.string.txt_share_body);
            String strShareSub = EnglishFilipinoLesson71.this.getResources().getString(R.string.txt_share_sub);
            String strShareText = EnglishFilipinoLesson71.this.getResources().getString(R.string.txt_share_link);
            sendIntent.setType("text/plain");
            // The share text is the body, then the link, each followed by a newline.
            String shareBodyText = strShareBody + " \n " + strShareText + " \n ";
            sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, strShareSub);
            sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
            // The chooser lets the user pick the receiving app and shows the localized "share
            // with" title.
            startActivity(Intent.createChooser(sendIntent, strShareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Cuts off any phrase still playing, then shutdown releases the engine. The field is
        // created in onCreate, so it is set here.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are released before the superclass teardown. The null checks cover the native
        // ad field if it was never created.
        if (adView != null) {
            adView.destroy();
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }

}
