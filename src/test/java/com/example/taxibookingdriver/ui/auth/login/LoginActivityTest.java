/*
 * Robolectric check that the sign-in screen opens with the username and password fields visible
 * and editable, and with its sign-in and register buttons labeled.
 */
package com.example.taxibookingdriver.ui.auth.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import com.darkmatter.driver.demo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @Test
    public void startShowsBothFieldsAndBothButtons() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[]{R.id.til_loginUsername, R.id.til_loginPassword}) {
            TextInputLayout field = activity.findViewById(id);
            assertEquals(View.VISIBLE, field.getVisibility());
            // Each TextInputLayout must hold an EditText, since the validator and the tests read
            // the typed text through getEditText.
            assertTrue(field.getEditText() != null);
        }
        assertEquals("Sign in", ((Button) activity.findViewById(R.id.btn_login)).getText().toString());
        assertEquals("Register", ((Button) activity.findViewById(R.id.btn_loginRegister)).getText().toString());
    }
}
