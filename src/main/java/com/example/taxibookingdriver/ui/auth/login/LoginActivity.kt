package com.example.taxibookingdriver.ui.auth.login

import app.ui.BaseFragmentActivity
import app.ui.login.LoginFragment
import app.ui.login.LoginPresenterImpl

/**
 * The app's start: the sign-in screen.
 */
class LoginActivity : BaseFragmentActivity<LoginFragment>() {
    override val fragmentTag: String = "LoginFragment"

    override fun createFragment(): LoginFragment = LoginFragment.newInstance()

    override fun onFragmentReady(_fragment: LoginFragment) {
        LoginPresenterImpl(_fragment)
    }
}
