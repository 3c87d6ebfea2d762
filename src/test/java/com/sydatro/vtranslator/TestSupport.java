package com.sydatro.vtranslator;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydatro.vtranslator.myHelper.DBManager;
import com.sydatro.vtranslator.mySampleapp.Constants;
import com.sydatro.vtranslator.sharedPreference.mySharedPref;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/** Starts the provider stand-in and gives each test a freshly installed app. */
public final class TestSupport {

    private static Process server;

    private TestSupport() {
    }

    /** Starts stubs/provider_server.py on 127.0.0.1:8642 unless something listens there already. */
    public static synchronized void startProvider() throws Exception {
        if (listening()) {
            return;
        }
        server = new ProcessBuilder("/usr/bin/python3", "stubs/provider_server.py").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200 && !listening(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean listening() {
        try (Socket socket = new Socket("127.0.0.1", 8642)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The app keeps process-wide singletons and flags; a new test is a new install. */
    public static void resetApp() throws Exception {
        mySharedPref.sMySharedPref = null;
        Field manager = DBManager.class.getDeclaredField("manager");
        manager.setAccessible(true);
        manager.set(null, null);
        Constants.fromTranslate = false;
        Constants.fromTranslateMain = false;
        Constants.text_to_language = false;
        Constants.ocr_to_language = false;
        Constants.showdialog3 = false;
        Constants.dataProvider = "";
        Constants.oProvider = "";
    }

    /** Runs the main looper until the condition holds (background work such as a translation). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting");
    }
}
