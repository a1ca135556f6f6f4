/*
 * Shows lesson 113 of an English–Filipino course as a vertical list of nine phrase pairs, and
 * speaks a row's Filipino text aloud when it is tapped, with a banner ad and a native banner ad
 * around the list. onCreate sets things up in a fixed order: both ads start loading, setData fills
 * allLessonsModelList, then prepareRecyclerView and preAdapter hand that list to the adapter, and
 * finally the text-to-speech engine is created. Row taps come back through selectedUser and button
 * taps through onClick. onDestroy releases the speech engine and both ads.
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

public class EnglishFilipinoLesson113 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener{

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Filled once by setData and handed to the adapter in preAdapter; because onCreate calls
     * setData first, the adapter has all nine rows from the start.
     */
    List<AllLessonsModel> allLessonsModelList=new ArrayList<>();
    private TextToSpeech textToSpeech;
    /**
     * Picks which rate selectedUser sets after its next speak call: 1 means it sets normal speed
     * 1.0, and 2 means it sets slow speed 0.5.
     */
    private int counter=1;
    private AdView adView;
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    /**
     * Assigned only in inflateAd, so it stays null until the native ad has loaded.
     */
    private LinearLayout nativeAdView;
    private final String TAG = "EnglishFilipinoLesson113";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before either ad object below is created and
        // loaded.
        AudienceNetworkAds.initialize(this);
        // A 50dp banner whose placement ID comes from the meta_banner string; it is added to its
        // container before loadAd, so it shows in place once filled.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        loadNativeBanner();

        myRecyclerView=findViewById(R.id.myRecyclerView);
        // setData must run before prepareRecyclerView, since preAdapter builds the adapter from
        // the list as it stands at that moment.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // The engine binds asynchronously, and the language is chosen only inside onInit once
        // binding has finished.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Requests Filipino with region PH; a missing-data or unsupported result is
                    // only logged, and nothing else changes.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized message followed by a fixed English line.
                    Toast.makeText(getApplicationContext(), getApplicationContext()
                            .getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        ((TextView)findViewById(R.id.lessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_113));
        ((TextView)findViewById(R.id.lessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_113));
        ((TextView)findViewById(R.id.nextLessonNumber)).setText(getResources().getString(R.string.txt_english_lesson_number_114));
        ((TextView)findViewById(R.id.nextLessonTitle)).setText(getResources().getString(R.string.txt_english_lesson_title_114));
    }

    private void loadNativeBanner() {
        // A new ad object replaces the field on each call, so the identity check in onAdLoaded
        // always compares against the latest one.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        NativeAdListener nativeBannerAdListener = new NativeAdListener() {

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
                // Compares by reference, so a callback for any ad object other than the one now
                // held in the field is dropped.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // Only show the ad this activity currently holds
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

        // The listener is attached through the load config, and results arrive only through its
        // callbacks.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig()
                        .withAdListener(nativeBannerAdListener)
                        .build());
    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration of this ad before it is registered again at the end
        // of this method.
        nativeBannerAd.unregisterView();
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with attachToRoot false, so its layout params come from nativeAdLayout; the
        // next line attaches it explicitly.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first keeps a single AdOptionsView, inserted at index 0, even if
        // this method runs again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are made clickable; the social context and
        // sponsored label are left out.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Binds the MediaView as the ad icon and ties nativeAdView and the listed clickable views
        // to this ad.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Adds nine rows, each pairing an English string with a Tagalog string from resources numbered
     * 01 to 09; every row gets the literal "Description" and the same play icon, and since the
     * list is never cleared, a second call would append duplicates.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_01),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_02),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_03),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_04),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_05),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_06),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_07),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_08),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_113_english_text_09),
                getResources().getString(R.string.arabic_tagalog_lesson_113_tagalog_text_09), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // Vertical orientation and not reversed, so rows appear in the order setData added them.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The adapter receives the list and a method reference to selectedUser, which is how row
        // taps reach this activity.
        allLessonsAdapter=new AllLessonsAdapter(allLessonsModelList,this,this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel user) {
        // Only the foreign-language text is spoken, and QUEUE_FLUSH drops anything still playing
        // from an earlier tap.
        String text = user.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if(counter==1)
        {
            textToSpeech.setSpeechRate(1.0f);
            counter=2;
        }
        else
        {
            textToSpeech.setSpeechRate(0.5f);
            counter=1;
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id, and any id other than these three does nothing.
        switch (view.getId()) {
            case R.id.nextLessonCard:
                startActivity(new Intent(EnglishFilipinoLesson113.this,EnglishFilipinoLesson114.class));
                break;
            case R.id.backIcon:
                 // Opens the lesson list as a new activity instead of finishing this one; the
                 // system back button goes through onBackPressed instead.
                 startActivity(new Intent(EnglishFilipinoLesson113.this, EnglishFilipinoLessonsP6.class));
                 break;
            case R.id.shareIcon:
                Intent share = new Intent(Intent.ACTION_SEND);
                String shareWith = getResources().getString(R.string.txt_share_with);
                String shareBody = getResources().getString(R.string.txt_share_body);
                String shareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                share.setType("text/plain");
                // Appends the link to the body, separated by space-padded newlines.
                shareBody = shareBody + " \n " + shareLink + " \n ";
                share.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                share.putExtra(Intent.EXTRA_TEXT, shareBody);
                // The chooser, titled with shareWith, lets the user pick which app receives the
                // plain-text share.
                startActivity(Intent.createChooser(share, shareWith));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Any utterance still playing is stopped first; shutdown then releases the engine, so
        // textToSpeech must not be used after this point.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are destroyed before super.onDestroy, so their resources are freed while the
        // activity is still being torn down.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
}
