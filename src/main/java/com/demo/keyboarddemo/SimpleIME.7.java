package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.demo.keyboarddemo.adapter.SuggestionAdapter;
import java.util.Map;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener {

    int currentIndex = 0;
    private ThemedKeyboard currentKeyboard;
    boolean extraPanelVisible = false;
    boolean toolPanelOpen;

    public static InputMethodService inputService;
    LinearLayout bottomPanel, hintWordLayout;
    HorizontalListView horizontalListView;

    SuggestionAdapter searchSession;
    public static boolean dictionaryLoaded = false;
    static boolean is_first_input = true;
    static boolean clearFlag = false;
    static String composingText = "";
    boolean isHidden = false;
    static FrameLayout candidateFrame;
    ImageView closeButton;
    ListView wordList;
    LinearLayout editPanel;
    LinearLayout headerLayout;
    private MyKeyboardView keyboardView;
    private boolean autoCaps = false;
    boolean capsEnabled = false;
    boolean isLanguageMenuOpen = false;
    boolean editMode = false;
    GridView emojiGrid = null;
    private RelativeLayout overlayLayout;
    private RelativeLayout gridContainer;
    private RelativeLayout bottomBar;
    RelativeLayout bottomContainer;
    private Map<Keyboard.Key, View> keyViewMap;

    boolean hasCandidates = false;
    boolean isCapsLocked = false;
    boolean shiftLongPressed = false;

    boolean isEmojiMode = false;
    String lastInput = "";
    boolean hasPendingText = false;
    boolean hasSavedText = false;
    public boolean isActive = true;
    String currentWord = "";

    @Override
    @SuppressLint("NewApi")
    public void onKey(int primaryCode, int[] keyCodes) {
        InputConnection inputConnection = getCurrentInputConnection();
        isEmojiMode = false;
        gridContainer.removeView(emojiGrid);
        keyboardView.setVisibility(View.VISIBLE);

        if (headerLayout.getVisibility() == View.VISIBLE)
            headerLayout.setVisibility(View.GONE);

        if (KeyboardState.needsRedraw) {
            keyboardView.invalidateAllKeys();
            KeyboardState.needsRedraw = false;
        } else {
            switch (primaryCode) {
                case Keyboard.KEYCODE_SHIFT:
                    KeyboardState.keyHandled = true;
                    if (KeyboardState.smartCaps) {
                        isCapsLocked = false;
                        autoCaps = !autoCaps;
                        if (autoCaps) {
                            refreshKeyboardIcons();
                            capsEnabled = false;
                            keyboardView.invalidateAllKeys();
                        } else {
                            refreshKeyboard();
                            capsEnabled = true;
                            keyboardView.invalidateAllKeys();
                        }
                    } else {
                        if (shiftLongPressed) {
                            shiftLongPressed = false;
                            refreshKeyboard();
                            autoCaps = false;
                            capsEnabled = true;
                            isCapsLocked = false;
                            keyboardView.invalidateAllKeys();
                        } else {
                            shiftLongPressed = true;
                            loadKeyboardLayout();
                            autoCaps = true;
                            capsEnabled = true;
                            isCapsLocked = true;
                        }
                    }
                    break;
                case Keyboard.KEYCODE_DELETE:
                case 66:
                    KeyboardState.keyHandled = true;
                    if (editPanel.getVisibility() == View.GONE) {
                        hintWordLayout.setVisibility(View.GONE);
                        editPanel.setVisibility(View.VISIBLE);
                    }

                    try {
                        CharSequence preText = inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text;
                        if (preText.toString().length() < 1)
                            break;
                        char code = inputConnection.getTextBeforeCursor(1, 0).charAt(0);

                        if (!hasPendingText) {
                            hasSavedText = true;
                            lastInput = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                            hasPendingText = true;
                        }

                        if (searchSession != null && candidateFrame.getVisibility() == View.VISIBLE && composingText.length() > 0) {
                            wordList.setVisibility(View.VISIBLE);
                            bottomBar.setVisibility(View.GONE);
                            composingText = composingText.replace(code, ' ');
                            searchSession.getFilter().filter(composingText);
                        }

                        if (Character.isLetter(code)) {
                            inputConnection.deleteSurroundingText(1, 0);
                            // 0x400000ff keeps the editor action bits of imeOptions
                            switch (0x400000ff & getCurrentInputEditorInfo().imeOptions) {

                                case EditorInfo.IME_ACTION_SEARCH:
                                case EditorInfo.IME_ACTION_DONE:
                                case EditorInfo.IME_ACTION_GO:
                                case EditorInfo.IME_ACTION_NEXT:
                                case EditorInfo.IME_ACTION_SEND:
                                    break;
                                default:
                                    if (!isCapsLocked && !isLanguageMenuOpen && KeyboardState.smartCaps)
                                        handleCharTyped(inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString(), code);
                                    break;
                            }
                        } else {
                            char val = inputConnection.getTextBeforeCursor(2, 0).charAt(0);
                            if (Character.isHighSurrogate(val))
                                inputConnection.deleteSurroundingText(2, 0);
                            else
                                inputConnection.deleteSurroundingText(1, 0);
                        }
                    } catch (Exception e) {
                        KeyboardState.needsRedraw = true;
                    }
                    break;
                case -9789020:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty2, currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -9789001:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty2, currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -978903:
                    KeyboardState.keyHandled = true;
                    loadKeyboardLayout();
                    autoCaps = true;
                    capsEnabled = true;
                    isCapsLocked = true;
                    break;
                case -978902:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty1, currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -978901:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty, currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -972550:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty3, currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -99255:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty, currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;

                case -2831:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = false;

                    if (KeyboardState.layoutMode == 0) {
                        if (KeyboardState.layoutMode == 1) {
                            currentKeyboard = new ThemedKeyboard(SimpleIME.this, threeKeyLayouts[KeyboardState.layoutIndex],
                                    currentIndex, 0);
                        }
                        if (KeyboardState.layoutMode == 2) {
                            currentKeyboard = new ThemedKeyboard(SimpleIME.this, defaultLayoutResIds[KeyboardState.layoutIndex],
                                    currentIndex, 0);
                        }
                        if (KeyboardState.layoutMode == 3) {
                            currentKeyboard = new ThemedKeyboard(SimpleIME.this, leftLayoutResIds[KeyboardState.layoutIndex],
                                    currentIndex, 0);
                        }
                        if (KeyboardState.layoutMode == 4) {
                            currentKeyboard = new ThemedKeyboard(SimpleIME.this, rightLayoutResIds[KeyboardState.layoutIndex],
                                    currentIndex, 0);
                        }
                        break;
                    }
                    if (KeyboardState.layoutMode == 1) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, threeKeyLayouts[KeyboardState.layoutIndex],
                                currentIndex, 0);

                    }
                    if (KeyboardState.layoutMode == 2) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, defaultLayoutResIds[KeyboardState.layoutIndex],
                                currentIndex, 0);

                    }
                    if (KeyboardState.layoutMode == 3) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, leftLayoutResIds[KeyboardState.layoutIndex],
                                currentIndex, 0);

                    }
                    if (KeyboardState.layoutMode == 4) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, rightLayoutResIds[KeyboardState.layoutIndex],
                                currentIndex, 0);

                    }
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    try {
                        if (isCapsLocked) {
                            loadKeyboardLayout();
                            autoCaps = true;
                            capsEnabled = true;

                        }
                        char code = getCurrentInputConnection()
                                .getTextBeforeCursor(1, 0)
                                .charAt(0);
                        // with smart caps on, an upper-case letter before the cursor turns shift on again
                        if (Character.isLetter(code) && Character.isUpperCase(code) && !isCapsLocked && KeyboardState.smartCaps) {
                            autoCaps = false;
                            int[] keys = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
                            onKey(-1, keys);
                        }
                    } catch (Exception e) {
                        // no text before the cursor
                        if (!isCapsLocked) {
                            autoCaps = true;
                            capsEnabled = false;
                            refreshKeyboardIcons();
                        }
                    }
                    break;
                case -97255:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty3, currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -97890:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty1, currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -2830:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = false;
                    if (KeyboardState.layoutMode == 0) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, defaultLayouts[KeyboardState.layoutIndex],
                                currentIndex, 0);
                        keyboardView.setKeyboard(currentKeyboard);
                        applyKeyIcons();
                        keyboardView.invalidateAllKeys();
                        try {
                            if (isCapsLocked) {
                                loadKeyboardLayout();
                                autoCaps = true;
                                capsEnabled = true;

                            }
                            char code = getCurrentInputConnection()
                                    .getTextBeforeCursor(1, 0)
                                    .charAt(0);
                            // with smart caps on, an upper-case letter before the cursor turns shift on again
                            if (Character.isLetter(code) && Character.isUpperCase(code) && !isCapsLocked && KeyboardState.smartCaps) {
                                capsEnabled = false;
                                autoCaps = false;
                                int[] keys = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
                                onKey(-1, keys);
                            }
                        } catch (Exception e) {
                            // no text before the cursor
                            if (!isCapsLocked) {
                                autoCaps = true;
                                capsEnabled = false;
                                refreshKeyboardIcons();
                            }
                        }
                    }
                    if (KeyboardState.layoutMode == 1) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, threeKeyLayouts[KeyboardState.layoutIndex],
                                currentIndex, 0);

                    }
                    if (KeyboardState.layoutMode == 2) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, defaultLayoutResIds[KeyboardState.layoutIndex],
                                currentIndex, 0);

                    }
                    if (KeyboardState.layoutMode == 3) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, leftLayoutResIds[KeyboardState.layoutIndex],
                                currentIndex, 0);

                    }
                    if (KeyboardState.layoutMode == 4) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, rightLayoutResIds[KeyboardState.layoutIndex],
                                currentIndex, 0);

                    }

                    break;
                case -6003:
                    isLanguageMenuOpen = true;
                    KeyboardState.keyHandled = true;

                    if (KeyboardState.layoutMode == 0) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.numeric_querty,
                                currentIndex, 1);
                    } else if (KeyboardState.layoutMode == 2) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.layout3_numeric_querty,
                                currentIndex, 1);
                    } else if (KeyboardState.layoutMode == 4) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.right_numeric_querty,
                                currentIndex, 1);
                    } else if (KeyboardState.layoutMode == 3) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.left_numeric_querty,
                                currentIndex, 1);
                    }

                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    autoCaps = false;
                    break;
                case -6002:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.num_querty,
                            currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    autoCaps = false;
                    break;
                case -1763:
                    isLanguageMenuOpen = true;
                    KeyboardState.keyHandled = true;

                    if (KeyboardState.layoutMode == 0) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.numeric_shift_querty,
                                currentIndex, 1);
                    } else if (KeyboardState.layoutMode == 2) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.layout3_numeric_shift_querty,
                                currentIndex, 1);
                    } else if (KeyboardState.layoutMode == 3) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.left_numeric_shift_querty,
                                currentIndex, 1);
                    } else if (KeyboardState.layoutMode == 4) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.right_numeric_shift_querty,
                                currentIndex, 1);
                    }

                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    autoCaps = false;
                    break;

                case -1762:
                    KeyboardState.keyHandled = true;
                    isLanguageMenuOpen = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, com.myphotokeybord.androidmobilekeybord.R.xml.sym_querty,
                            currentIndex, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    autoCaps = false;
                    break;

                case -4:
                    KeyboardState.keyHandled = true;
                    if (editPanel.getVisibility() == View.GONE) {
                        hintWordLayout.setVisibility(View.GONE);
                        editPanel.setVisibility(View.VISIBLE);
                    }
                    switch (0x400000ff & getCurrentInputEditorInfo().imeOptions) {

                        case EditorInfo.IME_ACTION_GO:
                            if (KeyboardState.webSearchEnabled) {
                                if (SearchActivity.instance != null)
                                    SearchActivity.instance.finish();
                                CharSequence cs = getCurrentInputConnection()
                                        .getExtractedText(new ExtractedTextRequest(), 0).text;
                                String searchTerm = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q="
                                        + cs.toString();
                                Intent intent = new Intent(
                                        android.content.Intent.ACTION_VIEW);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setData(Uri.parse(searchTerm));
                                startActivity(intent);
                            } else
                                inputConnection.performEditorAction(EditorInfo.IME_ACTION_GO);
                            break;
                        case EditorInfo.IME_ACTION_DONE:
                            inputConnection.performEditorAction(EditorInfo.IME_ACTION_DONE);
                            break;
                        case EditorInfo.IME_ACTION_SEARCH:
                            inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case EditorInfo.IME_ACTION_NEXT:
                            inputConnection.performEditorAction(EditorInfo.IME_ACTION_NEXT);
                            break;
                        case EditorInfo.IME_ACTION_SEND:
                            inputConnection.performEditorAction(EditorInfo.IME_ACTION_SEND);
                            break;
                        default:
                            inputConnection.sendKeyEvent(
                                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                            if (!isCapsLocked && KeyboardState.smartCaps) {
                                capsEnabled = false;
                                autoCaps = true;
                                currentWord = "";
                                refreshKeyboardIcons();
                            }
                            break;
                    }
                    break;
                case -5000:
                    is_first_input = true;
                    candidateFrame.setVisibility(View.GONE);
                    dictionaryLoaded = false;
                    clearFlag = false;
                    if (editMode) {
                        if (bottomContainer.getVisibility() == View.VISIBLE) {
                            bottomContainer.removeAllViews();
                            bottomContainer.setVisibility(View.GONE);
                        }
                        editMode = false;
                        isEmojiMode = false;
                        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.myphotokeybord.androidmobilekeybord.R.anim.fadein));
                        if (extraPanelVisible) {
                            createKeyboard();
                            keyboardView.setKeyboard(currentKeyboard);
                        }

                    } else {
                        editMode = true;
                        isEmojiMode = true;
                        KeyboardState.keyHandled = true;
                        if (editPanel.getVisibility() == View.GONE) {
                            hintWordLayout.setVisibility(View.GONE);
                            editPanel.setVisibility(View.VISIBLE);
                        }
                        if (bottomPanel.getVisibility() == View.VISIBLE) {
                            bottomPanel.setVisibility(View.GONE);
                        }
                        if (overlayLayout.getVisibility() == View.VISIBLE) {
                            overlayLayout.setVisibility(View.GONE);
                        }
                        if (bottomContainer.getVisibility() == View.VISIBLE) {
                            bottomContainer.removeAllViews();
                            bottomContainer.setVisibility(View.GONE);
                        }
                        headerLayout.setVisibility(View.VISIBLE);
                        KeyboardState.pageIndex = 0;
                        showPeopleGrid();
                        keyboardView.setVisibility(View.GONE);
                        gridContainer.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), android.R.anim.fade_in));
                        gridContainer.addView(emojiGrid);
                    }
                    break;

                case -2258:
                    try {
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                        keyViewMap.clear();
                    } catch (Exception e) {
                    }
                    break;
                case -2257:
                    if (hasCandidates) {
                        hasCandidates = true;
                        String fullText = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();

                        if (fullText.length() > 0) {
                            getCurrentInputConnection().setSelection(fullText.length(), 0);
                        }
                    } else {
                        getCurrentInputConnection().setSelection(0, 0);
                    }
                    keyViewMap.clear();
                    break;
                case -2255:
                    try {
                        if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() != inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
                            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                            keyViewMap.clear();
                        }
                    } catch (Exception e) {
                    }

                    break;
                case -2254:
                    if (!hasCandidates) {
                        hasCandidates = true;
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                        Toast toast = Toast.makeText(getApplicationContext(), "Shift on", Toast.LENGTH_LONG);
                        toast.show();
                    } else if (hasCandidates) {
                        hasCandidates = false;
                        keyViewMap.clear();
                        getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                        Toast toast1 = Toast.makeText(getApplicationContext(), "Shift off", Toast.LENGTH_LONG);
                        toast1.show();
                    }
                    break;
                case -2253:
                    try {
                        if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
                            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                            keyViewMap.clear();
                        }
                    } catch (Exception e) {
                    }

                    break;
                case -2259:
                    keyViewMap.clear();
                    if (hasCandidates) {
                        hasCandidates = true;
                        InputConnection ic = getCurrentInputConnection();
                        ExtractedText et = ic.getExtractedText(
                                new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
                        int start = et.selectionStart;
                        int end = et.text.length();

                        ic.setSelection(start, end);
                    } else {

                        if (getCurrentInputConnection() != null) {
                            CharSequence afterCursor = getCurrentInputConnection()
                                    .getTextAfterCursor(1024, 0);
                            if (!TextUtils.isEmpty(afterCursor)
                                    && afterCursor.length() != 0) {
                                int extracLength = 1;
                                if (extracLength < afterCursor.length()) {
                                    extracLength = afterCursor.length();
                                }
                                try {
                                    CharSequence beforCursor = getCurrentInputConnection()
                                            .getTextBeforeCursor(Integer.MAX_VALUE, 0);
                                    if (!TextUtils.isEmpty(beforCursor))
                                        extracLength = extracLength + beforCursor.length();
                                    getCurrentInputConnection().setSelection(extracLength, extracLength);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }

                    break;
                case -2256:
                    hasCandidates = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    overlayLayout.setVisibility(View.GONE);
                    overlayLayout.removeAllViews();
                    bottomContainer.setVisibility(View.GONE);
                    bottomContainer.removeAllViews();
                    bottomPanel.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    createKeyboard();
                    keyboardView.setKeyboard(currentKeyboard);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), com.myphotokeybord.androidmobilekeybord.R.anim.fadein));
                    extraPanelVisible = false;
                    toolPanelOpen = false;
                    break;

                case -2251:
                    if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().contains("\n")) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                    }
                    break;

                case -2252:
                    hasCandidates = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    inputConnection.performContextMenuAction(android.R.id.selectAll);
                    inputConnection.commitText("", 1);
                    break;
                case -2250:
                    CharSequence cs = inputConnection.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR).text;
                    inputConnection.setSelection(0, cs.length());
                    break;
                case -2264:
                    if (editPanel.getVisibility() == View.GONE) {
                        hintWordLayout.setVisibility(View.GONE);
                        editPanel.setVisibility(View.VISIBLE);
                    }
                    hasCandidates = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    break;
                case -2263:
                    hasCandidates = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().commitText("     ", 0);
                    keyViewMap.clear();
                    break;
                case -2262:
                    hasCandidates = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                    break;
                case -2261:
                    hasCandidates = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                    break;
                case -2260:
                    hasCandidates = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);

                    getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                    break;
                default:
                    Log.e("Called", "Called");
                    if (clearFlag) {
                        composingText = "";
                        clearFlag = false;
                    }
                    char code = (char) primaryCode;

                    hasPendingText = false;
                    if (Character.isLetter(code) && autoCaps) {
                        code = Character.toUpperCase(code);

                        inputConnection.commitText(String.valueOf(code), 1);
                        if (!capsEnabled) {
                            int length = 0;
                            if (KeyboardState.layoutMode == 1) {
                                if (!isCapsLocked)
                                    length = 800;
                            }
                            capsEnabled = true;
                            final int finalLength = length;
                            // with smart caps on, shift goes off again after one capital letter
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (KeyboardState.smartCaps) {
                                        int[] keys = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
                                        onKey(-1, keys);
                                    }
                                }
                            }, finalLength);
                        }

                        if (KeyboardState.suggestionsEnabled && isActive)
                            extractWordBeforeCursor(primaryCode, inputConnection);
                        if (searchSession != null && candidateFrame.getVisibility() == View.VISIBLE) {
                            composingText += code;
                            searchSession.getFilter().filter(composingText);
                        } else
                            composingText = "";
                    } else {
                        inputConnection.commitText("" + (char) primaryCode, 1);
                        if (searchSession != null && candidateFrame.getVisibility() == View.VISIBLE) {
                            composingText += code;
                            searchSession.getFilter().filter(composingText);
                        } else
                            composingText = "";
                        switch (0x400000ff & getCurrentInputEditorInfo().imeOptions) {

                            case EditorInfo.IME_ACTION_SEARCH:
                            case EditorInfo.IME_ACTION_DONE:
                            case EditorInfo.IME_ACTION_GO:
                            case EditorInfo.IME_ACTION_NEXT:
                            case EditorInfo.IME_ACTION_SEND:
                                break;
                            default:
                                if (primaryCode == ('.'))
                                    if (KeyboardState.smartCaps && isActive) {
                                        autoCaps = true;
                                        capsEnabled = false;
                                        refreshKeyboardIcons();
                                    }
                                break;
                        }

                        if (KeyboardState.suggestionsEnabled && isActive)
                            extractWordBeforeCursor(primaryCode, inputConnection);
                        if (primaryCode >= 'a' && primaryCode <= 'z')
                            capsEnabled = true;
                    }
            }

        }
    }

}
