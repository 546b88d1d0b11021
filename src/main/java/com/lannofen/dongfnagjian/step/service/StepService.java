/*
 * Counts steps from the step-counter sensor, falling back to the step detector, and reports the
 * count through a Messenger. onCreate picks and registers the sensor, onSensorChanged updates
 * stepCount, and the main-looper handler reads it for each request; onDestroy unregisters the
 * listener. On Android O and later, onStartCommand posts a low-importance notification and moves
 * the service to the foreground, and START_STICKY asks the system to recreate it if it is killed.
 */
package com.lannofen.dongfnagjian.step.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

/**
 * Counts the steps walked since it started (or since the last clean) from the step-counter sensor,
 * or the step detector if there is no counter, and answers MainActivity's requests for the count
 * through a Messenger.
 */
public class StepService extends Service implements SensorEventListener {
    private static final String CHANNEL_ID = "step";

    private SensorManager sensorManager;
    private int stepCount;
    // First counter value seen; the counter counts from boot.
    private int baseSteps = -1;

    // MainActivity sends what=0 with replyTo every 5 s; the reply is what=1 with "steps".
    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
        // Any other message, or one without replyTo, is consumed with no reply.
        if (msg.what == 0 && msg.replyTo != null) {
            Message reply = Message.obtain(null, 1);
            Bundle data = new Bundle();
            data.putInt("steps", stepCount);
            reply.setData(data);
            try {
                msg.replyTo.send(reply);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return true;
    }));

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (sensor == null) {
            // The detector fires once per step, which onSensorChanged handles by adding one.
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        }
        // With neither sensor the count stays 0, yet requests are still answered.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // MainActivity starts it with startForegroundService on newer systems.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating the same channel id again on each start is allowed by the system.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "计步", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                    .setContentTitle("计步中")
                    .build();
            // Notification id 1; going foreground is what startForegroundService requires of the
            // service.
            startForeground(1, notification);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bound client talks to this same Messenger and handler.
        return messenger.getBinder();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
            int total = (int) event.values[0];
            // The first reading becomes the base, so the count starts at 0: base 5000 and a later
            // 5123 give 123.
            if (baseSteps < 0) {
                baseSteps = total;
            }
            stepCount = total - baseSteps;
        } else {
            // Each detector event counts as one step.
            stepCount++;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }
}
