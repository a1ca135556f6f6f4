/*
 * Shows lesson 103 as a vertical list of twelve phrase pairs read from string resources, and
 * speaks a tapped row's foreign text through TextToSpeech set to the fil-PH locale. onCreate runs
 * in a fixed order: it starts the Audience Network banner and native banner ads, fills the list,
 * attaches it to the RecyclerView, wires the three tappable views, starts the speech engine and
 * sets the header texts. Both ads load asynchronously, and the native one is only laid out when
 * its listener reports a load. onClick moves to lesson 104, opens the lesson list or shares text,
 * and onDestroy releases the speech engine and both ads.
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
 * Implementing UserClickListener lets the adapter send row taps to selectedUser;
 * View.OnClickListener serves the next-lesson card, the back icon and the share icon.
 */
public class EnglishFilipinoLesson103 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener{

    RecyclerView myRecyclerView;
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    AllLessonsAdapter allLessonsAdapter;
    private TextToSpeech textToSpeech;
    /**
     * Toggles between 1 and 2 on each row tap to choose the speech rate for the next utterance;
     * starting at 1 means the first tap sets the normal rate.
     */
    private int counter = 1;
    private AdView adView;
    /**
     * Null until loadNativeBanner runs; kept so onAdLoaded can match the callback's ad and
     * onDestroy can free it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG = EnglishFilipinoLesson103.class.getSimpleName();

    public EnglishFilipinoLesson103() { }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // Meta Audience Network:
        AudienceNetworkAds.initialize(this);
        // The placement id comes from a string resource; the SDK is initialized on the line above,
        // before any ad object is created.
        this.adView = new AdView(this, this.getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // The banner is placed in its container before loadAd, so it appears in place once it is
        // filled.
        adContainer.addView(adView);

        adView.loadAd();

        loadNativeBanner();

        // Call setData() and RecyclerView-related methods:
        myRecyclerView = findViewById(R.id.myRecyclerView);

        // setData must run before prepareRecyclerView, because the adapter is built around this
        // list and rows added later would not be announced to it.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);
        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);

        // Engine setup is asynchronous: onInit runs later, so the fil-PH language is only set once
        // it reports a status.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    // An unsupported or missing language is only logged; the user sees no message
                    // for this case.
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

        TextView lessonNumber = findViewById(R.id.lessonNumber);
        TextView lessonTitle = findViewById(R.id.lessonTitle);
        TextView nextLessonNumber = findViewById(R.id.nextLessonNumber);
        TextView nextLessonTitle = findViewById(R.id.nextLessonTitle);

        // The header shows lesson 103 and the footer card shows lesson 104, matching the activity
        // the card opens in onClick.
        lessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_103));
        lessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_103));
        nextLessonNumber.setText(getResources().getString(R.string.txt_english_lesson_number_104));
        nextLessonTitle.setText(getResources().getString(R.string.txt_english_lesson_title_104));
    }

    /**
     * Creates the native banner ad and starts its load; results arrive only through the listener
     * callbacks below.
     */
    private void loadNativeBanner() {
        this.nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.meta_native_banner_ad));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) { Log.e(TAG, "Native ad finished downloading all assets."); }

            @Override
            public void onError(Ad ad, AdError adError) { Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage()); }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                // Ignores a load callback for any ad other than the one held in the field, so only
                // the current ad is inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) { Log.d(TAG, "Native ad clicked!"); }

            @Override
            public void onLoggingImpression(Ad ad) { Log.d(TAG, "Native ad impression logged!"); }
        };

        // The listener is attached through the load config, which is built and passed to loadAd in
        // one call.
        this.nativeBannerAd.loadAd(this.nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Detaches views from any earlier registration before new views are inflated and registered
     * for this ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        this.nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(EnglishFilipinoLesson103.this);

        // Inflated with attachToRoot false so the root can be cast to LinearLayout and then added
        // by hand on the next step.
        this.nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);

        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(EnglishFilipinoLesson103.this, nativeBannerAd, nativeAdLayout);

        // Clearing the container first keeps exactly one AdOptionsView in it, at index 0.
        adChoicesContainer.removeAllViews();

        adChoicesContainer.addView(adOptionsView, 0);

        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks; the icon view is passed
        // separately as the ad's media view.
        List<View> clickableViews = new ArrayList<>();

        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() { super.onBackPressed(); }

    /**
     * Appends twelve entries per call without clearing, so a second call would show twenty-four
     * rows.
     */
    public void setData() {

        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_01), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_01), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_02), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_02), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_03), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_03), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_04), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_04), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_05), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_05), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_06), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_06), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_07), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_07), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_08), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_08), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_09), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_09), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_10), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_10), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_11), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_11), "Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_103_english_text_12), getResources().getString(R.string.arabic_tagalog_lesson_103_tagalog_text_12), "Description", R.drawable.onclick_play_icon));


    }

    public void prepareRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(layoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The method reference routes each row tap to selectedUser.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    /**
     * QUEUE_FLUSH drops any speech still queued, so a new tap interrupts the previous phrase.
     */
    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {
        String text_foreign = allLessonsModel.getTextForeign();

        textToSpeech.speak(text_foreign, TextToSpeech.QUEUE_FLUSH, null);

        // The rate is changed after speak, so it takes effect on the next tap: tap 1 speaks at the
        // engine default and sets 1.0, tap 2 speaks at 1.0 and sets 0.5, and tap 3 speaks at 0.5
        // and sets 1.0 again.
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
        int id = v.getId();
        if (id == R.id.nextLessonCard) {
            startActivity(new Intent(this, EnglishFilipinoLesson104.class));

        } else if (id == R.id.backIcon) {
            // Starts the list screen as a new activity without finishing this one, so this lesson
            // stays on the back stack.
            startActivity(new Intent(this, EnglishFilipinoLessonsP6.class));

        } else if (id == R.id.shareIcon) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String shareWith = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);

            sharingIntent.setType("text/plain");
            // The share text becomes the body, then the link on its own line, each line padded
            // with spaces.
            shareBody = shareBody + " " + "\n" + " " + shareLink + " " + "\n" + " ";

            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

            // The chooser is titled with the share-with resource string.
            startActivity(Intent.createChooser(sharingIntent, shareWith));
        }
    }

    @Override
    protected void onDestroy() {
        // Speech in progress is stopped before shutdown releases the engine; textToSpeech is
        // always created in onCreate, so it is not null here.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();

        // adView is always created in onCreate, but nativeBannerAd gets a null check before
        // destroy.
        adView.destroy();

        if (this.nativeBannerAd != null) {
            this.nativeBannerAd.destroy();
        }

        // The superclass call comes last, after the speech engine and ad resources have been
        // released.
        super.onDestroy();
    }
}
