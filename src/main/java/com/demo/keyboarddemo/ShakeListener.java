package com.demo.keyboarddemo;

//Callback interface for the ShakeDetector
public interface ShakeListener
{
    //Called when the change in acceleration exceeds the shake threshold
    //@param at_power the absolute change of the summed acceleration values
    public void onShake(float at_power);
    //Called for every accelerometer sample
    public void onMotion(float x, float y, float z);
}
