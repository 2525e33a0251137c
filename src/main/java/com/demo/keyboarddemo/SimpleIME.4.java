package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.demo.keyboarddemo.adapter.CustomGridAdapter;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener {

    boolean hasCandidates = false;
    static FrameLayout candidateFrame;
    LinearLayout headerLayout;
    public static InputMethodService inputService = null;
    private MyKeyboardView keyboardView;
    private ThemedKeyboard currentKeyboard;
    HorizontalListView suggestionListView;
    ListView candidateList;
    com.demo.keyboarddemo.adapter.EmojiAdapter dictionary = null;
    private boolean autoCaps = false;
    boolean editMode = false;
    boolean isNumberMode = false;
    boolean extraPanelVisible;
    private RelativeLayout overlayLayout, gridContainer;
    GridView emojiGrid = null;
    LinearLayout bottomPanel, editPanel;
    ArrayList<Integer> emojiIds = new ArrayList<Integer>();
    int currentIndex = 0;
    boolean isEmojiMode = false;
    Drawable spaceIcon, deleteIcon, enterIcon, shiftIcon;
    View emojiView;
    LinearLayout hintWordLayout;
    RelativeLayout bottomContainer;
    ImageView leftImage;
    ImageView closeButton;
    boolean capsLockOn = false;
    String currentWord = "";
    boolean isComposing = false;

    private int[] shiftOffIcons = {R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off};

    private int[] shiftOnIcons = {R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on};

    private int[] spaceIcons = {R.drawable.btn_space,
            R.drawable.btn_space1,
            R.drawable.btn_space2,
            R.drawable.btn_space3,
            R.drawable.btn_space4,
            R.drawable.btn_space5,
            R.drawable.btn_space6,
            R.drawable.btn_space7,
            R.drawable.btn_space8};

    public SimpleIME() {
        inputService = this;
    }

    public void loadEmojis() {
        emojiIds = null;
        emojiIds = new ArrayList<Integer>();
        emojiIds.add(R.drawable.emoji_001);
        emojiIds.add(R.drawable.emoji_002);
        emojiIds.add(R.drawable.emoji_003);
        emojiIds.add(R.drawable.emoji_004);
        emojiIds.add(R.drawable.emoji_005);
        emojiIds.add(R.drawable.emoji_006);
        emojiIds.add(R.drawable.emoji_007);
        emojiIds.add(R.drawable.emoji_008);
        emojiIds.add(R.drawable.emoji_009);
        emojiIds.add(R.drawable.emoji_010);
        emojiIds.add(R.drawable.emoji_011);
        emojiIds.add(R.drawable.emoji_012);
        emojiIds.add(R.drawable.emoji_013);
        emojiIds.add(R.drawable.emoji_014);
        emojiIds.add(R.drawable.emoji_015);
        emojiIds.add(R.drawable.emoji_016);
        emojiIds.add(R.drawable.emoji_017);
        emojiIds.add(R.drawable.emoji_018);
        emojiIds.add(R.drawable.emoji_019);
        emojiIds.add(R.drawable.emoji_020);
        emojiIds.add(R.drawable.emoji_021);
        emojiIds.add(R.drawable.emoji_022);
        emojiIds.add(R.drawable.emoji_023);
        emojiIds.add(R.drawable.emoji_024);
        emojiIds.add(R.drawable.emoji_025);
        emojiIds.add(R.drawable.emoji_026);
        emojiIds.add(R.drawable.emoji_027);
        emojiIds.add(R.drawable.emoji_028);
        emojiIds.add(R.drawable.emoji_029);
        emojiIds.add(R.drawable.emoji_030);
        emojiIds.add(R.drawable.emoji_031);
        emojiIds.add(R.drawable.emoji_032);
        emojiIds.add(R.drawable.emoji_033);
        emojiIds.add(R.drawable.emoji_034);
        emojiIds.add(R.drawable.emoji_035);
        emojiIds.add(R.drawable.emoji_036);
        emojiIds.add(R.drawable.emoji_037);
        emojiIds.add(R.drawable.emoji_038);
        emojiIds.add(R.drawable.emoji_039);
        emojiIds.add(R.drawable.emoji_040);
        emojiIds.add(R.drawable.emoji_041);
        emojiIds.add(R.drawable.emoji_042);
        emojiIds.add(R.drawable.emoji_043);
        emojiIds.add(R.drawable.emoji_044);
        emojiIds.add(R.drawable.emoji_045);
        emojiIds.add(R.drawable.emoji_046);
        emojiIds.add(R.drawable.emoji_047);
        emojiIds.add(R.drawable.emoji_048);
        emojiIds.add(R.drawable.emoji_049);
    }

    boolean isActive = true;

    private void refreshKeyboard()
    {
        if(KeyboardState.layoutMode == 0) {
            currentKeyboard = new ThemedKeyboard(this, defaultLayouts[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==1) {
            currentKeyboard = new ThemedKeyboard(this, threeKeyLayouts[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==2 ) {
            currentKeyboard = new ThemedKeyboard(this, defaultLayoutResIds[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==3) {
            currentKeyboard = new ThemedKeyboard(this, leftLayoutResIds[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==4) {
            currentKeyboard = new ThemedKeyboard(this, rightLayoutResIds[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        applyKeyIcons();
        keyboardView.invalidateAllKeys();
    }

    private void refreshKeyboardIcons()
    {
        if(KeyboardState.layoutMode == 0) {
            currentKeyboard = new ThemedKeyboard(this, capsLayouts[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==1) {
            currentKeyboard = new ThemedKeyboard(this, capsLayoutIds[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==2 ) {
            currentKeyboard = new ThemedKeyboard(this, capsLayouts2[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==3) {
            currentKeyboard = new ThemedKeyboard(this, capsLeftLayouts[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==4) {
            currentKeyboard = new ThemedKeyboard(this, capsRightLayouts[KeyboardState.keyboardIndex], currentIndex, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        for (Keyboard.Key key: currentKeyboard.getKeys()) {

            switch (Integer.parseInt(String.valueOf(key.codes[0]))) {

                case -978903:
                    key.icon = shiftIcon;
                    break;
                case -2264:
                    key.icon = deleteIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
                    key.icon = deleteIcon;
                    break;
                case Keyboard.KEYCODE_DONE:
                    key.icon = enterIcon;
                    break;
                case Keyboard.KEYCODE_SHIFT:
                    key.icon = shiftIcon;
                    break;
                case 32:
                    key.icon = spaceIcon;
                    break;

            }
        }
        keyboardView.invalidateAllKeys();
    }

    private void createKeyboard() {

        if(KeyboardState.layoutMode == 0)
            currentKeyboard = new ThemedKeyboard(this, defaultLayouts[KeyboardState.keyboardIndex], currentIndex, 0);
        else if(KeyboardState.layoutMode ==1)
            currentKeyboard =  new ThemedKeyboard(this, threeKeyLayouts[KeyboardState.keyboardIndex], currentIndex, 0);
        else if(KeyboardState.layoutMode ==2)
            currentKeyboard =  new ThemedKeyboard(this, defaultLayoutResIds[KeyboardState.keyboardIndex], currentIndex, 0);
        else if(KeyboardState.layoutMode ==3)
            currentKeyboard =  new ThemedKeyboard(this, leftLayoutResIds[KeyboardState.keyboardIndex], currentIndex, 0);
        else if(KeyboardState.layoutMode ==4)
            currentKeyboard =  new ThemedKeyboard(this, rightLayoutResIds[KeyboardState.keyboardIndex], currentIndex, 0);
    }

    static boolean clearWordPending = false;

    private SpeechRecognizer speechRecognizer = null;

    static void setKeyboardLocked(SimpleIME keyboard, boolean lockState) {
        keyboard.autoCaps = lockState;
    }

    private void showPopupGrid() {
        overlayLayout.removeAllViews();
        LinearLayout layout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        params.setMargins(10, 0, 10, 15);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundResource(R.drawable.popup_box_bg);
        layout.setLayoutParams(params);

        GridView gView = new GridView(getApplicationContext());
        gView.setNumColumns(3);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        gView.setLayoutParams(llp);
        gView.setVerticalSpacing(15);

        ArrayList<String> keyboardForNum = new ArrayList<String>();

        // The number of layout choices depends on the selected keyboard
        int number = KeyboardState.keyboardIndex;
        if (number == 0)
        {
            for (int i = 1; i <= 5; i++) {
                keyboardForNum.add(String.valueOf(i));
            }
        }
        else if (number == 3 || number == 13 || number == 17  || number == 21  || number == 22  || number == 23  || number == 27  || number == 32  || number ==37  || number == 41 ||
                number ==42 || number == 43 || number == 44 || number ==45 ) {
            keyboardForNum.add(String.valueOf("1"));
        }

        else {
            keyboardForNum.add(String.valueOf("1"));
            keyboardForNum.add(String.valueOf("2"));
        }

        CustomGridAdapter imgAdapt = new CustomGridAdapter(getApplicationContext(), keyboardForNum);
        gView.setAdapter(imgAdapt);
        layout.addView(gView);

        layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView
                .getHeight());
        overlayLayout.setLayoutParams(rlp);
        overlayLayout.setBackgroundDrawable(null);
        overlayLayout.setVisibility(View.VISIBLE);

        overlayLayout.addView(layout);
    }

    private void showEditMenu() {
        keyboardView.setVisibility(View.GONE);
        if (bottomContainer.getVisibility() == View.VISIBLE)
            bottomContainer.setVisibility(View.GONE);
        bottomContainer.removeAllViews();
        if (bottomPanel.getVisibility() == View.VISIBLE)
            bottomPanel.setVisibility(View.GONE);
        gridContainer.removeView(emojiGrid);
        headerLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.removeAllViews();
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight());
        overlayLayout.setLayoutParams(rlp);
        bottomPanel.setLayoutParams(rlp);
        overlayLayout.setGravity(Gravity.CENTER);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.keyboard_edit_layout, null, false);
        overlayLayout.addView(view);
        Button themeBtn = (Button) view.findViewById(R.id.themeButton);
        themeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPanelVisible = false;
                Intent starter = new Intent(getApplicationContext(), ThemeActivity.class);
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                starter.putExtra("flgbool", true);
                startActivity(starter);
                overlayLayout.removeAllViews();
            }
        });

        Button langBtn = (Button) view.findViewById(R.id.languageButton);
        langBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPanelVisible = false;
                resetKeyboard();
            }
        });

        Button fontBtn = (Button) view.findViewById(R.id.fontButton);
        fontBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPanelVisible = false;
                Intent l_intent = new Intent(getApplicationContext(), FontActivity.class);
                l_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                l_intent.putExtra("fontflg", true);
                startActivity(l_intent);
                overlayLayout.removeAllViews();
            }
        });
        Button settingsBtn = (Button) view.findViewById(R.id.settingButton);
        settingsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPanelVisible = false;
                Intent l_intent = new Intent(getApplicationContext(), KeypadSettingActivity.class);
                l_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                l_intent.putExtra("backflg", true);
                startActivity(l_intent);
                overlayLayout.removeAllViews();
            }
        });

        Button editBtn = (Button)view.findViewById(R.id.editButton);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPanelVisible = false;
                if (editPanel.getVisibility() == View.GONE) {
                    hintWordLayout.setVisibility(View.GONE);
                    editPanel.setVisibility(View.VISIBLE);
                }
                if (bottomPanel.getVisibility() == View.VISIBLE)
                    bottomPanel.setVisibility(View.GONE);
                gridContainer.removeView(emojiGrid);
                gridContainer.removeView(emojiView);
                gridContainer.removeView(candidateList);
                headerLayout.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.GONE);
                bottomContainer.setVisibility(View.GONE);
                keyboardView.setVisibility(View.VISIBLE);
                currentKeyboard = new ThemedKeyboard(getApplicationContext(), R.xml.editor, currentIndex, 1);
                keyboardView.setKeyboard(currentKeyboard);
                editMode = true;
            }
        });

        Button layoutBtn = (Button) view.findViewById(R.id.layoutButton);
        layoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    if (isNumberMode) {
                        isNumberMode = false;
                        isEmojiMode = false;
                        if (bottomPanel.getVisibility() == View.VISIBLE)
                        bottomPanel.setVisibility(View.GONE);
                        gridContainer.removeView(emojiGrid);
                        gridContainer.removeView(emojiView);
                        gridContainer.removeView(candidateList);
                        headerLayout.setVisibility(View.GONE);
                        overlayLayout.setVisibility(View.GONE);
                        keyboardView.setVisibility(View.VISIBLE);
                        bottomContainer.setVisibility(View.GONE);
                        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                        if (editMode) {
                            createKeyboard();
                            keyboardView.setKeyboard(currentKeyboard);
                        }
                    } else {
                        isNumberMode = true;
                        isEmojiMode = true;
                        KeyboardState.layoutPopupShown = true;
                        keyboardView.setVisibility(View.GONE);
                        if (bottomPanel.getVisibility() == View.VISIBLE)
                            bottomPanel.setVisibility(View.GONE);
                        gridContainer.removeView(emojiGrid);
                        gridContainer.removeView(emojiView);
                        gridContainer.removeView(candidateList);
                        headerLayout.setVisibility(View.GONE);
                        overlayLayout.setVisibility(View.GONE);
                        bottomContainer.setVisibility(View.GONE);
                        bottomContainer.removeAllViews();
                        showPopupGrid();
                    }

            }
        });
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jellyanim);
        initImageLoader(getApplicationContext());
        try {

            RelativeLayout l1 = new RelativeLayout(getApplicationContext());
            LinearLayout.LayoutParams pm1 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            l1.setGravity(Gravity.CENTER);
            l1.setLayoutParams(pm1);
            LinearLayout.LayoutParams pm2 = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.keypad_banner), (int) getResources().getDimension(R.dimen.keypad_banner));

            leftImage = new ImageView(getApplicationContext());
            leftImage.setLayoutParams(pm2);
            leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
            initImageLoader(getApplicationContext());
            l1.addView(leftImage);


            RelativeLayout l2 = new RelativeLayout(getApplicationContext());
            LinearLayout.LayoutParams pm3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            l2.setGravity(Gravity.CENTER);
            l2.setLayoutParams(pm3);
            closeButton = new ImageView(getApplicationContext());
            closeButton.setLayoutParams(pm1);
            closeButton.setScaleType(ImageView.ScaleType.FIT_XY);

            l2.addView(closeButton);
            l1.addView(l2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
        extraPanelVisible = true;
    }

}
