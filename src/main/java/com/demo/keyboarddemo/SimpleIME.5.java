package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputConnection;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.demo.keyboarddemo.adapter.SuggestionAdapter;
import com.demo.keyboarddemo.adapter.WordAdapter;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;
import java.util.HashSet;

@SuppressLint("NewApi") public class SimpleIME extends InputMethodService
implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener {
    public static boolean dictionaryLoaded = false;
    static boolean isFirstInput = true;
    static String composingText = "";
    public static InputMethodService inputService;
    static FrameLayout candidateFrame;
    static boolean clearWordPending = false;
    static ArrayList<String> dictionaryWords;
    SuggestionAdapter searchSession;

    private ThemedKeyboard currentKeyboard;
    private MyKeyboardView keyboardView;
    private AudioManager audioManager;

    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private ThemeManager keyHelper;

    int layoutIndex;

    LinearLayout headerLayout, hintWordLayout;
    HorizontalListView horizontalListView;
    ListView candidateList;
    ListView dropdownList = null;
    private RelativeLayout gridContainer;
    boolean hasCandidates = false;
    WordAdapter dictionary = null;
    ArrayList<ImageButton> keyButtons = new ArrayList<ImageButton>();
    boolean predictionEnabled;
    boolean inputFlag = false;

    Drawable shiftIcon;
    Drawable deleteIcon;
    Drawable enterIcon;
    Drawable spaceIcon;

    private boolean autoCaps = false;
    boolean capsEnabled = false;

    LinearLayout bottomPanel;
    boolean isLanguageMenuOpen = false;
    ListView languageList;
    View inputView;
    View emojiView;
    ImageView closeButton;
    ListView wordList;
    LinearLayout editPanel;
    RelativeLayout bottomContainer;
    private RelativeLayout overlayLayout;
    private RelativeLayout bottomBar;
    GridView emojiGrid = null;
    ArrayList<String> emojiItems = new ArrayList<String>();
    boolean extraPanelVisible;
    int currentIndex = 0;
    boolean isCapsLocked = false;
    boolean isEmojiMode = false;
    String lastInput = "";
    public boolean isActive = true;
    String currentWord = "";

    private void applyKeyIcons(){
        for (Keyboard.Key k : currentKeyboard.getKeys()) {
            switch (Integer.parseInt(String.valueOf(k.codes[0]))) {
                case -1:
                    k.icon = shiftIcon;
                    break;
                case -4:
                    k.icon = enterIcon;
                    break;
                case 32:
                    k.icon = spaceIcon;
                    break;
                case -5:
                    k.icon = deleteIcon;
                    break;
                case -978903:
                    k.icon = shiftIcon;
                    break;
                case -2264:
                    k.icon = deleteIcon;
                    break;
            }
        }
    }

    private void handleCharTyped(String word, char code) {
    }

    private void deleteBeforeCursor(){
        try
        {
            final char c = getCurrentInputConnection().getTextBeforeCursor(
                    1, 0).charAt(0);
            if (!Character.isLetter(c) && !Character.isISOControl(c)) {
                Character.isDigit(c);
                Character.isHighSurrogate(c);
                Character.isDefined(c);
                // a surrogate pair (e.g. an emoji) takes two chars
                int cursor = Character.isHighSurrogate(getCurrentInputConnection().getTextBeforeCursor(2, 0).charAt(0)) ? 2 : 1;
                getCurrentInputConnection()
                        .deleteSurroundingText(cursor, 0);
            } else {
                getCurrentInputConnection()
                        .deleteSurroundingText(1, 0);
            }
            return;
        }
        catch (Exception e1)
        {
            return;
        }

    }
    private void showBellGrid(){
        emojiItems=null;
        emojiItems = new ArrayList<String>();
        gridContainer.removeView(emojiGrid);
        for (int i = 1; i <= 120; i++) {
            emojiItems.add("fg" + i);
        }
        emojiGrid=null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-layoutIndex));
        dictionary = new WordAdapter(getApplicationContext(),emojiItems,2);
        emojiGrid.setAdapter(dictionary);
        gridContainer.addView(emojiGrid);
    }
    private void showFlowerGrid(){
        emojiItems=null;
        emojiItems = new ArrayList<String>();
        gridContainer.removeView(emojiGrid);
        for (int i = 1; i <= 110; i++) {
            emojiItems.add("fl" + i);
        }
        emojiGrid=null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-layoutIndex));
        dictionary = new WordAdapter(getApplicationContext(),emojiItems,1);
        emojiGrid.setAdapter(dictionary);
        gridContainer.addView(emojiGrid);
    }
    private void showSymbolGrid(){
        emojiItems=null;
        emojiItems = new ArrayList<String>();
        gridContainer.removeView(emojiGrid);
        for (int i = 1; i <= 72; i++) {
            emojiItems.add("sy" + i);
        }
        emojiGrid=null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-layoutIndex));
        dictionary = new WordAdapter(getApplicationContext(),emojiItems,4);
        emojiGrid.setAdapter(dictionary);
        gridContainer.addView(emojiGrid);
    }
    private void showCarGrid(){
        emojiItems=null;
        emojiItems = new ArrayList<String>();
        gridContainer.removeView(emojiGrid);
        for (int i = 1; i <= 70; i++) {
            emojiItems.add("tr" + i);
        }
        emojiGrid=null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-layoutIndex));
        dictionary = new WordAdapter(getApplicationContext(),emojiItems,3);
        emojiGrid.setAdapter(dictionary);
        gridContainer.addView(emojiGrid);
    }
    private void initViews(View v){
        initHintViews();
        candidateFrame=(FrameLayout)inputView.findViewById(R.id.fl_template);
        bottomBar = (RelativeLayout)inputView.findViewById(R.id.templateLayout);
        overlayLayout = (RelativeLayout)inputView.findViewById(R.id.customMenulay);
        bottomContainer = (RelativeLayout)inputView.findViewById(R.id.customText_option_pad);

        ((Button)inputView.findViewById(R.id.closeImeButton)).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                requestHideSelf(0);
                clearWordPending = false;
                keyboardView.closing();
                if(SearchActivity.instance !=null){
                    SearchActivity.instance.finish();
                }
                if(ShakeDetector.isActive()){
                    ShakeDetector.stop();
                }
                lastInput = "";
            }
        });
        Button toggleLayoutButton = (Button)inputView.findViewById(R.id.setKeyboardLay1Btn);
        toggleLayoutButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                applyLayoutZero();

            }
        });
        Button toggleButton2 = (Button)inputView.findViewById(R.id.setKeyboardLay2Btn);
        toggleButton2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                applyLayoutOne();

            }
        });
        Button bt_gesureTyping =(Button) inputView.findViewById(R.id.btnTheme);
        bt_gesureTyping.setOnClickListener(toggleClickListener);

        keyButtons=null;
        keyButtons = new ArrayList<ImageButton>();
        ImageButton b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_people);
        keyButtons.add(b1);
        b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_flower);
        keyButtons.add(b1);
        b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_bell);
        keyButtons.add(b1);
        b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_car);
        keyButtons.add(b1);
        b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_symbol);
        keyButtons.add(b1);

        keyHelper = ThemeManager.getInstance(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        editPanel = (LinearLayout)inputView.findViewById(R.id.mainMenuLay);

        Button searchBtn = (Button) inputView.findViewById(R.id.btn_Search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstInput = true;
                candidateFrame.setVisibility(View.GONE);
                dictionaryLoaded = false;
                extraPanelVisible = false;
                if(!AppState.searchLocked){
                    Intent inten = new Intent(getApplicationContext(),SearchActivity.class);
                    inten.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    inten.putExtra("fontflg", true);
                    startActivity(inten);
                }
            }
        });
        Button btn_addTemplate = (Button) inputView.findViewById(R.id.addTemplate);

        btn_addTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (composingText.startsWith(" ")) {
                    composingText = composingText.substring(1, composingText.length());
                }

                prefsEditor = prefs.edit();
                HashSet<String> tmpset = new HashSet<String>();
                AppState.templates.add(composingText);
                composingText = "";
                clearWordPending = true;
                isFirstInput = true;
                bottomBar.setVisibility(View.GONE);
                candidateFrame.setVisibility(View.GONE);
                dictionaryLoaded = false;

                wordList.setVisibility(View.VISIBLE);

                tmpset.addAll(AppState.templates);
                prefsEditor.putStringSet("templates", tmpset);
                prefsEditor.commit();
                searchSession = new SuggestionAdapter(getApplicationContext(), AppState.templates);

                wordList.setAdapter(searchSession);
                wordList.setTextFilterEnabled(true);
                getCurrentInputConnection().commitText(" ", 1);
                Toast.makeText(getApplicationContext(),
                        "Successfully Template Added", Toast.LENGTH_LONG).show();
            }
        });
        Button btn_template = (Button) inputView.findViewById(R.id.btn_template);
        btn_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dictionaryWords = null;
                dictionaryWords = new ArrayList<String>();
                isFirstInput = true;
                isEmojiMode = false;
                extraPanelVisible = false;
                clearWordPending = false;
                if (bottomPanel.getVisibility() == View.VISIBLE) {
                    bottomPanel.setVisibility(View.GONE);
                }
                gridContainer.removeView(emojiGrid);
                gridContainer.removeView(emojiView);
                gridContainer.removeView(candidateList);
                headerLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                showTemplateList();
            }
        });

    }
    private void showPeopleGrid(){
        emojiItems=null;
        emojiItems = new ArrayList<String>();
        for (int i = 1; i <= 133; i++) {
            emojiItems.add("emoji" + i);
        }
        gridContainer.removeView(emojiGrid);
        emojiGrid=null;
        emojiGrid = new GridView(this);
        emojiGrid.setNumColumns(8);
        emojiGrid.setGravity(Gravity.CENTER);
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-layoutIndex));
        dictionary = new WordAdapter(getApplicationContext(),emojiItems,0);
        emojiGrid.setAdapter(dictionary);
    }
    private void computeKeyboardHeight(){
        // computing the keyboard height for the current orientation
        Display display = ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if(AppState.heightPortrait ==-1){
                currentIndex = (outMetrics.heightPixels)/3 ;
            }else {
                currentIndex=(AppState.heightPortrait);
            }
        }
        else
        {
            if(AppState.heightLandscape==-1){
                currentIndex = (outMetrics.heightPixels)/2 ;
                AppState.savedHeight = currentIndex;
            }else{
                currentIndex=(AppState.heightLandscape);
            }
        }
        layoutIndex = AppState.toPixels(getApplicationContext(),40);
        isActive = true;
    }
    private void setupLanguageList(View v){
        isLanguageMenuOpen = false;
        languageList = (ListView) v.findViewById(R.id.keyboardlang);
        if (AppState.languageAdapter != null) {
            languageList.setAdapter(AppState.languageAdapter);
        }
        try{
            if(isCapsLocked){
                autoCaps = true;
                capsEnabled = true;
            } else {
                char character = getCurrentInputConnection().getTextBeforeCursor(1, 0).charAt(0);
                if (Character.isLetter(character) && Character.isUpperCase(character)) {
                    if (AppState.autoCapsEnabled) {
                        capsEnabled = false;
                        autoCaps = false;
                        onKey(Keyboard.KEYCODE_SHIFT,new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
                    }
                }
            }
        }catch(Exception e){
            if(!isCapsLocked){
                autoCaps = true;
                capsEnabled = false;
                refreshKeyboardIcons();
            }
        }
    }
    private void playKeyFeedback(int keyCode) {
        if (AppState.keyPreviewEnabled && isFirstInput) {
            keyboardView.setPreviewEnabled(false);
            keyboardView.showKeyPreview(keyCode);
        } else {
            keyboardView.setPreviewEnabled(false);
        }
        if (AppState.soundEnabled) {
            int soundId = AudioManager.FX_KEYPRESS_STANDARD;
            switch (keyCode) {
                case -5:  soundId = AudioManager.FX_KEYPRESS_DELETE;        break;
                case -4:  soundId = AudioManager.FX_KEYPRESS_RETURN;        break;
                case 32:  soundId = AudioManager.FX_KEYPRESS_SPACEBAR;      break;
                default:  soundId = AudioManager.FX_KEYPRESS_STANDARD;      break;
            }
            audioManager.playSoundEffect(soundId, AppState.soundVolume);
        }
    }
    private void showTemplateList() {
        candidateFrame.setVisibility(View.VISIBLE);
        dictionaryLoaded = true;
        predictionEnabled = true;
        createKeyboard();
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
        wordList = (ListView) inputView.findViewById(R.id.list_view);
        searchSession = new SuggestionAdapter(getApplicationContext(), AppState.templates);
        wordList.setAdapter(searchSession);
        wordList.setTextFilterEnabled(true);
    }

    private void initHintViews(){
        hintWordLayout = (LinearLayout)inputView.findViewById(R.id.hintword);

        horizontalListView = (HorizontalListView)inputView.findViewById(R.id.horizontalListView1);
        horizontalListView.setVisibility(View.VISIBLE);
        horizontalListView.setOnItemClickListener(wordClickListener);
    }
    private void highlightTab(int sel, int flag) {
        if (flag == 0) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons0[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons0[i]);
                }
            }
        } else if (flag == 1) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons1[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons1[i]);
                }
            }
        } else if (flag == 2) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons2[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons2[i]);
                }
            }
        } else if (flag == 3) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons3[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons3[i]);
                }
            }
        } else if (flag == 4) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons4[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons4[i]);
                }
            }
        } else if (flag == 5) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons5[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons5[i]);
                }
            }
        } else if (flag == 6) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons6[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons6[i]);
                }
            }
        } else if (flag == 7) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons7[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons7[i]);
                }
            }
        } else if (flag == 8) {
            int i = 0;
            for (ImageButton b1 : keyButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons8[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons8[i]);
                }
            }
        }
    }

    private void bindEmojiTabs(final int idx) {
        inputView.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTab(0, idx);
                onKey(-5000, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                setKeyboardLocked(SimpleIME.this, false);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                deleteBeforeCursor();
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_flower).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                showFlowerGrid();
                highlightTab(Integer.parseInt((String) p1.getTag()), idx);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                showCarGrid();
                highlightTab(Integer.parseInt((String) p1.getTag()), idx);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                showSymbolGrid();
                highlightTab(Integer.parseInt((String) p1.getTag()), idx);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                showBellGrid();
                highlightTab(Integer.parseInt((String) p1.getTag()), idx);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                emojiItems = null;
                emojiItems = new ArrayList<String>();
                gridContainer.removeView(emojiGrid);
                highlightTab(Integer.parseInt((String) p1.getTag()), idx);
                showPeopleGrid();
                gridContainer.addView(emojiGrid);
            }
        });
    }

    private void restoreBottomPanel() {
        updateLayoutButton();
        setupLanguageList(inputView);

        if (overlayLayout.getVisibility() == View.VISIBLE) {
            overlayLayout.setVisibility(View.GONE);
        }
        if (AppState.panelMode == 0) {
            bottomPanel.setVisibility(View.VISIBLE);
            bottomPanel.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
            keyboardView.setVisibility(View.GONE);
            gridContainer.removeView(emojiGrid);
            headerLayout.setVisibility(View.GONE);
            autoCaps = false;
        }
    }

    private void extractWordBeforeCursor(int mode, InputConnection ic) {
        currentWord = "";
        CharSequence textBefore = ic.getTextBeforeCursor(2147483647, 0);
        int position = textBefore.toString().length();
        boolean hintShown = false;
        if (position >= 1) {

            while(position != 0) {
                switch(textBefore.toString().charAt(position - 1)) {
                    case 10:
                        AppState.wordBoundaryReached = true;
                        if (AppState.showHintWords && !hintShown) {
                            hintWordLayout.setVisibility(View.GONE);
                            editPanel.setVisibility(View.VISIBLE);
                        }

                        currentWord = new StringBuilder(currentWord).reverse().toString();
                        (new WordLoadTask()).execute();
                        --position;
                        continue;
                    case 32:
                        AppState.wordBoundaryReached = true;
                        if (AppState.showHintWords && !hintShown) {
                            hintWordLayout.setVisibility(View.GONE);
                            editPanel.setVisibility(View.VISIBLE);
                        }

                        currentWord = new StringBuilder(currentWord).reverse().toString();
                        (new WordLoadTask()).execute();
                        --position;
                        continue;
                    case 44:
                    case 46:
                        AppState.wordBoundaryReached = true;
                        if (AppState.showHintWords && !hintShown) {
                            hintWordLayout.setVisibility(View.GONE);
                            editPanel.setVisibility(View.VISIBLE);
                        }

                        currentWord = new StringBuilder(currentWord).reverse().toString();
                        (new WordLoadTask()).execute();
                        --position;
                        continue;
                    default:
                        currentWord = new StringBuilder(String.valueOf(String.valueOf(currentWord))).append(textBefore.toString().charAt(position - 1)).toString();
                        if (AppState.showHintWords) {
                            hintWordLayout.setVisibility(View.VISIBLE);
                            editPanel.setVisibility(View.GONE);
                            hintShown = true;
                        }

                        --position;
                        continue;
                }
            }

            currentWord = new StringBuilder(currentWord).reverse().toString();
            (new WordLoadTask()).execute();
        }

    }
}
