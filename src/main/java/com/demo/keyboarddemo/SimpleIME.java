package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.speech.RecognitionListener;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.AdapterView;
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

import com.external.library.core.BannerComponent;
import com.demo.keyboarddemo.adapter.EmojiAdapter;
import com.demo.keyboarddemo.adapter.SuggestionAdapter;
import com.demo.keyboarddemo.adapter.SymbolAdapter;
import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, RecognitionListener,ImeCallback
{

	private ToggleButton  micButton;
	
	boolean editMode=false;
	 boolean isNumberMode=false;
	GridView emojiGrid=null;
	ArrayList<String> suggestionWords=null;
	boolean isEmojiMode=false;
	String lastInput ="",currentWord ="";
	boolean hasSavedText=false;

	static FrameLayout candidateFrame;

	public static InputMethodService inputService;
	static ArrayList<String> dictionaryWords;
	public static boolean dictionaryLoaded = false;
	static boolean isFirstInput = true;
static boolean clearWordPending=false;
	static String composingText = "";

	Drawable actionIcon, shiftIcon, spaceIcon, altIcon, enterIcon,
			deleteIcon;

	
	SharedPreferences.Editor prefsEditor;
	
	LinearLayout headerLayout;

	LinearLayout hintWordLayout;
	HorizontalListView horizontalSuggestions;
 BannerComponent bannerAd;	 boolean inputViewCreated,extraPanelVisible, predictionEnabled;
	LinearLayout bottomPanel;
	private MyKeyboardView keyboardView;
	private Map<Keyboard.Key, View> keyViewMap;
	private ThemedKeyboard currentKeyboard;
	private ThemeManager keyHelper ;

	private AudioManager audioManager;
	private RelativeLayout overlayLayout,gridContainer;
	private RelativeLayout bottomBar;
	private ProgressBar speechProgress;
	View inputView;
	private TextView statusText;

	private RelativeLayout backgroundLayout;
	ListView candidateList, wordList;

	LinearLayout editPanel;
	SharedPreferences prefs;
	
	SuggestionAdapter searchSession;
	int layoutIndex;

View emojiView;
	RelativeLayout bottomContainer;
	 ImageView leftImage,closeButton;
	 SymbolAdapter dictionaryHelper=null;
	 ListView languageList;
	 
	 View.OnClickListener toggleClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 clearWordPending=false;
isNumberMode=false;

		          AppState.panelToggled=true;	         
		          if ( bottomContainer.getVisibility()==View.VISIBLE) { bottomContainer.setVisibility(View.GONE); }
		      		bottomContainer.removeAllViews();	
		      		
				if(isEmojiMode==true)
			       {
					  
				   if(editMode==true)
				   {
				   createKeyboard();
				   keyboardView.setKeyboard(currentKeyboard);	
				   keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
				   }
				   isEmojiMode=false;
				        overlayLayout.setVisibility(View.GONE);
						overlayLayout.removeAllViews();					 
					    bottomPanel.setVisibility(View.GONE);		

					    keyboardView.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein));
					    keyboardView.setVisibility(View.VISIBLE);
						gridContainer.removeView(emojiGrid);					 
						 headerLayout.setVisibility(View.GONE);
							
				 }
				   else
				   {
				        showEditMenu();
					    isEmojiMode=true;
					    extraPanelVisible = true;
						
				   }
			}
		};
		
	ListView dropdownList=null;
		
		AdapterView.OnItemClickListener wordClickListener =new  AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent,
									final View view, int position, long id)	{;
									hasSavedText=false;
									 String word=(String) parent.getItemAtPosition(position);
									 if(!currentWord.equals("")){
							            lastInput =currentWord;
							            if(word.equals("Touch to add"))
							            {
							            	if(AppState.userWords.contains(currentWord.toLowerCase())==false)
							            	{
							            		AppState.userWords.add(currentWord.toLowerCase());
										    }
							            	Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
											  getCurrentInputConnection().commitText(" ",0);
											  currentWord="";
											 
							            }
							            else if(suggestionWords.contains("Touch to add"))
							            {
							            	if(AppState.userWords.contains(currentWord.toLowerCase())==false)
							            	{
							            		AppState.userWords.add(currentWord.toLowerCase());
										    }
							            	Toast.makeText(getApplicationContext(), "Word Added Successfully", Toast.LENGTH_LONG).show();
											  getCurrentInputConnection().commitText(" ",0);
											  currentWord="";
										
							            }
						
						               else
						               {
						            	    CharSequence s =getCurrentInputConnection().getExtractedText(new ExtractedTextRequest(), 0).text;  
						            	    CharSequence ss="";
						            	    if(s.toString().contains(" "))
						            	    {
									                ss =getCurrentInputConnection().getTextBeforeCursor(Integer.MAX_VALUE,0); 
						            	    }
									        getCurrentInputConnection().deleteSurroundingText(s.toString().length(),0);
									       
									        // Replace the last typed word with the chosen suggestion
									        String toCommit="";
									        if(ss.toString().contains(" "))
									        {
									           toCommit=ss.toString().substring(0, ss.toString().lastIndexOf(" "))+" ";
									           toCommit=toCommit+word+" ";
									        }
									        else
									        {
									        	toCommit=word+" ";
									        }
									       
									       getCurrentInputConnection().commitText(toCommit,0);
									        
									        currentWord="";
										  
						               }
									 hintWordLayout.setVisibility(View.GONE);
										editPanel.setVisibility(View.VISIBLE);
									 }
										
			}
		};
		

	
	boolean hasCandidates=false;
	EmojiAdapter dictionary=null;
	  ArrayList<ImageButton> keyButtons = new ArrayList<ImageButton>();
	boolean flagS=false;
	private boolean internalFlag=false;
	   
	// Keyboard layout resources, one entry per language
	int[] capsLayoutIds = { R.xml.caps_eng_default_querty3key0,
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
			R.xml.caps_german_default_querty3key14,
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

	int[] capsOnLayoutIds = { R.xml.capson_eng_default_querty3key0,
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
			R.xml.capson_german_default_querty3key14,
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

	int[] layoutIds = { R.xml.capson_eng_default_querty0,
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

}
