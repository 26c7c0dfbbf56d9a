/*
 * Entry screen. It hosts the sign-in fragment and its presenter, reads any saved driver into
 * AuthPrefs, and starts the dashboard in a fresh task when one was found.
 */
package com.example.taxibookingdriver.ui.auth.login

import android.content.Intent
import android.os.Bundle
import app.session.AuthPrefs
import app.ui.BaseFragmentActivity
import app.ui.login.LoginFragment
import app.ui.login.LoginPresenterImpl
import com.example.taxibookingdriver.ui.dashboard.DashboardActivity
import org.jetbrains.anko.intentFor

/**
 * The app's start: the sign-in screen, or the dashboard at once when a signed-in driver was saved.
 */
class LoginActivity : BaseFragmentActivity<LoginFragment>() {
    override val fragmentTag: String = "LoginFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before getUser. It fills the in-memory user from stored preferences, so a
        // driver saved in an earlier run counts as signed in.
        AuthPrefs.loadUser(this)
        if (AuthPrefs.getUser() != null) {
            // As after signing in: the dashboard starts a new task, so Back does not return here.
            startActivity(intentFor<DashboardActivity>().addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    override fun createFragment(): LoginFragment = LoginFragment.newInstance()

    override fun onFragmentReady(_fragment: LoginFragment) {
        LoginPresenterImpl(_fragment)
    }
}
