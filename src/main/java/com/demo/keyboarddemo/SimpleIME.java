/*
 * Runs an Android input method that draws a themed keyboard, turns key codes into edits on the
 * current input connection, and swaps between letter, shifted, caps-lock, symbol, numeric, emoji,
 * editor, template and language panels. onCreateInputView inflates one of nine theme layouts,
 * caches its views in fields and wires buttons through initViews and bindEmojiTabs. onKey is the
 * central dispatcher: buttons and helpers also feed it key codes, and it rebuilds currentKeyboard
 * from layout arrays picked by KeyboardState.layoutMode and indexed by
 * KeyboardState.languageIndex. Shift state is spread over autoCaps, capsEnabled, isCapsLocked and
 * shiftLongPressed. Typed words start WordLoadTask for suggestions; speech results and shakes also
 * edit the text.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.view.inputmethod.InputConnection;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.demo.keyboarddemo.adapter.CustomGridAdapter;
import com.demo.keyboarddemo.adapter.EmojiAdapter;
import com.demo.keyboarddemo.adapter.SuggestionAdapter;
import com.myphotokeybord.androidmobilekeybord.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * One instance serves as the input method service, the keyboard action listener, the speech
 * recognition listener and the shake listener. All their callbacks therefore read and write the
 * same fields, so a flag changed in one callback, such as lastInput or autoCaps, is seen by the
 * others on their next call.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, RecognitionListener,ShakeListener
{

	

	/**
	 * Static so that commitSuggestion and the template buttons reach the same frame. Its
	 * visibility is the switch that decides whether typed characters are also appended to
	 * composingText and used to filter the template list.
	 */
	static FrameLayout candidateFrame;

	/**
	 * Set by the constructor to the newest instance. commitSuggestion edits text through it, so it
	 * follows whichever service object was built last.
	 */
	public static InputMethodService inputService;
	/**
	 * Replaced with a new empty list when the input view is created and when the template button
	 * is pressed.
	 */
	static ArrayList<String> dictionaryWords;
	/**
	 * True while the template list frame is open; set by showTemplateList and cleared when a
	 * template is saved, a suggestion is committed, the search button is pressed or the emoji key
	 * is handled.
	 */
	public static boolean templateListShown = false;
	/**
	 * Gates the key preview in playKeyFeedback: a preview is drawn only while this and
	 * KeyboardState.previewEnabled are both true. Several panel actions set it back to true.
	 */
	static boolean isFirstInput = true;
	/**
	 * Text typed while the template list is open. Each typed character is appended and used as the
	 * list filter, delete trims its last character, and commitSuggestion deletes exactly this many
	 * characters before the cursor. It is emptied whenever the template frame is hidden during
	 * typing.
	 */
	static String composingText = "";

	/**
	 * Theme-specific key icons, loaded in onCreateInputView from the per-theme resource arrays and
	 * assigned to keys by key code after each keyboard rebuild. shiftIcon marks the one-shot
	 * shifted state and shiftOnIcon the caps-lock state.
	 */
	Drawable shiftOnIcon, shiftIcon, spaceIcon, shiftOffIcon, enterIcon,
			deleteIcon;

	
	/**
	 * Rebuilt from prefs before each write; layout changes and saved templates are written with
	 * commit, which writes synchronously.
	 */
	SharedPreferences.Editor prefsEditor;
	
	/**
	 * Emoji tab header; made visible only when the emoji grid opens and hidden by onKey on every
	 * key press.
	 */
	LinearLayout headerLayout;

	/**
	 * Holds the suggestion strip. It and editPanel are shown as alternatives: typing letters shows
	 * this one, while delete, enter and word boundaries switch back to editPanel.
	 */
	LinearLayout hintWordLayout;
	/**
	 * Language panel that restoreBottomPanel shows in place of the keyboard; most other panel
	 * changes hide it again.
	 */
	LinearLayout bottomPanel;
	/**
	 * The themed keyboard view; it gets a new Keyboard object on every layout change rather than
	 * having keys changed in place.
	 */
	private MyKeyboardView keyboardView;
	/**
	 * Recreated empty on each onCreateInputView; the cursor and selection keys of the editor
	 * keyboard clear it.
	 */
	private Map<Keyboard.Key, View> keyViewMap;
	/**
	 * Replaced on every layout switch. Icons are set on the Key objects of a given ThemedKeyboard,
	 * so after each replacement the icon loop has to run again or the special keys show no themed
	 * icon.
	 */
	private ThemedKeyboard currentKeyboard;

	/**
	 * System audio service used by playKeyFeedback to play key click effects.
	 */
	private AudioManager audioManager;
	/**
	 * The add-template bar; it and wordList are shown as alternatives inside the template frame.
	 */
	private RelativeLayout bottomBar;
	/**
	 * Shows speech input level: indeterminate before speech starts and after it ends, otherwise
	 * driven by onRmsChanged.
	 */
	private ProgressBar speechProgress;
	/**
	 * Root view returned by onCreateInputView; most views are looked up from it, and
	 * onEvaluateInputViewShown uses null here to mean nothing has been built yet.
	 */
	View inputView;
	/**
	 * Shows the last speech error text, or the prompt after a result.
	 */
	private TextView statusText;

	/**
	 * Container whose background is replaced with the saved keyboard image for the current
	 * orientation.
	 */
	private RelativeLayout backgroundLayout;

	/**
	 * Edit and tool button row; shown whenever the suggestion strip is hidden.
	 */
	LinearLayout editPanel;
	/**
	 * Default shared preferences, loaded lazily on first onCreateInputView; holds the theme
	 * number, the layout mode and the saved templates.
	 */
	SharedPreferences prefs;
	
	/**
	 * Adapter over AppState.templates; its filter is fed composingText as the user types in the
	 * template panel.
	 */
	SuggestionAdapter templateAdapter;
	/**
	 * Height of the emoji tab row in pixels; subtracted from the keyboard view height when sizing
	 * the emoji grids.
	 */
	int emojiTabHeight;

/**
 * Removed from gridContainer by several panel switches so no leftover view covers the keyboard.
 */
View emojiView;
	/**
	 * Extra option container; every panel switch hides it and removes its children so an old panel
	 * does not reappear under a new one.
	 */
	RelativeLayout bottomContainer;
	 /**
	  * Language list inside the bottom panel; given AppState.languageAdapter when that adapter
	  * exists.
	  */
	 ListView languageList;
	 
	 /**
	  * Toggles between the edit menu and the normal keyboard, using isEmojiMode as the record that
	  * the menu is open. The first click calls showEditMenu and sets isEmojiMode. The next click
	  * hides the overlay and panels and shows the keyboard again. Because onKey clears isEmojiMode
	  * on every key press, typing while the menu is open makes the next click reopen the menu
	  * rather than close it.
	  */
	 View.OnClickListener toggleClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 // Both directions drop the pending composing-text reset and the layout-picker
				 // state, so a later layout button press starts from the closed state.
				 clearWordPending=false;
isNumberMode=false;

		          AppState.panelToggled=true;	         
		          // Hidden and emptied in both directions so an older option panel cannot stay
		          // behind the new view.
		          if ( bottomContainer.getVisibility()==View.VISIBLE) { bottomContainer.setVisibility(View.GONE); }
		      		bottomContainer.removeAllViews();	
		      		
				// isEmojiMode true here means the edit menu is open, so this branch closes it.
				if(isEmojiMode==true)
			       {
					  
				   // editMode means the editor keyboard replaced the letter keys; it is rebuilt
				   // from the current layout mode and language before the keyboard is shown again.
				   if(editMode==true)
				   {
				   createKeyboard();
				   keyboardView.setKeyboard(currentKeyboard);	
				   keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				   }
				   // Both flags are cleared together so the next click opens the menu and the
				   // emoji key takes its open branch.
				   isEmojiMode=false;
				   editMode=false;
				        overlayLayout.setVisibility(View.GONE);
						overlayLayout.removeAllViews();					 
					    bottomPanel.setVisibility(View.GONE);		

					    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
					    keyboardView.setVisibility(View.VISIBLE);
						// Removing the grid by reference is harmless when it is not attached or is
						// null.
						gridContainer.removeView(emojiGrid);					 
						 headerLayout.setVisibility(View.GONE);
							
				 }
				   else
				   {
				        // Opening the menu hides the keyboard view; the flags below mark it as
				        // open for the next click and for the emoji key.
				        showEditMenu();
					    isEmojiMode=true;
					    extraPanelVisible = true;
						
				   }
			}
		};
		
		
		/**
		 * Handles a tap on a suggestion. Nothing happens unless a word is being typed (currentWord
		 * not empty). Tapping the "Touch to add" entry, or any entry while that entry is present
		 * in the list, stores the typed word in lower case in AppState.userWords once and commits
		 * a space. Any other tap replaces the text before the cursor with the text up to its last
		 * space plus the chosen word and a space.
		 */
		AdapterView.OnItemClickListener wordClickListener =new  AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent,
									final View view, int position, long id)	{;
									// Clearing this makes a later shake restore only the typed
									// word in place of the chosen one, instead of a whole saved
									// text snapshot.
									hasSavedText=false;
									 String word=(String) parent.getItemAtPosition(position);
									 if(!currentWord.equals("")){
							            // Kept so that onShake can put the word as typed back in
							            // place of the chosen suggestion.
							            lastInput =currentWord;
							            // WordLoadTask adds this entry, after the typed word
							            // itself, when the dictionary has no match for the typed
							            // word.
							            if(word.equals("Touch to add"))
							            {
							            	// The lower-case check prevents duplicates: typing
							            	// "Cafe" and then "cafe" stores only "cafe".
							            	if(AppState.userWords.contains(currentWord.toLowerCase())==false)
							            	{
							            		AppState.userWords.add(currentWord.toLowerCase());
										    }
							            	Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
											  // The word itself is already in the text, so only
											  // the separating space is committed.
											  getCurrentInputConnection().commitText(" ",1);
											  currentWord="";
											 
							            }
							            else if(suggestionWords.contains("Touch to add"))
							            {
							            	if(AppState.userWords.contains(currentWord.toLowerCase())==false)
							            	{
							            		AppState.userWords.add(currentWord.toLowerCase());
										    }
							            	Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
											  getCurrentInputConnection().commitText(" ",1);
											  currentWord="";
										
							            }
						
						               else
						               {
						            	    CharSequence s =getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE,0);  
						            	    CharSequence ss="";
						            	    // ss stays empty when the text has no space, which
						            	    // sends the code to the branch that commits just the
						            	    // word.
						            	    if(s.toString().contains(" "))
						            	    {
									                ss =getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE,0); 
						            	    }
									        // Deletes the full text before the cursor; the part to
									        // keep is rebuilt into toCommit below.
									        getCurrentInputConnection().deleteSurroundingText(s.toString().length(),0);
									       
									        // Replace the last typed word with the chosen suggestion
									        String toCommit="";
									        if(ss.toString().contains(" "))
									        {
									           // substring up to the last space drops the partial
									           // word; the space is added back. With "see you tom"
									           // this yields "see you " and then "see you tomorrow
									           // " for the word "tomorrow".
									           toCommit=ss.toString().substring(0, ss.toString().lastIndexOf(" "))+" ";
									           toCommit=toCommit+word+" ";
									        }
									        else
									        {
									        	// With no space before the cursor the whole text was
									        	// the partial word, so only the chosen word and a
									        	// space remain; "caf" becomes "cafe ".
									        	toCommit=word+" ";
									        }
									       
									       getCurrentInputConnection().commitText(toCommit,1);
									        
									        // Cleared so a second tap on the strip does nothing
									        // until a new word is typed.
									        currentWord="";
										  
						               }
									 // After a choice the suggestion strip gives way to the edit
									 // panel until the next letter is typed.
									 hintWordLayout.setVisibility(View.GONE);
										editPanel.setVisibility(View.VISIBLE);
									 }
										
			}
		};
		

	
	/**
	 * Adapter of the emoji grid currently shown; replaced each time a tab builds a new grid.
	 */
	EmojiAdapter emojiAdapter=null;
	  /**
	   * Filled by initViews in tab order: people, flower, bell, car, symbol. highlightTab walks
	   * this list and reads each button's numeric tag.
	   */
	  ArrayList<ImageButton> emojiTabButtons = new ArrayList<ImageButton>();
	   
	// Keyboard layout resources, one entry per language
	int[] capsThreeKeyLayouts = { R.xml.caps_eng_default_querty3key0,
			R.xml.caps_eng_default_querty3key1,
			R.xml.caps_eng_default_querty3key2,
			R.xml.caps_arabic_default_querty3key7,
			R.xml.caps_bulgarian_default_querty3key4,
			R.xml.caps_catalan_default_querty3key12,
			R.xml.caps_croatian_default_querty3key17,
			R.xml.caps_czech_default_querty3key41,
			R.xml.caps_danish_default_querty3key13,
			R.xml.caps_dutch_default_querty3key23,
			R.xml.caps_dutch1_default_querty3key43,
			R.xml.caps_french_default_querty3key16,
			R.xml.caps_finnish_default_querty3key29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty3key14,
			R.xml.caps_greek_default_querty3key3,
			R.xml.caps_hebrew_default_querty3key9,
			R.xml.caps_hindi_default_querty3key8,
			R.xml.caps_hun_default_querty3key21,
			R.xml.caps_indonesian_default_querty3key18,
			R.xml.caps_italian_default_querty3key19,
			R.xml.caps_japanese_default_querty3key39,
			R.xml.caps_korean_default_querty3key11,
			R.xml.caps_korean1_default_querty3key45,
			R.xml.caps_lithu_default_querty3key20,
			R.xml.caps_malay_default_querty3key22,
			R.xml.caps_norwe_default_querty3key24,
			R.xml.caps_persian_default_querty3key34,
			R.xml.caps_polish_default_querty3key25,
			R.xml.caps_portug_default_querty3key26,
			R.xml.caps_roman_default_querty3key27,
			R.xml.caps_russian_default_querty3key5,
			R.xml.caps_serbian_default_querty3key33,
			R.xml.caps_spanish_default_querty3key15,
			R.xml.caps_slovak_default_querty3key28,
			R.xml.caps_swedish_default_querty3key30,
			R.xml.caps_tagalog_default_querty3key31,
			R.xml.caps_thai_default_querty3key35,
			R.xml.caps_turkish_default_querty3key37,
			R.xml.caps_turkishfkey_default_querty3key42,
			R.xml.caps_ukrai_default_querty3key32,
			R.xml.caps_urdu_default_querty3key6,
			R.xml.caps_viet_default_querty3key40,
			R.xml.caps_chai1_default_querty3key36,
			R.xml.caps_chai2_default_querty3key38,
			R.xml.caps_chai3_default_querty3key44};

	/**
	 * Caps-lock versions of the three-key layouts, in the same slot order as defaultLayouts; read
	 * by showCapsLockKeyboard for layout mode 1.
	 */
	int[] capsOnThreeKeyLayouts = { R.xml.capson_eng_default_querty3key0,
			R.xml.capson_eng_default_querty3key1,
			R.xml.capson_eng_default_querty3key2,
			R.xml.capson_arabic_default_querty3key7,
			R.xml.capson_bulgarian_default_querty3key4,
			R.xml.capson_catalan_default_querty3key12,
			R.xml.capson_croatian_default_querty3key17,
			R.xml.capson_czech_default_querty3key41,
			R.xml.capson_danish_default_querty3key13,
			R.xml.capson_dutch_default_querty3key23,
			R.xml.capson_dutch1_default_querty3key43,
			R.xml.capson_french_default_querty3key16,
			R.xml.capson_finnish_default_querty3key29,
			R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty3key14,
			R.xml.capson_greek_default_querty3key3,
			R.xml.capson_hebrew_default_querty3key9,
			R.xml.capson_hindi_default_querty3key8,
			R.xml.capson_hun_default_querty3key21,
			R.xml.capson_indonesian_default_querty3key18,
			R.xml.capson_italian_default_querty3key19,
			R.xml.capson_japanese_default_querty3key39,
			R.xml.capson_korean_default_querty3key11,
			R.xml.capson_korean1_default_querty3key45,
			R.xml.capson_lithu_default_querty3key20,
			R.xml.capson_malay_default_querty3key22,
			R.xml.capson_norwe_default_querty3key24,
			R.xml.capson_persian_default_querty3key34,
			R.xml.capson_polish_default_querty3key25,
			R.xml.capson_portug_default_querty3key26,
			R.xml.capson_roman_default_querty3key27,
			R.xml.capson_russian_default_querty3key5,
			R.xml.capson_serbian_default_querty3key33,
			R.xml.capson_spanish_default_querty3key15,
			R.xml.capson_slovak_default_querty3key28,
			R.xml.capson_swedish_default_querty3key30,
			R.xml.capson_tagalog_default_querty3key31,
			R.xml.capson_thai_default_querty3key35,
			R.xml.capson_turkish_default_querty3key37,
			R.xml.capson_turkishfkey_default_querty3key42,
			R.xml.capson_ukrai_default_querty3key32,
			R.xml.capson_urdu_default_querty3key6,
			R.xml.capson_viet_default_querty3key40,
			R.xml.capson_chai1_default_querty3key36,
			R.xml.capson_chai2_default_querty3key38,
			R.xml.capson_chai3_default_querty3key44};

	/**
	 * Caps-lock versions of the default layouts in the same slot order; read by
	 * showCapsLockKeyboard for layout mode 0 and cloned below for the gap and left modes.
	 */
	int[] capsOnDefaultLayouts = { R.xml.capson_eng_default_querty0,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4,
			R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17,
			R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13,
			R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43,
			R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29,
			R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14,
			R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9,
			R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21,
			R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19,
			R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11,
			R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20,
			R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24,
			R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25,
			R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27,
			R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28,
			R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32,
			R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40,
			R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38,
			R.xml.capson_chai3_default_querty44

	};


    /**
     * Lower-case layouts for layout mode 0. Slot i is the same language in every layout array of
     * this class, and there are 46 slots, so KeyboardState.languageIndex must be between 0 and 45.
     */
    int[] defaultLayouts =
            {
                    R.xml.eng_default_querty0,
                    R.xml.eng_default_querty1,
                    R.xml.eng_default_querty2,
                    R.xml.arabic_default_querty7,
                    R.xml.bulgarian_default_querty4,
                    R.xml.catalan_default_querty12,
                    R.xml.croatian_default_querty17,
                    R.xml.czech_default_querty41,
                    R.xml.danish_default_querty13,
                    R.xml.dutch_default_querty23,
                    R.xml.dutch1_default_querty43,
                    R.xml.french_default_querty16,
                    R.xml.finnish_default_querty29,
                    R.xml.georgian_default_querty10,
                    R.xml.german_default_querty14,
                    R.xml.greek_default_querty3,
                    R.xml.hebrew_default_querty9,
                    R.xml.hindi_default_querty8,
                    R.xml.hun_default_querty21,
                    R.xml.indonesian_default_querty18,
                    R.xml.italian_default_querty19,
                    R.xml.japanese_default_querty39,
                    R.xml.korean_default_querty11,
                    R.xml.korean1_default_querty45,
                    R.xml.lithu_default_querty20,
                    R.xml.malay_default_querty22,
                    R.xml.norwe_default_querty24,
                    R.xml.persian_default_querty34,
                    R.xml.polish_default_querty25,
                    R.xml.portug_default_querty26,
                    R.xml.roman_default_querty27,
                    R.xml.russian_default_querty5,
                    R.xml.serbian_default_querty33,
                    R.xml.spanish_default_querty15,
                    R.xml.slovak_default_querty28,
                    R.xml.swedish_default_querty30,
                    R.xml.tagalog_default_querty31,
                    R.xml.thai_default_querty35,
                    R.xml.turkish_default_querty37,
                    R.xml.turkishfkey_default_querty42,
                    R.xml.ukrai_default_querty32,
                    R.xml.urdu_default_querty6,
                    R.xml.viet_default_querty40,
                    R.xml.chai1_default_querty36,
                    R.xml.chai2_default_querty38,
                    R.xml.chai3_default_querty44,
            };


    /**
     * One-shot shifted layouts for mode 0, in the same slot order; also the base that the gap,
     * left and right shifted arrays are cloned from.
     */
    int[] capsLayouts =
            {
                    R.xml.caps_eng_default_querty0,
                    R.xml.caps_eng_default_querty1,
                    R.xml.caps_eng_default_querty2,
                    R.xml.caps_arabic_default_querty7,
                    R.xml.caps_bulgarian_default_querty4,
                    R.xml.caps_catalan_default_querty12,
                    R.xml.caps_croatian_default_querty17,
                    R.xml.caps_czech_default_querty41,
                    R.xml.caps_danish_default_querty13,
                    R.xml.caps_dutch_default_querty23,
                    R.xml.caps_dutch1_default_querty43,
                    R.xml.caps_french_default_querty16,
                    R.xml.caps_finnish_default_querty29,
                    R.xml.caps_georgian_default_querty10,
                    R.xml.caps_german_default_querty14,
                    R.xml.caps_greek_default_querty3,
                    R.xml.caps_hebrew_default_querty9,
                    R.xml.caps_hindi_default_querty8,
                    R.xml.caps_hun_default_querty21,
                    R.xml.caps_indonesian_default_querty18,
                    R.xml.caps_italian_default_querty19,
                    R.xml.caps_japanese_default_querty39,
                    R.xml.caps_korean_default_querty11,
                    R.xml.caps_korean1_default_querty45,
                    R.xml.caps_lithu_default_querty20,
                    R.xml.caps_malay_default_querty22,
                    R.xml.caps_norwe_default_querty24,
                    R.xml.caps_persian_default_querty34,
                    R.xml.caps_polish_default_querty25,
                    R.xml.caps_portug_default_querty26,
                    R.xml.caps_roman_default_querty27,
                    R.xml.caps_russian_default_querty5,
                    R.xml.caps_serbian_default_querty33,
                    R.xml.caps_spanish_default_querty15,
                    R.xml.caps_slovak_default_querty28,
                    R.xml.caps_swedish_default_querty30,
                    R.xml.caps_tagalog_default_querty31,
                    R.xml.caps_thai_default_querty35,
                    R.xml.caps_turkish_default_querty37,
                    R.xml.caps_turkishfkey_default_querty42,
                    R.xml.caps_ukrai_default_querty32,
                    R.xml.caps_urdu_default_querty6,
                    R.xml.caps_viet_default_querty40,
                    R.xml.caps_chai1_default_querty36,
                    R.xml.caps_chai2_default_querty38,
                    R.xml.caps_chai3_default_querty44,
            };

    /**
     * Caps-lock layouts for layout mode 4; slot 0 holds its own right-hand variant and the other
     * slots repeat capsOnDefaultLayouts.
     */
    int[] capsOnRightLayouts =
            {
                    R.xml.capson_eng_right_default_querty0,
                    R.xml.capson_eng_default_querty1,
                    R.xml.capson_eng_default_querty2,
                    R.xml.capson_arabic_default_querty7,
                    R.xml.capson_bulgarian_default_querty4,
                    R.xml.capson_catalan_default_querty12,
                    R.xml.capson_croatian_default_querty17,
                    R.xml.capson_czech_default_querty41,
                    R.xml.capson_danish_default_querty13,
                    R.xml.capson_dutch_default_querty23,
                    R.xml.capson_dutch1_default_querty43,
                    R.xml.capson_french_default_querty16,
                    R.xml.capson_finnish_default_querty29,
                    R.xml.capson_georgian_default_querty10,
                    R.xml.capson_german_default_querty14,
                    R.xml.capson_greek_default_querty3,
                    R.xml.capson_hebrew_default_querty9,
                    R.xml.capson_hindi_default_querty8,
                    R.xml.capson_hun_default_querty21,
                    R.xml.capson_indonesian_default_querty18,
                    R.xml.capson_italian_default_querty19,
                    R.xml.capson_japanese_default_querty39,
                    R.xml.capson_korean_default_querty11,
                    R.xml.capson_korean1_default_querty45,
                    R.xml.capson_lithu_default_querty20,
                    R.xml.capson_malay_default_querty22,
                    R.xml.capson_norwe_default_querty24,
                    R.xml.capson_persian_default_querty34,
                    R.xml.capson_polish_default_querty25,
                    R.xml.capson_portug_default_querty26,
                    R.xml.capson_roman_default_querty27,
                    R.xml.capson_russian_default_querty5,
                    R.xml.capson_serbian_default_querty33,
                    R.xml.capson_spanish_default_querty15,
                    R.xml.capson_slovak_default_querty28,
                    R.xml.capson_swedish_default_querty30,
                    R.xml.capson_tagalog_default_querty31,
                    R.xml.capson_thai_default_querty35,
                    R.xml.capson_turkish_default_querty37,
                    R.xml.capson_turkishfkey_default_querty42,
                    R.xml.capson_ukrai_default_querty32,
                    R.xml.capson_urdu_default_querty6,
                    R.xml.capson_viet_default_querty40,
                    R.xml.capson_chai1_default_querty36,
                    R.xml.capson_chai2_default_querty38,
                    R.xml.capson_chai3_default_querty44,
            };

    // Only English has gap, left and right layouts; the other languages reuse their default ones.
    int[] capsGapLayouts = capsLayouts.clone(), capsLeftLayouts = capsLayouts.clone(),
            capsRightLayouts = capsLayouts.clone(), capsOnGapLayouts = capsOnDefaultLayouts.clone(),
            capsOnLeftLayouts = capsOnDefaultLayouts.clone();
    {
        // An instance initializer runs after the field initializers above it, so the clones
        // already exist here; only slot 0 is changed, and every other slot keeps the plain caps or
        // caps-lock resource.
        capsGapLayouts[0] = R.xml.caps_eng_gap_default_querty0;
        capsLeftLayouts[0] = R.xml.caps_eng_left_default_querty0;
        capsRightLayouts[0] = R.xml.caps_eng_right_default_querty0;
        capsOnGapLayouts[0] = R.xml.capson_eng_gap_default_querty0;
        capsOnLeftLayouts[0] = R.xml.capson_eng_left_default_querty0;
    }
    /**
     * Tracks whether the current shifted state has been used. When a capital is typed with this
     * false, onKey sets it true and schedules a shift press that, with smart caps, drops back to
     * lower case. Caps lock sets it true, so typing does not schedule that release.
     */
    boolean capsEnabled = false;
    /**
     * Lower-case layouts for layout mode 1, in the same slot order as defaultLayouts.
     */
    int[] threeKeyLayouts =
            {
                    R.xml.eng_default_querty3key0,
                    R.xml.eng_default_querty3key1,
                    R.xml.eng_default_querty3key2,
                    R.xml.arabic_default_querty3key7,
                    R.xml.bulgarian_default_querty3key4,
                    R.xml.catalan_default_querty3key12,
                    R.xml.croatian_default_querty3key17,
                    R.xml.czech_default_querty3key41,
                    R.xml.danish_default_querty3key13,
                    R.xml.dutch_default_querty3key23,
                    R.xml.dutch1_default_querty3key43,
                    R.xml.french_default_querty3key16,
                    R.xml.finnish_default_querty3key29,
                    R.xml.georgian_default_querty10,
                    R.xml.german_default_querty3key14,
                    R.xml.greek_default_querty3key3,
                    R.xml.hebrew_default_querty3key9,
                    R.xml.hindi_default_querty3key8,
                    R.xml.hun_default_querty3key21,
                    R.xml.indonesian_default_querty3key18,
                    R.xml.italian_default_querty3key19,
                    R.xml.japanese_default_querty3key39,
                    R.xml.korean_default_querty3key11,
                    R.xml.korean1_default_querty3key45,
                    R.xml.lithu_default_querty3key20,
                    R.xml.malay_default_querty3key22,
                    R.xml.norwe_default_querty3key24,
                    R.xml.persian_default_querty3key34,
                    R.xml.polish_default_querty3key25,
                    R.xml.portug_default_querty3key26,
                    R.xml.roman_default_querty3key27,
                    R.xml.russian_default_querty3key5,
                    R.xml.serbian_default_querty3key33,
                    R.xml.spanish_default_querty3key15,
                    R.xml.slovak_default_querty3key28,
                    R.xml.swedish_default_querty3key30,
                    R.xml.tagalog_default_querty3key31,
                    R.xml.thai_default_querty3key35,
                    R.xml.turkish_default_querty3key37,
                    R.xml.turkishfkey_default_querty3key42,
                    R.xml.ukrai_default_querty3key32,
                    R.xml.urdu_default_querty3key6,
                    R.xml.viet_default_querty3key40,
                    R.xml.chai1_default_querty3key36,
                    R.xml.chai2_default_querty3key38,
                    R.xml.chai3_default_querty3key44,
            };


    /**
     * Indexed by the theme number read from prefs, so themes 0 to 8 are supported; a higher stored
     * number would make the array read in onCreateInputView throw.
     */
    private int[] backButtonIcons =
            {
                    R.drawable.btn_back,
                    R.drawable.btn_back,
                    R.drawable.btn_back,
                    R.drawable.btn_back,
                    R.drawable.btn_back,
                    R.drawable.btn_back,
                    R.drawable.btn_back,
                    R.drawable.btn_back,
                    R.drawable.btn_back


            };
    /**
     * Set when the editor keyboard or the emoji grid replaces the letter keys; the toggle
     * listener, the layout button and the emoji key rebuild the letter keyboard when leaving that
     * state.
     */
    boolean editMode = false;
    /**
     * Records that the layout picker is open; the layout button in the edit menu flips it on each
     * press.
     */
    boolean isNumberMode = false;
    /**
     * Emoji grid currently built; each tab replaces it with a new GridView.
     */
    GridView emojiGrid = null;

    /**
     * Filled by loadEmojis with 49 drawable ids.
     */
    ArrayList<Integer> emojiIds = new ArrayList<>();
    /**
     * Enter key icon per theme number 0 to 8.
     */
    private int[] enterButtonIcons =
            {
                    R.drawable.btn_enter,
                    R.drawable.btn_enter,
                    R.drawable.btn_enter,
                    R.drawable.btn_enter,
                    R.drawable.btn_enter,
                    R.drawable.btn_enter,
                    R.drawable.btn_enter,
                    R.drawable.btn_enter,
                    R.drawable.btn_enter
            };
    /**
     * Speech error messages; getErrorText reads them by position, so their order is part of the
     * mapping.
     */
    public ArrayList<String> labelList = null;

    /**
     * Names passed to EmojiAdapter for the grid being built, such as "fl1".."fl110" for the flower
     * tab.
     */
    ArrayList<String> emojiItems = new ArrayList<>();


    /**
     * Height in pixels handed to every ThemedKeyboard; set by computeKeyboardHeight before the
     * first keyboard is built.
     */
    int keyboardHeight = 0;


	//region reference
	 
		int [] gapLayouts = new int[] 
		
		{R.xml.eng_gap_default_querty0,
			
			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41,
			R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16,
			R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10,
			
			R.xml.german_default_querty14,
			R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45,
			
			R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34,
			R.xml.polish_default_querty25,
			R.xml.portug_default_querty26,
			R.xml.roman_default_querty27,
			R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15,
			
			R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36,
			
			R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44
			};
	
		/**
		 * Like gapLayouts and rightLayouts, this differs from defaultLayouts only in slot 0, so
		 * for every other language layout modes 2 to 4 show the same keys as mode 0.
		 */
		int [] leftLayouts = new int[] 
		
				{R.xml.eng_left_default_querty0,
					R.xml.eng_default_querty1,
					R.xml.eng_default_querty2,
					R.xml.arabic_default_querty7,
					R.xml.bulgarian_default_querty4,
					R.xml.catalan_default_querty12,
					R.xml.croatian_default_querty17,
					R.xml.czech_default_querty41,
					R.xml.danish_default_querty13,
					R.xml.dutch_default_querty23,
					R.xml.dutch1_default_querty43,
					R.xml.french_default_querty16,
					R.xml.finnish_default_querty29,
					R.xml.georgian_default_querty10,
					
					R.xml.german_default_querty14,
					R.xml.greek_default_querty3,
					R.xml.hebrew_default_querty9,
					R.xml.hindi_default_querty8,
					R.xml.hun_default_querty21,
					R.xml.indonesian_default_querty18,
					R.xml.italian_default_querty19,
					R.xml.japanese_default_querty39,
					R.xml.korean_default_querty11,
					R.xml.korean1_default_querty45,
					
					R.xml.lithu_default_querty20,
					R.xml.malay_default_querty22,
					R.xml.norwe_default_querty24,
					R.xml.persian_default_querty34,
					R.xml.polish_default_querty25,
					R.xml.portug_default_querty26,
					R.xml.roman_default_querty27,
					R.xml.russian_default_querty5,
					R.xml.serbian_default_querty33,
					R.xml.spanish_default_querty15,
					
					R.xml.slovak_default_querty28,
					R.xml.swedish_default_querty30,
					R.xml.tagalog_default_querty31,
					R.xml.thai_default_querty35,
					R.xml.turkish_default_querty37,
					R.xml.turkishfkey_default_querty42,
					R.xml.ukrai_default_querty32,
					R.xml.urdu_default_querty6,
					R.xml.viet_default_querty40,
					R.xml.chai1_default_querty36,
					
					R.xml.chai2_default_querty38,
					R.xml.chai3_default_querty44
					};

		/**
		 * Lower-case layouts for layout mode 4; slot 0 has its own right-hand variant.
		 */
		int [] rightLayouts = new int[] 
		
				{ R.xml.eng_right_default_querty0,
					R.xml.eng_default_querty1,
					R.xml.eng_default_querty2,
					R.xml.arabic_default_querty7,
					R.xml.bulgarian_default_querty4,
					R.xml.catalan_default_querty12,
					R.xml.croatian_default_querty17,
					R.xml.czech_default_querty41,
					R.xml.danish_default_querty13,
					R.xml.dutch_default_querty23,
					R.xml.dutch1_default_querty43,
					R.xml.french_default_querty16,
					R.xml.finnish_default_querty29,
					R.xml.georgian_default_querty10,
					
					R.xml.german_default_querty14,
					R.xml.greek_default_querty3,
					R.xml.hebrew_default_querty9,
					R.xml.hindi_default_querty8,
					R.xml.hun_default_querty21,
					R.xml.indonesian_default_querty18,
					R.xml.italian_default_querty19,
					R.xml.japanese_default_querty39,
					R.xml.korean_default_querty11,
					R.xml.korean1_default_querty45,
					
					R.xml.lithu_default_querty20,
					R.xml.malay_default_querty22,
					R.xml.norwe_default_querty24,
					R.xml.persian_default_querty34,
					R.xml.polish_default_querty25,
					R.xml.portug_default_querty26,
					R.xml.roman_default_querty27,
					R.xml.russian_default_querty5,
					R.xml.serbian_default_querty33,
					R.xml.spanish_default_querty15,
					
					R.xml.slovak_default_querty28,
					R.xml.swedish_default_querty30,
					R.xml.tagalog_default_querty31,
					R.xml.thai_default_querty35,
					R.xml.turkish_default_querty37,
					R.xml.turkishfkey_default_querty42,
					R.xml.ukrai_default_querty32,
					R.xml.urdu_default_querty6,
					R.xml.viet_default_querty40,
					R.xml.chai1_default_querty36,
					
					R.xml.chai2_default_querty38,
					R.xml.chai3_default_querty44
					};

		/**
		 * While negative, performPressFeedback uses the view's haptic tap; zero or more makes it
		 * ask ThemeManager to vibrate for that many milliseconds.
		 */
		private long vibrateMillis = -1;

		/**
		 * True while caps lock is on; auto-capitalisation steps check it so they do not switch a
		 * locked keyboard back to one-shot shift or lower case.
		 */
		boolean isCapsLocked = false;
		

		/**
		 * Pressed-state tab icons for theme 0, in tab order people, flower, bell, car, symbol;
		 * highlightTab indexes it with the selected tab's tag. Each pressedThemeIconsN below is
		 * the same for theme N.
		 */
		private int[] pressedThemeIcons0 = {
				R.drawable.emoji_presedtheme0, R.drawable.flower_presed0,
				R.drawable.bell_presed0, R.drawable.car_presed0, R.drawable.sign_presed0};
		
		private int[] pressedThemeIcons1 = {
				R.drawable.emoji_presedtheme1, R.drawable.flower_presed1,
				R.drawable.bell_presed1, R.drawable.car_presed1, R.drawable.sign_presed1};

		private int[] pressedThemeIcons2 = {
				R.drawable.emoji_presedtheme2, R.drawable.flower_presed2,
				R.drawable.bell_presed2, R.drawable.car_presed2, R.drawable.sign_presed2};

		private int[] pressedThemeIcons3 = {
				R.drawable.emoji_presedtheme3, R.drawable.flower_presed3,
				R.drawable.bell_presed3, R.drawable.car_presed3, R.drawable.sign_presed3};

		private int[] pressedThemeIcons4 = {
				R.drawable.emoji_presedtheme4, R.drawable.flower_presed4,
				R.drawable.bell_presed4, R.drawable.car_presed4, R.drawable.sign_presed4};

		private int[] pressedThemeIcons5 = {
				R.drawable.emoji_presedtheme5, R.drawable.flower_presed5,
				R.drawable.bell_presed5, R.drawable.car_presed5, R.drawable.sign_presed5};

		private int[] pressedThemeIcons6 = {
				R.drawable.emoji_presedtheme6, R.drawable.flower_presed6,
				R.drawable.bell_presed6, R.drawable.car_presed6, R.drawable.sign_presed6};
		
		private int[] pressedThemeIcons7 = {
				R.drawable.emoji_presedtheme7, R.drawable.flower_presed7,
				R.drawable.bell_presed7, R.drawable.car_presed7, R.drawable.sign_presed7};
		
		private int[] pressedThemeIcons8 = {
				R.drawable.emoji_presedtheme8, R.drawable.flower_presed8,
				R.drawable.bell_presed8, R.drawable.car_presed8, R.drawable.sign_presed8};
		/**
		 * Result of the last dictionary lookup by WordLoadTask; the click listener also checks it
		 * for the "Touch to add" entry.
		 */
		ArrayList<String> suggestionWords = null;
		/**
		 * Theme number, passed to KeyboardState.createWordAdapter so the suggestion strip matches
		 * the theme.
		 */
		int listStyle = 0;

		/**
		 * Unpressed tab icons for theme 0 in the same tab order; highlightTab uses it for every
		 * tab that is not selected.
		 */
		private int[] unpressedThemeIcons0 = {
				R.drawable.emoji_unpresedtheme0, R.drawable.flower_unpresed0,
				R.drawable.bell_unpresed0, R.drawable.car_unpresed0, R.drawable.sign_unpresed0};
		
		private int[] unpressedThemeIcons1 = {
				R.drawable.emoji_unpresedtheme1, R.drawable.flower_unpresed1,
				R.drawable.bell_unpresed1, R.drawable.car_unpresed1, R.drawable.sign_unpresed1};
		
		private int[] unpressedThemeIcons2 = {
				R.drawable.emoji_unpresedtheme2, R.drawable.flower_unpresed2,
				R.drawable.bell_unpresed2, R.drawable.car_unpresed2, R.drawable.sign_unpresed2};
		
		private int[] unpressedThemeIcons3 = {
				R.drawable.emoji_unpresedtheme3, R.drawable.flower_unpresed3,
				R.drawable.bell_unpresed3, R.drawable.car_unpresed3, R.drawable.sign_unpresed3};
		
		private int[] unpressedThemeIcons4 = {
				R.drawable.emoji_unpresedtheme4, R.drawable.flower_unpresed4,
				R.drawable.bell_unpresed4, R.drawable.car_unpresed4, R.drawable.sign_unpresed4};
		
		private int[] unpressedThemeIcons5 = {
				R.drawable.emoji_unpresedtheme5, R.drawable.flower_unpresed5,
				R.drawable.bell_unpresed5, R.drawable.car_unpresed5, R.drawable.sign_unpresed5};
		
		private int[] unpressedThemeIcons6 = {
				R.drawable.emoji_unpresedtheme6, R.drawable.flower_unpresed6,
				R.drawable.bell_unpresed6, R.drawable.car_unpresed6, R.drawable.sign_unpresed6};
		
		private int[] unpressedThemeIcons7 = {
				R.drawable.emoji_unpresedtheme7, R.drawable.flower_unpresed7,
				R.drawable.bell_unpresed7, R.drawable.car_unpresed7, R.drawable.sign_unpresed7};
		
		private int[] unpressedThemeIcons8 = {
				R.drawable.emoji_unpresedtheme8, R.drawable.flower_unpresed8,
				R.drawable.bell_unpresed8, R.drawable.car_unpresed8, R.drawable.sign_unpresed8};

		/**
		 * Set while a non-keyboard panel such as the edit menu, emoji grid or layout picker is
		 * open. onKey clears it at the start of every key press.
		 */
		boolean isEmojiMode = false;
		/**
		 * Text that a shake puts back: either the typed word before a suggestion replaced it, or
		 * the whole text before the cursor captured at the first delete of a run. Cleared after
		 * use and on key-up, close and destroy.
		 */
		String lastInput = "";
		/**
		 * True once a delete run has saved its snapshot into lastInput; typing a character clears
		 * it so the next delete takes a new snapshot.
		 */
		boolean hasPendingText = false;

		/**
		 * Shift icon per theme number, used for the one-shot shifted state.
		 */
		private int[] shiftIconResIds = {
				R.drawable.btn_shift, R.drawable.btn_shift,
				R.drawable.btn_shift, R.drawable.btn_shift,
				R.drawable.btn_shift,
				R.drawable.btn_shift, R.drawable.btn_shift,
				R.drawable.btn_shift, R.drawable.btn_shift
				};

	//endregion 


    boolean selectShiftOn = false;
    /**
     * Candidate list view; panel switches remove it from gridContainer.
     */
    ListView candidateList;
    /**
     * True while the next letter should be upper case; the default branch of onKey upper-cases
     * letters while it is set.
     */
    private boolean autoCaps = false;
    /**
     * Marks that the edit menu or layout panel was opened; the emoji key rebuilds the letter
     * keyboard on leave when it is set.
     */
    boolean extraPanelVisible;
    ImageView leftImage;
    ImageView closeButton;
    /**
     * Word being typed, collected by extractWordBeforeCursor from the characters before the cursor
     * up to the nearest space, comma, period or newline.
     */
    String currentWord = "";

    /**
     * Shift-off icon per theme number 0 to 8.
     */
    private int[] shiftOffIcons = {R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off,
            R.drawable.btn_shift_off};

    /**
     * Shift-on icon per theme, used on shift keys by showCapsLockKeyboard.
     */
    private int[] shiftOnIcons = {R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on,
            R.drawable.btn_shift_on};

    /**
     * Space bar icon per theme number; these differ between themes.
     */
    private int[] spaceIcons = {R.drawable.btn_space,
            R.drawable.btn_space1,
            R.drawable.btn_space2,
            R.drawable.btn_space3,
            R.drawable.btn_space4,
            R.drawable.btn_space5,
            R.drawable.btn_space6,
            R.drawable.btn_space7,
            R.drawable.btn_space8};

    /**
     * Publishes this instance through the static inputService field as soon as the service object
     * is built.
     */
    public SimpleIME() {
        inputService = this;
    }

    /**
     * Rebuilds emojiIds as a new list of the 49 drawables emoji_001 to emoji_049 in numeric order,
     * so repeated calls do not append duplicates.
     */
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


    /**
     * Rebuilds the lower-case keyboard for the current layout mode and language and attaches it.
     * Mode 0 reads defaultLayouts, 1 threeKeyLayouts, 2 gapLayouts, 3 leftLayouts and 4
     * rightLayouts; any other mode keeps the existing keyboard, which still gets its icons
     * reapplied and redrawn.
     */
    private void refreshKeyboard()
    {
        if(KeyboardState.layoutMode == 0) {
            currentKeyboard = new ThemedKeyboard(this, defaultLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==1) {
            currentKeyboard = new ThemedKeyboard(this, threeKeyLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==2 ) {
            currentKeyboard = new ThemedKeyboard(this, gapLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==3) {
            currentKeyboard = new ThemedKeyboard(this, leftLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==4) {
            currentKeyboard = new ThemedKeyboard(this, rightLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        applyKeyIcons();
        keyboardView.invalidateAllKeys();
    }

    /**
     * Same mode-to-array choice as refreshKeyboard but from the shifted arrays, and the shift keys
     * get shiftIcon rather than shiftOnIcon, which is how the one-shot shift looks different from
     * caps lock.
     */
    private void showShiftedKeyboard()
    {
        if(KeyboardState.layoutMode == 0) {
            currentKeyboard = new ThemedKeyboard(this, capsLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==1) {
            currentKeyboard = new ThemedKeyboard(this, capsThreeKeyLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==2 ) {
            currentKeyboard = new ThemedKeyboard(this, capsGapLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==3) {
            currentKeyboard = new ThemedKeyboard(this, capsLeftLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        else if(KeyboardState.layoutMode ==4) {
            currentKeyboard = new ThemedKeyboard(this, capsRightLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
            keyboardView.setKeyboard(currentKeyboard);
        }
        // Keys are matched on their first code only; letter keys fall through unchanged and keep
        // the label from the layout file.
        for (Keyboard.Key key: currentKeyboard.getKeys()) {

            switch (key.codes[0]) {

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

    /**
     * Builds currentKeyboard from the lower-case arrays without attaching it or setting icons;
     * callers follow it with keyboardView.setKeyboard, and onCreateInputView also runs the icon
     * loop.
     */
    private void createKeyboard() {

        if(KeyboardState.layoutMode == 0)
            currentKeyboard = new ThemedKeyboard(this, defaultLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
        else if(KeyboardState.layoutMode ==1)
            currentKeyboard =  new ThemedKeyboard(this, threeKeyLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
        else if(KeyboardState.layoutMode ==2)
            currentKeyboard =  new ThemedKeyboard(this, gapLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
        else if(KeyboardState.layoutMode ==3)
            currentKeyboard =  new ThemedKeyboard(this, leftLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
        else if(KeyboardState.layoutMode ==4)
            currentKeyboard =  new ThemedKeyboard(this, rightLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
    }

    /**
     * When true, the next typed character first empties composingText; set after a template is
     * saved so the next template search starts fresh.
     */
    static boolean clearWordPending = false;

    /**
     * Created on the first mic click with this service as listener and reused afterwards.
     */
    private SpeechRecognizer speechRecognizer = null;

    /**
     * Static helper that lets callers turn auto-capitalisation on or off without touching the
     * private field; the emoji button uses it to switch shift off.
     */
    static void setAutoCaps(SimpleIME keyboard, boolean on) {
        keyboard.autoCaps = on;
    }

    /**
     * Replaces the overlay content with a three-column grid of numbered layout choices, sized to
     * the keyboard view's current height so it covers the keyboard area.
     */
    private void showPopupGrid() {
        overlayLayout.removeAllViews();
        LinearLayout layout = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // Margins are in pixels: 10 left and right, 15 at the bottom.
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
        int number = KeyboardState.languageIndex;
        // Example: index 0 offers "1" to "5"; index 3 is in the list below and offers only "1";
        // index 1 offers "1" and "2". The same index list hides the second layout button in
        // updateLayoutButton, so the two lists have to stay in step.
        if (number == 0)
        {
            for (int i = 1; i <= 5; i++) {
                keyboardForNum.add(String.valueOf(i));
            }
        }
        else if (number == 3 || number == 13 || number == 17  || number == 21  || number == 22  || number == 23  || number == 27  || number == 32  || number ==37  || number == 41 ||
                number ==42 || number == 43 || number == 44 || number ==45 ) {
            keyboardForNum.add("1");
        }

        else {
            keyboardForNum.add("1");
            keyboardForNum.add("2");
        }

        CustomGridAdapter imgAdapt = new CustomGridAdapter(getApplicationContext(), keyboardForNum);
        gView.setAdapter(imgAdapt);
        layout.addView(gView);

        layout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));

        // Uses the keyboard view's current height so the overlay takes the same space the keys
        // did.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView
                .getHeight());
        overlayLayout.setLayoutParams(rlp);
        // Clears any previous background so only the popup box drawable shows.
        overlayLayout.setBackgroundDrawable(null);
        overlayLayout.setVisibility(View.VISIBLE);

        overlayLayout.addView(layout);
    }

    /**
     * Hides the keyboard and every other panel, then inflates the edit menu into the overlay and
     * wires its six buttons: theme, language, font, settings, editor and layout. Each button sets
     * extraPanelVisible false before acting.
     */
    private void showEditMenu() {
        keyboardView.setVisibility(View.GONE);
        if (bottomContainer.getVisibility() == View.VISIBLE)
            bottomContainer.setVisibility(View.GONE);
        bottomContainer.removeAllViews();
        if (bottomPanel.getVisibility() == View.VISIBLE)
            bottomPanel.setVisibility(View.GONE);
        // Removing the emoji grid first stops it from showing next to the menu.
        gridContainer.removeView(emojiGrid);
        headerLayout.setVisibility(View.GONE);
        overlayLayout.setVisibility(View.VISIBLE);
        overlayLayout.removeAllViews();
        // Overlay and bottom panel take the keyboard view's height so the menu fills the
        // keyboard's space; the view keeps its last laid-out height after being set to GONE.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight());
        overlayLayout.setLayoutParams(rlp);
        bottomPanel.setLayoutParams(rlp);
        overlayLayout.setGravity(Gravity.CENTER);
        // Inflated with no parent; the view then gets its layout parameters from the overlay when
        // added.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.keyboard_edit_layout, null, false);
        overlayLayout.addView(view);
        Button themeBtn = (Button) view.findViewById(R.id.themeButton);
        themeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPanelVisible = false;
                // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK, so
                // each launcher here adds it.
                Intent starter = new Intent(getApplicationContext(), ThemeActivity.class);
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                starter.putExtra("flgbool", true);
                startActivity(starter);
                // The menu is removed once the activity starts, while the overlay view itself
                // stays visible.
                overlayLayout.removeAllViews();
            }
        });

        Button langBtn = (Button) view.findViewById(R.id.languageButton);
        langBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPanelVisible = false;
                // Opens the language panel through restoreBottomPanel, which also re-derives the
                // shift state.
                restoreBottomPanel();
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

        // Switches the keys to the editor layout with cursor, selection and clipboard keys,
        // handled by the -2250 to -2264 cases of onKey.
        Button editBtn = (Button)view.findViewById(R.id.editButton);
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                extraPanelVisible = false;
                // The suggestion strip is swapped for the edit panel before the editor keys
                // appear.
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
                // The editor keyboard uses the last constructor argument 1, as the symbol and
                // numeric keyboards do, while the language layouts pass 0.
                currentKeyboard = new ThemedKeyboard(getApplicationContext(), R.xml.editor, keyboardHeight, 1);
                keyboardView.setKeyboard(currentKeyboard);
                // Tells the toggle listener, the layout button and the emoji key to rebuild the
                // letter keyboard when this panel is left.
                editMode = true;
            }
        });

        Button layoutBtn = (Button) view.findViewById(R.id.layoutButton);
        layoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // isNumberMode true means the layout picker is open, so this press closes it
                    // and brings back the keyboard.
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
                        // The editor keyboard is swapped back for the letter layout only if it was
                        // the one in view.
                        if (editMode) {
                            createKeyboard();
                            keyboardView.setKeyboard(currentKeyboard);
                        }
                    } else {
                        // Opening the picker sets isEmojiMode as well, so the toggle listener
                        // treats the picker as an open panel.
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
                        // showPopupGrid runs last because it reads the keyboard view's height and
                        // fills the overlay.
                        showPopupGrid();
                    }

            }
        });
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jellyanim);
        initImageLoader(getApplicationContext());
        // Builds the banner image views sized by the keypad_banner dimension; any exception while
        // creating them is printed and otherwise ignored.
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
        // Marks the menu as open; the emoji key reads this to decide whether to rebuild the letter
        // keyboard on leave.
        extraPanelVisible = true;
    }



    /**
     * Theme helper obtained in initViews; performPressFeedback calls its vibrate method.
     */
    private ThemeManager keyHelper;


    /**
     * Horizontal suggestion strip; WordLoadTask sets its adapter and wordClickListener handles
     * taps.
     */
    HorizontalListView horizontalListView;
    /**
     * Container the emoji grids are added to and removed from.
     */
    private RelativeLayout gridContainer;
    boolean predictionEnabled;



    /**
     * True while a symbol or numeric keyboard is shown; delete then skips auto-capitalisation, and
     * setupLanguageList resets it.
     */
    boolean symbolKeyboardShown = false;
    ListView wordList;
    /**
     * Overlay that hosts the edit menu and the layout picker on top of the keyboard area.
     */
    private RelativeLayout overlayLayout;
    /**
     * Set by computeKeyboardHeight; the typing path runs suggestions and the period auto-shift
     * only while it is true.
     */
    public boolean isActive = true;

    /**
     * Gives the special keys of currentKeyboard their themed icons by first key code: shift and
     * -978903 get shiftIcon, delete and -2264 deleteIcon, done enterIcon, and space enterIcon's
     * neighbour spaceIcon. Called after each rebuild because a new keyboard carries fresh keys.
     */
    private void applyKeyIcons(){
        for (Keyboard.Key k : currentKeyboard.getKeys()) {
            switch (k.codes[0]) {
                case Keyboard.KEYCODE_SHIFT:
                    k.icon = shiftIcon;
                    break;
                case Keyboard.KEYCODE_DONE:
                    k.icon = enterIcon;
                    break;
                case 32:
                    k.icon = spaceIcon;
                    break;
                case Keyboard.KEYCODE_DELETE:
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

    // auto caps: with the text before the cursor empty or ending a sentence, shift goes on
    private void handleCharTyped(String word, char code) {
        // Runs only when shift is not already on. Example: text "Hi. " trims to "Hi.", which ends
        // with a period, so the shifted keyboard is shown; "Hi" does not qualify. capsEnabled
        // false means the next capital releases shift again.
        if (!autoCaps && (word.trim().length() == 0 || word.trim().endsWith("."))) {
            autoCaps = true;
            capsEnabled = false;
            showShiftedKeyboard();
        }
    }

    /**
     * Removes one visible character before the cursor for the emoji panel's delete button; any
     * exception, such as when there is no text before the cursor, is swallowed so the press does
     * nothing.
     */
    private void deleteBeforeCursor(){
        try
        {
            final char c = getCurrentInputConnection().getTextBeforeCursor(
                    1, 0).charAt(0);
            if (!Character.isLetter(c) && !Character.isISOControl(c)) {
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
    /**
     * Builds a new 8-column grid of 120 items named "fg1" to "fg120" for EmojiAdapter type 2 and
     * attaches it. The old grid is removed before its reference is replaced, otherwise it would
     * stay attached with no way to remove it.
     */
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
        // Height is the keyboard view height minus the tab row, so grid and tabs together fill the
        // keyboard area.
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-emojiTabHeight));
        emojiAdapter = new EmojiAdapter(getApplicationContext(),emojiItems,2);
        emojiGrid.setAdapter(emojiAdapter);
        gridContainer.addView(emojiGrid);
    }
    /**
     * Same pattern as showBellGrid: 110 items "fl1" to "fl110" with adapter type 1.
     */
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
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-emojiTabHeight));
        emojiAdapter = new EmojiAdapter(getApplicationContext(),emojiItems,1);
        emojiGrid.setAdapter(emojiAdapter);
        gridContainer.addView(emojiGrid);
    }
    /**
     * Same pattern: 72 items "sy1" to "sy72" with adapter type 4.
     */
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
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-emojiTabHeight));
        emojiAdapter = new EmojiAdapter(getApplicationContext(),emojiItems,4);
        emojiGrid.setAdapter(emojiAdapter);
        gridContainer.addView(emojiGrid);
    }
    /**
     * Same pattern: 70 items "tr1" to "tr70" with adapter type 3.
     */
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
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-emojiTabHeight));
        emojiAdapter = new EmojiAdapter(getApplicationContext(),emojiItems,3);
        emojiGrid.setAdapter(emojiAdapter);
        gridContainer.addView(emojiGrid);
    }
    /**
     * Looks up and wires the views shared by every theme layout. onCreateInputView passes
     * inputView as v, and the theme-specific views must already be assigned, because the listeners
     * below read keyboardView, bottomPanel and the others when clicked.
     */
    private void initViews(View v){
        initHintViews();
        candidateFrame=(FrameLayout)inputView.findViewById(R.id.fl_template);
        bottomBar = (RelativeLayout)inputView.findViewById(R.id.templateLayout);
        overlayLayout = (RelativeLayout)inputView.findViewById(R.id.customMenulay);
        bottomContainer = (RelativeLayout)inputView.findViewById(R.id.customText_option_pad);

        // Close button: hides the input method, drops the pending template reset, finishes the
        // open search activity if there is one, stops shake detection and clears lastInput so a
        // later shake cannot restore stale text.
        inputView.findViewById(R.id.closeImeButton).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                requestHideSelf(0);
                clearWordPending = false;
                keyboardView.closing();
                if(SearchActivity.currentActivity !=null){
                    SearchActivity.currentActivity.finish();
                }
                if(ShakeDetector.isActive()){
                    ShakeDetector.stop();
                }
                lastInput = "";
            }
        });
        // Layout buttons in the bottom panel apply layout mode 0 or 1 directly; modes 2 to 4 go
        // through switchLayoutAnimated.
        Button defaultLayoutButton = (Button)inputView.findViewById(R.id.setKeyboardLay1Btn);
        defaultLayoutButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                applyLayoutZero();

            }
        });
        Button threeKeyLayoutButton = (Button)inputView.findViewById(R.id.setKeyboardLay2Btn);
        threeKeyLayoutButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                applyLayoutOne();

            }
        });
        Button editMenuButton =(Button) inputView.findViewById(R.id.btnTheme);
        editMenuButton.setOnClickListener(toggleClickListener);

        // A new list is built each time so buttons from a previously inflated view are not kept.
        emojiTabButtons=null;
        emojiTabButtons = new ArrayList<ImageButton>();
        ImageButton b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_people);
        emojiTabButtons.add(b1);
        b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_flower);
        emojiTabButtons.add(b1);
        b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_bell);
        emojiTabButtons.add(b1);
        b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_car);
        emojiTabButtons.add(b1);
        b1 = (ImageButton) v.findViewById(R.id.emojis_tab_1_symbol);
        emojiTabButtons.add(b1);

        // ThemeManager instance used later for vibration.
        keyHelper = ThemeManager.getInstance(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        editPanel = (LinearLayout)inputView.findViewById(R.id.mainMenuLay);

        Button searchBtn = (Button) inputView.findViewById(R.id.btn_Search);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstInput = true;
                candidateFrame.setVisibility(View.GONE);
                templateListShown = false;
                extraPanelVisible = false;
                // The search activity is started only when KeyboardState.searchVisible is false,
                // so a second press does not open another one; CLEAR_TASK clears any earlier task
                // stack before the new one.
                if(!KeyboardState.searchVisible){
                    Intent searchIntent = new Intent(getApplicationContext(),SearchActivity.class);
                    searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    searchIntent.putExtra("fontflg", true);
                    startActivity(searchIntent);
                }
            }
        });
        Button btn_addTemplate = (Button) inputView.findViewById(R.id.addTemplate);

        btn_addTemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Strips at most one leading space. Example: " hello" becomes "hello"; "  hello"
                // becomes " hello".
                if (composingText.startsWith(" ")) {
                    composingText = composingText.substring(1, composingText.length());
                }

                prefsEditor = prefs.edit();
                HashSet<String> tmpset = new HashSet<String>();
                // The whole template list is copied into a new HashSet and stored under
                // "templates", which drops duplicates and their order in storage while
                // AppState.templates keeps both.
                AppState.templates.add(composingText);
                composingText = "";
                // The next typed character empties composingText first, so filtering starts over.
                clearWordPending = true;
                isFirstInput = true;
                bottomBar.setVisibility(View.GONE);
                candidateFrame.setVisibility(View.GONE);
                templateListShown = false;

                wordList.setVisibility(View.VISIBLE);

                tmpset.addAll(AppState.templates);
                prefsEditor.putStringSet("templates", tmpset);
                prefsEditor.commit();
                // A new adapter over the updated list so the saved template shows right away.
                templateAdapter = new SuggestionAdapter(getApplicationContext(), AppState.templates);

                wordList.setAdapter(templateAdapter);
                wordList.setTextFilterEnabled(true);
                // A space is committed after saving.
                getCurrentInputConnection().commitText(" ", 1);
                Toast.makeText(getApplicationContext(),
                        "Successfully Template Added", Toast.LENGTH_LONG).show();
            }
        });
        Button btn_template = (Button) inputView.findViewById(R.id.btn_template);
        btn_template.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the template panel resets the dictionary list and the panel flags,
                // clears the other panels, then shows the template list over the keyboard.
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

        // voice typing: the mic toggle starts the recognizer, SimpleIME gets its results
        micButton = (ToggleButton) inputView.findViewById(R.id.micButton);
        statusText = (TextView) inputView.findViewById(R.id.statusText);
        speechProgress = (ProgressBar) inputView.findViewById(R.id.speechProgress);
        // getErrorText reads these by index: 0 audio, 1 client, 2 permissions, 3 network, 4
        // timeout, 5 no match, 6 busy, 7 server, 8 no speech, 9 the fallback.
        labelList = new ArrayList<String>();
        Collections.addAll(labelList, "Audio recording error", "Client side error", "Insufficient permissions",
                "Network error", "Network timeout", "No match", "Recognizer busy", "Error from server",
                "No speech input", "Didn't understand, please try again.");
        micButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recognizer is created lazily and reused; this service receives all its
                // callbacks.
                if (speechRecognizer == null) {
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(SimpleIME.this);
                    speechRecognizer.setRecognitionListener(SimpleIME.this);
                }
                // The toggle's checked state decides the action: checked starts free-form
                // recognition, unchecked stops it. onEndOfSpeech and onError uncheck it again.
                if (micButton.isChecked()) {
                    Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                    speechRecognizer.startListening(intent);
                } else
                    speechRecognizer.stopListening();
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
        emojiGrid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, keyboardView.getHeight()-emojiTabHeight));
        emojiAdapter = new EmojiAdapter(getApplicationContext(),emojiItems,0);
        emojiGrid.setAdapter(emojiAdapter);
    }
    /**
     * Example: a portrait screen 1920 pixels tall with no saved height gives 640; a landscape
     * screen 1080 pixels tall gives 540, which is also stored as the default landscape height. A
     * saved height of -1 means none has been set.
     */
    private void computeKeyboardHeight(){
        // computing the keyboard height for the current orientation
        Display display = ((WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if(KeyboardState.portraitKeyboardHeight ==-1){
                keyboardHeight = (outMetrics.heightPixels)/3 ;
            }else {
                keyboardHeight=(KeyboardState.portraitKeyboardHeight);
            }
        }
        else
        {
            if(KeyboardState.landscapeKeyboardHeight==-1){
                keyboardHeight = (outMetrics.heightPixels)/2 ;
                KeyboardState.defaultLandscapeHeight = keyboardHeight;
            }else{
                keyboardHeight=(KeyboardState.landscapeKeyboardHeight);
            }
        }
        // The emoji tab row is 40 dp, converted to pixels for the grid height calculations.
        emojiTabHeight = KeyboardState.dpToPx(getApplicationContext(),40);
        isActive = true;
    }
    /**
     * Attaches the language adapter, then re-derives the shift state from the text before the
     * cursor. With caps lock on both flags are set. Otherwise an upper-case letter before the
     * cursor, with smart caps on, sends a shift press through onKey, which turns autoCaps on and
     * shows the shifted keyboard.
     */
    private void setupLanguageList(View v){
        symbolKeyboardShown = false;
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
                    if (KeyboardState.smartCaps) {
                        capsEnabled = false;
                        autoCaps = false;
                        // onKey also shows the keyboard view and removes the emoji grid, which is
                        // why restoreBottomPanel hides the keyboard only after this call.
                        onKey(Keyboard.KEYCODE_SHIFT,new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1});
                    }
                }
            }
        }catch(Exception e){
            // Reached when there is no character before the cursor, for example in an empty field,
            // where charAt(0) throws; the field start counts as a sentence start, so shift goes on
            // unless caps lock is active.
            if(!isCapsLocked){
                autoCaps = true;
                capsEnabled = false;
                showShiftedKeyboard();
            }
        }
    }
    /**
     * Key feedback on press. The view's own preview is always turned off; when previews are
     * enabled and isFirstInput is set, the preview for this code is drawn directly instead. With
     * sound on, delete, done and space get their own click sounds and every other key the standard
     * one, at KeyboardState.soundLevel volume.
     */
    private void playKeyFeedback(int keyCode) {
        if (KeyboardState.previewEnabled && isFirstInput) {
            keyboardView.setPreviewEnabled(false);
            keyboardView.showPreviewForCode(keyCode);
        } else {
            keyboardView.setPreviewEnabled(false);
        }
        if (KeyboardState.soundEnabled) {
            int soundId = AudioManager.FX_KEYPRESS_STANDARD;
            switch (keyCode) {
                case Keyboard.KEYCODE_DELETE:  soundId = AudioManager.FX_KEYPRESS_DELETE;        break;
                case Keyboard.KEYCODE_DONE:  soundId = AudioManager.FX_KEYPRESS_RETURN;        break;
                case 32:  soundId = AudioManager.FX_KEYPRESS_SPACEBAR;      break;
                default:  soundId = AudioManager.FX_KEYPRESS_STANDARD;      break;
            }
            audioManager.playSoundEffect(soundId, KeyboardState.soundLevel);
        }
    }
    /**
     * Opens the template panel: shows the frame, rebuilds and shows the letter keyboard, and fills
     * wordList with a new adapter over AppState.templates so typed characters can filter it.
     */
    private void showTemplateList() {
        candidateFrame.setVisibility(View.VISIBLE);
        templateListShown = true;
        predictionEnabled = true;
        createKeyboard();
        keyboardView.setKeyboard(currentKeyboard);
        keyboardView.setVisibility(View.VISIBLE);
        wordList = (ListView) inputView.findViewById(R.id.list_view);
        templateAdapter = new SuggestionAdapter(getApplicationContext(), AppState.templates);
        wordList.setAdapter(templateAdapter);
        wordList.setTextFilterEnabled(true);
    }

    /**
     * Finds the suggestion strip and connects wordClickListener to it.
     */
    private void initHintViews(){
        hintWordLayout = (LinearLayout)inputView.findViewById(R.id.hintword);

        horizontalListView = (HorizontalListView)inputView.findViewById(R.id.horizontalListView1);
        horizontalListView.setVisibility(View.VISIBLE);
        horizontalListView.setOnItemClickListener(wordClickListener);
    }
    /**
     * Marks tab sel as pressed and the others as unpressed using theme's icon arrays. Each
     * button's tag must be a numeric string 0 to 4, or parsing or indexing throws. Example: sel 2,
     * theme 0 gives the tag-2 button pressedThemeIcons0[2] and, for example, the tag-0 button
     * unpressedThemeIcons0[0]. A theme above 8 changes nothing.
     */
    private void highlightTab(int sel, int theme) {
        if (theme == 0) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons0[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons0[i]);
                }
            }
        } else if (theme == 1) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons1[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons1[i]);
                }
            }
        } else if (theme == 2) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons2[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons2[i]);
                }
            }
        } else if (theme == 3) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons3[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons3[i]);
                }
            }
        } else if (theme == 4) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons4[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons4[i]);
                }
            }
        } else if (theme == 5) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons5[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons5[i]);
                }
            }
        } else if (theme == 6) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons6[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons6[i]);
                }
            }
        } else if (theme == 7) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons7[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons7[i]);
                }
            }
        } else if (theme == 8) {
            int i = 0;
            for (ImageButton b1 : emojiTabButtons) {
                i = Integer.parseInt((String) b1.getTag());
                if (i == sel) {
                    b1.setBackgroundResource(pressedThemeIcons8[sel]);
                } else {
                    b1.setBackgroundResource(unpressedThemeIcons8[i]);
                }
            }
        }
    }

    /**
     * Wires the emoji header for theme number theme. The emoji key highlights tab 0 and sends code
     * -5000 through onKey, which opens or closes the emoji panel; the delete tab deletes one
     * character, and the other tabs build their grid and highlight by tag.
     */
    private void bindEmojiTabs(final int theme) {
        inputView.findViewById(R.id.btn_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                highlightTab(0, theme);
                onKey(-5000, new int[]{-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1});
                // Shift is switched off after the emoji key so returning to letters does not keep
                // a pending capital.
                setAutoCaps(SimpleIME.this, false);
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
                highlightTab(Integer.parseInt((String) p1.getTag()), theme);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_car).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                showCarGrid();
                highlightTab(Integer.parseInt((String) p1.getTag()), theme);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_symbol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                showSymbolGrid();
                highlightTab(Integer.parseInt((String) p1.getTag()), theme);
            }
        });
        inputView.findViewById(R.id.emojis_tab_1_bell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                showBellGrid();
                highlightTab(Integer.parseInt((String) p1.getTag()), theme);
            }
        });
        // showPeopleGrid builds the grid without attaching it, so this handler removes the old
        // grid first and adds the new one afterwards.
        inputView.findViewById(R.id.emojis_tab_1_people).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                emojiItems = null;
                emojiItems = new ArrayList<String>();
                gridContainer.removeView(emojiGrid);
                highlightTab(Integer.parseInt((String) p1.getTag()), theme);
                showPeopleGrid();
                gridContainer.addView(emojiGrid);
            }
        });
    }

    /**
     * Shows the language panel. The layout button and shift state are refreshed first so they are
     * correct when the keyboard returns. The panel replaces the keyboard only when
     * AppState.panelMode is 0.
     */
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
            // Shift is switched off while the language panel is up.
            autoCaps = false;
        }
    }

    /**
     * Collects the word before the cursor by walking backwards until a newline, space, comma or
     * period, then starts WordLoadTask. Example: "see you tom" gathers 'm','o','t' as "mot", stops
     * at the space and reverses it to "tom". With text ending in a space, currentWord stays empty
     * and the task shows an empty strip; with no text at all no task starts.
     */
    private void extractWordBeforeCursor(int mode, InputConnection ic) {
        currentWord = "";
        CharSequence textBefore = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        int position = textBefore.toString().length();
        boolean hintShown = false;
        if (position >= 1) {

            // Each loop pass moves one character left; the switch returns at the first delimiter,
            // so the loop ends early or at position 0.
            while(position != 0) {
                switch(textBefore.toString().charAt(position - 1)) {
                    case '\n':
                        AppState.wordBoundaryReached = true;
                        // hintShown stays false only when the delimiter sits right before the
                        // cursor, so the strip is swapped for the edit panel only when no word is
                        // being typed.
                        if (KeyboardState.suggestionEnabled && !hintShown) {
                            hintWordLayout.setVisibility(View.GONE);
                            editPanel.setVisibility(View.VISIBLE);
                        }

                        currentWord = new StringBuilder(currentWord).reverse().toString();
                        (new WordLoadTask()).execute();
                        --position;
                        return;
                    case ' ':
                        AppState.wordBoundaryReached = true;
                        if (KeyboardState.suggestionEnabled && !hintShown) {
                            hintWordLayout.setVisibility(View.GONE);
                            editPanel.setVisibility(View.VISIBLE);
                        }

                        currentWord = new StringBuilder(currentWord).reverse().toString();
                        (new WordLoadTask()).execute();
                        --position;
                        return;
                    case ',':
                    case '.':
                        AppState.wordBoundaryReached = true;
                        if (KeyboardState.suggestionEnabled && !hintShown) {
                            hintWordLayout.setVisibility(View.GONE);
                            editPanel.setVisibility(View.VISIBLE);
                        }

                        currentWord = new StringBuilder(currentWord).reverse().toString();
                        (new WordLoadTask()).execute();
                        --position;
                        return;
                    default:
                        // Characters are appended while walking left, so the word is built
                        // reversed and flipped before the lookup.
                        currentWord = new StringBuilder(currentWord).append(textBefore.toString().charAt(position - 1)).toString();
                        if (KeyboardState.suggestionEnabled) {
                            hintWordLayout.setVisibility(View.VISIBLE);
                            editPanel.setVisibility(View.GONE);
                            hintShown = true;
                        }

                        --position;
                        continue;
                }
            }

            // Reached when no delimiter exists before the cursor, so the whole text is the word.
            currentWord = new StringBuilder(currentWord).reverse().toString();
            (new WordLoadTask()).execute();
        }

    }

	 
	


	/**
	 * True when lastInput holds a full text snapshot taken by delete, telling onShake to restore
	 * it whole rather than rebuild around a replaced word.
	 */
	boolean hasSavedText = false;


	/**
	 * Builds the input view from scratch. Per-session state is reset, the keyboard is created
	 * before any theme view exists, and only after the theme layout is inflated and wired are
	 * icons set and the keyboard attached. onStartInputView calls this again, so everything here
	 * has to tolerate repeated runs.
	 */
	@SuppressLint({ "InflateParams", "NewApi" })
	@Override
	public View onCreateInputView() {
		loadEmojis();
		dictionaryWords = null;
		dictionaryWords = new ArrayList<>();
		isFirstInput = true;
		clearWordPending = false;
		computeKeyboardHeight();
		editMode = false;
		extraPanelVisible = false;
		isNumberMode = false;
		hasSavedText = false;
		hasPendingText = false;
		lastInput = "";
		AppState.keyboardReady = true;
		isEmojiMode = false;
		composingText = "";
		// Preferences are loaded on the first build and reused afterwards.
		if (prefs == null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(SimpleIME.this);
		}
		createKeyboard();
		// Theme number from prefs, default 0; it picks the inflated layout, the icon arrays and
		// the tab icons, so it has to stay within 0 to 8.
		int theme = prefs.getInt("theme_no", 0);
		AppState.loadThemes(getApplicationContext());
		listStyle = theme;
		KeyboardState.themeIndex = theme;
		shiftIcon = getResources().getDrawable(shiftIconResIds[theme]);
		shiftOffIcon = getResources().getDrawable(shiftOffIcons[theme]);
		shiftOnIcon = getResources().getDrawable(shiftOnIcons[theme]);
		spaceIcon = getResources().getDrawable(spaceIcons[theme]);
		enterIcon = getResources().getDrawable(enterButtonIcons[theme]);
		deleteIcon = getResources().getDrawable(backButtonIcons[theme]);
		keyViewMap = new HashMap<>();
		selectShiftOn = false;
		// Registers this service with AppState.
		AppState.attach(this);
		symbolKeyboardShown = false;
		// The nine cases differ only in the layout resource and the theme passed to bindEmojiTabs;
		// every theme layout must contain the same view ids.
		switch (theme) {
		case 0:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			initViews(inputView);
			bindEmojiTabs(0);
			break;

		case 1:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard1, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			initViews(inputView);
			bindEmojiTabs(1);
			break;

		case 2:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard2, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(2);
			break;

		case 3:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard3, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(3);
			break;

		case 4:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard4, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(4);
			break;
			
		case 5:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard5, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(5);
			break;
			
		case 6:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard6, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			initViews(inputView);
			bindEmojiTabs(6);
			break;
			
		case 7:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard7, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			initViews(inputView);
			bindEmojiTabs(7);
			break;
			
		case 8:
			autoCaps = false;
			inputView = getLayoutInflater().inflate(R.layout.mykeyboard8, null);
			headerLayout = (LinearLayout) inputView.findViewById(R.id.rl_headertext);
			backgroundLayout = (RelativeLayout) inputView.findViewById(R.id.contents);
			gridContainer = (RelativeLayout) inputView.findViewById(R.id.contents1);
			keyboardView = (MyKeyboardView) inputView.findViewById(R.id.keyboard);
			bottomPanel = (LinearLayout) inputView.findViewById(R.id.keyboardly);
			initViews(inputView);
			bindEmojiTabs(8);
			break;
			
		default:
			break;
		}
		// The saved background image for the current orientation replaces the layout's background;
		// BitmapFactory.decodeFile returns null for a missing or unreadable file, and the layout's
		// own background is then kept.
		int orientaion = getResources().getConfiguration().orientation;
		Bitmap background = null;
		if (orientaion == Configuration.ORIENTATION_PORTRAIT) {
			background = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
			if (background != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(background));
			}
		} else {
			background = BitmapFactory.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
			if (background != null) {
				backgroundLayout.setBackgroundDrawable(new BitmapDrawable(background));
			}
		}

		// Icons are set on the keyboard built by createKeyboard above, now that the theme
		// drawables are loaded.
		for (Keyboard.Key k : currentKeyboard.getKeys()) {
			switch (k.codes[0]) {
			case Keyboard.KEYCODE_DELETE:
				k.icon = deleteIcon;
				break;
			case Keyboard.KEYCODE_SHIFT:
				k.icon = shiftIcon;
				break;

			case -978903:
				k.icon = shiftIcon;
				break;
			case Keyboard.KEYCODE_DONE:
				k.icon = enterIcon;
				break;
			case -2264:
				k.icon = deleteIcon;
				break;

			case 32:
				k.icon = spaceIcon;
				break;
			}
		}

		// An empty BitmapDrawable draws nothing, so the image set on backgroundLayout shows
		// through behind the keys.
		keyboardView.setBackgroundDrawable(new BitmapDrawable());
		keyboardView.setKeyboard(currentKeyboard);
		// The listener is attached after the keyboard is set, so onKey and onPress start once the
		// view is ready.
		keyboardView.setOnKeyboardActionListener(SimpleIME.this);
		keyboardView.invalidate();
		// Publishes the root view through KeyboardState.
		KeyboardState.rootView = inputView;
		return inputView;
	}







	/**
	 * Shows the caps-lock layout for the current mode and gives shift keys shiftOnIcon. It sets
	 * autoCaps false; callers that lock caps set autoCaps, capsEnabled and isCapsLocked true
	 * afterwards.
	 */
	public void showCapsLockKeyboard() {
		autoCaps = false;
		if (KeyboardState.layoutMode == 0) {
			currentKeyboard = new ThemedKeyboard(this, capsOnDefaultLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (KeyboardState.layoutMode == 1) {
			currentKeyboard = new ThemedKeyboard(this, capsOnThreeKeyLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (KeyboardState.layoutMode == 2) {
			currentKeyboard = new ThemedKeyboard(this, capsOnGapLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (KeyboardState.layoutMode == 3) {
			currentKeyboard = new ThemedKeyboard(this, capsOnLeftLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		} else if (KeyboardState.layoutMode == 4) {
			currentKeyboard = new ThemedKeyboard(this, capsOnRightLayouts[KeyboardState.languageIndex], keyboardHeight, 0);
			keyboardView.setKeyboard(currentKeyboard);
		}

		for (Keyboard.Key k : currentKeyboard.getKeys()) {
			switch (k.codes[0]) {
			case Keyboard.KEYCODE_DELETE:
				k.icon = deleteIcon;
				break;
			case Keyboard.KEYCODE_SHIFT:
				k.icon = shiftOnIcon;
				break;

			case -978903:
				k.icon = shiftOnIcon;
				break;
			case Keyboard.KEYCODE_DONE:
				k.icon = enterIcon;
				break;
			case -2264:
				k.icon = deleteIcon;
				break;
			case 32:
				k.icon = spaceIcon;
				break;
			}
		}
		keyboardView.invalidateAllKeys();
	}


	/**
	 * Switches to layout mode 0, stores it under "layout" and chooses the shift state.
	 * isCapsLocked was just cleared, so with smart caps the first branch runs: both flags are
	 * cleared and a synthetic shift press turns autoCaps on, opening the new layout shifted.
	 * Without smart caps the shifted or lower keyboard follows the current autoCaps.
	 */
	public void applyLayoutZero() {
		isEmojiMode = false;
		isCapsLocked = false;
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		KeyboardState.layoutMode = 0;
		prefsEditor.putInt("layout", KeyboardState.layoutMode);
		prefsEditor.commit();

		if (!isCapsLocked && KeyboardState.smartCaps) {
			capsEnabled = false;
			autoCaps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		} else if (autoCaps) {
			showShiftedKeyboard();
		} else {
			refreshKeyboard();
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Like applyLayoutZero, but first sends -2830 through onKey to rebuild the letter keyboard and
	 * reset the symbol flag, then sets mode 1 and rebuilds again for the new mode.
	 */
	public void applyLayoutOne() {
		isEmojiMode = false;
		isCapsLocked = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		KeyboardState.layoutMode = 1;
		prefsEditor.putInt("layout", KeyboardState.layoutMode);
		prefsEditor.commit();
		if (!isCapsLocked && KeyboardState.smartCaps) {
			capsEnabled = false;
			autoCaps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		} else if (autoCaps) {
			showShiftedKeyboard();
		} else {
			refreshKeyboard();
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Layout mode 2 with the same steps as applyLayoutOne; isEmojiMode is cleared by the onKey
	 * call.
	 */
	public void applyLayoutTwo() {
		isCapsLocked = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		KeyboardState.layoutMode = 2;
		prefsEditor.putInt("layout", KeyboardState.layoutMode);
		prefsEditor.commit();

		if (!isCapsLocked && KeyboardState.smartCaps) {
			capsEnabled = false;
			autoCaps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		} else if (autoCaps) {
			showShiftedKeyboard();
		} else {
			refreshKeyboard();
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Layout mode 3 with the same steps as applyLayoutOne.
	 */
	public void applyLayoutThree() {
		isCapsLocked = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		KeyboardState.layoutMode = 3;
		prefsEditor.putInt("layout", KeyboardState.layoutMode);
		prefsEditor.commit();

		if (!isCapsLocked && KeyboardState.smartCaps) {
			capsEnabled = false;
			autoCaps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		} else if (autoCaps) {
			showShiftedKeyboard();
		} else {
			refreshKeyboard();
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}
	
	/**
	 * Layout mode 4 with the same steps as applyLayoutOne.
	 */
	public void applyLayoutFour() {
		isCapsLocked = false;
		onKey(-2830, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		KeyboardState.layoutMode = 4;
		prefsEditor.putInt("layout", KeyboardState.layoutMode);
		prefsEditor.commit();

		if (!isCapsLocked && KeyboardState.smartCaps) {
			capsEnabled = false;
			autoCaps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		} else if (autoCaps) {
			showShiftedKeyboard();
		} else {
			refreshKeyboard();
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}
	
	/**
	 * Returns to layout mode 0 like applyLayoutZero, also dismissing any key preview first.
	 */
	public void resetKeyboardLayout() {
		isEmojiMode = false;
		keyboardView.dismissPreview();
		isCapsLocked = false;
		bottomPanel.setVisibility(View.GONE);
		keyboardView.setVisibility(View.VISIBLE);
		gridContainer.removeView(emojiGrid);
		headerLayout.setVisibility(View.GONE);
		prefsEditor = prefs.edit();
		KeyboardState.layoutMode = 0;
		prefsEditor.putInt("layout", KeyboardState.layoutMode);
		prefsEditor.commit();

		if (!isCapsLocked && KeyboardState.smartCaps) {
			capsEnabled = false;
			autoCaps = false;
			onKey(Keyboard.KEYCODE_SHIFT, new int[] { -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1 });
		} else if (autoCaps) {
			showShiftedKeyboard();
		} else {
			refreshKeyboard();
		}
		keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
	}

	/**
	 * Commits the string at index from SymbolData's people table; an index outside that table
	 * throws. The five methods below do the same for their own tables.
	 */
	public void commitPeopleSymbol(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.peopleSymbols[index], 1);
	}

	public void commitTextSymbol(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.textSymbols[index], 1);
	}

	public void commitCarSymbol(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.carSymbols[index], 1);
	}

	public void commitBellSymbol(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.bellSymbols[index], 1);
	}

	public void commitFlowerSymbol(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.flowerSymbols[index], 1);
	}

	public void commitSignSymbol(int index) {
		InputConnection ic = getCurrentInputConnection();
		ic.commitText(SymbolData.signSymbols[index], 1);
	}

	/**
	 * Maps a SpeechRecognizer error code to its message in labelList; any other code gets index 9.
	 * Example: ERROR_NO_MATCH returns labelList.get(5).
	 */
	public String getErrorText(int errorCode) {
		switch (errorCode) {
		case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
			return labelList.get(4);
		case SpeechRecognizer.ERROR_NETWORK:
			return labelList.get(3);

		case SpeechRecognizer.ERROR_AUDIO:
			return labelList.get(0);

		case SpeechRecognizer.ERROR_SERVER:
			return labelList.get(7);

		case SpeechRecognizer.ERROR_CLIENT:
			return labelList.get(1);

		case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
			return labelList.get(8);

		case SpeechRecognizer.ERROR_NO_MATCH:
			return labelList.get(5);

		case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
			return labelList.get(6);

		case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
			return labelList.get(2);

		default:
			return labelList.get(9);
		}
	}


	/**
	 * Applies layout 0 to 4 behind a fade-out on the overlay and then empties the overlay, closing
	 * the picker; any other value does nothing.
	 */
	public void switchLayoutAnimated(int layout) {
		switch (layout) {
		case 0:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutZero();
			overlayLayout.removeAllViews();
			break;
		case 1:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutOne();
			overlayLayout.removeAllViews();
			break;
		case 2:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutTwo();
			overlayLayout.removeAllViews();
			break;
		case 3:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutThree();
			overlayLayout.removeAllViews();
			break;	
		case 4:
			overlayLayout.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout));
			applyLayoutFour();
			overlayLayout.removeAllViews();
			break;
		}
	}


	/**
	 * Sets up the shared ImageLoader singleton: thread priority 3, one cached size per image in
	 * memory, MD5-hashed disk cache file names and newest-first task order.
	 */
	public void initImageLoader(Context context) {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		imageLoader.init(config);
	}

	/**
	 * Stops shake detection and clears lastInput as the service goes away.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (ShakeDetector.isActive()) {
			ShakeDetector.stop();
		}
		lastInput = "";
	}

	/**
	 * Re-reads the background image for the current orientation each time the framework asks
	 * whether to show the input view, so a new image or a rotation takes effect; the decision
	 * itself is left to the superclass.
	 */
	@Override
	public boolean onEvaluateInputViewShown() {
		if (inputView != null) {
			int orientaion = getResources().getConfiguration().orientation;
			if (orientaion == Configuration.ORIENTATION_PORTRAIT) {
				Bitmap background = BitmapFactory
						.decodeFile(getFilesDir().getAbsolutePath() + "/keyboard_image.png");
				if (background != null) {
					backgroundLayout.setBackgroundDrawable(
							new BitmapDrawable(background));
				}
			} else {
				Bitmap background = BitmapFactory
						.decodeFile(
								getFilesDir().getAbsolutePath() + "/keyboard_image_land.png");
				if (background != null) {
					backgroundLayout.setBackgroundDrawable(
							new BitmapDrawable(background));
				}
			}
		}
		return super.onEvaluateInputViewShown();
	}

	/**
	 * The RecognitionListener callbacks with empty bodies ignore raw audio, extra events,
	 * readiness and partial results; only speech begin, level, end, error and final results change
	 * the UI.
	 */
	@Override
	public void onBufferReceived(byte[] buffer) {

	}

	@Override
	public void onEndOfSpeech() {
		// The bar goes indeterminate while results are pending, and the mic toggle is unchecked so
		// the next click starts a new session.
		speechProgress.setIndeterminate(true);
		micButton.setChecked(false);
	}

	@Override
	public void onError(int error) {
		// Shows the error message, unchecks the toggle and resets its background so the user can
		// try again.
		statusText.setText(getErrorText(error));
		micButton.setChecked(false);
		micButton.setBackgroundResource(R.drawable.speakpressxml);
	}

	@Override
	public void onEvent(int eventType, Bundle params) {

	}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
	}

	/**
	 * Shake detection stops whenever the input view is finished; onStartInputView starts it again.
	 */
	@Override
	public void onFinishInputView(boolean finishingInput) {
		super.onFinishInputView(finishingInput);
		if (ShakeDetector.isActive()) {
			ShakeDetector.stop();
		}
	}

	/**
	 * ShakeListener callback left empty; only onShake acts.
	 */
	@Override
	public void onMotion(float arg0, float arg1, float arg2) {

	}

	@Override
	public void onBeginningOfSpeech() {
		// Switches the bar to determinate with a maximum of 10 so onRmsChanged can show the input
		// level.
		speechProgress.setIndeterminate(false);
		speechProgress.setMax(10);
	}
	
	 
	ImageLoader imageLoader;
	private ToggleButton micButton;


    /**
     * Cleared when the editor keyboard is closed.
     */
    boolean toolPanelOpen;



    /**
     * Used only when smart caps is off: shift presses alternate between caps lock (this set to
     * true) and lower case (reset to false).
     */
    boolean shiftLongPressed = false;


    /**
     * Central key handler. Each call first closes the emoji panel and shows the keyboard, then
     * runs the case for primaryCode; codes without a case are typed as characters. Helpers call it
     * with synthetic codes and a dummy keyCodes array, which no branch reads. If a previous delete
     * failed and set KeyboardState.needsRedraw, this press only redraws and clears the flag, and
     * the key itself is not acted on.
     */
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
                    // With smart caps shift is a one-shot toggle: on shows the shifted keyboard
                    // with capsEnabled false so one capital releases it, off shows lower case.
                    if (KeyboardState.smartCaps) {
                        isCapsLocked = false;
                        autoCaps = !autoCaps;
                        if (autoCaps) {
                            showShiftedKeyboard();
                            capsEnabled = false;
                            keyboardView.invalidateAllKeys();
                        } else {
                            refreshKeyboard();
                            capsEnabled = true;
                            keyboardView.invalidateAllKeys();
                        }
                    } else {
                        // Without smart caps shift alternates between caps lock and lower case;
                        // shiftLongPressed records which one comes next.
                        if (shiftLongPressed) {
                            shiftLongPressed = false;
                            refreshKeyboard();
                            autoCaps = false;
                            capsEnabled = true;
                            isCapsLocked = false;
                            keyboardView.invalidateAllKeys();
                        } else {
                            shiftLongPressed = true;
                            showCapsLockKeyboard();
                            autoCaps = true;
                            capsEnabled = true;
                            isCapsLocked = true;
                        }
                    }
                    break;
                case Keyboard.KEYCODE_DELETE:
                    KeyboardState.keyHandled = true;
                    // Delete brings the edit panel back in place of the suggestion strip.
                    if (editPanel.getVisibility() == View.GONE) {
                        hintWordLayout.setVisibility(View.GONE);
                        editPanel.setVisibility(View.VISIBLE);
                    }

                    try {
                        CharSequence preText = inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0);
                        // An empty text before the cursor leaves the switch with nothing deleted.
                        if (preText.toString().length() < 1)
                            break;
                        char code = inputConnection.getTextBeforeCursor(1, 0).charAt(0);

                        // The first delete after typing stores the whole text before the cursor in
                        // lastInput and sets hasSavedText, so a shake can restore it; later
                        // deletes in the same run keep that snapshot.
                        if (!hasPendingText) {
                            hasSavedText = true;
                            lastInput = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0).toString();
                            hasPendingText = true;
                        }

                        // In the template panel the filter text loses its last character too.
                        // Example: composingText "hel" becomes "he" and the list is filtered on
                        // "he".
                        if (templateAdapter != null && candidateFrame.getVisibility() == View.VISIBLE && composingText.length() > 0) {
                            wordList.setVisibility(View.VISIBLE);
                            bottomBar.setVisibility(View.GONE);
                            composingText = composingText.substring(0, composingText.length() - 1);
                            templateAdapter.getFilter().filter(composingText);
                        }

                        if (Character.isLetter(code)) {
                            inputConnection.deleteSurroundingText(1, 0);
                            // keeps the editor action of imeOptions and its no-enter-action flag
                            switch ((EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION) & getCurrentInputEditorInfo().imeOptions) {

                                // If IME_FLAG_NO_ENTER_ACTION is set, the masked value no longer
                                // equals any listed action, so the default branch runs and
                                // auto-caps is checked.
                                case EditorInfo.IME_ACTION_SEARCH:
                                case EditorInfo.IME_ACTION_DONE:
                                case EditorInfo.IME_ACTION_GO:
                                case EditorInfo.IME_ACTION_NEXT:
                                case EditorInfo.IME_ACTION_SEND:
                                    break;
                                default:
                                    // Auto-caps looks at the text after the deletion. Example:
                                    // "Hi. A" becomes "Hi. ", which ends a sentence, so shift goes
                                    // on.
                                    if (!isCapsLocked && !symbolKeyboardShown && KeyboardState.smartCaps)
                                        handleCharTyped(inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 0).toString(), code);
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
                        // Any failure during delete only marks the keyboard for a redraw, which
                        // the next key press performs instead of its own action.
                        KeyboardState.needsRedraw = true;
                    }
                    break;
                // The symbol keys each build a symbol keyboard with constructor argument 1:
                // -9789020 and -9789001 show sym_querty2, -978902 and -97890 sym_querty1, -978901,
                // -99255 and -1762 sym_querty, -972550 and -97255 sym_querty3.
                case -9789020:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty2, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -9789001:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty2, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                // Locks caps: shows the caps-lock layout and sets all three shift flags so typing
                // does not release shift.
                case -978903:
                    KeyboardState.keyHandled = true;
                    showCapsLockKeyboard();
                    autoCaps = true;
                    capsEnabled = true;
                    isCapsLocked = true;
                    break;
                case -978902:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty1, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -978901:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -972550:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty3, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -99255:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;

                // Returns from a symbol or numeric keyboard to the letter layout for the current
                // mode, then restores the shift state.
                case -2831:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = false;

                    if (KeyboardState.layoutMode == 0) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, defaultLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);
                        if (KeyboardState.layoutMode == 1) {
                            currentKeyboard = new ThemedKeyboard(SimpleIME.this, threeKeyLayouts[KeyboardState.languageIndex],
                                    keyboardHeight, 0);
                        }
                        if (KeyboardState.layoutMode == 2) {
                            currentKeyboard = new ThemedKeyboard(SimpleIME.this, gapLayouts[KeyboardState.languageIndex],
                                    keyboardHeight, 0);
                        }
                        if (KeyboardState.layoutMode == 3) {
                            currentKeyboard = new ThemedKeyboard(SimpleIME.this, leftLayouts[KeyboardState.languageIndex],
                                    keyboardHeight, 0);
                        }
                        if (KeyboardState.layoutMode == 4) {
                            currentKeyboard = new ThemedKeyboard(SimpleIME.this, rightLayouts[KeyboardState.languageIndex],
                                    keyboardHeight, 0);
                        }
                    }
                    if (KeyboardState.layoutMode == 1) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, threeKeyLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);

                    }
                    if (KeyboardState.layoutMode == 2) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, gapLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);

                    }
                    if (KeyboardState.layoutMode == 3) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, leftLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);

                    }
                    if (KeyboardState.layoutMode == 4) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, rightLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);

                    }
                    // The letter keyboard is attached with icons before the shift checks, which
                    // may replace it again.
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    try {
                        // Caps lock survives a trip to the symbol keyboard by rebuilding the
                        // caps-lock layout here.
                        if (isCapsLocked) {
                            showCapsLockKeyboard();
                            autoCaps = true;
                            capsEnabled = true;

                        }
                        char code = getCurrentInputConnection()
                                .getTextBeforeCursor(1, 0)
                                .charAt(0);
                        // with smart caps on, an upper-case letter before the cursor turns shift on again
                        if (Character.isLetter(code) && Character.isUpperCase(code) && !isCapsLocked && KeyboardState.smartCaps) {
                            // autoCaps is cleared first so the synthetic shift press toggles it to
                            // true and shows the shifted keyboard.
                            autoCaps = false;
                            int[] keys = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
                            onKey(Keyboard.KEYCODE_SHIFT, keys);
                        }
                    } catch (Exception e) {
                        // no text before the cursor
                        if (!isCapsLocked) {
                            autoCaps = true;
                            capsEnabled = false;
                            showShiftedKeyboard();
                        }
                    }
                    break;
                case -97255:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty3, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                case -97890:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty1, keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    break;
                // Also returns to the letter layout; applyLayoutOne to Four call it first. Unlike
                // -2831, only layout mode 0 re-derives the shift state here, and modes 1 to 4 show
                // the lower-case layout.
                case -2830:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = false;
                    if (KeyboardState.layoutMode == 0) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, defaultLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);
                        keyboardView.setKeyboard(currentKeyboard);
                        applyKeyIcons();
                        keyboardView.invalidateAllKeys();
                        try {
                            if (isCapsLocked) {
                                showCapsLockKeyboard();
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
                                onKey(Keyboard.KEYCODE_SHIFT, keys);
                            }
                        } catch (Exception e) {
                            // no text before the cursor
                            if (!isCapsLocked) {
                                autoCaps = true;
                                capsEnabled = false;
                                showShiftedKeyboard();
                            }
                        }
                    }
                    if (KeyboardState.layoutMode == 1) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, threeKeyLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);

                    }
                    if (KeyboardState.layoutMode == 2) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, gapLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);

                    }
                    if (KeyboardState.layoutMode == 3) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, leftLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);

                    }
                    if (KeyboardState.layoutMode == 4) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, rightLayouts[KeyboardState.languageIndex],
                                keyboardHeight, 0);

                    }
                    if (KeyboardState.layoutMode != 0) { // layout 0 set its keyboard above
                        keyboardView.setKeyboard(currentKeyboard);
                        applyKeyIcons();
                        keyboardView.invalidateAllKeys();
                    }

                    break;
                // Numeric keyboard per layout mode; mode 1 has no entry, so there the current
                // keyboard is kept and only redrawn. Shift is switched off in all cases.
                case -6003:
                    symbolKeyboardShown = true;
                    KeyboardState.keyHandled = true;

                    if (KeyboardState.layoutMode == 0) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.numeric_querty,
                                keyboardHeight, 1);
                    } else if (KeyboardState.layoutMode == 2) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.layout3_numeric_querty,
                                keyboardHeight, 1);
                    } else if (KeyboardState.layoutMode == 4) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.right_numeric_querty,
                                keyboardHeight, 1);
                    } else if (KeyboardState.layoutMode == 3) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.left_numeric_querty,
                                keyboardHeight, 1);
                    }

                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    autoCaps = false;
                    break;
                // Same numeric-style keyboard for every layout mode.
                case -6002:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.num_querty,
                            keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    autoCaps = false;
                    break;
                // Shifted numeric keyboard per layout mode, with the same gap for mode 1 as -6003.
                case -1763:
                    symbolKeyboardShown = true;
                    KeyboardState.keyHandled = true;

                    if (KeyboardState.layoutMode == 0) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.numeric_shift_querty,
                                keyboardHeight, 1);
                    } else if (KeyboardState.layoutMode == 2) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.layout3_numeric_shift_querty,
                                keyboardHeight, 1);
                    } else if (KeyboardState.layoutMode == 3) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.left_numeric_shift_querty,
                                keyboardHeight, 1);
                    } else if (KeyboardState.layoutMode == 4) {
                        currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.right_numeric_shift_querty,
                                keyboardHeight, 1);
                    }

                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    autoCaps = false;
                    break;

                case -1762:
                    KeyboardState.keyHandled = true;
                    symbolKeyboardShown = true;
                    currentKeyboard = new ThemedKeyboard(SimpleIME.this, R.xml.sym_querty,
                            keyboardHeight, 1);
                    keyboardView.setKeyboard(currentKeyboard);
                    applyKeyIcons();
                    keyboardView.invalidateAllKeys();
                    autoCaps = false;
                    break;

                // Enter follows the field's declared editor action when it has one; otherwise a
                // newline key event is sent and, with smart caps, the next letter is capitalised.
                case Keyboard.KEYCODE_DONE:
                    KeyboardState.keyHandled = true;
                    if (editPanel.getVisibility() == View.GONE) {
                        hintWordLayout.setVisibility(View.GONE);
                        editPanel.setVisibility(View.VISIBLE);
                    }
                    switch ((EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION) & getCurrentInputEditorInfo().imeOptions) {

                        case EditorInfo.IME_ACTION_GO:
                            // Go while the search screen is up closes that screen and opens a web
                            // search for the field's whole text, URL-encoded, in a new task.
                            if (KeyboardState.searchVisible) {
                                if (SearchActivity.currentActivity != null)
                                    SearchActivity.currentActivity.finish();
                                CharSequence cs = getCurrentInputConnection()
                                        .getExtractedText(new ExtractedTextRequest(), 0).text;
                                String searchTerm = "http://www.google.co.in/search?hl=en&ie=ISO-8859-1&q="
                                        + Uri.encode(cs.toString());
                                Intent intent = new Intent(
                                        Intent.ACTION_VIEW);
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
                            // A plain field gets an ENTER key-down event; with smart caps shift
                            // goes on and currentWord is cleared because a new line starts.
                            inputConnection.sendKeyEvent(
                                    new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                            if (!isCapsLocked && KeyboardState.smartCaps) {
                                capsEnabled = false;
                                autoCaps = true;
                                currentWord = "";
                                showShiftedKeyboard();
                            }
                            break;
                    }
                    break;
                // Toggles the emoji panel. editMode is shared with the editor keyboard, so
                // pressing this while the editor keys are up takes the leave branch. On leave the
                // grid is already gone because onKey removed it above; the letter keyboard is
                // rebuilt only if the edit menu had been opened.
                case -5000:
                    isFirstInput = true;
                    candidateFrame.setVisibility(View.GONE);
                    templateListShown = false;
                    clearWordPending = false;
                    if (editMode) {
                        if (bottomContainer.getVisibility() == View.VISIBLE) {
                            bottomContainer.removeAllViews();
                            bottomContainer.setVisibility(View.GONE);
                        }
                        editMode = false;
                        isEmojiMode = false;
                        keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                        if (extraPanelVisible) {
                            createKeyboard();
                            keyboardView.setKeyboard(currentKeyboard);
                        }

                    } else {
                        // On entry the emoji grid starts at the people tab on page 0, the keyboard
                        // is hidden and the grid is added under a fade-in.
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

                // Editor-keyboard cursor and selection keys follow; each sends a key event or a
                // selection change to the input connection and clears keyViewMap.
                case -2258:
                    try {
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
                        keyViewMap.clear();
                    } catch (Exception e) {
                    }
                    break;
                case -2257:
                    // With select-shift on, selects from the start of the text to the cursor, for
                    // example 0 to 3 for "abc"; otherwise moves the cursor to the start.
                    if (selectShiftOn) {
                        selectShiftOn = true;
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
                        // Moves right only when the cursor is not at the end. Example: "abc" with
                        // the cursor after "a" compares 1 with 3 and sends DPAD_RIGHT.
                        if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() != inputConnection.getExtractedText(new ExtractedTextRequest(), 0).text.toString().length()) {
                            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                            keyViewMap.clear();
                        }
                    } catch (Exception e) {
                    }

                    break;
                case -2254:
                    // First press holds left shift so the arrow keys extend the selection; the
                    // second press releases the shift and sym meta states.
                    if (!selectShiftOn) {
                        selectShiftOn = true;
                        getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SHIFT_LEFT));
                        Toast.makeText(getApplicationContext(), "Shift on", Toast.LENGTH_LONG).show();
                    } else if (selectShiftOn) {
                        selectShiftOn = false;
                        keyViewMap.clear();
                        getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                        Toast.makeText(getApplicationContext(), "Shift off", Toast.LENGTH_LONG).show();
                    }
                    break;
                case -2253:
                    try {
                        // Moves left only when text exists before the cursor.
                        if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().length() > 0) {
                            inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                            keyViewMap.clear();
                        }
                    } catch (Exception e) {
                    }

                    break;
                case -2259:
                    keyViewMap.clear();
                    // With select-shift on, selects from the current selection start to the end of
                    // the text.
                    if (selectShiftOn) {
                        selectShiftOn = true;
                        InputConnection ic = getCurrentInputConnection();
                        ExtractedText et = ic.getExtractedText(
                                new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR);
                        int start = et.selectionStart;
                        int end = et.text.length();

                        ic.setSelection(start, end);
                    } else {

                        // Moves the cursor to the end of the text. Example: "hello world" with the
                        // cursor after "hello" reads 6 characters after and 5 before, and sets the
                        // cursor at 11. With nothing after the cursor nothing happens.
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
                // Leaves the editor keyboard: releases select-shift, closes every overlay and
                // panel, rebuilds the letter keyboard and clears the panel flags.
                case -2256:
                    selectShiftOn = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    overlayLayout.setVisibility(View.GONE);
                    overlayLayout.removeAllViews();
                    bottomContainer.setVisibility(View.GONE);
                    bottomContainer.removeAllViews();
                    bottomPanel.setVisibility(View.GONE);
                    keyboardView.setVisibility(View.VISIBLE);
                    createKeyboard();
                    keyboardView.setKeyboard(currentKeyboard);
                    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
                    extraPanelVisible = false;
                    toolPanelOpen = false;
                    editMode = false;
                    break;

                case -2251:
                    // Moves up only when a newline lies before the cursor, so the first line is
                    // left alone.
                    if (inputConnection.getTextBeforeCursor(Integer.MAX_VALUE, 1).toString().contains("\n")) {
                        inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
                    }
                    break;

                case -2252:
                    selectShiftOn = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    // Selects everything and commits an empty string, which clears the whole
                    // field.
                    inputConnection.performContextMenuAction(android.R.id.selectAll);
                    inputConnection.commitText("", 1);
                    break;
                case -2250:
                    // Selects the whole extracted text from 0 to its length.
                    CharSequence cs = inputConnection.getExtractedText(new ExtractedTextRequest(), InputConnection.GET_EXTRACTED_TEXT_MONITOR).text;
                    inputConnection.setSelection(0, cs.length());
                    break;
                // Editor-keyboard delete sends a DEL key event instead of editing text directly,
                // so it also removes a selection; select-shift is released first.
                case -2264:
                    if (editPanel.getVisibility() == View.GONE) {
                        hintWordLayout.setVisibility(View.GONE);
                        editPanel.setVisibility(View.VISIBLE);
                    }
                    selectShiftOn = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                    break;
                case -2263:
                    selectShiftOn = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    // Inserts five spaces.
                    getCurrentInputConnection().commitText("     ", 1);
                    keyViewMap.clear();
                    break;
                // Paste, cut and copy release select-shift first so the clipboard action is not
                // combined with a held shift.
                case -2262:
                    selectShiftOn = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.paste);
                    break;
                case -2261:
                    selectShiftOn = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);
                    getCurrentInputConnection().performContextMenuAction(android.R.id.cut);
                    break;
                case -2260:
                    selectShiftOn = false;
                    getCurrentInputConnection().clearMetaKeyStates(KeyEvent.META_SHIFT_ON | KeyEvent.META_SYM_ON);

                    getCurrentInputConnection().performContextMenuAction(android.R.id.copy);
                    break;
                default:
                    Log.e("Called", "Called");
                    // After a template was saved, the first typed character starts a new composing
                    // text.
                    if (clearWordPending) {
                        composingText = "";
                        clearWordPending = false;
                    }
                    char code = (char) primaryCode;

                    // Typing ends a delete run, so the next delete takes a new snapshot.
                    hasPendingText = false;
                    // Example: after ". " shift is on and capsEnabled false; typing 'h' commits
                    // "H", sets capsEnabled and posts a shift press which, with smart caps,
                    // switches back to lower case.
                    if (Character.isLetter(code) && autoCaps) {
                        code = Character.toUpperCase(code);

                        inputConnection.commitText(String.valueOf(code), 1);
                        if (!capsEnabled) {
                            int length = 0;
                            // The release waits 800 ms in layout mode 1 when caps is not locked,
                            // and runs on the next message loop pass otherwise.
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
                                        onKey(Keyboard.KEYCODE_SHIFT, keys);
                                    }
                                }
                            }, finalLength);
                        }

                        if (KeyboardState.suggestionEnabled && isActive)
                            extractWordBeforeCursor(primaryCode, inputConnection);
                        // While the template frame is open the typed character is added to the
                        // filter text; otherwise the filter text is dropped.
                        if (templateAdapter != null && candidateFrame.getVisibility() == View.VISIBLE) {
                            composingText += code;
                            templateAdapter.getFilter().filter(composingText);
                        } else
                            composingText = "";
                    } else {
                        inputConnection.commitText("" + (char) primaryCode, 1);
                        if (templateAdapter != null && candidateFrame.getVisibility() == View.VISIBLE) {
                            composingText += code;
                            templateAdapter.getFilter().filter(composingText);
                        } else
                            composingText = "";
                        // A period in a field without a declared editor action turns shift on for
                        // the next sentence when smart caps and isActive are set.
                        switch ((EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION) & getCurrentInputEditorInfo().imeOptions) {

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
                                        showShiftedKeyboard();
                                    }
                                break;
                        }

                        if (KeyboardState.suggestionEnabled && isActive)
                            extractWordBeforeCursor(primaryCode, inputConnection);
                        // A lower-case ASCII letter marks the shift state as used, so the next
                        // capital typed under shift does not schedule a release.
                        if (primaryCode >= 'a' && primaryCode <= 'z')
                            capsEnabled = true;
                    }
            }

        }
    }


	/**
	 * onStartInputView rebuilds the input view whenever this is false and writes false back
	 * afterwards.
	 */
	boolean inputViewCreated;



	/**
	 * Plays the sound and preview for the key, then vibrates if the vibration preference is on.
	 */
	@Override
	public void onPress(int keyCode) {
		playKeyFeedback(keyCode);
		if (KeyboardState.vibrateEnabled) {
			performPressFeedback();
		}
	}

	/**
	 * Vibrates through ThemeManager for vibrateMillis when that is zero or more; otherwise asks
	 * the keyboard view for a keyboard-tap haptic, with FLAG_IGNORE_GLOBAL_SETTING so it happens
	 * even when system haptic feedback is off.
	 */
	public void performPressFeedback() {
		if (vibrateMillis >= 0L) {
			if (keyHelper != null) {
				keyHelper.vibrate(vibrateMillis);
			}
		} else if (keyboardView != null) {
			keyboardView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
		}
	}

	/**
	 * After 22 ms the key preview is dismissed and the view redrawn; a new Handler is made on each
	 * release.
	 */
	@Override
	public void onRelease(int keyCode) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				keyboardView.dismissPreview();
				keyboardView.invalidate();
			}
		}, 22L);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Only a back key-up while the search screen is open and visible is forwarded to that
		// screen's back handling.
		if (SearchActivity.currentActivity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && (event.getAction() != KeyEvent.ACTION_DOWN || event.getRepeatCount() != 0) && event.getAction() == KeyEvent.ACTION_UP && KeyboardState.searchVisible) {
			SearchActivity.currentActivity.onBackPressed();
		}
		// Any hardware key release stops shake detection and clears lastInput, so a shake no
		// longer restores text until detection is started again by onStartInputView.
		if (ShakeDetector.isActive()) {
			ShakeDetector.stop();
		}

		lastInput = "";
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onReadyForSpeech(Bundle params) {

	}

	@Override
	public void onPartialResults(Bundle partialResults) {

	}

	@Override
	public void onResults(Bundle results) {
		// Only the first recognition candidate is used; an empty result list commits an empty
		// string.
		Iterator<String> it = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION).iterator();
		String voiceText;
		if (it.hasNext()) {
			voiceText = it.next();
		} else {
			voiceText = "";
		}
		// The status is reset to the prompt and the mic background restored before the text is
		// committed.
		statusText.setText("Speak Now");
		micButton.setBackgroundResource(R.drawable.speakpressxml);

		InputConnection inputConnection = getCurrentInputConnection();
		inputConnection.commitText(voiceText, 1);
	}

	@Override
	public void onRmsChanged(float rmsdB) {
		speechProgress.setProgress((int) rmsdB);

	}

	/**
	 * Undoes the last suggestion or delete run when a shake is detected. It needs lastInput to be
	 * non-empty and the field to contain a space. The text before the cursor is deleted for the
	 * length of the whole field and then rewritten.
	 */
	@Override
	public void onShake(float force) {
		if (!lastInput.equals("")) {
			try {
				String originalText = getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text.toString();
				if (originalText.contains(" ")) {
					CharSequence str = getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0);
					getCurrentInputConnection().deleteSurroundingText(originalText.length(), 0);

					// A delete snapshot is restored whole. Example: "hello world" deleted down to
					// "hello wo" is put back as "hello world".
					if(hasSavedText) {
						getCurrentInputConnection().commitText(lastInput, 1);
						hasSavedText = false;
					} else if (str.toString().contains(" ")) {
						// the text up to the replaced word (the chosen word is followed by a space)
						String temp = str.toString().substring(0, str.toString().lastIndexOf(" ", str.length() - 2) + 1);
						String writeText = temp + lastInput;

						getCurrentInputConnection().commitText(writeText, 1);
					} else {
						getCurrentInputConnection().commitText(lastInput, 1);
					}
					// The undo can be used once; both markers are cleared.
					lastInput = "";
					hasPendingText = false;

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Starts shake detection when the device has the sensor, rebuilds the input view while
	 * inputViewCreated is false, and with smart caps and no caps lock turns shift on when the text
	 * before the cursor is empty or ends a sentence.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onStartInputView(EditorInfo info, boolean restarting) {
		super.onStartInputView(info, restarting);
		if (ShakeDetector.checkSensorAvailable(this)) {
			ShakeDetector.start(this);
		}
		if (!inputViewCreated) {
			setInputView(onCreateInputView());
			inputViewCreated = false;
		}
		if (KeyboardState.smartCaps && !isCapsLocked)
			handleCharTyped(String.valueOf(getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE, 0)), ' ');
	}

	/**
	 * Replaces the composing text before the cursor with a chosen template and a space, then
	 * closes the template frame. Example: composingText "hel" and word "hello" delete 3 characters
	 * and commit "hello ".
	 */
	public void commitSuggestion(String word) {
		isFirstInput = true;
		inputService.getCurrentInputConnection().deleteSurroundingText(composingText.length(), 0);
		inputService.getCurrentInputConnection().commitText(word + " ", 1);
		composingText = "";
		candidateFrame.setVisibility(View.GONE);
		templateListShown = false;
		clearWordPending = false;
	}

	@Override
	public void onText(CharSequence text) {

	}

	/**
	 * Hides the second layout button for the languages that have a single layout, the same index
	 * list that limits showPopupGrid to one choice; for other languages a hidden button is shown
	 * again.
	 */
	public void updateLayoutButton() {

		if (KeyboardState.languageIndex == 3 || KeyboardState.languageIndex == 13 || KeyboardState.languageIndex == 17 || KeyboardState.languageIndex == 21 || KeyboardState.languageIndex == 22 || KeyboardState.languageIndex == 23 || KeyboardState.languageIndex == 27 || KeyboardState.languageIndex == 32
				|| KeyboardState.languageIndex == 37 || KeyboardState.languageIndex == 41 || KeyboardState.languageIndex == 42 || KeyboardState.languageIndex == 43 || KeyboardState.languageIndex == 44 || KeyboardState.languageIndex == 45) {
			inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.GONE);
		} else {
			if (inputView.findViewById(R.id.setKeyboardLay2Btn).getVisibility() == View.GONE) {
				inputView.findViewById(R.id.setKeyboardLay2Btn).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Swipe gestures are ignored.
	 */
	@Override
	public void swipeDown() {

	}

	@Override
	public void swipeLeft() {

	}

	@Override
	public void swipeRight() {

	}

	@Override
	public void swipeUp() {

	}

	/**
	 * Swaps the template list for the add-template bar while the template frame is open and the
	 * bar is hidden.
	 */
	public void showAddTemplateBar() {
		if (templateAdapter != null && candidateFrame.getVisibility() == View.VISIBLE && bottomBar.getVisibility() == View.GONE) {
			bottomBar.setVisibility(View.VISIBLE);
			wordList.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks up suggestions for currentWord on a background thread and fills the suggestion strip
	 * on the main thread, which AsyncTask uses for onPostExecute.
	 */
	class WordLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An empty word skips the lookup, leaving suggestionWords from the previous run.
				if (!currentWord.equals("")) {
					suggestionWords = KeyboardState.getWordSuggestions(currentWord);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// An empty word shows a single blank item so the strip clears.
			if (currentWord.equals("")) {
				ArrayList<String> emptyList = new ArrayList<String>();
				emptyList.add("");
				horizontalListView.setAdapter(KeyboardState.createWordAdapter(getApplicationContext(), emptyList, listStyle, horizontalListView.getWidth()));
			} else if (suggestionWords.size() >= 1) {
				// Suggestions are sorted alphabetically ignoring case, so "apple" and "Apple" sort
				// together regardless of the dictionary's order.
				Collections.sort(suggestionWords, new Comparator() {
					@Override
					public int compare(final Object o1, final Object o2) {
						return compareWords((String) o1, (String) o2);
					}

					public int compareWords(final String s1, final String s2) {
						return s1.compareToIgnoreCase(s2);
					}
				});
				horizontalListView.setAdapter(KeyboardState.createWordAdapter(getApplicationContext(), suggestionWords, listStyle, horizontalListView.getWidth()));
			} else if (suggestionWords.size() <= 0) {
				// With no match the strip offers the typed word and "Touch to add";
				// wordClickListener recognises that entry and adds the word to the user words.
				suggestionWords = null;
				suggestionWords = new ArrayList<String>();
				suggestionWords.add(currentWord);
				suggestionWords.add("Touch to add");
				horizontalListView.setAdapter(KeyboardState.createWordAdapter(getApplicationContext(), suggestionWords, listStyle, horizontalListView.getWidth()));
			}
			super.onPostExecute(result);
		}

	}

}
