/*
 * Runs a bubble-wrap tapping game in one activity: a splash screen waits on the first interstitial
 * ad, then a main menu starts rounds on a grid of 42 bubble buttons looked up by id. Touches on
 * the grid go through ButtonDownProc, which updates the shared Bubble_State array, the score and
 * the button images. Two repeating Timers post work to the UI thread: one advances the clock, the
 * other moves randomly placed hazard bubbles every 1.5 s. Popping every bubble or touching a
 * hazard ends the round through GameOverProc, which stops both timers and, one second later, shows
 * a dialog that returns to the menu. Game state is read and written only on the UI thread, because
 * each timer task just forwards a Runnable with runOnUiThread.
 */
package com.qualenix.bubblewrap;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity {
    /**
     * Image kinds passed to ChangeButtonImage, where each maps to one drawable; any other value
     * leaves the button's background unchanged.
     */
    private Integer IMAGE_TYPE_NORMAL = 0; //일반이미지들
    private Integer IMAGE_TYPE_POP = 1; //바뀔 이미지들
    private Integer IMAGE_TYPE_NAIL = 2; //못일 이미지들

    private boolean bGameOver = false; //게임오버
    /**
     * Per-bubble states stored in Bubble_State. They are compared with == against boxed Integer
     * entries, which matches only because autoboxed values from -128 to 127 share cached
     * instances, so these values must stay in that range.
     */
    private Integer BUBBLE_STATE_NORMAL = 0; //정상상테
    private Integer BUBBLE_STATE_POP = 1; //누른상태
    private Integer BUBBLE_STATE_NAIL = 2; //비오는상태
    /**
     * One state per bubble, indexed 0 to 41 in the same order as imageButtonBubble1 to
     * imageButtonBubble42; its length must equal MAX_BUBBLE_COUNT or the loops below overrun or
     * skip entries.
     */
    private Integer[] Bubble_State = new Integer[] {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}; //버블의 상태

    /**
     * Bubbles popped this round; GameInitProc resets it to 0, and a popped bubble never returns to
     * normal, so it runs from 0 to 42.
     */
    private int iScore; //현재점수
    /**
     * Set to 1 only in onCreate and never reset by GameInitProc, so it grows by one for each
     * cleared round while the activity lives.
     */
    private int iLevel; //레벨
    /**
     * Seconds counted by TimerCount_Tick since GameInitProc set it to 0.
     */
    private int iTimeSeconds; //게임 경과시간
    private static final int MAX_BUBBLE_COUNT = 42; //버블의 총갯수수

    /**
     * New Timer objects are created for each round; GameOverProc cancels and nulls the first two,
     * and onDestroy cancels whatever is still set.
     */
    private Timer TimerCount; //계산타이머
    private Timer TimerNail; //비오는 타이머
    private Timer TimerOver; //일시적멈추는타이머

    private AdView mAdView1; //광고뷰
    private AdView mAdView2; //광고뷰
    private InterstitialAd mInterstitialAd; //광고뷰
    /**
     * Stays false until the first interstitial is closed. While false, a loaded interstitial is
     * shown at once, and a close or a failed load moves from the splash to the main menu; the
     * failure path does not set it.
     */
    private boolean bFirstInterstitialAdClosed = false; //광고사용 초기사용

    /**
     * Index 0 is the double-pop sound that PlayPopSound picks one time in six; index 1 is the
     * usual pop.
     */
    private static final Integer[] PopSoundArray = new Integer[]{R.raw.double_destroy,R.raw.normal_destroy}; //버블 터지는 사운드 2종류
    /**
     * Three players used in turn so up to three pop sounds can overlap; iShotPlayer selects the
     * next slot.
     */
    MediaPlayer ShotPlayer1; //Bubble누를 때 플레이어
    MediaPlayer ShotPlayer2; //Bubble누를 때 플레이어
    MediaPlayer ShotPlayer3; //Bubble누를 때 플레이어
    int iShotPlayer; //누른회수
    /**
     * One-shot players, each released and recreated every time its sound plays.
     */
    MediaPlayer OhNoPlayer; //지뢰밟을때 사운드플레이어
    MediaPlayer GameStartPlayer; //게임시작할 때 사운드플레이어
    MediaPlayer GameOverPlayer; //게임끝날때 사운드플레이어


    /**
     * Shows the splash layout and leaves it only through the interstitial listener, once the first
     * ad is closed or fails to load. This is the only place iLevel is set back to 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iLevel=1;
        setContentView(R.layout.layout_splash);

        MobileAds.initialize(this, getResources().getString(R.string.ad_app_id));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.ad_interstitial_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Only the first ad is shown automatically; later ads wait until the game-over
                // dialog checks isLoaded.
                if(!bFirstInterstitialAdClosed) {
                    mInterstitialAd.show();
                }
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Only a failed first load leaves the splash. Later loads are requested from the
                // main menu, and a round may be on screen by the time they fail.
                if(!bFirstInterstitialAdClosed) {
                    setContentView(R.layout.activity_main);
                    AddBannerAdView1();
                }
            }
            @Override
            public void onAdClosed() {
                // First close only: swaps the splash for the main menu and loads its banner, then
                // sets the flag so this branch never runs again.
                if(!bFirstInterstitialAdClosed){
                    setContentView(R.layout.activity_main);
                    AddBannerAdView1();
                    bFirstInterstitialAdClosed=true;
                }
                // Requests a new ad after every close, so the next game-over dialog can show one
                // if it has finished loading.
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // A round's timers and the sound players would otherwise outlive the activity.
        for (Timer timer : new Timer[]{TimerCount, TimerNail, TimerOver}) {
            if(timer!=null) {
                timer.cancel();
            }
        }
        // A player is still null if its sound has never played, since each is created by its Play
        // method on first use.
        for (MediaPlayer player : new MediaPlayer[]{ShotPlayer1, ShotPlayer2, ShotPlayer3, OhNoPlayer, GameStartPlayer, GameOverPlayer}) {
            if(player!=null) {
                player.release();
            }
        }
        super.onDestroy();
    }


    /**
     * Looks up the banner in the current layout, so it must run after setContentView of the main
     * menu layout; each call sends a new ad request.
     */
    public void AddBannerAdView1(){
        mAdView1 = (AdView) findViewById(R.id.adViewBanner1);
        AdRequest request = new AdRequest.Builder().build();
        mAdView1.loadAd(request);
    }

    /**
     * Same as AddBannerAdView1 for adViewBanner2, called only once the play layout is set.
     */
    public void AddBannerAdView2(){
        mAdView2 = (AdView) findViewById(R.id.adViewBanner2);
        AdRequest request = new AdRequest.Builder().build();
        mAdView2.loadAd(request);
    }


    //mainmenu기능버튼들
    public void onClickFunctionButton(View v) {
        // Only the play button is handled. The play layout must be set first, because GameInitProc
        // and ClickBubbleButtonProc look up its score, level, time and bubble views, and
        // findViewById would not find them in the menu layout.
        if (v.getId() == R.id.imageButtonMainPlay) { //플레이 버튼


            setContentView(R.layout.layout_play);
            AddBannerAdView2();

            GameInitProc();
            ClickBubbleButtonProc();

        }
    }

    //게임들어가는 초기세팅 (시간및 카운터, 레벨값)
    private void GameInitProc() {
        // Clearing the flag first lets the timer ticks and the touch handler act again; the
        // previous round's GameOverProc left it true.
        bGameOver = false;

        iScore=0;
        ChangeScoreText();
        ChangeLevelText();

        // Returns every bubble to normal, including popped and hazard bubbles left from the last
        // round, and redraws each one.
        for(int i=0;i<MAX_BUBBLE_COUNT;i++) {
            Bubble_State[i] = BUBBLE_STATE_NORMAL;
            ChangeButtonImage(i,IMAGE_TYPE_NORMAL);
        }

        iTimeSeconds=0;
        // Both timers fire at once with delay 0. GameOverProc cancels their previous instances
        // before the dialog leads back to the menu, so a new round does not stack them.
        StartCountTimer();
        StartNailTimer();

        PlayGameStartSound();
    }

    /**
     * Ends a round at most once: when bGameOver is already set, the call does nothing, so the
     * sound and dialog are not repeated.
     */
    private void GameOverProc() {
        if(bGameOver) {
            return;
        }
        bGameOver = true;

        // cancel stops future runs, but a tick already posted with runOnUiThread can still run;
        // the bGameOver checks at the top of the tick Runnables drop it.
        if(TimerCount!= null) {
            TimerCount.cancel();
            TimerCount=null;
        }
        if(TimerNail!= null) {
            TimerNail.cancel();
            TimerNail=null;
        }

        PlayGameOverSound();

        // A one-shot task after 1000 ms with no period. It is not cancelled here; onDestroy
        // cancels it if the activity ends before it fires.
        TimerOver = new Timer(); //게임계속할 것인지 종료할 것인지
        TimerOver.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerOverMethod();
            }
        }, 1000); // 1초후에 실행, period 없음
    }
    /**
     * Runs on the Timer thread and only forwards TimerOver_Tick to the UI thread, where the dialog
     * can be built.
     */
    private void TimerOverMethod() {
        this.runOnUiThread(TimerOver_Tick);
    }
    /**
     * Builds a dialog with setCancelable(false), so Back or an outside touch cannot dismiss it and
     * leave the finished grid on screen. On API 21 and up the Material alert theme is passed
     * explicitly. Both buttons do the same thing: return to the main menu with its banner, plus
     * the interstitial if one has loaded.
     */
    private Runnable TimerOver_Tick = new Runnable() {
        public void run() {
            AlertDialog.Builder alertDialogBuilder ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialogBuilder = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_Material_Dialog_Alert).setCancelable(false);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(MainActivity.this).setCancelable(false);
            }

            alertDialogBuilder.setTitle("Game Over").setMessage("Do you want to continue?").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    setContentView(R.layout.activity_main);
                    AddBannerAdView1();

                    // isLoaded is false while the reload requested in onAdClosed is still pending;
                    // in that case only the menu is shown.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    setContentView(R.layout.activity_main);
                    AddBannerAdView1();

                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    }
                }
            }).setIcon(android.R.drawable.ic_dialog_alert).show();
        }
    };

    //눌렀을 때 일어나는 일
    private void ButtonDownProc(Integer iIndex) {
        // Touches after a round ends are ignored, including those in the second before the dialog
        // appears.
        if(bGameOver) {
            return;
        }

        //정상버블 누를 때
        if(Bubble_State[iIndex] == BUBBLE_STATE_NORMAL) {
            Bubble_State[iIndex] = BUBBLE_STATE_POP;
            ChangeButtonImage(iIndex,IMAGE_TYPE_POP);

            iScore++;
            ChangeScoreText();

            PlayPopSound();

            //모든 버블 터질 때 검사
            Boolean bEnd = true;
            for (int i = 0; i < MAX_BUBBLE_COUNT; i++) {
                if (Bubble_State[i] == BUBBLE_STATE_NORMAL || Bubble_State[i] == BUBBLE_STATE_NAIL) {
                    bEnd = false;
                    break;
                }
            }

            // Clearing the board raises iLevel and ends the round through the same GameOverProc as
            // a hazard touch, so both lead to the same dialog. The new level appears only when the
            // next round calls ChangeLevelText.
            if (bEnd) {
                iLevel++;
                GameOverProc();
            }
        }else if(Bubble_State[iIndex] == BUBBLE_STATE_NAIL){ //비닐 누르면 게임오버
            // The hazard sound starts here, and GameOverProc then starts the game-over sound on a
            // separate player, so both can play at once.
            PlayOhNoSound();
            GameOverProc();
        }
    }

    //비 오는 버튼 타이머
    private void StartNailTimer() {
        // Fires immediately and then every 1500 ms on the Timer's background thread, so hazards
        // appear as soon as a round starts.
        TimerNail = new Timer();
        TimerNail.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerNailMethod();
            }
        }, 0, 1500);
    }
    private void TimerNailMethod() {
        // Forwards the tick to the UI thread, where Bubble_State and the button images are
        // changed.
        this.runOnUiThread(TimerNail_Tick);
    }
    /**
     * Each tick first turns every hazard back to normal and then places new ones, so a hazard
     * stays past one 1.5 s period only if a new pick lands on the same index.
     */
    private Runnable TimerNail_Tick = new Runnable() {
        public void run() {
            if(bGameOver) {
                return;
            }

            //기존 비 초기화
            for (int i = 0; i < MAX_BUBBLE_COUNT; i++) {
                if(Bubble_State[i] == BUBBLE_STATE_NAIL)  {
                    Bubble_State[i] = BUBBLE_STATE_NORMAL;
                    ChangeButtonImage(i,IMAGE_TYPE_NORMAL);
                }
            }

            //비 만들기
            Random random = new Random();

            //3거지중에 결정난 것 시작
            int iResult = random.nextInt(3);

            //1거
            if (iResult >= 0) {
                int iNail = random.nextInt(MAX_BUBBLE_COUNT);
                if(Bubble_State[iNail] == BUBBLE_STATE_NORMAL) {
                    Bubble_State[iNail] = BUBBLE_STATE_NAIL;
                    ChangeButtonImage(iNail,IMAGE_TYPE_NAIL);
                }
            }

            //2거
            if(iResult >= 1) {
                // Because the checks are cumulative, this second pick happens when iResult is 1 or
                // 2, about two ticks in three.
                int iNail = random.nextInt(MAX_BUBBLE_COUNT);
                if(Bubble_State[iNail] == BUBBLE_STATE_NORMAL) {
                    Bubble_State[iNail] = BUBBLE_STATE_NAIL;
                    ChangeButtonImage(iNail,IMAGE_TYPE_NAIL);
                }
            }

            //3거
            if(iResult >= 2) {
                // This third pick happens only when iResult is 2, about one tick in three.
                int iNail = random.nextInt(MAX_BUBBLE_COUNT);
                if(Bubble_State[iNail] == BUBBLE_STATE_NORMAL) {
                    Bubble_State[iNail] = BUBBLE_STATE_NAIL;
                    ChangeButtonImage(iNail,IMAGE_TYPE_NAIL);
                }
            }

        }
    };

    //계산타이머
    private void StartCountTimer() {
        // The first run has delay 0, so the clock shows 00:01 at once and then gains one second
        // every 1000 ms.
        TimerCount = new Timer();
        TimerCount.schedule(new TimerTask() {
            @Override
            public void run() {
                TimerCountMethod();
            }
        }, 0, 1000);
    }
    private void TimerCountMethod() {
        // Forwards the tick to the UI thread, which is the only thread allowed to update
        // textViewTime.
        this.runOnUiThread(TimerCount_Tick);
    }
    private Runnable TimerCount_Tick = new Runnable() {
        public void run() {
            if(bGameOver) {
                return;
            }

            // Example: 125 s gives 125 % 60 = 5 and 125 / 60 = 2, shown as 02:05. Minutes are not
            // capped at 59, so 6000 s shows 100:00.
            iTimeSeconds++;

            int iSeconds = iTimeSeconds % 60; //초
            int iMinute = iTimeSeconds / 60; //분

            TextView textView = (TextView) findViewById(R.id.textViewTime);
            textView.setText(String.format("%02d:%02d", iMinute,iSeconds));
        }
    };

    //레벨텍스트 변경
    private void ChangeLevelText(){
        // Needs the play layout. It is called only from GameInitProc, so a level gained during a
        // round is shown when the next round starts.
        TextView textView = (TextView) findViewById(R.id.textViewLevel);
        textView.setText(String.format("%d", iLevel));
    }

    //텍스트바꾸는부분
    private void ChangeScoreText(){
        // Splits the score across four single-digit views, from thousands down to units. Example:
        // 42 gives 42/1000 = 0, (42%1000)/100 = 0, (42%100)/10 = 4 and 42%10 = 2. A round scores
        // at most 42, so the first two views stay 0.
        TextView textView1 = (TextView) findViewById(R.id.textViewScore1);
        TextView textView2 = (TextView) findViewById(R.id.textViewScore2);
        TextView textView3 = (TextView) findViewById(R.id.textViewScore3);
        TextView textView4 = (TextView) findViewById(R.id.textViewScore4);

        textView1.setText(String.format("%d", iScore/1000));
        textView2.setText(String.format("%d", (iScore%1000)/100));
        // iScore%1000%100 equals iScore%100, because 100 divides 1000; the units line reduces the
        // same way to iScore%10.
        textView3.setText(String.format("%d", (iScore%1000%100)/10));
        textView4.setText(String.format("%d", (iScore%1000%100%10)));
    }

    //버튼 이미지 바꾸
    private void ChangeButtonImage(int iIndex,int iImageType){
        // Index 0 to 41 maps to imageButtonBubble1 to imageButtonBubble42 in the switch below.
        // This initial lookup is the fallback, so an index outside that range changes bubble 1,
        // the same button as index 0.
        ImageButton iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble1);
        switch (iIndex) {
            case 0:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble1);
                break;
            case 1:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble2);
                break;
            case 2:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble3);
                break;
            case 3:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble4);
                break;
            case 4:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble5);
                break;
            case 5:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble6);
                break;
            case 6:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble7);
                break;
            case 7:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble8);
                break;
            case 8:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble9);
                break;
            case 9:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble10);
                break;
            case 10:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble11);
                break;
            case 11:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble12);
                break;
            case 12:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble13);
                break;
            case 13:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble14);
                break;
            case 14:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble15);
                break;
            case 15:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble16);
                break;
            case 16:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble17);
                break;
            case 17:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble18);
                break;
            case 18:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble19);
                break;
            case 19:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble20);
                break;
            case 20:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble21);
                break;
            case 21:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble22);
                break;
            case 22:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble23);
                break;
            case 23:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble24);
                break;
            case 24:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble25);
                break;
            case 25:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble26);
                break;
            case 26:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble27);
                break;
            case 27:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble28);
                break;
            case 28:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble29);
                break;
            case 29:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble30);
                break;
            case 30:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble31);
                break;
            case 31:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble32);
                break;
            case 32:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble33);
                break;
            case 33:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble34);
                break;
            case 34:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble35);
                break;
            case 35:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble36);
                break;
            case 36:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble37);
                break;
            case 37:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble38);
                break;
            case 38:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble39);
                break;
            case 39:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble40);
                break;
            case 40:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble41);
                break;
            case 41:
                iImageButton = (ImageButton) findViewById(R.id.imageButtonBubble42);
                break;
        }

        // iImageType is an int and the constants are boxed, so these comparisons unbox and compare
        // values. Hazard bubbles use lv1_bubble_4.
        if (iImageType == IMAGE_TYPE_NORMAL) {
            iImageButton.setBackgroundResource(R.drawable.lv1_bubble_1);
        }else if (iImageType == IMAGE_TYPE_POP) {
            iImageButton.setBackgroundResource(R.drawable.lv1_bubble_2);
        }else if (iImageType == IMAGE_TYPE_NAIL) {
            iImageButton.setBackgroundResource(R.drawable.lv1_bubble_4);
        }
    }

    //버튼이 다운되었을 때 루틴
    private void ClickBubbleButtonProc() {
        // Looks up the 42 bubbles of the play layout. It must run after
        // setContentView(layout_play), and again every round, because that call creates fresh
        // views that have no listener attached.
        ImageButton iImageButton1 = (ImageButton) findViewById(R.id.imageButtonBubble1);
        ImageButton iImageButton2 = (ImageButton) findViewById(R.id.imageButtonBubble2);
        ImageButton iImageButton3 = (ImageButton) findViewById(R.id.imageButtonBubble3);
        ImageButton iImageButton4 = (ImageButton) findViewById(R.id.imageButtonBubble4);
        ImageButton iImageButton5 = (ImageButton) findViewById(R.id.imageButtonBubble5);
        ImageButton iImageButton6 = (ImageButton) findViewById(R.id.imageButtonBubble6);
        ImageButton iImageButton7 = (ImageButton) findViewById(R.id.imageButtonBubble7);
        ImageButton iImageButton8 = (ImageButton) findViewById(R.id.imageButtonBubble8);
        ImageButton iImageButton9 = (ImageButton) findViewById(R.id.imageButtonBubble9);
        ImageButton iImageButton10 = (ImageButton) findViewById(R.id.imageButtonBubble10);
        ImageButton iImageButton11 = (ImageButton) findViewById(R.id.imageButtonBubble11);
        ImageButton iImageButton12 = (ImageButton) findViewById(R.id.imageButtonBubble12);
        ImageButton iImageButton13 = (ImageButton) findViewById(R.id.imageButtonBubble13);
        ImageButton iImageButton14 = (ImageButton) findViewById(R.id.imageButtonBubble14);
        ImageButton iImageButton15 = (ImageButton) findViewById(R.id.imageButtonBubble15);
        ImageButton iImageButton16 = (ImageButton) findViewById(R.id.imageButtonBubble16);
        ImageButton iImageButton17 = (ImageButton) findViewById(R.id.imageButtonBubble17);
        ImageButton iImageButton18 = (ImageButton) findViewById(R.id.imageButtonBubble18);
        ImageButton iImageButton19 = (ImageButton) findViewById(R.id.imageButtonBubble19);
        ImageButton iImageButton20 = (ImageButton) findViewById(R.id.imageButtonBubble20);
        ImageButton iImageButton21 = (ImageButton) findViewById(R.id.imageButtonBubble21);
        ImageButton iImageButton22 = (ImageButton) findViewById(R.id.imageButtonBubble22);
        ImageButton iImageButton23 = (ImageButton) findViewById(R.id.imageButtonBubble23);
        ImageButton iImageButton24 = (ImageButton) findViewById(R.id.imageButtonBubble24);
        ImageButton iImageButton25 = (ImageButton) findViewById(R.id.imageButtonBubble25);
        ImageButton iImageButton26 = (ImageButton) findViewById(R.id.imageButtonBubble26);
        ImageButton iImageButton27 = (ImageButton) findViewById(R.id.imageButtonBubble27);
        ImageButton iImageButton28 = (ImageButton) findViewById(R.id.imageButtonBubble28);
        ImageButton iImageButton29 = (ImageButton) findViewById(R.id.imageButtonBubble29);
        ImageButton iImageButton30 = (ImageButton) findViewById(R.id.imageButtonBubble30);
        ImageButton iImageButton31 = (ImageButton) findViewById(R.id.imageButtonBubble31);
        ImageButton iImageButton32 = (ImageButton) findViewById(R.id.imageButtonBubble32);
        ImageButton iImageButton33 = (ImageButton) findViewById(R.id.imageButtonBubble33);
        ImageButton iImageButton34 = (ImageButton) findViewById(R.id.imageButtonBubble34);
        ImageButton iImageButton35 = (ImageButton) findViewById(R.id.imageButtonBubble35);
        ImageButton iImageButton36 = (ImageButton) findViewById(R.id.imageButtonBubble36);
        ImageButton iImageButton37 = (ImageButton) findViewById(R.id.imageButtonBubble37);
        ImageButton iImageButton38 = (ImageButton) findViewById(R.id.imageButtonBubble38);
        ImageButton iImageButton39 = (ImageButton) findViewById(R.id.imageButtonBubble39);
        ImageButton iImageButton40 = (ImageButton) findViewById(R.id.imageButtonBubble40);
        ImageButton iImageButton41 = (ImageButton) findViewById(R.id.imageButtonBubble41);
        ImageButton iImageButton42 = (ImageButton) findViewById(R.id.imageButtonBubble42);


        // One listener serves all bubbles. It acts on ACTION_DOWN, so a bubble pops when the
        // finger lands rather than on release, and it maps view id imageButtonBubbleN to index N-1
        // for Bubble_State and ChangeButtonImage.
        View.OnTouchListener mTouchListenerButton   = new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                      switch (v.getId()) {
                          case R.id.imageButtonBubble1:
                              ButtonDownProc(0);
                              break;
                          case R.id.imageButtonBubble2:
                              ButtonDownProc(1);
                              break;
                          case R.id.imageButtonBubble3:
                              ButtonDownProc(2);
                              break;
                          case R.id.imageButtonBubble4:
                              ButtonDownProc(3);
                              break;
                          case R.id.imageButtonBubble5:
                              ButtonDownProc(4);
                              break;
                          case R.id.imageButtonBubble6:
                              ButtonDownProc(5);
                              break;
                          case R.id.imageButtonBubble7:
                              ButtonDownProc(6);
                              break;
                          case R.id.imageButtonBubble8:
                              ButtonDownProc(7);
                              break;
                          case R.id.imageButtonBubble9:
                              ButtonDownProc(8);
                              break;
                          case R.id.imageButtonBubble10:
                              ButtonDownProc(9);
                              break;
                          case R.id.imageButtonBubble11:
                              ButtonDownProc(10);
                              break;
                          case R.id.imageButtonBubble12:
                              ButtonDownProc(11);
                              break;
                          case R.id.imageButtonBubble13:
                              ButtonDownProc(12);
                              break;
                          case R.id.imageButtonBubble14:
                              ButtonDownProc(13);
                              break;
                          case R.id.imageButtonBubble15:
                              ButtonDownProc(14);
                              break;
                          case R.id.imageButtonBubble16:
                              ButtonDownProc(15);
                              break;
                          case R.id.imageButtonBubble17:
                              ButtonDownProc(16);
                              break;
                          case R.id.imageButtonBubble18:
                              ButtonDownProc(17);
                              break;
                          case R.id.imageButtonBubble19:
                              ButtonDownProc(18);
                              break;
                          case R.id.imageButtonBubble20:
                              ButtonDownProc(19);
                              break;
                          case R.id.imageButtonBubble21:
                              ButtonDownProc(20);
                              break;
                          case R.id.imageButtonBubble22:
                              ButtonDownProc(21);
                              break;
                          case R.id.imageButtonBubble23:
                              ButtonDownProc(22);
                              break;
                          case R.id.imageButtonBubble24:
                              ButtonDownProc(23);
                              break;
                          case R.id.imageButtonBubble25:
                              ButtonDownProc(24);
                              break;
                          case R.id.imageButtonBubble26:
                              ButtonDownProc(25);
                              break;
                          case R.id.imageButtonBubble27:
                              ButtonDownProc(26);
                              break;
                          case R.id.imageButtonBubble28:
                              ButtonDownProc(27);
                              break;
                          case R.id.imageButtonBubble29:
                              ButtonDownProc(28);
                              break;
                          case R.id.imageButtonBubble30:
                              ButtonDownProc(29);
                              break;
                          case R.id.imageButtonBubble31:
                              ButtonDownProc(30);
                              break;
                          case R.id.imageButtonBubble32:
                              ButtonDownProc(31);
                              break;
                          case R.id.imageButtonBubble33:
                              ButtonDownProc(32);
                              break;
                          case R.id.imageButtonBubble34:
                              ButtonDownProc(33);
                              break;
                          case R.id.imageButtonBubble35:
                              ButtonDownProc(34);
                              break;
                          case R.id.imageButtonBubble36:
                              ButtonDownProc(35);
                              break;
                          case R.id.imageButtonBubble37:
                              ButtonDownProc(36);
                              break;
                          case R.id.imageButtonBubble38:
                              ButtonDownProc(37);
                              break;
                          case R.id.imageButtonBubble39:
                              ButtonDownProc(38);
                              break;
                          case R.id.imageButtonBubble40:
                              ButtonDownProc(39);
                              break;
                          case R.id.imageButtonBubble41:
                              ButtonDownProc(40);
                              break;
                          case R.id.imageButtonBubble42:
                              ButtonDownProc(41);
                              break;
                      }
                }
                // Returns true for every event, including move and up, so the touch is consumed
                // and the button's own onTouchEvent, with its click handling, does not run.
                return true;
            }};
        iImageButton1.setOnTouchListener(mTouchListenerButton);
        iImageButton2.setOnTouchListener(mTouchListenerButton);
        iImageButton3.setOnTouchListener(mTouchListenerButton);
        iImageButton4.setOnTouchListener(mTouchListenerButton);
        iImageButton5.setOnTouchListener(mTouchListenerButton);
        iImageButton6.setOnTouchListener(mTouchListenerButton);
        iImageButton7.setOnTouchListener(mTouchListenerButton);
        iImageButton8.setOnTouchListener(mTouchListenerButton);
        iImageButton9.setOnTouchListener(mTouchListenerButton);
        iImageButton10.setOnTouchListener(mTouchListenerButton);
        iImageButton11.setOnTouchListener(mTouchListenerButton);
        iImageButton12.setOnTouchListener(mTouchListenerButton);
        iImageButton13.setOnTouchListener(mTouchListenerButton);
        iImageButton14.setOnTouchListener(mTouchListenerButton);
        iImageButton15.setOnTouchListener(mTouchListenerButton);
        iImageButton16.setOnTouchListener(mTouchListenerButton);
        iImageButton17.setOnTouchListener(mTouchListenerButton);
        iImageButton18.setOnTouchListener(mTouchListenerButton);
        iImageButton19.setOnTouchListener(mTouchListenerButton);
        iImageButton20.setOnTouchListener(mTouchListenerButton);
        iImageButton21.setOnTouchListener(mTouchListenerButton);
        iImageButton22.setOnTouchListener(mTouchListenerButton);
        iImageButton23.setOnTouchListener(mTouchListenerButton);
        iImageButton24.setOnTouchListener(mTouchListenerButton);
        iImageButton25.setOnTouchListener(mTouchListenerButton);
        iImageButton26.setOnTouchListener(mTouchListenerButton);
        iImageButton27.setOnTouchListener(mTouchListenerButton);
        iImageButton28.setOnTouchListener(mTouchListenerButton);
        iImageButton29.setOnTouchListener(mTouchListenerButton);
        iImageButton30.setOnTouchListener(mTouchListenerButton);
        iImageButton31.setOnTouchListener(mTouchListenerButton);
        iImageButton32.setOnTouchListener(mTouchListenerButton);
        iImageButton33.setOnTouchListener(mTouchListenerButton);
        iImageButton34.setOnTouchListener(mTouchListenerButton);
        iImageButton35.setOnTouchListener(mTouchListenerButton);
        iImageButton36.setOnTouchListener(mTouchListenerButton);
        iImageButton37.setOnTouchListener(mTouchListenerButton);
        iImageButton38.setOnTouchListener(mTouchListenerButton);
        iImageButton39.setOnTouchListener(mTouchListenerButton);
        iImageButton40.setOnTouchListener(mTouchListenerButton);
        iImageButton41.setOnTouchListener(mTouchListenerButton);
        iImageButton42.setOnTouchListener(mTouchListenerButton);
    }

    //일반 버블 미는 사운드 효과들
    private void PlayPopSound() {
        // nextInt(6) gives 0 to 5, and any value above 0 becomes 1. The double-pop sound at index
        // 0 therefore plays with probability 1/6, and the normal pop plays otherwise.
        Random random = new Random();
        int iRand = random.nextInt(6); //0일때만 두번터지는 사운드
        if(iRand > 0) {
            iRand=1;
        }
        // Round-robin over three players: the slot about to be reused is released first, so each
        // slot holds at most one MediaPlayer while the other two may still be sounding.
        // iShotPlayer starts at 0 and cycles 0, 1, 2, 0.
        if(iShotPlayer == 0) { //플레이어1
            if(ShotPlayer1!=null) {
                ShotPlayer1.release();
                ShotPlayer1 = null;
            }
            ShotPlayer1 = MediaPlayer.create(this, PopSoundArray[iRand]);
            ShotPlayer1.start();
            iShotPlayer++; //플레이어2로
        }else if(iShotPlayer == 1) { //플레이어2
            if(ShotPlayer2!=null) {
                ShotPlayer2.release();
                ShotPlayer2 = null;
            }
            ShotPlayer2 = MediaPlayer.create(this, PopSoundArray[iRand]);
            ShotPlayer2.start();
            iShotPlayer++; //플레이어3로
        }else { //플레이어3
            if(ShotPlayer3!=null) {
                ShotPlayer3.release();
                ShotPlayer3 = null;
            }
            ShotPlayer3 = MediaPlayer.create(this, PopSoundArray[iRand]);
            ShotPlayer3.start();
            iShotPlayer = 0; //처음로
        }
    }

    //게임오버 사운드
    private void PlayGameOverSound() {
        // Releases the previous game-over player before creating a new one, so repeated rounds
        // hold at most one.
        if(GameOverPlayer!=null) {
            GameOverPlayer.release();
            GameOverPlayer = null;
        }
        GameOverPlayer = MediaPlayer.create(this, R.raw.game_over);
        GameOverPlayer.start();
    }

    //비닐 누르면
    private void PlayOhNoSound() {
        // Same release-then-create pattern as the game-over sound, so repeated hazard touches
        // across rounds keep at most one player.
        if(OhNoPlayer!=null) {
            OhNoPlayer.release();
            OhNoPlayer = null;
        }
        OhNoPlayer = MediaPlayer.create(this, R.raw.ohno_destroy);
        OhNoPlayer.start();
    }

    //시작하면 사운드
    private void PlayGameStartSound() {
        // Called from GameInitProc on each round start; the earlier start player is released
        // first.
        if(GameStartPlayer!=null) {
            GameStartPlayer.release();
            GameStartPlayer = null;
        }
        GameStartPlayer = MediaPlayer.create(this, R.raw.game_start);
        GameStartPlayer.start();
    }

}
