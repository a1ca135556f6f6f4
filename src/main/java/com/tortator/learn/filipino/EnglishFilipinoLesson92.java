/*
 * Shows one phrase lesson as a vertical list of English and Filipino pairs, reads the Filipino
 * text aloud when a row is tapped, and hosts a banner ad and a native banner ad. onCreate starts
 * both ads, fills allLessonsModelList through setData, then prepareRecyclerView and preAdapter
 * hand that list to the adapter with selectedUser as the tap callback. One TextToSpeech engine is
 * created in onCreate, used by selectedUser and shut down in onDestroy together with both ads. The
 * header views route through onClick to EnglishFilipinoLessonsP5, to EnglishFilipinoLesson93 or to
 * a share chooser.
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

public class EnglishFilipinoLesson92 extends AppCompatActivity implements AllLessonsAdapter.UserClickListener, View.OnClickListener {

    RecyclerView myRecyclerView;
    AllLessonsAdapter allLessonsAdapter;
    /**
     * Created empty and only appended to by setData, so calling setData twice would show every
     * phrase twice; the adapter receives this same list object.
     */
    List<AllLessonsModel> allLessonsModelList = new ArrayList<>();
    private AdView adView;
    /**
     * Takes only the values 1 and 2 and picks the speech rate that selectedUser sets after each
     * tap.
     */
    private int counter = 1;
    /**
     * Kept as a field so onAdLoaded can check that the loaded ad is the current one and onDestroy
     * can release it.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout nativeAdView;
    private final String TAG="EnglishFilipinoLesson92";


    private TextToSpeech textToSpeech;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_latin_lesson);

        // The Audience Network SDK is initialized before any ad object below is built or loaded.
        AudienceNetworkAds.initialize(this);
        // A 50-pixel-high banner whose placement id comes from resources; it is added to
        // banner_container and loaded once per activity instance.
        adView = new AdView(this, getResources().getString(R.string.meta_banner), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();


        // Loading is asynchronous, so the native ad view is only built later, from onAdLoaded.
        loadNativeBanner();

        myRecyclerView = findViewById(R.id.myRecyclerView);
        // setData has to run before prepareRecyclerView so the adapter is created over the filled
        // list and needs no change notification.
        setData();
        prepareRecyclerView();

        CardView nextLessonCard = findViewById(R.id.nextLessonCard);
        ImageView backIcon = findViewById(R.id.backIcon);
        ImageView shareIcon = findViewById(R.id.shareIcon);

        nextLessonCard.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        // The engine initializes asynchronously, so onInit can run after onCreate has already
        // returned.
        textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Requests Filipino as spoken in the Philippines; on missing data or an
                    // unsupported language the result is only logged and no other language is set.
                    int result = textToSpeech.setLanguage(new Locale("fil", "PH"));
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        Log.e("TTS", "Language not supported");
                    }
                } else {
                    Log.e("TTS", "Initialization failed");
                    // The toast shows the localized failure text followed by a fixed English line.
                    Toast.makeText(getApplicationContext(),getApplicationContext().getResources().getString(R.string.txt_tts_initialization_failed)+"\n Initialization failed",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The header labels are fixed to lesson 92 strings, and the next-lesson card to lesson 93
        // strings, matching the class opened from nextLessonCard.
        TextView lessonNumberWord = findViewById(R.id.lessonNumber);
        lessonNumberWord.setText(getResources().getString(R.string.txt_english_lesson_number_92));
        TextView lessonTitleWord = findViewById(R.id.lessonTitle);
        lessonTitleWord.setText(getResources().getString(R.string.txt_english_lesson_title_92));
        TextView nextLessonNumberWord = findViewById(R.id.nextLessonNumber);
        nextLessonNumberWord.setText(getResources().getString(R.string.txt_english_lesson_number_93));
        TextView nextLessonTitleWord = findViewById(R.id.nextLessonTitle);
        nextLessonTitleWord.setText(getResources().getString(R.string.txt_english_lesson_title_93));

    }

    /**
     * Builds the native banner from a resource placement id, attaches a listener that logs every
     * event, and starts the load; the only callback that changes the screen is onAdLoaded.
     */
    private void loadNativeBanner() {
        this.nativeBannerAd = new NativeBannerAd( this, getResources().getString(R.string.meta_native_banner_ad));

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
                // Ignores a callback for any ad object other than the one currently held, so a
                // stale or released ad is never inflated.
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

        nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Clears any earlier view registration on the ad before its views are bound again.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        nativeBannerAd.unregisterView();

        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without attaching to the container so the root is returned as a LinearLayout,
        // then added explicitly on the next line.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(nativeAdView);

        RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        // Emptying the container first keeps repeated inflation from stacking several
        // AdOptionsView instances.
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

        // Only the title and the call-to-action button are registered as clickable; the icon is
        // passed separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(nativeAdView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void setData() {
        // Adds 15 rows in a fixed order, each pairing an English string with its Filipino string
        // by the same suffix, with the literal "Description" and the same play icon.
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_01),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_01),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_02),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_02),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_03),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_03),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_04),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_04),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_05),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_05),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_06),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_06),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_07),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_07),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_08),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_08),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_09),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_09),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_10),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_10),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_11),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_11),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_12),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_12),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_13),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_13),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_14),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_14),"Description", R.drawable.onclick_play_icon));
        allLessonsModelList.add(new AllLessonsModel(getResources().getString(R.string.english_spanish_lesson_92_english_text_15),getResources().getString(R.string.arabic_tagalog_lesson_92_tagalog_text_15),"Description", R.drawable.onclick_play_icon));

    }

    public void prepareRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        myRecyclerView.setLayoutManager(linearLayoutManager);
        preAdapter();
    }

    public void preAdapter() {
        // The activity is passed as context, and selectedUser as the row-tap callback that the
        // adapter invokes.
        allLessonsAdapter = new AllLessonsAdapter(allLessonsModelList, EnglishFilipinoLesson92.this, this::selectedUser);
        myRecyclerView.setAdapter(allLessonsAdapter);
    }

    @Override
    public void selectedUser(AllLessonsModel allLessonsModel) {

        // QUEUE_FLUSH drops whatever is still being spoken, so a new tap interrupts the previous
        // phrase at once.
        String text = allLessonsModel.getTextForeign();
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        // Alternate between normal and slow speech on each tap
        if (counter == 1) {
            textToSpeech.setSpeechRate((float) 1);
            counter++;
        } else {
            textToSpeech.setSpeechRate((float) 0.5);
            counter--;
        }


    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id, because one listener serves the back icon, the next-lesson card
        // and the share icon.
        int id = view.getId();
        if (id == R.id.backIcon) {
            Intent intentBack = new Intent(EnglishFilipinoLesson92.this, EnglishFilipinoLessonsP5.class);
            // This activity is not finished here, so it remains on the back stack beneath the one
            // started.
            startActivity(intentBack);
        } else if (id == R.id.nextLessonCard) {
            Intent intentNext = new Intent(EnglishFilipinoLesson92.this, EnglishFilipinoLesson93.class);
            startActivity(intentNext);
        } else if (id == R.id.shareIcon) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            String share_with = getResources().getString(R.string.txt_share_with);
            String shareBody = getResources().getString(R.string.txt_share_body);
            String shareSub = getResources().getString(R.string.txt_share_sub);
            String shareLink = getResources().getString(R.string.txt_share_link);
            sharingIntent.setType("text/plain");
            // Joins the share body and the link with spaced newlines so they appear on separate
            // lines in the shared text.
            String shareBody_link = shareBody + " \n " + shareLink + " \n ";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody_link);
            // The chooser lets the user pick the receiving app, titled with the share_with string.
            startActivity(Intent.createChooser(sharingIntent, share_with));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops any current utterance and then releases the engine, so speech does not continue
        // after the screen closes.
        if (textToSpeech.isSpeaking()) {
            textToSpeech.stop();
        }
        textToSpeech.shutdown();
        // The banner is destroyed without a null check because onCreate always creates it; the
        // native ad is checked since its field is only set when loadNativeBanner runs.
        adView.destroy();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        // super.onDestroy is called last, after the speech engine and both ads are released.
        super.onDestroy();
    }
}
