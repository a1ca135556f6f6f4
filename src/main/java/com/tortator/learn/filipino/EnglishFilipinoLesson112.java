/*
 * An Android screen that lists ten phrase pairs from string resources, speaks a tapped row's text
 * aloud and shows a banner ad and a native banner ad. onCreate starts both ads, fills the list,
 * attaches it to the RecyclerView, wires the header controls and then creates the TextToSpeech
 * engine, whose callback sets a Filipino locale. Row taps come back through selectedUser, which
 * speaks the row and alternates the speech rate. Taps on the next-lesson card, back icon and share
 * icon go to onClick for navigation or sharing. onDestroy releases the speech engine and both ads.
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
 * The activity implements both listener interfaces, so it receives row taps from the adapter
 * (selectedUser) as well as taps on its own controls (onClick).
 */
public class EnglishFilipinoLesson112 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {
    //TAG
    private final String TAG = "EnglishFilipinoLesson112";
    //for recycler view
    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * setData fills this list once before preAdapter hands it to the adapter, so setData must run
     * before prepareRecyclerView or the list shows no rows; calling setData again would append
     * duplicate rows.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    //for text to speech
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on every row tap, so selectedUser can alternate between the normal
     * and the slow speech rate.
     */
    private int counter = 1;
    //for facebook ads
    private AdView adView;
    /**
     * Kept as a field so onAdLoaded can check that the delivered ad is the current one, and so
     * onDestroy can destroy it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);
        //implement facebook ads
        AudienceNetworkAds.initialize(this);
        // The banner is created after the Audience Network SDK is initialized and is added to its
        // container before loadAd; the load finishes asynchronously.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        //native banner ads
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // The list has to be filled before the adapter is built in prepareRecyclerView, because
        // the adapter receives this list.
        setData();
        prepareRecyclerView();
        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // The engine initializes asynchronously, so a row tapped before onInit runs reaches an
        // engine whose language has not been set yet.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // A missing or unsupported locale is only logged, so speech goes on in
                    // whatever language the engine already has.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH")); // Set language to Filipino
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or language is not supported
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    // Initialization failed
                    Log.e("TTS", "Initialization failed");
                    // The toast appears only when the engine fails to initialize, not when the
                    // language is unsupported.
                    Toast.makeText(getApplicationContext(), getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed", Toast.LENGTH_SHORT).show();
                }
            }
        });
        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);
        // The header shows lesson 112 and the next-lesson card shows lesson 113, which matches the
        // activity that onClick opens from that card.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_112));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_112));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_113));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_113));

    }

    // Native Banner ADS
    private void loadNativeBanner() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));
        // Every callback only logs, except onAdLoaded, which decides whether to render the ad.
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
                // Race condition, load() called again before last ad was displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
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
        // load config
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build();
        // Request an ad
        nativeBannerAd.loadAd(loadAdConfig);
    }

    /**
     * The parameter shadows the field. onAdLoaded passes the field only after confirming it
     * matches the loaded ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        //unregister any previously registered view
        nativeBannerAd.unregisterView();
        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson112.this, nativeBannerAd, nativeAdLayout);
        // Clearing first leaves exactly one AdOptionsView in the container, placed at index 0,
        // even if this method runs again.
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
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are clickable. The MediaView is passed as
        // the icon view for the ad to fill.
        nativeBannerAd.registerViewForInteraction(
                nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so back behaves as the default.
        super.onBackPressed();
    }

    /**
     * Builds ten rows, 01 to 10, each from an english_spanish_lesson_112 string and an
     * arabic_tagalog_lesson_112 string, with the literal "Description" and the play icon. Each
     * call appends, so the rows double if this runs twice.
     */
    public void setData() {
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_112_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_112_tagalog_text_10), "Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        // A vertical list in normal order (reverseLayout false).
        RecyclerView.LayoutManager myLayoutManger = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(myLayoutManger);
        preAdapter();
    }

    public void preAdapter() {

        // Passes the same list reference, this activity as context, and selectedUser as the
        // row-tap callback.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModelArrayList) {
        String textForSpeech = allLessonsModelArrayList.getTextForeign(); // Get the text for speech
        // QUEUE_FLUSH cuts off any utterance still playing, so rapid taps do not queue up.
        textToSpeech.speak(textForSpeech, TextToSpeech.QUEUE_FLUSH, null); // Speak the text
        // Set the speech rate as needed
        if (counter == 1) {
            textToSpeech.setSpeechRate(1.00f); // Set speech rate to normal
            counter = 2;
        } else {
            textToSpeech.setSpeechRate(0.5f); // Set speech rate slower
            counter = 1;
        }

    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by the id of the tapped view, so only the three ids registered in
        // onCreate lead to an action.
        switch (v.getId()) {
            case R.id.nextLessonCard:
                startActivity(new Intent(this, EnglishFilipinoLesson113.class));
                break;
            case R.id.backIcon:
                // No intent flags are set, so this screen stays on the back stack under the
                // lessons list.
                startActivity(new Intent(this, EnglishFilipinoLessonsP6.class));
                break;
            case R.id.shareIcon:
                Intent intent = new Intent(Intent.ACTION_SEND);
                String shareVia = getResources().getString(R.string.txt_share_with);
                String ShareBody = getResources().getString(R.string.txt_share_body);
                String ShareSub = getResources().getString(R.string.txt_share_sub);
                String shareLink = getResources().getString(R.string.txt_share_link);
                intent.setType("text/plain");
                // The link goes on its own line after the body text, padded with spaces around the
                // newlines.
                ShareBody += " \n " + shareLink + " \n ";
                intent.putExtra(Intent.EXTRA_SUBJECT, ShareSub);
                intent.putExtra(Intent.EXTRA_TEXT, ShareBody);
                // The chooser shows the txt_share_with string as its title, and the user picks the
                // app that receives the text.
                startActivity(Intent.createChooser(intent, shareVia));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any current utterance before shutdown releases the engine. textToSpeech is always
        // assigned in onCreate, so no null check is made here.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // Both ads are destroyed to release their resources, each behind a null check.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        if (adView != null) {
            adView.destroy();
        }
        // The base class is called last, after this activity's own resources are released.
        super.onDestroy();
    }
}
