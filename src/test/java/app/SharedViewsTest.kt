/*
 * Robolectric tests of the field validator on the real sign-in screen, where rules are joined with
 * a bar and each failing field shows its error. They also check that the demo listener shows a
 * snackbar with no action button.
 */
package app

import android.os.Looper
import android.support.design.widget.TextInputLayout
import android.view.View
import android.widget.TextView
import app.session.TextValidator.joinRules
import app.session.TextValidator.validateFields
import app.snackbar.SnackbarDemoListener
import com.darkmatter.driver.demo.R
import com.example.taxibookingdriver.ui.auth.login.LoginActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharedViewsTest {
    private val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private val user: TextInputLayout = activity.findViewById(R.id.til_loginUsername)!!
    private val pass: TextInputLayout = activity.findViewById(R.id.til_loginPassword)!!
    private val required = activity.getString(R.string.error_field_required)

    /**
     * The username needs both required and email, and the password only required. The result is
     * true only if every rule passes.
     */
    private fun login(u: String, p: String): Boolean {
        user.editText!!.setText(u)
        pass.editText!!.setText(p)
        return validateFields(hashMapOf(user to joinRules("required", "email"), pass to joinRules("required")))
    }

    private fun errors() = listOf(user.error?.toString(), pass.error?.toString())

    @Test
    fun loginFieldsPassTheirJoinedRules() {
        assertEquals("required|email", joinRules("required", "email"))
        assertEquals("", joinRules())
        // Empty rules and a trailing bar are dropped, leaving only email.
        assertEquals("email", joinRules("", "email|"))
        assertTrue(login("a@b.co", "x"))
        assertEquals(listOf(null, null), errors())
    }

    @Test
    fun failingFieldShowsItsErrorAndOldErrorsClear() {
        assertFalse(login("", "x"))
        assertEquals(listOf(required, null), errors())
        // A space makes the address invalid, while a password of a single space still passes
        // required.
        assertFalse(login("me a@b.co", " "))
        assertEquals(listOf(activity.getString(R.string.error_invalid_email_address), null), errors())
        assertTrue(login("a@b.co", " "))
        assertEquals(listOf(null, null), errors())
        assertFalse(login("a@b.co", ""))
        assertEquals(listOf(null, required), errors())
        // A field after a failing one still checks all its rules.
        user.editText!!.setText("me a@b.co")
        // linkedMapOf fixes the order so the password fails first. The username is still checked
        // and gets its own error.
        assertFalse(validateFields(linkedMapOf(pass to joinRules("required"), user to joinRules("required", "email"))))
        assertEquals(listOf(activity.getString(R.string.error_invalid_email_address), required), errors())
    }

    @Test
    fun demoListenerShowsSnackbarWithoutAction() {
        val button = activity.findViewById<View>(R.id.btn_login)!!
        button.setOnClickListener(SnackbarDemoListener.INSTANCE)
        button.performClick()
        // The snackbar is shown through the main looper, so the looper is idled before the views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val decor = activity.window.decorView
        assertEquals("Replace with your own action", decor.findViewById<TextView>(R.id.snackbar_text)!!.text.toString())
        assertEquals(View.GONE, decor.findViewById<View>(R.id.snackbar_action)!!.visibility)
    }
}
