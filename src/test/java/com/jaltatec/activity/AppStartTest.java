/*
 * Checks that Robolectric starts the application class declared in the manifest and that the
 * settings file's values reached EnvironmentVariable. It also checks that the launcher activity,
 * Login_withTitle, shows the username and password saved before it opens. No server is started
 * here.
 */
package com.jaltatec.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.jaltatec.CSCECApplication;
import com.jaltatec.constant.EnvironmentVariable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.ef.liveapp.R.id.*;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theAppStartsFromItsManifestAndShowsTheLoginFormFilledFromTheSavedSession() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the Application subclass named in the manifest, so the app's own
        // startup has run by now.
        assertTrue(app instanceof CSCECApplication);
        // the settings file reached EnvironmentVariable
        assertEquals("0", EnvironmentVariable.getProperty("LoginType"));
        // The credentials are saved before the screen is built, so its setup can read them into
        // the fields.
        EnvironmentVariable.setUserName("zhangsan");
        EnvironmentVariable.setPassword("Secret#2024");

        // Resolves the launcher entry from the manifest instead of naming the activity, so the
        // test also checks which screen starts the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Login_withTitle.class.getName(), launch.getComponent().getClassName());
        Login_withTitle screen = Robolectric.buildActivity(Login_withTitle.class, launch).setup().get();

        EditText user = screen.findViewById(login_usernameEdit);
        EditText password = screen.findViewById(login_passwordEdit);
        assertEquals("zhangsan", user.getText().toString());
        assertEquals("Secret#2024", password.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(login_loginButton).getVisibility());
        // The ll_yzm row stays hidden on this screen.
        assertEquals(View.GONE, screen.findViewById(ll_yzm).getVisibility());
    }
}
