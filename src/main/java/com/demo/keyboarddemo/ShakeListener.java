package com.demo.keyboarddemo;

//Callback interface for the ShakeDetector
public interface ShakeListener
{
    //Called when the change in acceleration exceeds the shake threshold
    //@param force the absolute change of the summed acceleration values
    public void onShake(float force);
    //Called for every accelerometer sample
    public void onMotion(float x, float y, float z);
}
