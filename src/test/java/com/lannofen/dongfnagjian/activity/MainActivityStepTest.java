package com.lannofen.dongfnagjian.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.lannofen.dongfnagjian.ShopTest;
import com.lannofen.dongfnagjian.step.service.StepService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import shopserver.Store;

public class MainActivityStepTest extends ShopTest {
    private ShadowSensorManager sensors;
    private Sensor counter;

    /** A step service for MainActivity to bind, its step counter having reported these totals. */
    private void stepService(float... totals) {
        Application app = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        StepService service = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
        walk(totals);
    }

    private void walk(float... totals) {
        for (float total : totals) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{total}).setTimestamp(1).build());
        }
    }

    /** A star member's walk, counted by the step service, is uploaded and becomes a bubble. */
    @Test
    public void starMemberStepsAreUploaded() throws Exception {
        stepService(5000, 5400, 6234);

        preferences.put("mbrId", "1");
        MainActivity main = open(MainActivity.class, null);
        waitUntil(() -> server.store.steps("1").walked == 1234);
        // The activity's timer keeps asking the service every five seconds; later tests must not get its uploads.
        ReflectionHelpers.<java.util.Timer>getField(main, "timer").cancel();
        Store.Bubble walk = server.store.steps("1").bubbles.get(0);
        assertEquals(1234, walk.step);
        assertEquals(2, walk.stepType);
    }

    /** Once MainActivity is destroyed its timer stops asking the service, so later steps are not uploaded. */
    @Test
    public void destroyedMainUploadsNoMoreSteps() throws Exception {
        stepService(5000, 6234);
        preferences.put("mbrId", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(() -> server.store.steps("1").walked == 1234);
        main.pause().stop().destroy();
        walk(7000);
        Thread.sleep(6000);
        settle();
        assertEquals(1234, server.store.steps("1").walked);
    }
}
