/*
 * Turns accelerometer samples into shake and motion callbacks for one ShakeListener, using static
 * state shared by the whole process. checkSensorAvailable must be called first with a non-null
 * context, because start uses the context it stores to reach the sensor manager. start registers
 * the single sensorListener on the first accelerometer. Each sample then passes through
 * onSensorChanged, which compares the summed axis values with the previous stored sample and calls
 * onShake when the change is large enough. stop unregisters it, but the stored previous sample is
 * kept, so after a restart the first sample is compared with the last one seen before stopping.
 */
package com.demo.keyboarddemo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class ShakeDetector 
{
    /**
     * Sets the minimum absolute change of x+y+z between two samples that counts as a shake.
     */
    private static float                         shakeThreshold  = 15.0f;
    /**
     * Sets how many milliseconds must separate reported shakes; it is multiplied by 1,000,000 to
     * compare with nanosecond event timestamps.
     */
    private static int                           minShakeInterval= 200;
    /**
     * One listener instance whose fields keep the previous sample between events; this state lasts
     * as long as the class, not per start call.
     */
    private static SensorEventListener           sensorListener  = new SensorEventListener() 
    {
        private float magnitude 	= 0;
        private long  lastShakeTime = 0;
        private long  lastUpdateTime= 0;
        private float lastX 		= 0;
        private float lastY 		= 0;
        private float lastZ 		= 0;
        private long  timestamp		= 0;
        private long  timeDelta		= 0;
        private float x 			= 0;
        private float y 			= 0;
        private float z 			= 0;
        
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
            //Nothing to do
        }
 
        public void onSensorChanged(SensorEvent event)
        {
            // only need the value of the acceleration vector
            timestamp = event.timestamp;
            // Only the sum of the three axes is compared. Example: (0, 0, 9.8) followed by (12, 5,
            // 9.8) gives a change of 17, above the 15 threshold, while equal and opposite changes
            // on two axes cancel out.
            x = event.values[0];
            y = event.values[1];
            z = event.values[2];
 
            // A zero lastUpdateTime means no sample has been stored yet, so the first sample only
            // seeds the previous values and can never report a shake.
            if (lastUpdateTime == 0)
            {
                // If this is the first update, store the time
                lastUpdateTime  		= timestamp;
                //Also, store the values
                lastShakeTime   	= timestamp;
                lastX 					= x;
                lastY 					= y;
                lastZ 					= z;
                //That's it for the first sample
            }
            else
            {
                //For all samples after the first
                //Compute the elapsed time since the last update
                timeDelta = timestamp - lastUpdateTime;
 
                //Skip samples whose timestamp did not advance
                if (timeDelta > 0)
                {
                    //Absolute change of the summed axis values
                    magnitude = Math.abs(x + y + z - lastX - lastY - lastZ);
                    
                    //Above the threshold: report a shake if the minimum interval (ms; timestamps are ns) has passed
                    if (Float.compare(magnitude, shakeThreshold) > 0)
                    {
                        // Example: with the 200 ms minimum, a strong sample 150,000,000 ns after
                        // the last strong one is not reported, while one 250,000,000 ns after it
                        // is.
                        if (timestamp - lastShakeTime >= minShakeInterval * 1000000L)
                        {
                            
                            //Call the listener
                            listener.onShake(magnitude);
                        }
                        // Updated for every above-threshold sample, reported or not, so a burst of
                        // strong samples arriving less than 200 ms apart reports only its first
                        // one.
                        lastShakeTime = timestamp;
                    }
                    // No action (not enough acceleration to be a movement)
 
                    //Store values for the next sample
                    lastX           = x;
                    lastY           = y;
                    lastZ           = z;
                    // Previous values advance only when time moved forward, so a sample with a
                    // repeated timestamp is ignored for shake detection.
                    lastUpdateTime  = timestamp;
                }
            }
            // Runs for every sample, including the first one and those with a repeated timestamp.
            listener.onMotion(x, y, z);
        }
    };
    private static Sensor                        sensor;
	private static SensorManager 				 sensorManager;
	/**
	 * Set from registerListener's result in start and cleared by stop; isActive reports it.
	 */
	private static boolean 						 active			= false;
	/**
	 * Default listener that ignores both callbacks until start replaces it.
	 */
	private static ShakeListener 				 listener 		= new ShakeListener()
	{
		@Override public void onShake(float force){}

        @Override public void onMotion(float x, float y, float z) { }
    };
	/**
	 * Caches the answer of checkSensorAvailable: null until the first call, then fixed for the
	 * process even if later calls pass another context.
	 */
	private static Boolean 						 					sensorAvailable = null;
    private static Context 						 					context = null;
    public static boolean isActive() {return active;}
    @SuppressLint("UseValueOf")
	public static boolean checkSensorAvailable(Context p_context)
    {
        // Stored on every call, even when the cached answer is returned, because start reads this
        // context.
        context = p_context;
        
        if (sensorAvailable == null)
        {
            if (context != null)
            {
                sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
                // True when at least one accelerometer is listed; a null context caches false
                // instead.
                sensorAvailable = new Boolean(sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).size() > 0);
            }
            else
            {
                sensorAvailable = Boolean.FALSE;
            }
        }
        
        return sensorAvailable;
    }
    public static void start(ShakeListener p_listener)
    {
        // Throws if checkSensorAvailable has not stored a context. With no accelerometer, nothing
        // is registered and the previous listener and active flag stay as they were.
        sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
        List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
        if (sensors.size() > 0)
        {
            sensor 	= sensors.get(0);
            listener= p_listener;
            // active becomes false if registration fails.
            active 	= sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }
    public static void stop()
    {
        // Cleared before unregistering, so isActive reads false even if unregistering throws; such
        // exceptions are swallowed.
        active = false;
            try
            {
            	if(sensorManager != null){
            		if(sensorListener != null)
            			sensorManager.unregisterListener(sensorListener);
            	}
                
            }
            catch (Exception e){}
    }
}
