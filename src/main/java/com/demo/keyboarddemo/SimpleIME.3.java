package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;
import android.speech.RecognitionListener;

import com.myphotokeybord.androidmobilekeybord.R;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
KeyboardView.OnKeyboardActionListener, RecognitionListener, ShakeListener {

	//region reference
	 
		int [] defaultLayoutResIds = new int[] 
		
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
	
		int [] leftLayoutResIds = new int[] 
		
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

		int [] rightLayoutResIds = new int[] 
		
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

		private long pendingKeyCode = -1;

		boolean isCapsLocked = false;
		private boolean isVoiceActive = false;
		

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
		ArrayList<String> suggestionWords = null;
		int listStyle = 0;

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

		boolean isEmojiMode = false;
		String lastInput = "";
		boolean hasPendingText = false;

		private int[] shiftIconResIds = {
				R.drawable.btn_shift, R.drawable.btn_shift,
				R.drawable.btn_shift, R.drawable.btn_shift,
				R.drawable.btn_shift,
				R.drawable.btn_shift, R.drawable.btn_shift,
				R.drawable.btn_shift, R.drawable.btn_shift
				};

	//endregion 
}
